/*
 * Contract for the go-live setup screen. It provides setters and queries for stream options
 * (camera, mic, mirror, beauty, privacy, recording, resolution, bandwidth, clarity, room id and
 * stream metadata), clarity lookups, a local temp record that can be read, saved and cleared, and
 * a start dialog. Events flow back through GoLiveListener, and GoLiveViewAdapter supplies empty
 * defaults for it; the interface also inherits LifecycleHandler.
 */
package com.syvitia.app.live.ui.golive.model;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.im.bean.respones.ClarityResponse;
import com.syvitia.app.live.core.model.GoLiveLocalTemp;
import com.syvitia.app.live.core.model.LiveSettingTag;

import java.util.List;

public interface GoLiveView extends LifecycleHandler {
    void clearLocalTemp();

    /**
     * These share their names and signatures with ClarityManager's findClarity, findClarityChecked
     * and getCustomClarity, but here all three are instance methods.
     */
    ClarityResponse findClarity(String name);

    ClarityResponse findClarityChecked(String name);

    ClarityResponse getCustomClarity();

    GoLiveLocalTemp getLocalTemp();

    int getPrivacyType();

    String getTitle();

    void hideStartDialog();

    boolean isBandwidthSupported(int bandwidth);

    boolean isBeautyEnabled();

    boolean isTitleValid(String title);

    void saveLocalTemp();

    void setAutoRecord(boolean enabled);

    void setBandwidth(int bandwidth);

    void setBeauty(boolean enabled);

    void setCameraEnabled(boolean enabled);

    void setClarity(ClarityResponse clarityResponse);

    void setPrivate(boolean enabled);

    void setRecordEnabled(boolean enabled);

    void setRoomId(long roomId, boolean notify);

    /**
     * Two metadata setters with different argument orders. This one starts with the tag key and
     * carries an orientation, a clarity name and a challenge id. setStreamInfoExtended starts with
     * the title and carries the game id, name and thumbnail, a screen model, and a language id and
     * name. Both end with coverUrl, midCoverUrl and smallCoverUrl in that order.
     */
    void setStreamInfo(String tagKey, String title, String tagName, int orientation, String clarity, String challengeId, String language, String coverUrl, String midCoverUrl, String smallCoverUrl);

    void setStreamInfoExtended(String title, String gameId, String gameName, String gameThumbUrl, String videoSelectName, int screenModel, String langId, String langName, String coverUrl, String midCoverUrl, String smallCoverUrl);

    /**
     * Empty implementation of every GoLiveListener method. onAutoSwitchChanged,
     * onBandwidthChanged, onClaritySwitch, getCurrentClarityName, onClarityDowngrade,
     * onKeepClarity, onRetry, onStreamError and onTagsLoaded stay overridable. The rest are final,
     * so a subclass can never react to them.
     */
    public static class GoLiveViewAdapter implements GoLiveListener {
        @Override // com.syvitia.app.live.ui.golive.model.GoLiveView.GoLiveListener
        public void onAutoSwitchChanged(boolean enabled) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.GoLiveView.GoLiveListener
        public void onBandwidthChanged(boolean autoAdjust, int bandwidth) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.GoLiveView.GoLiveListener
        public void onClaritySwitch(ClarityResponse currentClarity, ClarityResponse targetClarity) {
        }

        /**
         * Returns null. A subclass that reports a current clarity must override it, since
         * ClarityManager's find methods call equals on the name.
         */
        @Override // com.syvitia.app.live.ui.golive.model.GoLiveView.GoLiveListener
        public String getCurrentClarityName() {
            return null;
        }

        @Override // com.syvitia.app.live.ui.golive.model.GoLiveView.GoLiveListener
        public void onClarityDowngrade(ClarityResponse currentClarity, ClarityResponse targetClarity) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.GoLiveView.GoLiveListener
        public void onKeepClarity() {
        }

        @Override // com.syvitia.app.live.ui.golive.model.GoLiveView.GoLiveListener
        public void onRetry() {
        }

        @Override // com.syvitia.app.live.ui.golive.model.GoLiveView.GoLiveListener
        public void onStreamError(int code, String message, boolean retry) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.GoLiveView.GoLiveListener
        public void onTagsLoaded(List<String> tags, long version) {
        }

        /**
         * From here on, the adapter's methods are final: category and publish results, the clarity
         * list and prompt, setting tags, and the start, stop and switch-allowed events are dropped
         * for every subclass.
         */
        @Override // com.syvitia.app.live.ui.golive.model.GoLiveView.GoLiveListener
        public final void onCategoryResult(boolean success, String coverUrl, String midCoverUrl, String smallCoverUrl) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.GoLiveView.GoLiveListener
        public final void onClarityListLoaded(List<ClarityResponse> clarities) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.GoLiveView.GoLiveListener
        public final void onClarityPrompt(String tip, String clarityName, ClarityResponse suggestedClarity, ClarityResponse matchedClarity) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.GoLiveView.GoLiveListener
        public final void onPublishResult(boolean success, String result, String coverUrl, String midCoverUrl, String smallCoverUrl) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.GoLiveView.GoLiveListener
        public final void onSettingTagsLoaded(List<LiveSettingTag> tags) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.GoLiveView.GoLiveListener
        public final void onStartLive() {
        }

        @Override // com.syvitia.app.live.ui.golive.model.GoLiveView.GoLiveListener
        public final void onStopLive() {
        }

        @Override // com.syvitia.app.live.ui.golive.model.GoLiveView.GoLiveListener
        public final void onSwitchAllowed(boolean allowed) {
        }
    }

    void setMicEnabled(boolean enabled);

    void setMirror(boolean enabled);

    void setResolution(int width, int height);

    boolean isCameraEnabled();

    boolean isMicEnabled();

    boolean isMirrorEnabled();

    boolean isPrivateAllowed(boolean enabled);

    boolean isRecordEnabled();

    int getCategoryId();

    String getCoverUrl();

    /**
     * Declares six of ClarityListener's seven callbacks with identical signatures, but does not
     * extend it and has no onSwitchError. The two types are therefore not assignable to each
     * other, and a bridging class must handle onSwitchError itself.
     */
    public interface GoLiveListener {
        String getCurrentClarityName();

        void onAutoSwitchChanged(boolean enabled);

        void onBandwidthChanged(boolean autoAdjust, int bandwidth);

        void onCategoryResult(boolean success, String coverUrl, String midCoverUrl, String smallCoverUrl);

        void onClarityDowngrade(ClarityResponse currentClarity, ClarityResponse targetClarity);

        void onClarityListLoaded(List<ClarityResponse> clarities);

        void onClarityPrompt(String tip, String clarityName, ClarityResponse suggestedClarity, ClarityResponse matchedClarity);

        void onClaritySwitch(ClarityResponse currentClarity, ClarityResponse targetClarity);

        void onKeepClarity();

        void onPublishResult(boolean success, String result, String coverUrl, String midCoverUrl, String smallCoverUrl);

        void onRetry();

        void onSettingTagsLoaded(List<LiveSettingTag> tags);

        void onStartLive();

        void onStopLive();

        void onStreamError(int code, String message, boolean retry);

        void onSwitchAllowed(boolean allowed);

        void onTagsLoaded(List<String> tags, long version);
    }
    /** The live has been handed to the push screen; this start session is over. */
    void onLiveStarted();
}
