/*
 * Plain data holder for one challenge draft: its id, creator and challenge names, cover URL,
 * description, status and creation time.
 */
package com.syvitia.android.gamelive.ui.challenge.bean;

public final class ChallengeDraftBean {
    public String challengeId;
    public String creatorName;
    public String challengeName;
    public String coverUrl;
    public String description;
    public int status;
    public long createTime;
}
