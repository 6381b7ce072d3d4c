/*
 * Parcelable response that carries a room id and a room key across AIDL, on top of the fields
 * Response itself parcels; the parcel constructor reads the values back in the order writeToParcel
 * writes them.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class VoipShutDownResp extends Response {
	public long iRoomId;
	public String pcRoomKey;
    
	public VoipShutDownResp() {
	}
	
	// for aidl
	protected VoipShutDownResp(Parcel in) {
		// Base fields come first on both sides, then iRoomId as a long and pcRoomKey as a string;
		// changing the order or type on one side only shifts every later read.
		super(in);
		iRoomId = in.readLong();
		pcRoomKey = in.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iRoomId);
		dest.writeString(pcRoomKey);
	}
	
	public static final Parcelable.Creator<VoipShutDownResp> CREATOR = new Parcelable.Creator<VoipShutDownResp>() {
        
		@Override  
        public VoipShutDownResp createFromParcel(Parcel source) {  
            return new VoipShutDownResp(source);  
        }  
      
        @Override  
        public VoipShutDownResp[] newArray(int size) {  
            return new VoipShutDownResp[size];  
        }  
    }; 
}
