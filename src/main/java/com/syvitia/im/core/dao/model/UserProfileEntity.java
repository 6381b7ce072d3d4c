/*
 * A plain holder for a user profile: a name plus several Long counters and an id. Every numeric
 * getter turns an unset (null) field into 0L, so callers never get null for a count, while setters
 * store exactly what they are given, null included. `getUserName` is the only getter that can
 * return null. The three constructors cover an empty object, a name-only object, and a fully
 * populated object whose arguments map one-to-one onto the fields.
 */
package com.syvitia.im.core.dao.model;

public class UserProfileEntity {

    private Long _id;
    private String userName;
    private Long iUserTotalPoints;
    private Long iFollowedUserCount;
    private Long iFollowingUserCount;
    private Long iWeAnswerCount;
    private Long followed;
    private Long following;

    public UserProfileEntity() {
    }

    public UserProfileEntity(String userName) {
        this.userName = userName;
    }

    public UserProfileEntity(Long _id, String userName, Long iUserTotalPoints, Long iFollowedUserCount, Long iFollowingUserCount,
                             Long iWeAnswerCount, Long followed, Long following) {
        this._id = _id;
        this.userName = userName;
        this.iUserTotalPoints = iUserTotalPoints;
        this.iFollowedUserCount = iFollowedUserCount;
        this.iFollowingUserCount = iFollowingUserCount;
        this.iWeAnswerCount = iWeAnswerCount;
        this.followed = followed;
        this.following = following;
    }

    public Long get_id() {
        // Null maps to 0L here and in the other numeric getters, so a profile built with the
        // name-only constructor reports 0 for every count rather than null.
        return _id == null ? 0L : _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getIUserTotalPoints() {
        return iUserTotalPoints == null ? 0L : iUserTotalPoints;
    }

    public void setIUserTotalPoints(Long iUserTotalPoints) {
        this.iUserTotalPoints = iUserTotalPoints;
    }

    public Long getIFollowedUserCount() {
        return iFollowedUserCount == null ? 0L : iFollowedUserCount;
    }

    public void setIFollowedUserCount(Long iFollowedUserCount) {
        this.iFollowedUserCount = iFollowedUserCount;
    }

    public Long getIFollowingUserCount() {
        return iFollowingUserCount == null ? 0L : iFollowingUserCount;
    }

    public void setIFollowingUserCount(Long iFollowingUserCount) {
        this.iFollowingUserCount = iFollowingUserCount;
    }

    public Long getIWeAnswerCount() {
        return iWeAnswerCount == null ? 0L : iWeAnswerCount;
    }

    public void setIWeAnswerCount(Long iWeAnswerCount) {
        this.iWeAnswerCount = iWeAnswerCount;
    }

    public Long getFollowed() {
        return followed == null ? 0L : followed;
    }

    public void setFollowed(Long followed) {
        this.followed = followed;
    }

    public Long getFollowing() {
        return following == null ? 0L : following;
    }

    public void setFollowing(Long following) {
        this.following = following;
    }
}
