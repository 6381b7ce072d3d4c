/*
 * Carries the reply for entering a live studio: room, anchor, stream, game, viewer-relation and
 * SDK settings, passed between processes as a Parcelable. writeToParcel writes the base Response
 * fields first and then each field of this class in one fixed order. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order and with the same widths, so the two
 * lists must always change together. Nested lists travel as typed arrays and the three nested
 * objects as parcelables, each rebuilt with its own CREATOR or class loader.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.GuardInfo;
import com.syvitia.android.aidlbean.model.InteractInfo;
import com.syvitia.android.aidlbean.model.RecvRtmpResolution;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.model.StudioMemberInfo;
import com.syvitia.android.aidlbean.model.ThirdAccountInfo;

/**
 * Every public field is part of the parcel layout. A new field has to be written in writeToParcel
 * and read in the Parcel constructor at the same position; otherwise every field after it decodes
 * from shifted bytes.
 */
public class EnterStudioResp extends Response {
    
    public long iStudioId; //直播间ID
    
    public long iEventId; //房间事件号 
    
    public long iStatus; //主播状态：0-未开走秀，1-已开走秀 
    
    public long iViewCount; //当前直播间观众数量
    
    public long iBookLiveTime; //预约直播时间（unix时间戳秒）
    
    public long iLastLiveTime; //上次直播结束时间（unix时间戳秒）
    
    public String pcLastVideoUrl; //上次直播录像回放URL
    
    public String pcCover; //直播封面URL
    
    public String pcTitle; //直播标题
    
    /**
     * Kept as its own long next to ptRecvRtmpResolutionList. The parcel code stores both and does
     * not derive one from the other, so a count of 3 sent with a 2-element array stays 3 and 2
     * after the round trip.
     */
    public long iRecvRtmpResolutionCount; //有几种支持的分辨率
    
    public RecvRtmpResolution[] ptRecvRtmpResolutionList; //可支持的不同分辨率
    
    public String pcDefaultRecvRtmpResolution; //默认该房间所普遍支持的分辨率
    
    /**
     * Travels independently of ptDefaultRecvRtmp.length, like the other count fields in this
     * class.
     */
    public long iDefaultRecvRtmpCount; //实际上传的分辨率总数
    
    public SKBuiltinString_t[] ptDefaultRecvRtmp; //默认支持的实际Rtmp首选分辨率地址列表（按分辨率由高到低排 
    
    public long iGuardCount; //守护妖精数量
    
    public GuardInfo[] ptGuardList; //守护妖精列表
    
    public long iGameType; //直播间游戏类型 
    
    public long iGameId; //直播间游戏ID
    
    public long iAnchorUin; //主播UIN
    
    public String pcAnchorUserName; //用户名
    
    public String pcAnchorNickName; //主播昵称
    
    public String pcAnchorHeadImg; //主播头像
    
    public long iAnchorLv; //主播等级
    
    /**
     * The only double in the layout, written with writeDouble and read with readDouble; reading it
     * as a long would shift every later field.
     */
    public double dTotalInCome; //主播总收入（美金做单位）
    
    public long iIsFollowed; //当前用户跟主播好友关系，1/0
    
    public long iIsCurated; //主播是否被推荐，1/0
    
    public long iChamrs; //房间的魅力值
    
    public long iKickOutLeftTime; //被踢出后距离拒绝再进的剩余时间，0表示可正常进入房间
    
    public StudioMemberInfo tCurMemberInfo; //当前房间的用户个人信息
    
    public String pcGameThumb; //直播游戏缩略图URL
    
    public String pcGameName; //游戏名
    
    public long iAcross; //是否跨境（0-不跨境；1-跨境）
    
    public long iAnchorFollowCount; //主播关注数
    
    public long iAnchorFansCount; //主播粉丝数
    
    public long iAnchorSex; //主播性别，0/1
    
    public long iRelayRoomId; //接力房roomid
    
    public long iLiveDevice; //主播设备类型：0-无，1-PC，2-Android，3-iOS
    
    public long iTotalViewCount; //有效的总观看数（系统统计值，达到一定点后，可以根据总观众数做运营值修饰）
    
    public String pcLiveNotice; //直播间公用公告
    
    public long iCurVideoId; //当前直播视频id
    
    public String pcStudioUrl; //直播推流地址，原版本不包含CDN的地址。
    
    public long iFansFlag; //(1-粉丝；2-铁粉)
    
    public String pcVoipId; //companyid + SERVERID + TEAMID
    
    public String pcChallengeId; //本房间挑战赛id 如果是NULL表示没开启直播间挑战赛
    
    public String pcChallengeTitle; //直播间挑战赛标题 如果id无效，则标题一定无效
    
    public long iLiveSdkType; //直播SDK类型,0/1(值为1时，需要使用pcSdkKey)
    
    /**
     * Written and read as a 4-byte int, unlike the 8-byte longs around it, so the widths in
     * writeToParcel and the Parcel constructor must agree.
     */
    public int  iUid; //直播聊天服uid
    
    public String pcSdkKey; //SDK scretkey(类型为1时，该值不为NULL且是美国节点才会用到该字段)
    
    public String pcChannelId; //直播SDK类型标识id
    
    public long iBettingSwitch; //是否支持竞猜，1-支持，0-不支持
    
    public String llBettingId; //竞猜id
    
    /**
     * Also a 4-byte int on the wire, paired as writeInt and readInt.
     */
    public int  iAnchorUid; //主播聊天服uid
    
    public String pcLang; //直播间当前语种
    
    public String pcLangIconUrl; //直播间当前语种图标url
    
    public long iAnchoreGlobalIDFlag; //主播global id属性：0无/1红标 
    
    public long iSystemTime; //系统时间
    
    public long iUseCache4Goods; //是否使用缓存内的礼物列表
    
    public long iUseCache4Medal; //是否使用缓存内的徽章信息数据列表
    
    public String pcAnchorLinkId; //主播关联的id 
    
    public long iAnchorStatus; //主播当前状态：0-未开启此账号下的直播，1-已开启此账号下的直播，3-整个账号被禁用，直播间不可用 
    
    public long iMaxCachedDuration; //(ms)最大缓冲时长
    
    public ThirdAccountInfo tThirdAccountInfo; //关联账号信息
    
    public long iCreateTime; //开放平台关联账号用户创建直播间的时间
    
    public String pcLivePreBroadCast; //直播前预告片url
    
    public InteractInfo tInteractInfo; //主播互动信息
    
    public long iVideoRecommendFlag; //0默认值，1手动推荐查询接口isvideodel返回时间分钟，2自动推荐
    
    public long iNobilityLevel; //贵族等级，0：不是贵族，1，2，3，4
    
	
	/**
	 * Only these three nested objects start non-null, so callers can fill their fields directly.
	 * Arrays and strings keep the Java default of null, and numbers keep 0.
	 */
	public EnterStudioResp(){
		tCurMemberInfo = new StudioMemberInfo();
		tThirdAccountInfo = new ThirdAccountInfo();
		tInteractInfo = new InteractInfo();
	}
    
    /**
     * Rebuilds a reply from a Parcel produced by writeToParcel, reading the fields in exactly the
     * order they were written.
     */
    protected EnterStudioResp(Parcel in) {
        // The base Response fields come first in the stream, so they must be consumed before any
        // field of this class.
        super(in);
        iStudioId = in.readLong();
        iEventId = in.readLong();
        iStatus = in.readLong();
        iViewCount = in.readLong();
        iBookLiveTime = in.readLong();
        iLastLiveTime = in.readLong();
        pcLastVideoUrl = in.readString();
        pcCover = in.readString();
        pcTitle = in.readString();
        iRecvRtmpResolutionCount = in.readLong();
        // createTypedArray reads a length prefix and builds each element with the given CREATOR. A
        // length of -1, which writeTypedArray emits for a null array, yields null, while a length
        // of 0 yields an empty array.
        ptRecvRtmpResolutionList = in.createTypedArray(RecvRtmpResolution.CREATOR);
        pcDefaultRecvRtmpResolution = in.readString();
        iDefaultRecvRtmpCount = in.readLong();
        ptDefaultRecvRtmp = in.createTypedArray(SKBuiltinString_t.CREATOR);
        iGuardCount = in.readLong();
        ptGuardList = in.createTypedArray(GuardInfo.CREATOR);
        iGameType = in.readLong();
        iGameId = in.readLong();
        iAnchorUin = in.readLong();
        pcAnchorUserName = in.readString();
        pcAnchorNickName = in.readString();
        pcAnchorHeadImg = in.readString();
        iAnchorLv = in.readLong();
        dTotalInCome = in.readDouble();
        iIsFollowed = in.readLong();
        iIsCurated = in.readLong();
        iChamrs = in.readLong();
        iKickOutLeftTime = in.readLong();
        // readParcelable uses this class loader to resolve the class name stored by
        // writeParcelable. If null was written, this field becomes null even though the
        // no-argument constructor would have filled it.
        tCurMemberInfo = in.readParcelable(StudioMemberInfo.class.getClassLoader());
        pcGameThumb = in.readString();
        pcGameName = in.readString();
        iAcross = in.readLong();
        iAnchorFollowCount = in.readLong();
        iAnchorFansCount = in.readLong();
        iAnchorSex = in.readLong();
        iRelayRoomId = in.readLong();
        iLiveDevice = in.readLong();
        iTotalViewCount = in.readLong();
        pcLiveNotice = in.readString();
        iCurVideoId = in.readLong();
        pcStudioUrl = in.readString();
        iFansFlag = in.readLong();
        pcVoipId = in.readString();
        pcChallengeId = in.readString();
        pcChallengeTitle = in.readString();
        iLiveSdkType = in.readLong();
        iUid = in.readInt();
        pcSdkKey = in.readString();
        pcChannelId = in.readString();
        iBettingSwitch = in.readLong();
        llBettingId = in.readString();
        iAnchorUid = in.readInt();
        pcLang = in.readString();
        pcLangIconUrl = in.readString();
        iAnchoreGlobalIDFlag = in.readLong();
        iSystemTime = in.readLong();
        iUseCache4Goods = in.readLong();
        iUseCache4Medal = in.readLong();
        pcAnchorLinkId = in.readString();
        iAnchorStatus = in.readLong();
        iMaxCachedDuration = in.readLong();
        // Same rule as tCurMemberInfo: a null written on the sending side arrives here as null.
        tThirdAccountInfo = in.readParcelable(ThirdAccountInfo.class.getClassLoader());
        iCreateTime = in.readLong();
        pcLivePreBroadCast = in.readString();
        tInteractInfo = in.readParcelable(InteractInfo.class.getClassLoader());
        iVideoRecommendFlag = in.readLong();
        iNobilityLevel = in.readLong();
    }

    /**
     * Writes the base fields, then each field in the order the Parcel constructor reads them.
     * flags is passed on to the nested typed arrays and parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iStudioId);
        dest.writeLong(iEventId);
        dest.writeLong(iStatus);
        dest.writeLong(iViewCount);
        dest.writeLong(iBookLiveTime);
        dest.writeLong(iLastLiveTime);
        dest.writeString(pcLastVideoUrl);
        dest.writeString(pcCover);
        dest.writeString(pcTitle);
        dest.writeLong(iRecvRtmpResolutionCount);
        // A null array is written as length -1; a non-null one is written as its length followed
        // by its elements, so a 2-entry list becomes the count 2 and then two element payloads.
        dest.writeTypedArray(ptRecvRtmpResolutionList, flags);
        dest.writeString(pcDefaultRecvRtmpResolution);
        dest.writeLong(iDefaultRecvRtmpCount);
        dest.writeTypedArray(ptDefaultRecvRtmp, flags);
        dest.writeLong(iGuardCount);
        dest.writeTypedArray(ptGuardList, flags);
        dest.writeLong(iGameType);
        dest.writeLong(iGameId);
        dest.writeLong(iAnchorUin);
        dest.writeString(pcAnchorUserName);
        dest.writeString(pcAnchorNickName);
        dest.writeString(pcAnchorHeadImg);
        dest.writeLong(iAnchorLv);
        dest.writeDouble(dTotalInCome);
        dest.writeLong(iIsFollowed);
        dest.writeLong(iIsCurated);
        dest.writeLong(iChamrs);
        dest.writeLong(iKickOutLeftTime);
        // writeParcelable stores the object's class name before its contents so the reader can
        // find the matching CREATOR. A null value is accepted and read back as null.
        dest.writeParcelable(tCurMemberInfo, flags);
        dest.writeString(pcGameThumb);
        dest.writeString(pcGameName);
        dest.writeLong(iAcross);
        dest.writeLong(iAnchorFollowCount);
        dest.writeLong(iAnchorFansCount);
        dest.writeLong(iAnchorSex);
        dest.writeLong(iRelayRoomId);
        dest.writeLong(iLiveDevice);
        dest.writeLong(iTotalViewCount);
        dest.writeString(pcLiveNotice);
        dest.writeLong(iCurVideoId);
        dest.writeString(pcStudioUrl);
        dest.writeLong(iFansFlag);
        dest.writeString(pcVoipId);
        dest.writeString(pcChallengeId);
        dest.writeString(pcChallengeTitle);
        dest.writeLong(iLiveSdkType);
        // writeInt here matches readInt in the Parcel constructor; turning iUid into a long would
        // require changing both calls.
        dest.writeInt(iUid);
        dest.writeString(pcSdkKey);
        dest.writeString(pcChannelId);
        dest.writeLong(iBettingSwitch);
        dest.writeString(llBettingId);
        dest.writeInt(iAnchorUid);
        dest.writeString(pcLang);
        dest.writeString(pcLangIconUrl);
        dest.writeLong(iAnchoreGlobalIDFlag);
        dest.writeLong(iSystemTime);
        dest.writeLong(iUseCache4Goods);
        dest.writeLong(iUseCache4Medal);
        dest.writeString(pcAnchorLinkId);
        dest.writeLong(iAnchorStatus);
        dest.writeLong(iMaxCachedDuration);
        dest.writeParcelable(tThirdAccountInfo, flags);
        dest.writeLong(iCreateTime);
        dest.writeString(pcLivePreBroadCast);
        dest.writeParcelable(tInteractInfo, flags);
        dest.writeLong(iVideoRecommendFlag);
        dest.writeLong(iNobilityLevel);
        
    }

    /**
     * The Android Parcel machinery looks this field up by the name CREATOR, so it must stay public
     * static final and keep that name.
     */
    public static final Parcelable.Creator<EnterStudioResp> CREATOR = new Parcelable.Creator<EnterStudioResp>() {
        @Override
        public EnterStudioResp createFromParcel(Parcel in) {
            return new EnterStudioResp(in);
        }

        @Override
        public EnterStudioResp[] newArray(int size) {
            // Returns an array whose slots are all null; the caller fills the elements.
            return new EnterStudioResp[size];
        }


    };

}
