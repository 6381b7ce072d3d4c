package com.syvitia.app.tracking;

import java.util.Map;

/**
 * There is one implementation per channel, chosen in EventRouter. No method returns a result to
 * the caller.
 */
public interface TrackingEvents {
    /**
     * The callback may be null; EventRouter.track passes null for "init".
     */
    void init(ResultCallback callback);

    // 注册相关
    void onSignUp();    //sign_up（新用户注册）

    // 登录相关
    void onIggLaunch();          // 每天活跃用户，每日只上报一次
    void onChannelLogin();    // appsflyer渠道上报
    void onDay2Retention();         // 次日留存，只上报一次


    // 账户相关
    void onRegister();              // 注册成功
    void onVerify();              // 验证成功
    /**
     * These params are the only caller data any event receives.
     */
    void onRecharge(Map<String, String> params);             // 充值
    void onGiftFree();              // 赠送免费礼物
    void onGift();              // 送礼
    void onFollow();               // 关注主播


    // 直播相关
    void onEnterLiveRoom1();                // 进入直播间
    void onChat1();                // 聊天


    void onWatchTotal5min();             // 观看直播5分钟
    void onWatchTotal15min();        // 观看直播15分钟
    void onWatchTotal30min();        // 观看直播30分钟
    void onWatchTotal60min();        // 观看直播1小时

    void onGoLiveButton();           // 主播点击开始直播按钮
    void onGoLiveSuccess();           // 开播成功
    void onWatchOnce5min();           // 观看直播单场时长5分钟

    void onLiveRoomChat();           // 直播间聊天
    void onLiveRoomShare();           // 直播间分享
}
