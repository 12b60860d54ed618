/*
 * Shows a theme download in the manager's download view and installs the result when it finishes.
 * The temporary theme file is renamed to the final theme file name, every other file in the theme
 * directory is deleted, and the theme is applied when the view's auto-apply flag is on.
 * Cancellation is a public flag that ThemeLoadTask sets and that isCancelled reports.
 */
package com.telbenex.launcher.theme.base;

import com.telbenex.common.storage.StorageUtils;

import java.io.File;

class ThemeApplyCallback implements ThemeTaskCallback {
    public boolean cancelled;
    final ThemeManager themeManager;

    ThemeApplyCallback(ThemeManager themeManager) {
        this.themeManager = themeManager;
        this.cancelled = false;
    }

    @Override
    public void onStart() {
        this.themeManager.downloadView.showProgress();
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void onProgress(float p) {
        // Progress arrives as a float and is truncated, so 42.9 shows as 42.
        this.themeManager.downloadView.setProgress((int) p);
    }

    @Override
    public void onFinish() {
        this.themeManager.downloadView.setProgress(0);
        this.themeManager.downloadView.hideProgress();
        File directory = StorageUtils.getDirectory(ThemeManager.appContext, StorageUtils.getThemeDirName());
        File tempTheme = new File(directory, StorageUtils.getTempThemeFileName());
        File theme = new File(directory, StorageUtils.getThemeFileName());
        if (tempTheme != null) {
            // The rename has to come before the cleanup below, which deletes every file not named
            // like the final theme, the temp file included.
            tempTheme.renameTo(theme);
        }
        // Remove everything in the directory except the finished theme file
        File[] themeFiles = directory.listFiles();
        if (themeFiles.length != 0) {
            for (int i = 0; i < themeFiles.length; i++) {
                if (!theme.getName().equals(themeFiles[i].getName())) {
                    themeFiles[i].delete();
                }
            }
        }
        if (this.themeManager.downloadView.getIsAutoApply()) {
            ThemeLoader.applyTheme(ThemeManager.appContext);
        }
    }
}
