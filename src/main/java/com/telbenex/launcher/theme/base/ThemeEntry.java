/*
 * Config item holding its base directory and value; getThemePath joins them as base/theme/value,
 * or returns null when no value is set.
 */
package com.telbenex.launcher.theme.base;

public class ThemeEntry extends ThemeItem {
    public String basePath;
    public String themeName;

    public ThemeEntry(String basePath, String name, String value) {
        this.basePath = basePath;
        this.name = name;
        this.themeName = value;
    }

    public String getThemePath() {
        if (this.themeName != null) {
            return this.basePath + "/theme/" + this.themeName;
        }
        return null;
    }
}
