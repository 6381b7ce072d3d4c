/*
 * No-op adapter for the live video player callback. Every method here either does nothing or
 * returns false or null. A caller can subclass it and override only the events it needs instead of
 * writing every method of the interface. Any code that reads data through one of these getters
 * must therefore cope with null unless a subclass supplies a value.
 */
package com.syvitia.app.live.ui.live.presenter.model;

import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.ui.live.LiveVideoFragment;

public class SimpleVideoCallback implements LiveVideoFragment.PlayerCallback{
    @Override
    public void onVideoInited() {

    }

    @Override
    public void onClickBack() {

    }

    @Override
    public void changeVideoRev(String rev) {

    }

    @Override
    public void videoChangeHideChat() {
    }

    /**
     * Reports the chat list as not hidden unless a subclass says otherwise.
     */
    @Override
    public boolean isHideChatList() {
        return false;
    }

    @Override
    public void onClickClip() {

    }

    /**
     * Null means no default thumbnail is offered; callers must tolerate it.
     */
    @Override
    public String getDefaultVideoThumb() {
        return null;
    }

    /**
     * Returns no chat configuration, so a caller that reads iAnchorChatSwitch through this default
     * must check for null first.
     */
    @Override
    public LiveChatConf getChatConfig() {
        return null;
    }

    @Override
    public void onClickVideo(boolean bFullScreen, boolean isHasRev) {

    }

    /**
     * Returns no room model; a subclass must override this wherever the player needs room data.
     */
    @Override
    public LiveRoomModel getLiveRoomModel() {
        return null;
    }

    public void endBroadcast() {

    }

    @Override
    public void onPlayError(boolean bFatal) {

    }

    @Override
    public void onClickShare() {

    }

    @Override
    public void followUser(long roomId, String pcuserName, int follow) {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void onClickBook() {

    }

    @Override
    public void onClickConfig() {

    }

    /**
     * Returns no orientation helper, so orientation handling that depends on it gets null from
     * this default.
     */
    @Override
    public OrientationHelper getOrientionHelper() {
        return null;
    }

    @Override
    public void changeFadeOut(boolean isFadeOut) {

    }

    @Override
    public void changeActivityScreen(boolean b) {

    }

    @Override
    public void onClickReport() {

    }

    @Override
    public void onClickFeedback() {

    }
}
