/*
 * Holds an immutable set of eight public values (six booleans, a float and an int) plus one
 * private, possibly null string, and writes them into an Android Parcel in the safe-parcel format,
 * tagging each field with an id from 2 to 10. Rebuilding an instance from a parcel is left to the
 * CREATOR.
 */
package com.google.android.gms.ads.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.ads.da;

@da
public final class zzap extends AbstractSafeParcelable
{
    /**
     * Android's Parcelable contract expects a public static field with exactly this name; it is
     * set in the static block below.
     */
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

    public zzap(final boolean cIR, final boolean cIS, final boolean cIU, final float cIV, final int cIW, final boolean cIX, final boolean cxy, final boolean cxB) {
        // The string is always null here, so instances built through this constructor write no
        // field 4.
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
        final int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids 2 to 10 follow the constructor's parameter order, and readers match values by id.
        SafeParcelWriter.writeBoolean(parcel, 2, this.cIR);
        SafeParcelWriter.writeBoolean(parcel, 3, this.cIS);
        // Passing false means a null string writes nothing rather than an explicit null entry.
        SafeParcelWriter.writeString(parcel, 4, this.cIT, false);
        SafeParcelWriter.writeBoolean(parcel, 5, this.cIU);
        SafeParcelWriter.writeFloat(parcel, 6, this.cIV);
        SafeParcelWriter.writeInt(parcel, 7, this.cIW);
        SafeParcelWriter.writeBoolean(parcel, 8, this.cIX);
        SafeParcelWriter.writeBoolean(parcel, 9, this.cxy);
        SafeParcelWriter.writeBoolean(parcel, 10, this.cxB);
        // Fills in the total length at the header position recorded at the start.
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    static {
        CREATOR = new p();
    }
}
