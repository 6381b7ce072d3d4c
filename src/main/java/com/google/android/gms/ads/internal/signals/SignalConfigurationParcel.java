/*
 * Carries an ad unit id and a signal string across processes as a safe-parcel object;
 * writeToParcel stores them as fields 1 and 2, and the companion creator a reads them back by the
 * same ids, so the writer and the reader must change together.
 */
package com.google.android.gms.ads.internal.signals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.ads.da;

import javax.annotation.ParametersAreNonnullByDefault;

@da
@ParametersAreNonnullByDefault
public final class SignalConfigurationParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SignalConfigurationParcel> CREATOR =
            new a();

    public final String adUnitId;
    /**
     * Holds the second constructor argument, the signal content, which is written as field 2.
     */
    public final String czD;

    public SignalConfigurationParcel(String adUnitId, String signalContent) {
        this.adUnitId = adUnitId;
        this.czD = signalContent;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // the safeparcel writer is named explicitly because this package has its own class "a"
        int pos = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, adUnitId, false);
        SafeParcelWriter.writeString(out, 2, czD, false);
        SafeParcelWriter.finishObjectHeader(out, pos);
    }
}
