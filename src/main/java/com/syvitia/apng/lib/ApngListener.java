package com.syvitia.apng.lib;

/**
 * Hears an ApngDrawable's playback: its start, each repeated pass, its end, and a failure to load
 * (with one of ApngDrawer's error codes).
 */
public interface ApngListener {

    void onAnimationStart(ApngDrawable drawable);

    void onAnimationRepeat(ApngDrawable drawable);

    void onAnimationEnd(ApngDrawable drawable);

    void onError(int code);
}
