package com.telbenex.launcher.theme.aidl;

/**
 * A stand-in for the theme app's service, which lives in another app that can't be had here.
 * getVersion answers the version it was made with.
 */
public class StandInThemeService extends ThemeAidlStub {
    private final int version;

    public StandInThemeService(int version) {
        this.version = version;
    }

    @Override
    public int getVersion() {
        return this.version;
    }
}
