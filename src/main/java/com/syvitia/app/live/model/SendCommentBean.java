/*
 * Mutable draft of a comment: the content, the reply target's uin, nickname and comment ids, and
 * the comment's own id. clean resets it so the same object can be reused.
 */
package com.syvitia.app.live.model;

public class SendCommentBean {


    private String content;

    private long replyUin;

    private String replyNickName;

    private long replyCommentId;

    private long replyedCommentId;

    private long commentId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setReplyCommentId(long replyCommentId) {
        this.replyCommentId = replyCommentId;
    }


    public long getReplyedCommentId() {
        return replyedCommentId;
    }


    public void setReplyedCommentId(long replyedCommentId) {
        this.replyedCommentId = replyedCommentId;
    }


    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public void setReplyUin(long replyUin) {
        this.replyUin = replyUin;
    }

    public String getContent() {
        return content;
    }

    public long getReplyCommentId() {
        return replyCommentId;
    }

    public long getCommentId() {
        return commentId;
    }


    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public long getReplyUin() {
        return replyUin;
    }

    /**
     * Sets the text fields to empty strings rather than null, so getContent and getReplyNickName
     * return "" after this call, and all ids return to 0. Before the first clean, content and
     * replyNickName are null because nothing initializes them.
     */
    public void clean() {
        setContent("");
        setReplyUin(0);
        setReplyNickName("");
        setReplyCommentId(0);
        setReplyedCommentId(0);
        setCommentId(0);
    }
}
