/*
 * Bundles a live-configuration result of ten nested config objects plus two longs for transfer
 * over a Parcel. writeToParcel calls the Response superclass first, then writes iConfigureType,
 * each config object in a fixed sequence, and iRefreshTime. The protected constructor mirrors that
 * sequence exactly, and CREATOR routes framework unparceling to it. Reordering on one side alone
 * misaligns every later field.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.ChatConf;
import com.syvitia.android.aidlbean.model.FreeGiftConf;
import com.syvitia.android.aidlbean.model.LVConf;
import com.syvitia.android.aidlbean.model.LiveGiftConf;
import com.syvitia.android.aidlbean.model.LiveStickerConf;
import com.syvitia.android.aidlbean.model.LiveSubscribeConf;
import com.syvitia.android.aidlbean.model.LiveVoiceMsgConfg;
import com.syvitia.android.aidlbean.model.RecvRtmpResolutionConf;
import com.syvitia.android.aidlbean.model.StudioManageConf;

/**
 * 获取直播配置信息
 */

public class GetLiveConfigureResp extends Response {

    public long iConfigureType;//直播配置类型
    /**
     * The no-arg constructor leaves each config field as a fresh default instance rather than
     * null, but the Parcel constructor overwrites all of them with whatever was sent.
     */
    public LVConf tLVConf = new LVConf();//水晶配置
    public LiveGiftConf tLiveGiftConf = new LiveGiftConf();//直播收礼配置
    public StudioManageConf tStudioManageConf = new StudioManageConf();//直播间管理配置
    public FreeGiftConf tFreeGiftConf = new FreeGiftConf();//免费礼物配置
    public RecvRtmpResolutionConf tRecvRtmpResolutionConf = new RecvRtmpResolutionConf();//拉流云台清晰度
    public LiveStickerConf tLiveStickerConf = new LiveStickerConf();//贴纸配置
    public LiveSubscribeConf tLiveSubscribeConf = new LiveSubscribeConf();//订阅配置
    public LiveVoiceMsgConfg tLiveVoiceMsgConfg = new LiveVoiceMsgConfg();//语音配置
    public ChatConf tChatConf = new ChatConf();//弹幕配置
    public long iRefreshTime;//公共信息改变的时间

    public static final Parcelable.Creator<GetLiveConfigureResp> CREATOR = new Parcelable.Creator<GetLiveConfigureResp>() {
        @Override
        public GetLiveConfigureResp createFromParcel(Parcel in) {
            return new GetLiveConfigureResp(in);
        }

        @Override
        public GetLiveConfigureResp[] newArray(int size) {
            return new GetLiveConfigureResp[size];
        }
    };

    protected GetLiveConfigureResp(Parcel in) {
        // The superclass must consume its part of the Parcel first, because writeToParcel also
        // calls super before writing anything else.
        super(in);
        iConfigureType = in.readLong();
        // readParcelable reads the class name the writer stored and resolves it with the given
        // class loader. Each config uses its own class's loader, and a null written by the sender
        // yields null here.
        tLVConf = in.readParcelable(LVConf.class.getClassLoader());
        tLiveGiftConf = in.readParcelable(LiveGiftConf.class.getClassLoader());
        tStudioManageConf = in.readParcelable(StudioManageConf.class.getClassLoader());
        tFreeGiftConf = in.readParcelable(FreeGiftConf.class.getClassLoader());
        tRecvRtmpResolutionConf = in.readParcelable(RecvRtmpResolutionConf.class.getClassLoader());
        tLiveStickerConf = in.readParcelable(LiveStickerConf.class.getClassLoader());
        tLiveSubscribeConf = in.readParcelable(LiveSubscribeConf.class.getClassLoader());
        tLiveVoiceMsgConfg = in.readParcelable(LiveVoiceMsgConfg.class.getClassLoader());
        tChatConf = in.readParcelable(ChatConf.class.getClassLoader());
        // Must stay last, after all ten config objects, to line up with the final writeLong in
        // writeToParcel.
        iRefreshTime = in.readLong();
    }

    public GetLiveConfigureResp() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iConfigureType);
        // Each writeParcelable call stores the class name before the object's data, which is how
        // readParcelable on the other side finds the CREATOR without being passed one.
        dest.writeParcelable(this.tLVConf, flags);
        dest.writeParcelable(this.tLiveGiftConf, flags);
        dest.writeParcelable(this.tStudioManageConf, flags);
        dest.writeParcelable(this.tFreeGiftConf, flags);
        dest.writeParcelable(this.tRecvRtmpResolutionConf, flags);
        dest.writeParcelable(this.tLiveStickerConf, flags);
        dest.writeParcelable(this.tLiveSubscribeConf, flags);
        dest.writeParcelable(this.tLiveVoiceMsgConfg, flags);
        dest.writeParcelable(this.tChatConf, flags);
        dest.writeLong(this.iRefreshTime);
    }
}
