/*
 * Carries a set of live-start parameters through a Parcel so the object can pass between
 * processes: a title, several numeric ids and codes, a language and three cover strings.
 * writeToParcel lets the Request superclass write its part first, then writes the eleven fields in
 * declaration order. The protected Parcel constructor reads them back in that same sequence, and
 * CREATOR calls that constructor when Android rebuilds the object. Adding, removing or retyping a
 * field means changing both methods at the same position.
 */
package com.syvitia.android.aidlbean.request;

public class SetStartLiveParamReq extends com.syvitia.android.aidlbean.request.Request implements android.os.Parcelable {

    public String pcTitle;
    public long iGameId;
    public long iAcross;
    public String pcClarityType;
    public long iTagId;
    public String pcSysLang;
    public String pcLiveChallengeId;
    public long iSelectLiveSdkType;
    public String pcLiveCover;
    public String pcMidLiveCover;
    public String pcSmallLiveCover;

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        // The superclass data goes first because the Parcel constructor calls super(in) before
        // reading any field of this class; writing it later would shift every read.
        super.writeToParcel(out, flags);
        out.writeString(pcTitle);
        out.writeLong(iGameId);
        out.writeLong(iAcross);
        out.writeString(pcClarityType);
        out.writeLong(iTagId);
        out.writeString(pcSysLang);
        out.writeString(pcLiveChallengeId);
        out.writeLong(iSelectLiveSdkType);
        out.writeString(pcLiveCover);
        out.writeString(pcMidLiveCover);
        out.writeString(pcSmallLiveCover);
    }

    public SetStartLiveParamReq() {
    }

    protected SetStartLiveParamReq(android.os.Parcel in) {
        super(in);
        // readString returns null when null was written, so an unset String field stays null after
        // the round trip.
        this.pcTitle = in.readString();
        this.iGameId = in.readLong();
        this.iAcross = in.readLong();
        this.pcClarityType = in.readString();
        this.iTagId = in.readLong();
        this.pcSysLang = in.readString();
        this.pcLiveChallengeId = in.readString();
        this.iSelectLiveSdkType = in.readLong();
        this.pcLiveCover = in.readString();
        this.pcMidLiveCover = in.readString();
        this.pcSmallLiveCover = in.readString();
    }

    public static final android.os.Parcelable.Creator<SetStartLiveParamReq> CREATOR = new android.os.Parcelable.Creator<SetStartLiveParamReq>() {
        @Override
        public SetStartLiveParamReq createFromParcel(android.os.Parcel source) {
            return new SetStartLiveParamReq(source);
        }

        @Override
        public SetStartLiveParamReq[] newArray(int size) {
            return new SetStartLiveParamReq[size];
        }
    };
}
