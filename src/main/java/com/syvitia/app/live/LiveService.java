package com.syvitia.app.live;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public interface LiveService {

    void openLiveProfile(Context context, String text);

    void openLiveList(Context context, String text);

    void startLiveWithTitle(FragmentActivity activity, String text1, String text2);

    void startLiveFromActivity(Activity activity, String text);

    void startLiveFromFragment(Fragment fragment, int num1, String text1, String text2, int num2);

    void startLiveUrl(Context context, String text1, String text2, boolean flag1, boolean flag2);

    void startLiveById(Context context, String text, long id);

    void startLiveRoom(Context context, String text1, String text2);

    void releaseLive();

    void startLiveVideoWithTag(Context context, long id1, long id2, String text1, String text2, String text3, String text4, String text5, boolean flag, long id3, String text6, long id4, int num);

    void startLiveVideo(Context context, long id1, long id2, String text1, String text2, String text3, String text4, String text5, boolean flag, long id3, String text6);

    void startLiveDetail(Activity activity, long id1, String text1, long id2, String text2, String text3, String text4, String text5, long id3, int num1, String text6, int num2, String text7, long id4, String text8, String text9);

    void startLiveReplay(Activity activity, long id1, long id2, long id3, String text1, String text2, String text3, String text4, String text5, boolean flag, String text6);

    void openLiveHome(Context context);

    void startLiveWithType(Activity activity, int type, String key, String title);

    void showNoWifiHint(Context context);

    void openChallenge(Activity activity, String challengeId);

    boolean isLiveAvailable();
}
