/*
 * Single shared receiver of the RTC SDK events that routes each one to whichever presenter
 * callback is set, chosen by roomType. Room type 5 serves playback through liveCallback; types 3
 * and 4 serve going live through goLiveCallback and, for offline and disconnect events,
 * presenterCallback. GoLiveSession constructors fill these package-private fields on the one
 * instance, so the newest session decides where events go; with any other roomType, such as 0, the
 * routed events are only logged.
 */
package com.syvitia.app.live.cache;

import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.app.live.ui.live.presenter.impl.LivePlaybackPresenter;
import com.syvitia.app.live.ui.live.presenter.impl.LiveRoomPresenter;
import com.syvitia.c.AgoraEventHandler;
import com.syvitia.util.Logger;

public class GoLiveCallback implements AgoraEventHandler.AgoraEventListener {

    public static  GoLiveCallback instance;
    /**
     * 5 for playback, 3 or 4 for going live; other values switch routing off.
     */
    int  roomType;
    LiveRoomPresenter.VoipEventListener presenterCallback;
    LivePlaybackPresenter.View2 liveCallback;
    GoLivePresenter.LiveStateListener goLiveCallback;

    public static GoLiveCallback getInstance(){
        if (instance == null) {
            synchronized (GoLiveCallback.class) {
                instance = new GoLiveCallback();
            }
        }
        return instance;
    }
    @Override
    public void onError(int error) {
        Logger.d("GoLiveCallBackInterface", "onError : " + error);
        switch (roomType){
            case 5:
                if (liveCallback!=null){
                    liveCallback.onSdkError(error);
                }
                break;
            case 3:
            case 4:
                if (goLiveCallback!=null){
                    goLiveCallback.onPublishFailed(error);
                }
                break;
        }
    }

    @Override
    public void onJoinSuccess() {
        Logger.d("GoLiveCallBackInterface", "onJoinChannelSuccess");
        switch (roomType){
            case 5:
                if (liveCallback!=null){
                    liveCallback.onRtcSetupSuccess();
                }
                break;
            case 3:
            case 4:
                if (goLiveCallback!=null){
                    goLiveCallback.onLiveStarted();
                }
                break;
        }
    }

    @Override
    public void onUserJoined(int uid) {
        Logger.d("GoLiveCallBackInterface", "onUserJoined : " + uid);
    }

    @Override
    public void onUserOffline(int uid, int reason) {

        Logger.d("GoLiveCallBackInterface", "onUserOffline : " + uid);
        // Types 3 and 4 tell both the presenter and go-live callbacks; playback is not told that a
        // user went offline.
        switch (roomType){
            case 4:
            case 3:
                if (presenterCallback!=null){
                    presenterCallback.onVoipUserOff(uid,reason);
                }
                if (goLiveCallback!=null){
                    goLiveCallback.onUserOffline(uid,reason);
                }
                break;
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        Logger.d("GoLiveCallBackInterface", "onUserMuteVideo : " + uid);
    }

    @Override
    public void onLeave() {
        Logger.d("GoLiveCallBackInterface", "onLeaveChannel");
    }

    @Override
    public void onConnectionLost() {
        Logger.d("GoLiveCallBackInterface", "onDisconnectedChannel:roomType:"+ roomType);
        // Type 5 is included here, yet only goLiveCallback and presenterCallback are told;
        // liveCallback hears nothing of a lost connection.
        switch (roomType){
            case 5:
            case 4:
            case 3:
                if (goLiveCallback!=null){
                    goLiveCallback.onVoipError();
                }
                if (presenterCallback!=null){
                    presenterCallback.onVoipDisconnected();
                }
                break;
        }
    }

    @Override
    public void onConnected() {
        Logger.d("GoLiveCallBackInterface", "onFirstSetupRtc" );
        // goLiveCallback may hear onLiveStarted twice, from onJoinSuccess for types 3 and 4 and
        // again here.
        switch (roomType){
            case 5:
            case 4:
            case 3:
                if (goLiveCallback!=null){
                    goLiveCallback.onLiveStarted();
                }
                break;
        }
    }

    @Override
    public void onLog(int level, String msg){
        // Only messages with level below 400 reach the live log; the rest are dropped.
        if (level < 400){
            LiveLogConfig.getInstance().i("GoLiveCallBackInterface","livesdk:"+msg);
        }

    }

    @Override
    public void onFirstVideoDecoded(int width, int height) {
        // Not filtered by roomType: any set liveCallback gets the decoded video size.
        if (liveCallback!=null){
            liveCallback.onScreenSizeChanged(width,height);
        }
    }
}
