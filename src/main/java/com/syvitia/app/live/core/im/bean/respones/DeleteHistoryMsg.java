/*
 * Identifies a history video to delete by its video ID.
 */
package com.syvitia.app.live.core.im.bean.respones;

public class DeleteHistoryMsg {

    /**
     * 视频ID
     */
    public long     VideoId;
}
