/*
 * Runnable that downloads one named theme through ThemeLoader with a ThemeApplyCallback. cancel
 * only raises the callback's flag, so stopping depends on the downloader checking isCancelled.
 */
package com.telbenex.launcher.theme.base;

class ThemeLoadTask implements Runnable {
    private ThemeApplyCallback callback;
    private boolean finished;
    private String themeName;
    final ThemeManager themeManager;

    ThemeLoadTask(ThemeManager themeManager, String themeName) {
        this.themeManager = themeManager;
        this.finished = false;
        this.callback = new ThemeApplyCallback(themeManager);
        this.themeName = themeName;
    }

    @Override
    public void run() {
        ThemeLoader.download(ThemeManager.appContext, this.themeName, this.callback);
        // Set only once download returns normally.
        this.finished = true;
    }

    public void cancel() {
        this.callback.cancelled = true;
        this.finished = true;
    }
}
