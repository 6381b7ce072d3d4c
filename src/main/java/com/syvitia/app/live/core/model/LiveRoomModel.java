/*
 * Holds the state of one live room as an Android Parcelable so it can be passed between
 * components. It carries the anchor's profile and levels, follow and guard data, stream addresses
 * and resolutions, SDK channel settings, and mic, event and betting fields. writeToParcel flattens
 * the fields in a fixed sequence, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in exactly that sequence. The nested Tag class follows the same pattern for the
 * tag list. Fields declared after CREATOR, and the static isInitRoom, are not part of that
 * sequence.
 */
package com.syvitia.app.live.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.InteractInfo;
import com.syvitia.android.aidlbean.model.RecvRtmpResolution;
import com.syvitia.app.live.ui.live.WatchGiftList;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomModel implements Parcelable {

    public long userid;
    public long studioid;
    public String nickname;
    public String avtar;
    public int alv;
    public String lvicon;
    public int rlv;
    public String rlvicon;
    public float aexp;
    public float rexp;
    public String thumb;
    public String title;
    public long viewer;
    public long charms;

    /**
     * Values for olstatus.
     */
    public static final int OLSTATUS_OFFONLINE = 0;
    public static final int OLSTATUS_ONLINE = 1;
    public int olstatus;
    public long airtime;
    public long neartime;

    /**
     * Values for isfollow.
     */
    public static final int FOLLOW_NO = 0;
    public static final int FOLLOW_YES = 1;
    public int isfollow;

    public int isfeed;
    public int issigned;
    public double totalincome;
    public int isboradcast;
    public long eventid;

    public String link;
    public int lcharms;
    public long guarduser;
    public long guardprice;
    public long guardexpire;
    public String guardnickname;
    public String guardavtar;

    public String guardusername;
    public int guardlv;
    public String wgusername;
    public long livestatus;
    public long kicklefttime;

    public long gameid;
    public long gametype;
    public String gamename;
    public String gamethumb;
    public long across;
    public long followcount;
    public long fanscount;
    public long sex;
    public boolean selfaudience;

    /**
     * Only reachable through getTags and setTags; parcelled as a typed list of Tag, so it comes
     * back null if it was null when written.
     */
    private ArrayList<Tag> tags;

    /**
     * Written with writeStringList and recreated with createStringArrayList, so after unparcelling
     * it is an ArrayList whatever List type was stored before.
     */
    public List<String> rtmp;

    public String currRevName;
    public String currRevNameLocal;

    /**
     * Rebuilt through RecvRtmpResolution.CREATOR when read from a parcel.
     */
    public ArrayList<RecvRtmpResolution> revenalist;

    public String m3u8;
    public long relayid;
    public boolean embedded;
    public long rtmpUpdateTime;

    public boolean isendlive;
    public long pausetime;
    public long curVideoId;

    public long totalViewCount;

    public String notice;

    public long iMaxCachedDuration;

    public String voipId;

    // 麦序
    public String micUserName;
    public String micUserNick;
    public String micUserHead;

    //赛事信息
    public String pcChallengeId;//赛事ID
    public String pcChallengeTitle;//赛事名称

    //SDK MODE
    public static final int SDK_MODE_IGG = 0;
    public static final int SDK_MODE_AGORA = 1;
    public long iLiveSdkType;

    public int iUid;
    public String pcSdkKey;
    public String pcChannelId;
    public int iAnchorId;
    //视频推荐信息
    public long iVideoRecommendFlag;
    //竞猜彩票开关
    public long bettingSwitch;
    //竞猜对应的id
    public String bettingId;
    //语言大区图标
    public String pcLangIconUrl;
    //主播全局属性
    public long anchorGlobalFlag;

    public long iBeFanClubMemberId;

    /**
     * Both cache flags start at 1 in a model built with the no-arg constructor; the Parcel
     * constructor replaces them with whatever values were written.
     */
    public long iUseCache4Goods = 1;
    public long iUseCache4Medal = 1;

    public String anchorLinkId;

    public long anchorStatus;

    public long createTime;

    public boolean historyDeleted;

    /**
     * Leaves every field at its Java default except iUseCache4Goods and iUseCache4Medal, which
     * their initializers set to 1.
     */
    public LiveRoomModel() {
    }

    /**
     * Parcelable tag entry; its id is written before its name, and the Parcel constructor reads
     * them in that same order.
     */
    public static class Tag implements Parcelable {
        public int id;
        public String name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
        }

        public Tag() {
        }

        protected Tag(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
        }

        /**
         * Used by createTypedArrayList when LiveRoomModel rebuilds its tags list from a parcel.
         */
        public static final Creator<Tag> CREATOR = new Creator<Tag>() {
            @Override
            public Tag createFromParcel(Parcel source) {
                return new Tag(source);
            }

            @Override
            public Tag[] newArray(int size) {
                return new Tag[size];
            }
        };
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getTags.
     */
    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here pairs with one read in LiveRoomModel(Parcel) at the same position. A new
     * field must be added to both methods at matching points. Parcel data carries no field names,
     * so one shifted entry misreads every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userid);
        dest.writeLong(this.studioid);
        dest.writeString(this.nickname);
        dest.writeString(this.avtar);
        dest.writeInt(this.alv);
        dest.writeString(this.lvicon);
        dest.writeInt(this.rlv);
        dest.writeString(this.rlvicon);
        dest.writeFloat(this.aexp);
        dest.writeFloat(this.rexp);
        dest.writeString(this.thumb);
        dest.writeString(this.title);
        dest.writeLong(this.viewer);
        dest.writeLong(this.charms);
        dest.writeInt(this.olstatus);
        dest.writeLong(this.airtime);
        dest.writeLong(this.neartime);
        dest.writeInt(this.isfollow);
        dest.writeInt(this.isfeed);
        dest.writeInt(this.issigned);
        dest.writeDouble(this.totalincome);
        dest.writeInt(this.isboradcast);
        dest.writeLong(this.eventid);
        dest.writeString(this.link);
        dest.writeInt(this.lcharms);
        dest.writeLong(this.guarduser);
        dest.writeLong(this.guardprice);
        dest.writeLong(this.guardexpire);
        dest.writeString(this.guardnickname);
        dest.writeString(this.guardavtar);
        dest.writeString(this.guardusername);
        dest.writeInt(this.guardlv);
        dest.writeString(this.wgusername);
        dest.writeLong(this.livestatus);
        dest.writeLong(this.kicklefttime);
        dest.writeLong(this.gameid);
        dest.writeLong(this.gametype);
        dest.writeString(this.gamename);
        dest.writeString(this.gamethumb);
        dest.writeLong(this.across);
        dest.writeLong(this.followcount);
        dest.writeLong(this.fanscount);
        dest.writeLong(this.sex);
        // Booleans travel as a byte 1 or 0 and are read back as byte != 0.
        dest.writeByte(this.selfaudience ? (byte) 1 : (byte) 0);
        // writeTypedList writes a length of -1 for a null list, which createTypedArrayList turns
        // back into null.
        dest.writeTypedList(this.tags);
        dest.writeStringList(this.rtmp);
        dest.writeString(this.currRevName);
        dest.writeString(this.currRevNameLocal);
        dest.writeTypedList(this.revenalist);

        dest.writeString(this.m3u8);
        dest.writeLong(this.relayid);
        dest.writeByte(this.embedded ? (byte) 1 : (byte) 0);
        dest.writeLong(this.rtmpUpdateTime);
        dest.writeByte(this.isendlive ? (byte) 1 : (byte) 0);
        dest.writeLong(this.pausetime);
        dest.writeLong(this.curVideoId);
        dest.writeLong(this.totalViewCount);
        dest.writeString(this.notice);
        dest.writeLong(this.iMaxCachedDuration);
        dest.writeString(this.voipId);
        // From here on the mic, event, SDK, betting and anchor fields follow in declaration order,
        // with the same pairing rule.
        dest.writeString(micUserName);
        dest.writeString(micUserNick);
        dest.writeString(micUserHead);
        dest.writeString(pcChallengeId);
        dest.writeString(pcChallengeTitle);
        dest.writeLong(iLiveSdkType);
        dest.writeInt(iUid);
        dest.writeString(pcSdkKey);
        dest.writeString(pcChannelId);
        dest.writeInt(iAnchorId);
        dest.writeLong(iVideoRecommendFlag);
        dest.writeLong(bettingSwitch);
        dest.writeString(bettingId);
        dest.writeString(pcLangIconUrl);
        dest.writeLong(anchorGlobalFlag);
        dest.writeLong(iBeFanClubMemberId);
        dest.writeLong(iUseCache4Goods);
        dest.writeLong(iUseCache4Medal);
        dest.writeString(anchorLinkId);
        dest.writeLong(anchorStatus);
        dest.writeLong(createTime);
        // The last value written, so new fields belong after it here and after its read in the
        // constructor.
        dest.writeByte(this.historyDeleted ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Each read must also match the written
     * width: readInt for writeInt, readLong for writeLong. A mismatch moves the position of every
     * later read.
     */
    protected LiveRoomModel(Parcel in) {
        this.userid = in.readLong();
        this.studioid = in.readLong();
        this.nickname = in.readString();
        this.avtar = in.readString();
        this.alv = in.readInt();
        this.lvicon = in.readString();
        this.rlv = in.readInt();
        this.rlvicon = in.readString();
        this.aexp = in.readFloat();
        this.rexp = in.readFloat();
        this.thumb = in.readString();
        this.title = in.readString();
        this.viewer = in.readLong();
        this.charms = in.readLong();
        this.olstatus = in.readInt();
        this.airtime = in.readLong();
        this.neartime = in.readLong();
        this.isfollow = in.readInt();
        this.isfeed = in.readInt();
        this.issigned = in.readInt();
        this.totalincome = in.readDouble();
        this.isboradcast = in.readInt();
        this.eventid = in.readLong();
        this.link = in.readString();
        this.lcharms = in.readInt();
        this.guarduser = in.readLong();
        this.guardprice = in.readLong();
        this.guardexpire = in.readLong();
        this.guardnickname = in.readString();
        this.guardavtar = in.readString();
        this.guardusername = in.readString();
        this.guardlv = in.readInt();
        this.wgusername = in.readString();
        this.livestatus = in.readLong();
        this.kicklefttime = in.readLong();
        this.gameid = in.readLong();
        this.gametype = in.readLong();
        this.gamename = in.readString();
        this.gamethumb = in.readString();
        this.across = in.readLong();
        this.followcount = in.readLong();
        this.fanscount = in.readLong();
        this.sex = in.readLong();
        this.selfaudience = in.readByte() != 0;
        // Tag.CREATOR rebuilds each element; a null list written as -1 comes back null here.
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.rtmp = in.createStringArrayList();
        this.currRevName = in.readString();
        this.currRevNameLocal = in.readString();
        this.revenalist = in.createTypedArrayList(RecvRtmpResolution.CREATOR);
        this.m3u8 = in.readString();
        this.relayid = in.readLong();
        this.embedded = in.readByte() != 0;
        this.rtmpUpdateTime = in.readLong();
        this.isendlive = in.readByte() != 0;
        this.pausetime = in.readLong();
        this.curVideoId = in.readLong();
        this.totalViewCount = in.readLong();
        this.notice = in.readString();
        this.iMaxCachedDuration = in.readLong();
        this.voipId = in.readString();
        this.micUserName = in.readString();
        this.micUserNick = in.readString();
        this.micUserHead = in.readString();
        this.pcChallengeId = in.readString();
        this.pcChallengeTitle = in.readString();
        this.iLiveSdkType = in.readLong();
        this.iUid = in.readInt();
        this.pcSdkKey = in.readString();
        this.pcChannelId = in.readString();
        this.iAnchorId = in.readInt();
        this.iVideoRecommendFlag = in.readLong();
        this.bettingSwitch = in.readLong();
        this.bettingId = in.readString();
        this.pcLangIconUrl = in.readString();
        this.anchorGlobalFlag = in.readLong();
        this.iBeFanClubMemberId = in.readLong();
        this.iUseCache4Goods = in.readLong();
        this.iUseCache4Medal = in.readLong();
        this.anchorLinkId = in.readString();
        this.anchorStatus = in.readLong();
        this.createTime = in.readLong();
        this.historyDeleted = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR field to turn parcel data back into a
     * LiveRoomModel or to allocate arrays of it.
     */
    public static final Creator<LiveRoomModel> CREATOR = new Creator<LiveRoomModel>() {
        @Override
        public LiveRoomModel createFromParcel(Parcel source) {
            return new LiveRoomModel(source);
        }

        @Override
        public LiveRoomModel[] newArray(int size) {
            return new LiveRoomModel[size];
        }
    };

    /**
     * This field and the ones after it are not written by writeToParcel, so a copy made through
     * CREATOR has them at their defaults (null or 0).
     */
    public WatchGiftList mWatchGifts;

    public List<String> streamInfo;

    public long clipId;

    public String pcLang;

    public InteractInfo interactInfo;

    /** Pre-broadcast text the anchor set for the next live. */
    public String trail;

    /**
     * Static, so one value is shared by every instance in the process; it starts true and is not
     * parcelled.
     */
    public static boolean isInitRoom = true;
}
