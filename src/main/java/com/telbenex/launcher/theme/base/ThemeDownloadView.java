package com.telbenex.launcher.theme.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar from 0 to 100 that shows a theme download; it is gone while no
 * download runs. isAutoApply tells whether the theme is applied once it is downloaded.
 */
public class ThemeDownloadView extends ProgressBar {
    private final boolean isAutoApply;
    private final Handler mainHandler;

    public ThemeDownloadView(Context context, boolean isAutoApply) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        this.isAutoApply = isAutoApply;
        this.mainHandler = new Handler(Looper.getMainLooper());
        setMax(100);
        setVisibility(GONE);
    }

    public boolean getIsAutoApply() {
        return this.isAutoApply;
    }

    /** May be called from any thread; the view changes on the main thread. */
    public void showProgress() {
        this.mainHandler.post(() -> setVisibility(VISIBLE));
    }

    /** May be called from any thread; the view changes on the main thread. */
    public void hideProgress() {
        this.mainHandler.post(() -> setVisibility(GONE));
    }
}
