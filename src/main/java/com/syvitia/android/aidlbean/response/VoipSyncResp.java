/*
 * Parcelable response for a room sync, sent across AIDL: after the base Response fields it parcels
 * the room id, a key buffer, a command list, a continue flag and room, SDK, caller and
 * push-address details. CREATOR rebuilds it through the protected parcel constructor, which must
 * read each field with the same type and in the same order that writeToParcel writes them.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.SKBuiltinBuffer_t;
import com.syvitia.android.aidlbean.model.VoipCmdList;

public class VoipSyncResp extends Response {
	public long iRoomId;
	/**
	 * Both nested objects start non-null for instances built with the no-arg constructor; the
	 * parcel constructor replaces them with whatever readParcelable returns, which is null if null
	 * was written.
	 */
	public SKBuiltinBuffer_t tKeyBuf = new SKBuiltinBuffer_t();
	public VoipCmdList tCmdList = new VoipCmdList();
    public int iContinueFlag;
	public String pcRoomKey;
	public long iRoomStatus;
	public long iRoomType;
	public String pcSdkKey;
	public String pcCallerUserName;
	public long iGroupType;
	public String pcCurPushAddr;
    
	public VoipSyncResp() {
	}
	
	// for aidl
	protected VoipSyncResp(Parcel in) {
		super(in);
		iRoomId = in.readLong();
		// Each nested read passes the class loader of its own model class, so the unmarshalled
		// type can be resolved.
		tKeyBuf = in.readParcelable(SKBuiltinBuffer_t.class.getClassLoader());
		tCmdList = in.readParcelable(VoipCmdList.class.getClassLoader());
		iContinueFlag = in.readInt();
		pcRoomKey = in.readString();
		iRoomStatus = in.readLong();
		iRoomType = in.readLong();
		pcSdkKey = in.readString();
		pcCallerUserName = in.readString();
		iGroupType = in.readLong();
		pcCurPushAddr = in.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iRoomId);
		dest.writeParcelable(tKeyBuf, flags);
		dest.writeParcelable(tCmdList, flags);
		dest.writeInt(iContinueFlag);
		dest.writeString(pcRoomKey);
		dest.writeLong(iRoomStatus);
		dest.writeLong(iRoomType);
		dest.writeString(pcSdkKey);
		dest.writeString(pcCallerUserName);
		dest.writeLong(iGroupType);
		dest.writeString(pcCurPushAddr);
	}
	
	public static final Parcelable.Creator<VoipSyncResp> CREATOR = new Parcelable.Creator<VoipSyncResp>() {
        
		@Override  
        public VoipSyncResp createFromParcel(Parcel source) {  
            return new VoipSyncResp(source);  
        }  
      
        @Override  
        public VoipSyncResp[] newArray(int size) {  
            return new VoipSyncResp[size];  
        }  
    }; 

}
