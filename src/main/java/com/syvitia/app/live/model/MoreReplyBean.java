/*
 * Tracks reply state for one comment id: how many replies remain, the total count, the first and
 * last reply ids, and a fold flag. commentId is set only by the constructor and has no setter,
 * while the other fields can be updated in place.
 */
package com.syvitia.app.live.model;

public class MoreReplyBean {

    private long commentId;
    private long firstReplyCommentId;
    private long lastReplyCommentId;
    private long remain;
    private long allCount;
    private boolean isFold = false;

    /**
     * allCount and the two reply ids stay at 0 until their setters are called.
     */
    public MoreReplyBean(long cmid, long remain, boolean isFold) {
        this.commentId = cmid;
        this.remain = remain;
        this.isFold = isFold;
    }

    public long getAllCount() {
        return allCount;
    }

    public void setAllCount(long allCount) {
        this.allCount = allCount;
    }

    public void setRemain(long remain) {
        this.remain = remain;
    }

    public long getFirstReplyCommentId() {
        return firstReplyCommentId;
    }

    public void setFirstReplyCommentId(long firstReplyCommentId) {
        this.firstReplyCommentId = firstReplyCommentId;
    }

    public long getCommentId() {
        return commentId;
    }

    public long getLastReplyCommentId() {
        return lastReplyCommentId;
    }

    public void setLastReplyCommentId(long lastReplyCommentId) {
        this.lastReplyCommentId = lastReplyCommentId;
    }

    public long getRemain() {
        return remain;
    }


    /**
     * Reads the isFold field under a different name and pairs with setFold.
     */
    public boolean isInFold() {
        return isFold;
    }

    public void setFold(boolean isFold) {
        this.isFold = isFold;
    }

}
