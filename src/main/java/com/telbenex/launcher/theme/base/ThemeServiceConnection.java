/*
 * Links the manager to the remote theme service. On connect it stores the interface and caches its
 * version, and it runs onServiceReady once if requestOnConnect was called before the connection
 * came up. On disconnect it clears the interface.
 */
package com.telbenex.launcher.theme.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telbenex.launcher.theme.aidl.ThemeAidlStub;

class ThemeServiceConnection implements ServiceConnection {
    private boolean pendingOnConnect;
    final ThemeManager themeManager;

    ThemeServiceConnection(ThemeManager themeManager) {
        this.themeManager = themeManager;
        this.pendingOnConnect = false;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        this.themeManager.themeService = ThemeAidlStub.asInterface(service);
        try {
            this.themeManager.remoteVersion = this.themeManager.themeService.getVersion();
        } catch (Exception e) {
        }
        if (this.pendingOnConnect) {
            this.themeManager.onServiceReady();
            this.pendingOnConnect = false;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.themeManager.themeService = null;
    }

    public void requestOnConnect() {
        this.pendingOnConnect = true;
    }
}
