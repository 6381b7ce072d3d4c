/*
 * Rebuilds a SignalConfigurationParcel from a parcel by walking its safe-parcel fields up to the
 * end offset given by the header, keeping fields 1 and 2 and skipping any other ids, so extra
 * fields from a writer do not break reading.
 */
package com.google.android.gms.ads.internal.signals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class a implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int e = SafeParcelReader.validateObjectHeader(parcel);
        // Both stay null if their field id never appears in the parcel.
        String adUnitId = null;
        String signalContent = null;
        while (parcel.dataPosition() < e) {
            int k = parcel.readInt();
            // the field id is held in the low 16 bits of the header
            switch (0xffff & k) {
                case 1:
                    adUnitId = SafeParcelReader.createString(parcel, k);
                    break;
                case 2:
                    signalContent = SafeParcelReader.createString(parcel, k);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, k);
            }
        }
        // Fails if the read position does not land exactly on the end offset e.
        SafeParcelReader.ensureAtEnd(parcel, e);
        return new SignalConfigurationParcel(adUnitId, signalContent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignalConfigurationParcel[size];
    }
}
