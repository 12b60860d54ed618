/*
 * Three plain integer result codes, zero to two.
 */
package com.telbenex.launcher.theme.base;

public interface ThemeResultCodes {
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_ZERO = 0;
}
