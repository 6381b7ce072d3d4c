/*
 * Holds a three-part version number in the ints major, minor and ctH, sends it across processes as
 * a safe parcel, and prints it as dotted text. Instances come from the factory a, which copies a
 * mediation VersionInfo, or from CREATOR (g) when read back from a parcel, so writeToParcel and g
 * must agree on field ids 1 to 3.
 */
package com.google.android.gms.ads.internal.mediation.client.rtb;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.ads.da;

import javax.annotation.ParametersAreNonnullByDefault;

@da
@ParametersAreNonnullByDefault
public final class RtbVersionInfoParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RtbVersionInfoParcel> CREATOR = new g();
    public final int major;
    public final int minor;
    public final int ctH;

    /**
     * The micro version lands in ctH, so VersionInfo 4.2.1 becomes major 4, minor 2, ctH 1 and
     * prints as "4.2.1".
     */
    public static RtbVersionInfoParcel a(com.google.android.gms.ads.mediation.VersionInfo version) {
        return new RtbVersionInfoParcel(version.getMajorVersion(), version.getMinorVersion(), version.getMicroVersion());
    }

    RtbVersionInfoParcel(int major, int minor, int ctH) {
        this.major = major;
        this.minor = minor;
        this.ctH = ctH;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // Ids 1, 2 and 3 are the keys that g's switch reads, so renumbering one side alone leaves
        // that value at 0 on read.
        SafeParcelWriter.writeInt(dest, 1, this.major);
        SafeParcelWriter.writeInt(dest, 2, this.minor);
        SafeParcelWriter.writeInt(dest, 3, this.ctH);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public final String toString() {
        int i = this.major;
        int i2 = this.minor;
        int i3 = this.ctH;
        // 35 chars fits three ints of up to 11 chars each (as in -2147483648) plus two dots, so
        // the builder never has to grow.
        StringBuilder stringBuilder = new StringBuilder(35);
        stringBuilder.append(i);
        stringBuilder.append(".");
        stringBuilder.append(i2);
        stringBuilder.append(".");
        stringBuilder.append(i3);
        return stringBuilder.toString();
    }
}
