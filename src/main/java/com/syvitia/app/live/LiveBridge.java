package com.syvitia.app.live;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

public final class LiveBridge {

    public static LiveService service;

    public static void startLiveRoom(Context context, String text1, String text2) {
        if(service == null) return;
        service.startLiveRoom(context, text1, text2);
    }


    public static void startLiveUrl(Context context, String text1, String text2, boolean flag1, boolean flag2) {
        if(service == null) return;
        service.startLiveUrl(context, text1, text2, flag1, flag2);
    }

    public static void startLiveFromActivity(Activity activity, String text) {
        if(service == null) return;
        service.startLiveFromActivity(activity, text);
    }

    public static void startLiveVideo(Context context, long id1, long id2, String text1, String text2, String text3, String text4, String text5, boolean flag, long id3, String text6) {
        if(service == null) return;
        service.startLiveVideo(context, id1, id2, text1, text2, text3, text4, text5, flag, id3, text6);
    }

    public static void startLiveDetail(Activity activity, long id1, String text1, long id2, String text2, String text3, String text4, String text5, long id3, int num1, String text6, int num2, String text7, long id4, String text8, String text9) {
        if(service == null) return;
        service.startLiveDetail(activity, id1, text1, id2, text2, text3, text4, text5, id3, num1, text6, num2, text7, id4, text8, text9);
    }

    public static void startLiveReplay(Activity activity, long id1, long id2, long id3, String text1, String text2, String text3, String text4, String text5, boolean flag, String text6) {
        if(service == null) return;
        service.startLiveReplay(activity, id1, id2, id3, text1, text2, text3, text4, text5, flag, text6);
    }

    public static void startLiveWithTitle(FragmentActivity activity, String text1, String text2) {
        if(service == null) return;
        service.startLiveWithTitle(activity, text1, text2);
    }

    public static void openLiveHome(Context context) {
        if(service == null) return;
        service.openLiveHome(context);
    }

    public static void startLiveWithType(Activity activity, int type, String key, String title){
        if (service == null) return;
        service.startLiveWithType(activity, type, key, title);
    }

    public static boolean isLiveAvailable(){
        if (service == null) return true;
        return service.isLiveAvailable();
    }
}
