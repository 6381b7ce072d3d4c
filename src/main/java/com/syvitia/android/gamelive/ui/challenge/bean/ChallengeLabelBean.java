/*
 * Row model for the tag picker list. A HEAD row carries only a title, and a CONTENT row carries
 * either a server tag or a locally stored recent tag.
 */
package com.syvitia.android.gamelive.ui.challenge.bean;

import com.syvitia.android.aidlbean.model.ChallengeDetailTag;
import com.syvitia.im.core.dao.model.ChallengeTagEntity;

public final class ChallengeLabelBean {
    public TagItemType itemType;
    public String title;
    public ChallengeDetailTag detailTag;
    public ChallengeTagEntity tagEntity;
    /**
     * ChallengeLabelPresenter sets this to false on the last row of each section it builds.
     */
    public boolean showDivider = true;
    public ChallengeLabelBean() {
        itemType = TagItemType.CONTENT;
    }
    public enum TagItemType{
        HEAD,CONTENT
    }

}
