package com.google.android.gms.ads.nonagon.ad.d;

/**
 * An {@link aw} that does nothing.
 */
final class aj implements aw {
    /**
     * Holds no state, so one shared instance is enough.
     */
    static final aw cNA = new aj();

    private aj() {
    }

    @Override
    public final void ao(Object listener) {
    }
}
