/*
 * Wraps either a live room or a history video, together with a share mode, and exposes one set of
 * getters over both. Each getter prefers roomItem when it is set and falls back to videoItem. When
 * neither is set it returns a default: 0, null, false, or 1 for the admin level. getLabel reads
 * only the room.
 */
package com.syvitia.app.bundle.chat.core.model;

import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.im.core.module.contact.util.ContactHelper;

public class LiveListBean {

    public HistoryVideoItem videoItem;
    public GameLiveRoomItem roomItem;
    public int shareMode;

    /**
     * For a video the count comes from its view count rather than a member count.
     */
    public long getMemberCount(){
        if(roomItem!=null){
            return roomItem.iMemberCount;
        }
        if(videoItem!=null){
            return videoItem.iViewCount;
        }
        return 0;
    }

    public String getAdminNickName(){
        if(roomItem!=null){
            // Resolves the admin's shown name through ContactHelper, passing the admin user name
            // and the item's own nickname.
            return ContactHelper.getDisplayNameOr(roomItem.pcAdminUserName,roomItem.pcAdminNickName);
        }
        if(videoItem!=null){
            return ContactHelper.getDisplayNameOr(videoItem.pcAdminUserName,videoItem.pcAdminNickName);
        }
        return null;
    }

    public String getRoomName(){
        if(roomItem!=null){
            return roomItem.pcRoomName;
        }
        if(videoItem!=null){
            return videoItem.pcVideoTitle;
        }
        return null;
    }

    public String getTagName(){
        if(roomItem!=null){
            // The tag object is read without a null check, so a set item must carry its tag;
            // isFollowed and getTagId rely on the same thing.
            return roomItem.tRoomTag.pcTagName;
        }
        if(videoItem!=null){
            return videoItem.tVideoTag.pcTagName;
        }
        return null;
    }

    public boolean isFollowed(){
        if(roomItem!=null){
            // Only iFollowed equal to 1 counts as followed; 0 or 2 returns false.
            return roomItem.tRoomTag.iFollowed==1;
        }
        if(videoItem!=null){
            return videoItem.tVideoTag.iFollowed==1;
        }
        return false;
    }

    public String getRoomCover(){
        if(roomItem!=null){
            return roomItem.pcRoomCover;
        }
        if(videoItem!=null){
            return videoItem.pcVideoCover;
        }
        return null;
    }

    public int getAdminLevel(){
        if(roomItem!=null){
            // Narrowed to int by a cast; with neither item set, the level defaults to 1 rather
            // than 0.
            return (int)roomItem.iAdminLevel;
        }
        if(videoItem!=null){
            return (int)videoItem.iAdminLevel;
        }
        return 1;
    }

    public int getRoomId(){
        if(roomItem!=null){
            // If the ID is wider than int, the cast keeps only the low 32 bits; for example
            // 2,147,483,648 becomes -2,147,483,648.
            return (int)roomItem.iRoomID;
        }
        if(videoItem!=null){
            return (int)videoItem.iRoomID;
        }
        return 0;
    }

    public String getAdminHeadImg(){
        if(roomItem!=null){
            return roomItem.pcAdminHeadImg;
        }
        if(videoItem!=null){
            return videoItem.pcAdminHeadImg ;
        }
        return null;
    }
    public String getAdminUsername(){
        if(roomItem!=null){
            return roomItem.pcAdminUserName;
        }
        if(videoItem!=null){
            return videoItem.pcAdminUserName;
        }
        return null;
    }

    public long getTagId(){
        if(roomItem!=null){
            return roomItem.tRoomTag.iTagId;
        }
        if(videoItem!=null){
            return videoItem.tVideoTag.iTagId;
        }
        return 0;
    }

    public String getLabel(){
        if(roomItem!=null){
            return roomItem.pcSpecialLabel;
        }
        return null;
    }

}
