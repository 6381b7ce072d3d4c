/*
 * Parcelable envelope that pairs request and response command IDs and struct names with an
 * arbitrary Parcelable payload and a Response object. Fields are written and read in declaration
 * order. The two object fields go last, and each is written with its class name so the reader can
 * rebuild the concrete type.
 */
package com.syvitia.android.aidlbean.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.response.Response;

public class DataPacket implements Parcelable {
    public long            iRequestCmdID;
    public long            iMMFuncID;
    public String          strRequestStructName;
    public long            iResponseCmdID;
    public String          strResponseStructName;
    public Parcelable      objTemp;
    public Response        objRespTemp;

    protected DataPacket(Parcel in) {
        iRequestCmdID         = in.readLong();
        iMMFuncID             = in.readLong();
        strRequestStructName  = in.readString();
        iResponseCmdID        = in.readLong();
        strResponseStructName = in.readString();
        // Both objects are loaded with the class loader of this packet's runtime class, so the
        // payload's concrete class must be visible to it. A null written by writeParcelable reads
        // back as null.
        objTemp               = in.readParcelable(getClass().getClassLoader());
        objRespTemp           = in.readParcelable(getClass().getClassLoader());
    }

    public DataPacket() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iRequestCmdID);
        dest.writeLong(iMMFuncID);
        dest.writeString(strRequestStructName);
        dest.writeLong(iResponseCmdID);
        dest.writeString(strResponseStructName);
        dest.writeParcelable(objTemp, flags);
        dest.writeParcelable(objRespTemp, flags);
    }

    public static final Creator<DataPacket> CREATOR = new Creator<DataPacket>() {
        @Override
        public DataPacket createFromParcel(Parcel in) {
            return new DataPacket(in);
        }

        @Override
        public DataPacket[] newArray(int size) {
            return new DataPacket[size];
        }
    };
}
