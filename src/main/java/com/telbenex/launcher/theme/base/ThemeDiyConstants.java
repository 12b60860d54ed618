/*
 * Shared string constants: one config file name and two key names.
 */
package com.telbenex.launcher.theme.base;

public interface ThemeDiyConstants {
    public static final String DIY_CONFIG_FILE = "diy.config";
    public static final String IS_LOCAL_DIY_KEY = "isLocalDiy";
    public static final String IS_USING_ONLINE_WALLPAPER_KEY = "isUsingOnLineWallpaper";
}
