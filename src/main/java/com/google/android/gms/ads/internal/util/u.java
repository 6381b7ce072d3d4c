// Stand-in for the ad service (a class of the in-tree ad SDK code that the first commit lacks):
// reads an ExceptionParcel back from the fields ExceptionParcel.writeToParcel writes.
package com.google.android.gms.ads.internal.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class u implements Parcelable.Creator<ExceptionParcel> {
    @Override
    public final ExceptionParcel[] newArray(int size) {
        return new ExceptionParcel[size];
    }

    @Override
    public final ExceptionParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String message = null;
        int errorCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    message = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    errorCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ExceptionParcel(message, errorCode);
    }
}
