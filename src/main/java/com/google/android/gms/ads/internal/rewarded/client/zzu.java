/*
 * Parcelable pair of strings, given as skuType and skuId, written in safe-parcel form as fields 1
 * and 2; CREATOR, an instance of e, reads them back.
 */
package com.google.android.gms.ads.internal.rewarded.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.ads.da;

import javax.annotation.ParametersAreNonnullByDefault;

@da
@ParametersAreNonnullByDefault
public final class zzu extends AbstractSafeParcelable {

  public static final Parcelable.Creator<zzu> CREATOR = new e();

  public final String cyB;

  public final String cyC;

  public zzu(String skuType, String skuId) {
    this.cyB = skuType;
    this.cyC = skuId;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    // beginObjectHeader returns the spot where the length goes and finishObjectHeader fills it in
    // after both fields; false means a null string is left out rather than written as a null
    // field.
    int x = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, this.cyB, false);
    SafeParcelWriter.writeString(parcel, 2, this.cyC, false);
    SafeParcelWriter.finishObjectHeader(parcel, x);
  }
}
