/*
 * Describes one game shown to a user: its id, icon and thumbnail, its name, and whether the user
 * follows it and whether it is recommended. The Parcel constructor reads one long, three strings
 * and two longs in the order writeToParcel writes them. CREATOR delegates to that constructor.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserGameItem implements Parcelable{

    public long iGameId;
    public String pcIcon;        
    public String pcIconThumb;       
    public String pcGameName;
    /**
     * Kept as a long even though only 0 or 1 is described, so its parcel slot is 8 bytes.
     */
    public long iIsFollow;    // 是否关注过 0｜1 默认0
    public long iIsRecommend;   	//是否是推荐游戏
    
    public UserGameItem() {
    	
    }
    
    protected UserGameItem(Parcel in ) {
    	iGameId = in.readLong();
    	pcIcon = in.readString();
    	pcIconThumb = in.readString();
    	pcGameName = in.readString();
    	iIsFollow = in.readLong();
    	iIsRecommend = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeLong(iGameId);
    	dest.writeString(pcIcon);
    	dest.writeString(pcIconThumb);
    	dest.writeString(pcGameName);
    	dest.writeLong(iIsFollow);
    	dest.writeLong(iIsRecommend);
    }

    public static final Creator<UserGameItem> CREATOR = new Creator<UserGameItem>() {
        @Override
        public UserGameItem createFromParcel(Parcel in) {
            return new UserGameItem(in);
        }

        @Override
        public UserGameItem[] newArray(int size) {
            return new UserGameItem[size];
        }
    };

}
