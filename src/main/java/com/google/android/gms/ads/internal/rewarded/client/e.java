// Stand-in for the ad service (a class of the in-tree ad SDK code that the first commit lacks):
// reads a zzu back from the fields zzu.writeToParcel writes.
package com.google.android.gms.ads.internal.rewarded.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class e implements Parcelable.Creator<zzu> {
    @Override
    public final zzu[] newArray(int size) {
        return new zzu[size];
    }

    @Override
    public final zzu createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String skuType = null;
        String skuId = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    skuType = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    skuId = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzu(skuType, skuId);
    }
}
