package com.telbenex.launcher.theme.base;

/**
 * Each value but BASE_PACKAGE equals its own field name.
 */
public class ThemeConstants {
    public static final String BASE_PACKAGE = "com.telbenex.launcher.theme.base";
    public static final String IS_USING_ONLINE_WALLPAPER = "IS_USING_ONLINE_WALLPAPER";
    public static final String NO_ICON_GROUP = "NO_ICON_GROUP";
    public static final String PACKAGE_NAME = "PACKAGE_NAME";
}
