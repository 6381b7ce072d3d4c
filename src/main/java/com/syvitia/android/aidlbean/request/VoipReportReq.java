/*
 * Parcels a room id, a room key, an int report type and an SKBuiltinString_t payload after the
 * Request base data. The protected constructor reads them in the same order, and CREATOR calls it.
 */
package com.syvitia.android.aidlbean.request;

public class VoipReportReq extends com.syvitia.android.aidlbean.request.Request implements android.os.Parcelable {

    public long iRoomId;
    public String pcRoomKey;
    public int iReportType;
    /**
     * Initialised to an empty instance so a new request has a value to write; the Parcel
     * constructor overwrites it, with null if null was written.
     */
    public com.syvitia.android.aidlbean.model.SKBuiltinString_t tReportData = new com.syvitia.android.aidlbean.model.SKBuiltinString_t();

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(iRoomId);
        out.writeString(pcRoomKey);
        out.writeInt(iReportType);
        // writeParcelable puts the class name ahead of the data, so the read side supplies the
        // SKBuiltinString_t class loader to resolve it.
        out.writeParcelable(this.tReportData, flags);
    }

    public VoipReportReq() {
    }

    protected VoipReportReq(android.os.Parcel in) {
        super(in);
        this.iRoomId = in.readLong();
        this.pcRoomKey = in.readString();
        this.iReportType = in.readInt();
        this.tReportData = in.readParcelable(com.syvitia.android.aidlbean.model.SKBuiltinString_t.class.getClassLoader());
    }

    public static final android.os.Parcelable.Creator<VoipReportReq> CREATOR = new android.os.Parcelable.Creator<VoipReportReq>() {
        @Override
        public VoipReportReq createFromParcel(android.os.Parcel source) {
            return new VoipReportReq(source);
        }

        @Override
        public VoipReportReq[] newArray(int size) {
            return new VoipReportReq[size];
        }
    };
}
