/*
 * Key strings for theme resources. The weather, menu, pageindicator, shortcutbar and iconbg_list
 * values are the group names ThemeConfigReader treats specially.
 */
package com.telbenex.launcher.theme.base;

public interface ThemeResourceKeys {
    public static final String CHANGEWP_ARROW = "changewp_arrow";
    public static final String CHANGEWP_BG = "changewp_bg";
    public static final String CHANGEWP_COLOR = "changewp_color";
    public static final String CLEAN_BG = "clean_bg";
    public static final String CLEAN_SCALE = "clean_scale";
    /**
     * The only value here written in upper case; all others are lower case.
     */
    public static final String CMLAUNCHER_THEME_VERSION = "CMLAUNCHER_THEME_VERSION";
    public static final String FOLDER = "folder";
    public static final String FOLDER_BG = "folder_bg";
    public static final String FOLDER_MIDDLE = "folder_middle";
    public static final String FOLDER_OFFSETY = "folder_offsety";
    public static final String FOLDER_PADDING = "folder_padding";
    public static final String FOLDER_SECONDTOP = "folder_secondtop";
    public static final String ICON_CROP_PADDING = "icon_crop_padding";
    public static final String ICONBG = "iconbg";
    /**
     * In the parsed config map this key holds a List of items, not a single item.
     */
    public static final String ICONBG_LIST = "iconbg_list";
    public static final String ICONHIGHLIGHT = "iconhighlight";
    public static final String ICONMASK = "iconmask";
    /**
     * MENU, PAGEINDICATOR, SHORTCUTBAR and WEATHER each map to a nested map of items keyed by item
     * name.
     */
    public static final String MENU = "menu";
    public static final String PAGEINDICATOR = "pageindicator";
    public static final String SHORTCUTBAR = "shortcutbar";
    public static final String SINGLE_BG = "single_bg";
    public static final String WALLPAPER = "wallpaper";
    public static final String WEATHER = "weather";
}
