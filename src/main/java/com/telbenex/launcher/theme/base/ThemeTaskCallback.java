package com.telbenex.launcher.theme.base;

/**
 * What ThemeLoader.download reports to. It stops only when canCancel and isCancelled are both
 * true, and calls onFinish after every download, whether it succeeded, failed or was cancelled.
 */
interface ThemeTaskCallback {
    void onStart();

    boolean isCancelled();

    boolean canCancel();

    /** p is the percent done, from 0 to 100. */
    void onProgress(float p);

    void onFinish();
}
