package com.google.android.gms.ads.nonagon.ad.d;

/**
 * A listener target for {@link al}.
 */
public interface ap {
    /**
     * al sends both calls to each registered listener on its executor.
     */
    void DJ();

    void DK();
}
