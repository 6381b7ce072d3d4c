/*
 * Parcelable response combining four lists: hot rooms, new rooms, games and game studio
 * categories. Each list has its own separately carried count, alongside two int skip values, two
 * int totals and a language string. writeToParcel and the Parcel constructor share one fixed field
 * sequence that differs from declaration order, and CREATOR goes through that constructor.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.GameInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.GameStudioCategory;

public class LiveLineResponse extends Response {
    //综合排序
    public int iAllGameCount;
    //综合排序
    public int iAllLiveRoomCount;
    //分类个数
    public long iGameCategoryCount;
    //游戏个数
    public long iGameCount;
    //查询标志
    public long iQueryType;
    //直播间内容标题
    public String pcHotLang;

    //热门直播间总数
    public long iHotRoomCount;
    //最新直播间总数
    public long iNewRoomCount;
    public int iNextGameCategorySkip;
    public int iNextGameSkip;

    public GameLiveRoomItem[] ptHotRoomList;
    public GameLiveRoomItem[] ptNewRoomList;

    public GameInfo[] ptGameList;
    public GameStudioCategory[] ptGameStudioCategoryList;

    public LiveLineResponse() {}

    protected LiveLineResponse(Parcel in) {
        super(in);
        iQueryType = in.readLong();
        // The skip and total fields are ints read with readInt, while the counts are longs read
        // with readLong. Mixing up the widths between the two methods would misalign the rest of
        // the stream.
        iNextGameSkip = in.readInt();
        iHotRoomCount = in.readLong();
        // Each typed array is preceded by the length marker that writeTypedArray writes. A null
        // array round-trips as null, and its length is never checked against the matching count.
        ptHotRoomList = in.createTypedArray(GameLiveRoomItem.CREATOR);
        iNewRoomCount = in.readLong();
        ptNewRoomList = in.createTypedArray(GameLiveRoomItem.CREATOR);
        iGameCount = in.readLong();
        ptGameList = in.createTypedArray(GameInfo.CREATOR);
        iNextGameCategorySkip = in.readInt();
        iGameCategoryCount = in.readLong();
        ptGameStudioCategoryList = in.createTypedArray(GameStudioCategory.CREATOR);
        iAllLiveRoomCount = in.readInt();
        iAllGameCount = in.readInt();
        // The string is read last; readString returns null when null was written.
        pcHotLang = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this write sequence and the constructor's read sequence in lockstep when adding or
        // reordering fields.
        super.writeToParcel(dest, flags);
        dest.writeLong(iQueryType);
        dest.writeInt(iNextGameSkip);
        dest.writeLong(iHotRoomCount);
        dest.writeTypedArray(ptHotRoomList, flags);
        dest.writeLong(iNewRoomCount);
        dest.writeTypedArray(ptNewRoomList, flags);
        dest.writeLong(iGameCount);
        dest.writeTypedArray(ptGameList, flags);
        dest.writeInt(iNextGameCategorySkip);
        dest.writeLong(iGameCategoryCount);
        dest.writeTypedArray(ptGameStudioCategoryList, flags);
        dest.writeInt(iAllLiveRoomCount);
        dest.writeInt(iAllGameCount);
        dest.writeString(pcHotLang);
    }

    public static final Parcelable.Creator<LiveLineResponse> CREATOR = new Parcelable.Creator<LiveLineResponse>() {
        @Override
        public LiveLineResponse createFromParcel(Parcel in) {
            return new LiveLineResponse(in);
        }

        @Override
        public LiveLineResponse[] newArray(int size) {
            return new LiveLineResponse[size];
        }
    };
}
