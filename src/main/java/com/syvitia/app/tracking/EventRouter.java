/*
 * Routes tracking calls to an SDK chosen by channel number. Channel 1 gives a new
 * AppsFlyerTracker, channel 2 gives the FbEventTracker from getInstance, and any other number does
 * nothing. init sets up the chosen tracker with the caller's callback, while track maps a
 * method-name string to the matching TrackingEvents method.
 */
package com.syvitia.app.tracking;

import com.syvitia.app.analytics.facebook.AppsFlyerTracker;
import com.syvitia.app.analytics.facebook.FbEventTracker;

import java.util.Map;

/**
 * 事件配置路由
 */
public final class EventRouter {
    /**
     * The init path in track passes null, so a first-launch deep link can reach the app only when
     * init is called here.
     */
    public static void init(int channel, ResultCallback callback) {
        TrackingEvents trackingEvents = null;
        switch (channel){
            case 1:
                trackingEvents = new AppsFlyerTracker();
                break;
            case 2:
                trackingEvents = FbEventTracker.getInstance();
                break;
        }

        if (trackingEvents != null){
            trackingEvents.init(callback);
        }
    }

    /**
     * Each call builds a new tracker for channel 1, so per-instance state such as
     * AppsFlyerTracker.attributionData does not carry over between calls. The once-only rules are
     * kept in SystemConfig instead.
     */
    public static void track(String method, int channel, Map<String, String> params){
        // Any exception is caught and dropped, including one from a null method name, so a
        // tracking failure never reaches the caller.
        try {
            TrackingEvents trackingEvents = null;
            switch (channel){
                case 1:
                    trackingEvents = new AppsFlyerTracker();
                    break;
                case 2:
                    trackingEvents = FbEventTracker.getInstance();
                    break;
            }

            // Unsupported channels end here with nothing tracked.
            if (trackingEvents == null){
                return;
            }

            // 初始化
            if (method.equals("init")){
                // Passes a null callback, so the tracker gets no receiver for a first-launch deep
                // link.
                trackingEvents.init(null);
                return;
            }
            // 注册相关
            if (method.equals("SIGN_UP")){        //sign_up（新用户注册）
                trackingEvents.onSignUp();
                return;
            }


            // Accepted as a name but does nothing.
            if (method.equals("channelOnInstall")){
                return;
            }

            // 登录相关

            if (method.equals("channelOnLogin")){    // appsflyer渠道上报
                trackingEvents.onChannelLogin();
                return;
            }
            if (method.equals("IGG_LAUNCH")){          // 每天活跃用户，每日只上报一次
                trackingEvents.onIggLaunch();
                return;
            }
            if (method.equals("DAY2_RETENTION")){         // 次日留存，只上报一次
                trackingEvents.onDay2Retention();
                return;
            }


            // Names are compared exactly and case-sensitively. Each match makes one call and
            // returns, and an unknown name falls through with no effect.
            if (method.equals("register")){              // 注册成功
                trackingEvents.onRegister();
                return;
            }
            if (method.equals("verify")){              // 验证成功
                trackingEvents.onVerify();
                return;
            }
            if (method.equals("recharge")){             // 充值
                // Only onRecharge receives the params map; every other method gets no arguments.
                trackingEvents.onRecharge(params);
                return;
            }
            if (method.equals("gift_free")){              // 赠送免费礼物
                trackingEvents.onGiftFree();
                return;
            }
            if (method.equals("gift")){              // 送礼
                trackingEvents.onGift();
                return;
            }
            if (method.equals("follow")){               // 关注主播
                trackingEvents.onFollow();
                return;
            }
            // Only the first-entry and first-chat names are routed here, because the trackers
            // count later entries and chats themselves.
            if (method.equals("enter_liveroom_1")){                // 进入直播间
                trackingEvents.onEnterLiveRoom1();
                return;
            }
            if (method.equals("chat_1")){                // 聊天
                trackingEvents.onChat1();
                return;
            }


            if (method.equals("watch_total_5min")){             // 观看直播5分钟
                trackingEvents.onWatchTotal5min();
                return;
            }
            if (method.equals("watch_total_15min")){        // 观看直播15分钟
                trackingEvents.onWatchTotal15min();
                return;
            }
            if (method.equals("watch_total_30min")){        // 观看直播30分钟
                trackingEvents.onWatchTotal30min();
                return;
            }
            if (method.equals("watch_total_60min")){        // 观看直播1小时
                trackingEvents.onWatchTotal60min();
                return;
            }

            if (method.equals("golive_button")){           // 主播点击开始直播按钮
                trackingEvents.onGoLiveButton();
                return;
            }
            if (method.equals("golive_success")){           // 开播成功
                trackingEvents.onGoLiveSuccess();
                return;
            }
            if (method.equals("watch_once_5min")){           // 观看直播单场时长5分钟
                trackingEvents.onWatchOnce5min();
                return;
            }

            if (method.equals("liveroom_chat")){           // 直播间聊天
                trackingEvents.onLiveRoomChat();
                return;
            }
            if (method.equals("liveroom_share")){           // 直播间分享
                trackingEvents.onLiveRoomShare();
                return;
            }


        } catch (Exception e) {

        }
    }


}
