/*
 * Possible states of a theme by install and update status.
 */
package com.telbenex.launcher.theme.base;

public enum ThemeState {
    UnInstall,
    NeedUpdate,
    CanApply,
    BigThemeNeedUpdate
}
