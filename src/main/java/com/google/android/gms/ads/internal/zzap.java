package com.google.android.gms.ads.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.internal.ads.da;

@da
public final class zzap extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<zzap> CREATOR;
    public final boolean cIR;
    public final boolean cIS;
    private final String cIT;
    public final boolean cIU;
    public final float cIV;
    public final int cIW;
    public final boolean cIX;
    public final boolean cxy;
    public final boolean cxB;

    /**
     * Leaves cIT null; only the package-private constructor can set it.
     */
    public zzap(final boolean cIR, final boolean cIS, final boolean cIU, final float cIV, final int cIW, final boolean cIX, final boolean cxy, final boolean cxB) {
        this(cIR, cIS, null, cIU, cIV, cIW, cIX, cxy, cxB);
    }

    zzap(final boolean cIR, final boolean cIS, final String cIT, final boolean cIU, final float cIV, final int cIW, final boolean cIX, final boolean cxy, final boolean cxB) {
        this.cIR = cIR;
        this.cIS = cIS;
        this.cIT = cIT;
        this.cIU = cIU;
        this.cIV = cIV;
        this.cIW = cIW;
        this.cIX = cIX;
        this.cxy = cxy;
        this.cxB = cxB;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // Begin the safe-parcel object header; its position is needed to finish it.
        final int headerStart = a.x(parcel, 20293);
        // Each number is the field's id in the parcel. The CREATOR must read the same ids, so
        // renumbering or reusing one breaks unparcelling.
        a.a(parcel, 2, this.cIR);
        a.a(parcel, 3, this.cIS);
        a.a(parcel, 4, this.cIT, false);
        a.a(parcel, 5, this.cIU);
        a.a(parcel, 6, this.cIV);
        a.c(parcel, 7, this.cIW);
        a.a(parcel, 8, this.cIX);
        a.a(parcel, 9, this.cxy);
        a.a(parcel, 10, this.cxB);
        // Must come after the last field is written, since it finishes the header begun at
        // headerStart.
        a.y(parcel, headerStart);
    }

    static {
        CREATOR = new p();
    }
}
