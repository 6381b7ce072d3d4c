package com.google.android.gms.ads.nonagon.ad.d;

/**
 * An {@link aw} that passes an app event name and data to each app event listener.
 */
final class as implements aw {
    private final String csO;
    private final String czB;

    /**
     * A listener of another type throws ClassCastException here; av catches and logs it.
     */
    @Override
    public final void ao(Object listener) {
        ((com.google.android.gms.ads.doubleclick.a) listener).onAppEvent(this.csO, this.czB);
    }

    as(String name, String data) {
        this.csO = name;
        this.czB = data;
    }
}
