/*
 * Carries an invite-stats result across a Parcel. The protected constructor rebuilds every field
 * in exactly the order writeToParcel emits them, after the Response superclass handles its own
 * part, and CREATOR hands that constructor to the Android framework. The parcel order is not the
 * declaration order, because iIsAllowSetInvitor travels last.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.InviteUser;

public class GetInviteStatsResponse extends Response {

    public long iIsOpen;
    public long iNextSkip;
    public long iInviteeCount;
    public InviteUser[] ptInviteeList;
    public long iIsInvitorSet;
    public long iIsAllowSetInvitor;
    /**
     * Starts as an empty InviteUser only for objects built with the no-arg constructor; the Parcel
     * constructor replaces it, with null if the sender wrote null.
     */
    public InviteUser tInvitor = new InviteUser();
    public String pcInviteCode;
    public long iPoints;
    public long iInviteeTotalCount;
    public String pcInviteRuleUrl;

    public static final Parcelable.Creator<GetInviteStatsResponse> CREATOR = new Parcelable.Creator<GetInviteStatsResponse>() {
        @Override
        public GetInviteStatsResponse createFromParcel(Parcel in) {
            return new GetInviteStatsResponse(in);
        }

        @Override
        public GetInviteStatsResponse[] newArray(int size) {
            return new GetInviteStatsResponse[size];
        }
    };

    public GetInviteStatsResponse() {
    }

    protected GetInviteStatsResponse(Parcel in) {
        super(in);
        iIsOpen = in.readLong();
        iNextSkip = in.readLong();
        iInviteeCount = in.readLong();
        // createTypedArray returns null when the sender's ptInviteeList was null, so this can be
        // null whatever iInviteeCount holds.
        ptInviteeList = in.createTypedArray(InviteUser.CREATOR);
        iIsInvitorSet = in.readLong();
        tInvitor = in.readParcelable(InviteUser.class.getClassLoader());
        pcInviteCode = in.readString();
        iPoints = in.readLong();
        iInviteeTotalCount = in.readLong();
        pcInviteRuleUrl = in.readString();
        // Read last because writeToParcel writes it last; moving it to match the field
        // declarations would shift every value after tInvitor.
        iIsAllowSetInvitor = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iIsOpen);
        dest.writeLong(this.iNextSkip);
        dest.writeLong(this.iInviteeCount);
        dest.writeTypedArray(this.ptInviteeList, flags);
        dest.writeLong(this.iIsInvitorSet);
        dest.writeParcelable(this.tInvitor, flags);
        dest.writeString(pcInviteCode);
        dest.writeLong(iPoints);
        dest.writeLong(iInviteeTotalCount);
        dest.writeString(pcInviteRuleUrl);
        dest.writeLong(iIsAllowSetInvitor);
    }
}
