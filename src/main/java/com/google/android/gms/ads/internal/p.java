/*
 * Parcelable.Creator that rebuilds a zzap from a SafeParcel-format Parcel. createFromParcel
 * validates the object header to learn where the object ends. It then reads field headers until
 * that position, dispatching on the field id into locals that start at default values. The zzap is
 * built only after ensureAtEnd has confirmed that the read position matches the end.
 */
package com.google.android.gms.ads.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class p
implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // The returned array has the requested length, and all of its elements are null.
        return new zzap[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults stand for any field missing from the parcel: false, null, 0.0f and 0.
        boolean flag2 = false;
        boolean flag3 = false;
        String text4 = null;
        boolean flag5 = false;
        float value6 = 0.0f;
        int number7 = 0;
        boolean flag8 = false;
        boolean flag9 = false;
        boolean flag10 = false;
        // Fields may arrive in any order, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header carry the field id.
            switch (0xffff & header) {
                default: {
                    // Unrecognized ids are skipped by the size encoded in their header, so extra
                    // fields do not derail parsing of the rest.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 2: {
                    flag2 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 3: {
                    flag3 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 4: {
                    text4 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 5: {
                    flag5 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 6: {
                    value6 = SafeParcelReader.readFloat(parcel, header);
                    break;
                }
                case 7: {
                    number7 = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 8: {
                    flag8 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 9: {
                    flag9 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 10: {
                    // This is the last case, so no break is needed here.
                    flag10 = SafeParcelReader.readBoolean(parcel, header);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field ids 2 through 10 in order.
        return new zzap(flag2, flag3, text4, flag5, value6, number7, flag8, flag9, flag10);
    }
}
