/*
 * Carries a finished live session's summary over a Parcel: the Response superclass part first,
 * then a run of longs, one float, the nested HistoryVideoItem and two more longs. writeToParcel
 * and the protected constructor must list these in the same order with the same primitive types,
 * and CREATOR sends framework unparceling to that constructor.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.HistoryVideoItem;

public class GetLiveTranscriptsResponse extends Response {

    public long iStudioId;//直播工作室id
    public long iDuration;//直播持续时间
    public long iCumulativeNum;//累积直播人数
    public long iHighestNum;//最高在看人数
    public long iAddFans;//新增粉丝数
    public float fGetCrystal;//获取水晶
    public long iVideoId;//本场视频ID
    /**
     * Fresh instance for the no-arg constructor; when rebuilt from a Parcel it is replaced,
     * possibly by null.
     */
    public HistoryVideoItem tVideoInfo = new HistoryVideoItem();//本场视频详细
    public long iSubscribeNum;//订阅数
    public long iNeedBettingResult;//是否需要返回竞猜结果

    public static final Parcelable.Creator<GetLiveTranscriptsResponse> CREATOR = new Parcelable.Creator<GetLiveTranscriptsResponse>() {
        @Override
        public GetLiveTranscriptsResponse createFromParcel(Parcel in) {
            return new GetLiveTranscriptsResponse(in);
        }

        @Override
        public GetLiveTranscriptsResponse[] newArray(int size) {
            return new GetLiveTranscriptsResponse[size];
        }
    };

    protected GetLiveTranscriptsResponse(Parcel in) {
        super(in);
        iStudioId = in.readLong();
        iDuration = in.readLong();
        iCumulativeNum = in.readLong();
        iHighestNum = in.readLong();
        iAddFans = in.readLong();
        // Read as a float to match writeFloat; readLong here would consume the wrong number of
        // bytes and shift every later field.
        fGetCrystal = in.readFloat();
        iVideoId = in.readLong();
        // Resolved through the class name that writeParcelable stored, loaded with
        // HistoryVideoItem's class loader.
        tVideoInfo = in.readParcelable(HistoryVideoItem.class.getClassLoader());
        iSubscribeNum = in.readLong();
        iNeedBettingResult = in.readLong();
    }

    public GetLiveTranscriptsResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iStudioId);
        dest.writeLong(this.iDuration);
        dest.writeLong(this.iCumulativeNum);
        dest.writeLong(this.iHighestNum);
        dest.writeLong(this.iAddFans);
        dest.writeFloat(this.fGetCrystal);
        dest.writeLong(this.iVideoId);
        dest.writeParcelable(this.tVideoInfo, flags);
        dest.writeLong(this.iSubscribeNum);
        dest.writeLong(this.iNeedBettingResult);
    }
}
