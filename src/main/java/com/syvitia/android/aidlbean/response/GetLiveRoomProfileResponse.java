/*
 * Parcels a live-room profile result: the Response superclass part, then iOpType, the nested
 * GameLiveRoomItem and iIsLiveVideo. The protected constructor reads them back in that order for
 * CREATOR.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.GameLiveRoomItem;

public class GetLiveRoomProfileResponse extends Response {

    /**
     * 操作类型
     */
    public long iOpType;
    /**
     * Default instance only for the no-arg constructor; the Parcel constructor can set it to null
     * if null was sent.
     */
    public GameLiveRoomItem tRoomInfo = new GameLiveRoomItem();//直播间信息
    public long iIsLiveVideo;//是否直播视频

    public static final Parcelable.Creator<GetLiveRoomProfileResponse> CREATOR = new Parcelable.Creator<GetLiveRoomProfileResponse>() {
        @Override
        public GetLiveRoomProfileResponse createFromParcel(Parcel in) {
            return new GetLiveRoomProfileResponse(in);
        }

        @Override
        public GetLiveRoomProfileResponse[] newArray(int size) {
            return new GetLiveRoomProfileResponse[size];
        }
    };

    protected GetLiveRoomProfileResponse(Parcel in) {
        super(in);
        iOpType = in.readLong();
        tRoomInfo = in.readParcelable(GameLiveRoomItem.class.getClassLoader());
        iIsLiveVideo = in.readLong();
    }

    public GetLiveRoomProfileResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iOpType);
        // writeParcelable stores the class name first, which readParcelable uses to locate
        // GameLiveRoomItem's CREATOR.
        dest.writeParcelable(this.tRoomInfo, flags);
        dest.writeLong(this.iIsLiveVideo);
    }
}
