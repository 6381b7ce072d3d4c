/*
 * Bundles a type code, a URL, two app identifiers, a page id and two free-form parameters, and
 * passes them over a Parcel. writeToParcel and the protected constructor, which CREATOR calls,
 * share one field order: the two longs sit in positions one and five, with five strings around
 * them.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SAPJumpParam implements Parcelable {
    public long   iType;
    public String pcUrl;
    public String pcIOSAPPId;
    public String pcAndPkgName;
    public long   iPageId;
    public String pcParam1; 
    public String pcParam2;

    public SAPJumpParam() {
    }

    /**
     * iPageId is read with readLong between two string reads. Moving it, or changing it to
     * readInt, would misalign pcParam1 and pcParam2.
     */
    protected SAPJumpParam(Parcel in) {
        iType = in.readLong();
        pcUrl = in.readString();
        pcIOSAPPId = in.readString();
        pcAndPkgName = in.readString();
        iPageId = in.readLong();
        pcParam1 = in.readString();
        pcParam2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iType);
        dest.writeString(pcUrl);
        dest.writeString(pcIOSAPPId);
        dest.writeString(pcAndPkgName);
        dest.writeLong(iPageId);
        dest.writeString(pcParam1);
        dest.writeString(pcParam2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SAPJumpParam> CREATOR = new Creator<SAPJumpParam>() {
        @Override
        public final SAPJumpParam[] newArray(int size) {
            return new SAPJumpParam[size];
        }

        @Override
        public final SAPJumpParam createFromParcel(Parcel in) {
            return new SAPJumpParam(in);
        }
    };
}
