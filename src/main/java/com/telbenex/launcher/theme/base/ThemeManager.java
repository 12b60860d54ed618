package com.telbenex.launcher.theme.base;

import android.content.Context;
import android.content.Intent;

import com.telbenex.launcher.theme.aidl.ThemeAidl;

/**
 * The launcher's entry: downloads and applies themes, and binds the theme app's service.
 */
public class ThemeManager {
    static Context appContext;
    final ThemeDownloadView downloadView;
    public ThemeAidl themeService;
    public int remoteVersion;
    private final ThemeServiceConnection serviceConnection;
    private ThemeLoadTask loadTask;
    private Runnable onReady;

    public ThemeManager(Context context, ThemeDownloadView downloadView) {
        appContext = context.getApplicationContext();
        this.downloadView = downloadView;
        this.serviceConnection = new ThemeServiceConnection(this);
    }

    /** Downloads themeName on a new thread; the download view shows its progress. */
    public void downloadTheme(String themeName) {
        this.loadTask = new ThemeLoadTask(this, themeName);
        new Thread(this.loadTask).start();
    }

    public void cancelDownload() {
        if (this.loadTask != null) {
            this.loadTask.cancel();
        }
    }

    /**
     * Runs onReady once themeService is set: at once when the service is bound already, else
     * once the binding to service connects.
     */
    public void bindThemeService(Intent service, Runnable onReady) {
        this.onReady = onReady;
        if (this.themeService != null) {
            onServiceReady();
            return;
        }
        this.serviceConnection.requestOnConnect();
        appContext.bindService(service, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    void onServiceReady() {
        this.onReady.run();
    }
}
