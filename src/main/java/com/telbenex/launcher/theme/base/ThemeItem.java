package com.telbenex.launcher.theme.base;

/**
 * One named item of a theme's config; ThemeConfigReader keys the config by name.
 */
public class ThemeItem {
    public String name;
}
