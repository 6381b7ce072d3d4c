/*
 * Contract for creating or editing a challenge. It covers refreshing tags, submitting a title,
 * description and tag list, loading an existing challenge by group id, and showing a draft. The
 * nested listener has separate error callbacks for config, tags, detail and submit, so each
 * failure can be handled on its own.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter;

import com.syvitia.android.aidlbean.model.ChallengeConf;
import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.aidlbean.model.ChallengeTag;
import com.syvitia.android.gamelive.ui.challenge.bean.ChallengeDraftBean;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface ChallengeEditView extends LifecycleHandler {
    void refreshTags();
    void submitChallenge(String title, String desc, List<ChallengeTag> list);
    void loadChallengeDetail(String groupId);
    void showChallengeDraft(ChallengeDraftBean draftBean, List<ChallengeTag> list);
    /**
     * Success callbacks carry data objects or nothing, while each error callback carries only the
     * int error code.
     */
    interface ChallengeEditListener {
        void onChallengeLoaded(ChallengeInfo info);
        void onConfigLoaded(ChallengeConf conf);
        void onSubmitStart();
        void onSubmitSuccess();
        void onDraftSaved();
        void onSubmitError(int error);
        void onConfigError(int error);
        void onTagsError(int error);
        void onDetailError(int error);
    }
}
