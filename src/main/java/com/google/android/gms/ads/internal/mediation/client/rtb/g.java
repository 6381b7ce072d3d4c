/*
 * Rebuilds an RtbVersionInfoParcel from a safe parcel, reversing its writeToParcel, and makes
 * arrays of that type for the Parcelable machinery.
 */
package com.google.android.gms.ads.internal.mediation.client.rtb;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class g implements Parcelable.Creator {
    public final Object[] newArray(int i) {
        return new RtbVersionInfoParcel[i];
    }

    public final Object createFromParcel(Parcel parcel) {
        // b is the parcel position where this object's data ends, and the loop keeps reading field
        // headers until it reaches it.
        int b = SafeParcelReader.validateObjectHeader(parcel);
        // A field that is absent from the parcel stays 0, so a parcel holding only field 1 with
        // value 5 yields "5.0.0".
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        while (parcel.dataPosition() < b) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & readInt) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    i2 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    i3 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so data written with extra
                    // fields still parses into the three known ones.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Checks that reading stopped exactly at b before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, b);
        return new RtbVersionInfoParcel(i, i2, i3);
    }
}
