/*
 * Builds the argument Bundles used to open a live room or a recorded video, and each one sets
 * fromactivity to true. A room bundle holds the studio, avatar, nickname, thumbnail and entry
 * status with a zero video id; a video bundle adds URL, view count, follow state, uploader name
 * and level, title, game id and a start position. The short factories fill in defaults and
 * delegate. Readers look values up by string, so every key here, including avtar, must keep the
 * exact spelling its reader uses.
 */
package com.syvitia.app.live.ui.live;

import android.os.Bundle;

import com.syvitia.android.aidlbean.model.HistoryVideoItem;

public final class LiveBundles {

    // ========================= Room Bundle =========================

    public static Bundle createRoomBundle(long roomId, String avatar, String nickName, String thumb) {
        // Delegates with an entry status of 0.
        return buildRoomBundle(roomId, avatar, nickName, thumb, 0L);
    }


    public static Bundle buildRoomBundle(long roomId, String avatar, String nickName, String thumb, long intoStudioStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("thumb", thumb);
        bundle.putString("nick_name", nickName);
        bundle.putString("avtar", avatar);
        bundle.putLong("studioid", roomId);
        bundle.putLong("intostudiostatus", intoStudioStatus);
        // videoid is written as 0, so the key is present in every room bundle.
        bundle.putLong("videoid", 0L);
        bundle.putBoolean("fromactivity", true);
        return bundle;
    }

    // ========================= History Bundle =========================

    public static Bundle createHistoryBundle(HistoryVideoItem item, int follow) {
        // item.tVideoTag must be non-null or this throws; iViewCount and iAdminLevel are cast to
        // int, so values outside int range don't survive.
        return buildVideoBundle(
                item.iVideoId,
                item.pcVideoUrl,
                item.iRoomID,
                item.pcVideoCover,
                item.pcAdminNickName,
                item.pcAdminHeadImg,
                (int) item.iViewCount,
                follow,
                item.pcAdminUserName,
                (int) item.iAdminLevel,
                item.pcVideoTitle,
                item.tVideoTag.iTagId
        );
    }
    public static Bundle buildVideoBundle(
            long videoId,
            String videoUrl,
            long roomId,
            String thumb,
            String nickName,
            String avatar,
            int browseNum,
            int follow,
            String userId,
            int level,
            String title,
            long gameId
    ) {
        // Delegates with a start position of 0.
        return buildVideoBundleWithPosition(
                videoId,
                videoUrl,
                roomId,
                thumb,
                nickName,
                avatar,
                browseNum,
                follow,
                userId,
                level,
                title,
                gameId,
                0L
        );
    }

    public static Bundle buildVideoBundleWithPosition(
            long videoId,
            String videoUrl,
            long roomId,
            String thumb,
            String nickName,
            String avatar,
            int browseNum,
            int follow,
            String userId,
            int level,
            String title,
            long gameId,
            long lastPosition
    ) {
        // Every video key is written; null strings are stored as they are, and userId goes under
        // the username key.
        Bundle bundle = new Bundle();

        bundle.putString("thumb", thumb);
        bundle.putString("nick_name", nickName);
        bundle.putString("avtar", avatar);
        bundle.putLong("studioid", roomId);
        bundle.putLong("videoid", videoId);
        bundle.putString("url", videoUrl);
        bundle.putInt("browse_num", browseNum);
        bundle.putInt("follow", follow);
        bundle.putString("username", userId);
        bundle.putInt("level", level);
        bundle.putString("title", title);
        bundle.putLong("gameid", gameId);
        bundle.putBoolean("fromactivity", true);
        bundle.putLong("fromposition", lastPosition);

        return bundle;
    }
}
