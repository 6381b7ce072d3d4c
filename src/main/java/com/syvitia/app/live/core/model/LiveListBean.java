/*
 * Wraps one row of a live or video list around a payload object (a live room item, a history video
 * item, an uploaded video info or a clip) plus per-row display state such as selection and counts.
 * Most getters check `type` and a non-null matching payload before reading a field from it. When
 * `type` and payload disagree, they return a fallback of null, 0 or 1. `type` must be set before
 * the getters give useful results; `getStatus` is the one reader that looks at the payloads
 * without checking `type`.
 */
package com.syvitia.app.live.core.model;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.GameLiveTagInfo;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.VideoInfo;
import com.syvitia.im.core.module.contact.util.ContactHelper;

public class LiveListBean {
    public static final int HEAD_TYPE = -1;
    public static final int HEAD_LIVE_TYPE = 1;
    public static final int HEAD_STOPLIVE_TYPE = 2;
    public static final int VIDEO_TYPE_NULL = -2;
    public static final int LIVE_TYPE = 1;
    public static final int VIDEO_TYPE = 2;
    public static final int CLIP_TYPE = 3;
    public static final int UPLOAD_VIDEO_TYPE_NULL = -4;
    public static final int UPLOAD_VIDEO_TYPE = 4;
    public boolean isShowMore = false;
    public int shareMode;
    /**
     * Selects which payload the getters read: LIVE_TYPE means roomItem, VIDEO_TYPE means videoItem
     * and UPLOAD_VIDEO_TYPE means videoInfoItem; any other value sends most getters to their
     * fallback.
     */
    public int type;
    public int videoItemCount;
    public int roomItemCount;
    public HistoryVideoItem videoItem;
    public GameLiveRoomItem roomItem;
    public ClipInfo clipInfo;
    public VideoInfo videoInfoItem;
    public int itemViewType;
    public int headtype;
    /**
     * 大类标签tag
     */
    public GameLiveTagInfo mLiveRecommentTag;
    public int subIndex;
    public String tag;
    public boolean isSelected;
    public int recommendHotCount;

    /**
     * Live rows report the room's member count and video rows the video's view count; an
     * uploaded-video row, a clip row or a row missing its payload returns 0.
     */
    public long getMemberCount(){
        if (type==LIVE_TYPE&&roomItem!=null){
            return roomItem.iMemberCount;
        }else if (type==VIDEO_TYPE&&videoItem!=null){
            return videoItem.iViewCount;
        }
        return 0;
    }

    /**
     * Passes the payload's user name and nickname to ContactHelper.getDisplayNameOr to pick the
     * shown name; the uploaded-video path uses videoInfoItem's pcUserName and pcNickName instead
     * of admin fields. Null for any other type.
     */
    public String getAdminNickName(){
        if (type==LIVE_TYPE&&roomItem!=null){
            return ContactHelper.getDisplayNameOr(roomItem.pcAdminUserName,roomItem.pcAdminNickName);
        }else if (type==VIDEO_TYPE&&videoItem!=null){
            return ContactHelper.getDisplayNameOr(videoItem.pcAdminUserName,videoItem.pcAdminNickName);
        }else if ((type==UPLOAD_VIDEO_TYPE)&&videoInfoItem!=null){

            return ContactHelper.getDisplayNameOr(videoInfoItem.pcUserName,videoInfoItem.pcNickName);
        }
        return null;
    }

    /**
     * Only live and video rows return an icon URL; every other case, uploaded-video rows included,
     * ends at the final return null.
     */
    public String getLangIconUrl(){
        if (type==LIVE_TYPE&&roomItem!=null){
            return roomItem.pcLangIconUrl;
        }else if (type==VIDEO_TYPE&&videoItem!=null){
            return videoItem.pcLangIconUrl;
        }else if ((type==UPLOAD_VIDEO_TYPE)&&videoInfoItem!=null){

        }
        return null;
    }

    /**
     * The title comes from a different field per type: room name for live rows, video title for
     * video rows, video name for uploaded-video rows.
     */
    public String getRoomName(){
        if (type==LIVE_TYPE&&roomItem!=null){
            return roomItem.pcRoomName;
        }else if (type==VIDEO_TYPE&&videoItem!=null){
            return videoItem.pcVideoTitle;
        }else if ((type==UPLOAD_VIDEO_TYPE)&&videoInfoItem!=null){
            return videoInfoItem.pcVideoName;
        }
        return null;
    }

    /**
     * The live path tolerates a missing tRoomTag and returns null for it.
     */
    public String getTagName(){
        if (type==LIVE_TYPE&&roomItem!=null){
            return roomItem.tRoomTag != null ? roomItem.tRoomTag.pcTagName : null;
        }else if (type==VIDEO_TYPE&&videoItem!=null){
            return videoItem.tVideoTag.pcTagName;
        }

        return null;
    }
    public String getRoomCover(){
        if (type==LIVE_TYPE&&roomItem!=null){
            return roomItem.pcRoomCover;
        }else if (type==VIDEO_TYPE&&videoItem!=null){
            return videoItem.pcVideoCover;
        }else if (type==UPLOAD_VIDEO_TYPE&&videoInfoItem!=null){

            return videoInfoItem.pcCoverSmallImg;
        }
        return null;
    }

    /**
     * Builds a hashtag string for live rows only and never returns null. With tRoomTag.pcTagName
     * "FPS" and pcTagName "Ranked" the result is "#FPS#  #Ranked#". With only the first set it is
     * "#FPS#  " with two trailing spaces. With only the second set it is "#Ranked#". Non-live rows
     * and empty names give the empty string.
     */
    public String getRoomTag(){
        StringBuilder builder = new StringBuilder();
        if (type==LIVE_TYPE&&roomItem!=null){
            if (roomItem.tRoomTag!=null&&!TextUtils.isEmpty(roomItem.tRoomTag.pcTagName)){
                builder.append("#");
                builder.append(roomItem.tRoomTag.pcTagName);
                builder.append("#  ");
            }
            if (!TextUtils.isEmpty(roomItem.pcTagName)){
                builder.append("#");
                builder.append(roomItem.pcTagName);
                builder.append("#");

            }
        }
        return builder.toString();
    }

    /**
     * Narrows the level to int; rows without a live or video payload report level 1, not 0.
     */
    public int getAdminLevel(){
        if (type==LIVE_TYPE&&roomItem!=null){
            return (int)roomItem.iAdminLevel;
        }else if (type==VIDEO_TYPE&&videoItem!=null){
            return (int)videoItem.iAdminLevel;
        }
        return 1;
    }
    /**
     * Ignores type: a present roomItem wins and gives its iStatus, a row with only videoItem gets
     * the fixed value 3, and a row with neither gets 0.
     */
    public long getStatus(){
        if (roomItem!=null){
            return roomItem.iStatus;
        }else if (videoItem!=null){
            return 3;
        }
        return 0;
    }

    /**
     * Returns the int type widened to long.
     */
    public long getType() {
        return type;
    }

    /**
     * The payload's room ID is narrowed to int; 0 when no live or video payload applies.
     */
    public int getRoomId(){
        if (type==LIVE_TYPE&&roomItem!=null){
            return (int)roomItem.iRoomID;
        }else if (type==VIDEO_TYPE&&videoItem!=null){
            return (int)videoItem.iRoomID;
        }
        return 0;
    }

    /**
     * Only live and video rows have an admin avatar; uploaded-video rows return null even with
     * videoInfoItem set.
     */
    public String getAdminHeadImg(){
        if (type==LIVE_TYPE&&roomItem!=null){
            return roomItem.pcAdminHeadImg;
        }else if (type==VIDEO_TYPE&&videoItem!=null){
            return videoItem.pcAdminHeadImg;
        }
        return null;
    }

    /**
     * Same rule as the avatar: uploaded-video rows give null here even though getAdminNickName
     * reads a user name for them.
     */
    public String getAdminUsername(){
        if (type==LIVE_TYPE&&roomItem!=null){
            return roomItem.pcAdminUserName;
        }else if (type==VIDEO_TYPE&&videoItem!=null){
            return videoItem.pcAdminUserName;
        }
        return null;
    }

    /**
     * Mirrors getTagName: the live path returns 0 when tRoomTag is missing.
     */
    public long getTagId(){
        if (type==LIVE_TYPE&&roomItem!=null){
            return roomItem.tRoomTag != null ? roomItem.tRoomTag.iTagId : 0;
        }else if (type==VIDEO_TYPE&&videoItem!=null){
            return videoItem.tVideoTag.iTagId;
        }
        return 0;
    }

    /**
     * Only live rows carry a special label; the stored value is returned as is, null included.
     */
    public String getLabel(){
        if (type == LIVE_TYPE && roomItem != null){
            return roomItem.pcSpecialLabel != null ? roomItem.pcSpecialLabel : null;
        }
        return null;
    }
}
