/*
 * Shows a three-column grid of share options for a live room, a recorded video, a clip, a relay or
 * an invite, picking the options from the "type" extra (1 to 5). The static start methods pack the
 * share data into Intent extras. onCreate reads them back from the intent or from saved state,
 * adds a language parameter to webLink and fills the grid. A tap either runs performShare at once
 * (relay, cancel relay, chat), or first asks AppsFlyer's LinkGenerator for a link, stores it in
 * shareLink and then runs performShare on the UI thread. Results come back through
 * onFacebookShareSuccess, onRelayResult and onResume, which read and update the same fields.
 */
package com.syvitia.android.gamelive.ui.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.appsflyer.CreateOneLinkHttpTask;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.gamelive.ui.share.adapter.ShareListAdapter;
import com.syvitia.android.gamelive.ui.share.model.LiveShareItem;
import com.syvitia.android.gamelive.ui.share.presenter.LiveSharePresenter;
import com.syvitia.android.gamelive.ui.share.presenter.impl.LiveSharePresenterImpl;
import com.syvitia.android.gamelive.util.ShareUtil;
import com.syvitia.app.bundle.chat.ui.ShareMsgActivity;
import com.syvitia.app.bundle.chat.ui.navigation.ChatLauncher;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.eventbus.model.LiveShareEvent;
import com.syvitia.app.live.ui.widget.floatwindow.goliveassist.GoLiveFloatManager;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountModule;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import bolts.Task;

import org.greenrobot.eventbus.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the click listener for both the cancel button and the dimmed background, and as the
 * FacebookShareHelper callback that receives share results.
 */
public class LiveShareActivity extends BaseActivity implements View.OnClickListener, FacebookShareHelper.ShareCallback {
    private Button cancelButton;
    private View backgroundView;
    /**
     * Package-private so the anonymous click listener can read items from it and onRelayResult can
     * swap its first item.
     */
    ShareListAdapter shareAdapter;

    private long callerUid;
    private String linkId;
    /**
     * Sent to the presenter for relay requests and put into the "sid=" deep link and chat room
     * models; -1 when the extra is missing.
     */
    long roomId;
    int shareType;// 1-直播,2-录播,3-精彩片段,4-转播,5-邀请
    long clipId;
    private String avatarUrl;
    private String nickName;
    private String contentUrl;
    private String title;
    private boolean isSelf;
    /**
     * Used only when no positive clipId is set, both for the LiveShareEvent and for the Facebook
     * success statistics.
     */
    long videoId;
    private String thumbUrl;
    private long browseCount;
    private int contactType;
    private String username;
    private int adminLevel;
    private long gameBelongId;
    String anchorId;
    String webLink;
    /**
     * 0 adds the "relay" option and 1 adds "cancel relay" for a live room the user doesn't own;
     * any other value adds neither. onRelayResult flips it between 0 and 1.
     */
    int broadcastState;
    /**
     * Together with shareType 1, the value 1 makes a completed share notify the presenter through
     * notifyRoomShared.
     */
    long liveStatus;
    /**
     * Link placed in every share text and in the Facebook content URL. It starts as the
     * language-tagged webLink, is set to the plain URL when a tap starts link generation, and is
     * replaced by the generated link once it arrives.
     */
    String shareLink;
    /**
     * When it is 1, the invite messages use a text that leaves shareLink out.
     */
    private int inviteIsOpen;
    /**
     * Set after a system text share so that onResume, which runs when the user comes back, can
     * notify the room share exactly once; kept in saved state across recreation.
     */
    private boolean toShare;

    private FacebookShareHelper sharePresenter;
    /**
     * The helper is built in the constructor with this activity as both host and callback; its
     * callback manager, dialog and login button are assigned in onCreate.
     */
    public LiveShareActivity() {
        sharePresenter = new FacebookShareHelper(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the go-live floating assist view while this sheet is shown; onPause and onDestroy
        // re-enable it, and onResume disables it again.
        GoLiveFloatManager.getInstance().hideAssistView();
        GoLiveFloatManager.getInstance().setFloatEnabled(false);
        // ***FB代码段***
        sharePresenter.callbackManager = CallbackManager.Factory.create();
        // Registers the Facebook login and share callbacks on one CallbackManager, which
        // onActivityResult feeds with Facebook request codes.
        LoginManager.getInstance().registerCallback(sharePresenter.callbackManager, sharePresenter.loginCallback);
        sharePresenter.shareDialog = new ShareDialog(sharePresenter.activity);
        sharePresenter.shareDialog.registerCallback(sharePresenter.callbackManager, sharePresenter.shareCallback);
        // ************
        setContentView(R.layout.activity_live_share);
        // ***FB代码段***
        sharePresenter.loginButton = (LoginButton) sharePresenter.activity.findViewById(R.id.fblogin);
        List<String> permissionNeeds = Arrays.asList("public_profile, email");
        sharePresenter.loginButton.setReadPermissions(permissionNeeds);
        // ************

        sharePresenter.callback = new ShareResultListener(this);
        RecyclerView rv_share = (RecyclerView) findViewById(R.id.rv_share);
        shareAdapter = new ShareListAdapter(this);

        // In landscape the bottom panel's width is set to DisplayUtil's screen height instead of
        // the landscape width.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View bottom_view = findViewById(R.id.bottom_view);
            ViewGroup.LayoutParams layoutParams = bottom_view.getLayoutParams();
            layoutParams.width = DisplayUtil.getScreenHeight();
            bottom_view.setLayoutParams(layoutParams);
        }

        // Three columns; GridSpacingItemDecoration hard-codes the same span count, so the two must
        // change together.
        rv_share.setLayoutManager(new GridLayoutManager(this, 3));
        // Spacing of 5dp between columns and 10dp between rows; the index -1 appends the
        // decoration after any existing ones.
        rv_share.addItemDecoration(new GridSpacingItemDecoration(DisplayUtil.dp2px(5.0f), DisplayUtil.dp2px(10.0f)), -1);
        rv_share.setAdapter(shareAdapter);
        shareAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item's shareType is the option code (0 relay, 1 Facebook, 3 more, 4 cancel
                // relay, 5 chat), not the content type held in the field of the same name.
                LiveShareItem shareItem = shareAdapter.items.get(position);
                int action = shareItem.shareType;
                // For the "more" option a LiveShareEvent is posted before sharing, with the clip
                // id taking precedence over the video id; nothing is posted when both are the
                // missing-extra default of -1.
                if (action == 3) {
                    if (clipId > 0) {
                        EventBus.getDefault().post(new LiveShareEvent(clipId));
                    } else if (videoId > 0) {
                        EventBus.getDefault().post(new LiveShareEvent(videoId));
                    }
                }
                // Facebook and "more" both wait for a generated link before sharing, so both show
                // the waiting dialog.
                if (action == 1 || action == 3) {
                    LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(LiveShareActivity.this);
                    StringBuilder deepLinkBuilder = new StringBuilder("linkmsg://igg.android.streamcraft/openImApp?");
                    String shareUrl = "";
                    String text = "";
                    // Builds the deep-link query and a JSON payload from the content type. For
                    // example, shareType 2 with videoId 42 gives "…openImApp?vsid=42" and
                    // {"eventId":"10002", "videoid": "42"}. Invite (5) matches no case, so its
                    // text stays empty.
                    switch (shareType) {
                        case 1:
                        case 4:
                            deepLinkBuilder.append("sid=").append(roomId);
                            text = "{\"eventId\":\"10000\", \"roomid\": \"" + roomId + "\"}";
                            break;
                        case 2:
                            deepLinkBuilder.append("vsid=").append(videoId);
                            text = "{\"eventId\":\"10002\", \"videoid\": \"" + videoId + "\"}";
                            break;
                        case 3:
                            deepLinkBuilder.append("clipid=").append(clipId);
                            text = "{\"eventId\":\"10001\", \"clipid\": \"" + clipId + "\"}";
                            break;
                    }
                    // The invite URL carries the user's link id, the nickname Base64-encoded and
                    // then URL-encoded, and the language. Any exception, including a null nickname
                    // failing at getBytes, leaves an empty URL.
                    if (shareType == 5) {
                        AccountModule accountModule = ModuleManager.getInstance().getAccountService();
                        String pcLinkId = accountModule.getPcLinkId();
                        String pcNickName = accountModule.getNickName();
                        try {
                            shareUrl = AppUrls.getInvitationUrl() + "?code=" + pcLinkId + "&name=" + URLEncoder.encode(android.util.Base64.encodeToString(pcNickName.getBytes(), android.util.Base64.DEFAULT), "UTF-8") + "&lang=" + SystemConfig.getLanguage();
                        } catch (Exception e) {
                            e.printStackTrace();
                            shareUrl = "";
                        }
                    } else {
                        // 附加应用内深链接
                        linkGenerator.addParameter("af_dp", deepLinkBuilder.toString());
                        shareUrl = webLink;
                    }
                    // The same plain URL serves as the iOS, Android and web fallback for the
                    // generated link.
                    linkGenerator.addParameter("af_ios_url", shareUrl);
                    linkGenerator.addParameter("af_android_url", shareUrl);
                    linkGenerator.addParameter("af_web_dp", shareUrl);
                    linkGenerator.setReferrerCustomerId("");

                    final String finalText = text;
                    final String finalShareUrl = shareUrl;
                    final int finalAction = action;
                    // 该监听注册到 linkGenerator
                    linkGenerator.generateLink(LiveShareActivity.this, new CreateOneLinkHttpTask.ResponseListener() {
                        @Override
                        public void onResponse(String generatedLink) {
                            Task.call(() -> {
                                String link = generatedLink;
                                // An empty generated link leaves shareLink at the plain URL
                                // assigned when the request was sent.
                                if (!TextUtils.isEmpty(link)) {
                                    shareLink = link;
                                    // Invites never get the params suffix, and neither does any
                                    // share whose JSON text stayed empty.
                                    if (shareType != 5 && !TextUtils.isEmpty(finalText)) {
                                        // The JSON payload is attached Base64-encoded, so the
                                        // receiving side has to decode it before reading eventId
                                        // and the id.
                                        String params = Base64.encodeToString(finalText.getBytes(), Base64.DEFAULT);
                                        // Line breaks are stripped from the generated link before
                                        // the query is appended.
                                        if (link.contains("\n")) {
                                            link = link.replace("\n", "");
                                        }
                                        // The separator depends on whether the link already has a
                                        // query. "a?b=1" becomes "a?b=1&params=…", and "a" becomes
                                        // "a?params=…".
                                        if (link.contains("?")) {
                                            shareLink = link + "&params=" + params;
                                        } else {
                                            shareLink = link + "?params=" + params;
                                        }
                                    }
                                }
                                Logger.d("createOneLink success:", shareLink);
                                showWaitingDialog(false);
                                // Runs the option that was tapped (captured in finalAction), now
                                // that shareLink holds the final link.
                                performShare(finalAction);
                                return null;
                            }, Task.UI_THREAD_EXECUTOR);
                        }

                        @Override
                        public void onResponseError(String error) {
                            Task.call(() -> {
                                Logger.d("createOneLink fail:", error);
                                // On failure the share goes ahead with the plain URL, so a
                                // link-service error never blocks sharing.
                                shareLink = finalShareUrl;
                                showWaitingDialog(false);
                                performShare(finalAction);
                                return null;
                            }, Task.UI_THREAD_EXECUTOR);
                        }
                    });
                    // The plain URL is kept until the generated link arrives. For invites this replaces the
                    // webLink-based shareLink set in onCreate.
                    shareLink = shareUrl;
                    showWaitingDialog(true);
                } else if (action == 0 || action == 4 || action == 5) {
                    performShare(action);
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };

        cancelButton = (Button) findViewById(R.id.btn_share_cancel);
        backgroundView = findViewById(R.id.view_background);
        backgroundView.setBackgroundColor(getResources().getColor(R.color.black));
        // mutate() gives this view its own drawable state so the alpha change (120 of 255, about
        // 47%) doesn't reach other users of the same drawable.
        backgroundView.getBackground().mutate().setAlpha(120);
        cancelButton.setOnClickListener(this);
        backgroundView.setOnClickListener(this);


        // A fresh launch reads intent extras with -1 defaults for most ids (0 for invite_is_open
        // and livestatus). A recreated activity reads the bundle written by onSaveInstanceState,
        // and only there is toShare restored.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            callerUid = intent.getLongExtra("cauid", -1);
            roomId = intent.getLongExtra("roomid", -1);
            linkId = intent.getStringExtra("linkid");
            clipId = intent.getLongExtra("clipid", -1);
            avatarUrl = intent.getStringExtra("avtar");
            nickName = intent.getStringExtra("nick_name");
            contentUrl = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
            videoId = intent.getLongExtra("videoid", -1);
            thumbUrl = intent.getStringExtra("thumb");
            browseCount = intent.getLongExtra("browse_num", -1);
            contactType = intent.getIntExtra("contactEntity", -1);
            username = intent.getStringExtra("username");
            adminLevel = intent.getIntExtra("level", -1);
            shareType = intent.getIntExtra("type", -1);
            isSelf = intent.getBooleanExtra("self", false);
            gameBelongId = intent.getLongExtra("gamebelongid", -1);
            anchorId = intent.getStringExtra("anchorid");
            webLink = intent.getStringExtra("web_link");
            broadcastState = intent.getIntExtra("broadcast", -1);
            inviteIsOpen = intent.getIntExtra("invite_is_open", 0);
            liveStatus = intent.getLongExtra("livestatus", 0);
        } else {
            callerUid = savedInstanceState.getLong("cauid");
            roomId = savedInstanceState.getLong("roomid");
            linkId = savedInstanceState.getString("linkid");
            clipId = savedInstanceState.getLong("clipid");
            avatarUrl = savedInstanceState.getString("avtar");
            nickName = savedInstanceState.getString("nick_name");
            contentUrl = savedInstanceState.getString("url");
            title = savedInstanceState.getString("title");
            videoId = savedInstanceState.getLong("videoid");
            thumbUrl = savedInstanceState.getString("thumb");
            browseCount = savedInstanceState.getLong("browse_num");
            contactType = savedInstanceState.getInt("contactEntity");
            username = savedInstanceState.getString("username");
            adminLevel = savedInstanceState.getInt("level");
            shareType = savedInstanceState.getInt("type");
            isSelf = savedInstanceState.getBoolean("self");
            gameBelongId = savedInstanceState.getLong("gamebelongid", -1);
            anchorId = savedInstanceState.getString("anchorid");
            webLink = savedInstanceState.getString("web_link");
            liveStatus = savedInstanceState.getLong("livestatus", 0);
            broadcastState = savedInstanceState.getInt("broadcast", -1);
            inviteIsOpen = savedInstanceState.getInt("invite_is_open");
            toShare = savedInstanceState.getBoolean("toshare");
        }

        // 给分享链接加上语言参数
        if (!TextUtils.isEmpty(webLink)) {
            // The language is appended only on a fresh launch, because a restored webLink was
            // saved after this step and already carries it. For example, "p?id=1" becomes
            // "p?id=1&lang=<language>" and "p" becomes "p?lang=<language>".
            if (savedInstanceState == null && webLink.contains("?")) {
                webLink += "&lang=" + SystemConfig.getLanguage();
            } else if (savedInstanceState == null) {
                webLink += "?lang=" + SystemConfig.getLanguage();
            }
            shareLink = webLink;
        }

        // 根据分享的内容，展示不同的分享选项
        List<LiveShareItem> list = new ArrayList<>();
        // The relay or cancel option, when present, must come first, because onRelayResult swaps
        // position 0 without checking its code. Any type other than 1 to 5 leaves the grid empty.
        if (shareType == 1) {
            if (!isSelf) {
                if (broadcastState == 0) {
                    list.add(new LiveShareItem(0, getString(R.string.live_txt_relay), R.drawable.ic_share_broadcast));
                } else if (broadcastState == 1) {
                    list.add(new LiveShareItem(4, getString(R.string.live_relay_txt_cancel), R.drawable.ic_share_broadcast_cancel));
                }
            }
            list.add(new LiveShareItem(5, getString(R.string.tab_contact), R.drawable.ic_share_chat));
            list.add(new LiveShareItem(1, getString(R.string.common_txt_fb), R.drawable.ic_share_fb_btn));
            list.add(new LiveShareItem(3, getString(R.string.group_profile_share_btn_more), R.drawable.ic_share_more));
        } else if (shareType == 2 || shareType == 3 || shareType == 4) {
            list.add(new LiveShareItem(5, getString(R.string.tab_contact), R.drawable.ic_share_chat));
            list.add(new LiveShareItem(1, getString(R.string.common_txt_fb), R.drawable.ic_share_fb_btn));
            list.add(new LiveShareItem(3, getString(R.string.group_profile_share_btn_more), R.drawable.ic_share_more));
        } else if (shareType == 5) {
            list.add(new LiveShareItem(1, getString(R.string.common_txt_fb), R.drawable.ic_share_fb_btn));
            list.add(new LiveShareItem(3, getString(R.string.group_profile_share_btn_more), R.drawable.ic_share_more));
        }
        shareAdapter.setItems(list);
        // 转播分享时限制底部布局宽度
        if (shareType == 4) {
            View bottomView = findViewById(R.id.bottom_view);
            if (bottomView != null) {
                ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
                layoutParams.width = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
                bottomView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish is overridden to add the fade transition, so calling it here makes the back key
        // close the sheet with the same animation.
        super.onBackPressed();
        finish();
    }

    /**
     * 邀请分享
     */
    public static void startInviteShare(Context context, String userName, int inviteIsOpen) {
        Intent intent = new Intent();
        intent.setClass(context, LiveShareActivity.class);
        intent.putExtra("username", userName);
        intent.putExtra("invite_is_open", inviteIsOpen);
        intent.putExtra("type", 5);
        context.startActivity(intent);
    }

    /**
     * 直播分享
     */
    public static void startLiveShare(Context context, long callUid, long roomId, String linkId,
                                      String headUrl, String nickName, String coverUrl, String title, boolean isSelf,
                                      long gameBelongId, String webLink, long liveStatus, int broadcastState) {
        Intent intent = new Intent();
        intent.setClass(context, LiveShareActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | // 不在最近任务列表中显示
                Intent.FLAG_ACTIVITY_CLEAR_TOP | // 如果本Activity已经在栈中，清除其上的Activity
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("cauid", callUid);
        intent.putExtra("roomid", roomId);
        intent.putExtra("linkid", linkId);
        intent.putExtra("avtar", headUrl);
        intent.putExtra("nick_name", nickName);
        intent.putExtra("url", coverUrl);
        intent.putExtra("title", title);
        intent.putExtra("type", 1);
        intent.putExtra("self", isSelf);
        // The caller uid is sent as a string under "anchorid" and converted back with
        // ConvertUtil.toLong before notifyRoomShared.
        intent.putExtra("anchorid", String.valueOf(callUid));
        intent.putExtra("gamebelongid", gameBelongId);
        intent.putExtra("livestatus", liveStatus);
        intent.putExtra("web_link", webLink);
        intent.putExtra("broadcast", broadcastState);
        context.startActivity(intent);
    }

    /**
     * 转播分享
     */
    public static void startRelayShare(Context context, long callUid, long roomId, String linkId,
                                       String headUrl, String nickName, String coverUrl, String title, boolean isSelf,
                                       long gameBelongId, String webLink) {
        Intent intent = new Intent();
        intent.setClass(context, LiveShareActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | // 不在最近任务列表中显示
                Intent.FLAG_ACTIVITY_CLEAR_TOP | // 如果本Activity已经在栈中，清除其上的Activity
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("cauid", callUid);
        intent.putExtra("roomid", roomId);
        intent.putExtra("linkid", linkId);
        intent.putExtra("avtar", headUrl);
        intent.putExtra("nick_name", nickName);
        intent.putExtra("url", coverUrl);
        intent.putExtra("title", title);
        intent.putExtra("type", 4);
        intent.putExtra("self", true);
        intent.putExtra("anchorid", String.valueOf(callUid));
        intent.putExtra("gamebelongid", gameBelongId);
        intent.putExtra("web_link", webLink);
        context.startActivity(intent);
    }

    /**
     * 录播分享
     */
    public static void startVideoShare(Context context, long videoId, String videoUrl, long roomId,
                                       String linkId, String thumbUrl, String nickName, String headUrl,
                                       long browseCount, int contactEntity, String username, int level, String title,
                                       long gameBelongId, String anchorID, String linkUrl) {
        Intent intent = new Intent();
        intent.setClass(context, LiveShareActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | // 不在最近任务列表中显示
                Intent.FLAG_ACTIVITY_CLEAR_TOP | // 如果本Activity已经在栈中，清除其上的Activity
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("videoid", videoId);
        intent.putExtra("roomid", roomId);
        intent.putExtra("linkid", linkId);
        intent.putExtra("avtar", headUrl);
        intent.putExtra("nick_name", nickName);
        intent.putExtra("url", videoUrl);
        intent.putExtra("title", title);
        intent.putExtra("thumb", thumbUrl);
        intent.putExtra("browse_num", browseCount);
        intent.putExtra("contactEntity", contactEntity);
        intent.putExtra("username", username);
        intent.putExtra("level", level);
        intent.putExtra("gamebelongid", gameBelongId);
        intent.putExtra("anchorid", anchorID);
        intent.putExtra("type", 2);
        intent.putExtra("web_link", linkUrl);
        context.startActivity(intent);
    }

    /**
     * 精彩片段分享
     */
    public static void startClipShare(Context context, long videoId, long clipId, long roomId,
                                      String linkId, String headUrl, String nickName, String coverUrl,
                                      String title, boolean isSelf, String url) {
        Intent intent = new Intent();
        intent.setClass(context, LiveShareActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | // 不在最近任务列表中显示
                Intent.FLAG_ACTIVITY_CLEAR_TOP | // 如果本Activity已经在栈中，清除其上的Activity
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("clipid", clipId);
        intent.putExtra("videoid", videoId);
        intent.putExtra("roomid", roomId);
        intent.putExtra("linkid", linkId);
        intent.putExtra("avtar", headUrl);
        intent.putExtra("nick_name", nickName);
        intent.putExtra("url", coverUrl);
        intent.putExtra("title", title);
        intent.putExtra("type", 3);
        intent.putExtra("self", true);
        intent.putExtra("web_link", url);
        context.startActivity(intent);
    }

    /**
     * Dispatches on the option code. Codes 0 and 4 ask the presenter to relay or cancel, 1 posts
     * Facebook link content, 3 opens the system text share and 5 opens the in-app chat share. Any
     * other code does nothing.
     */
    final void performShare(int action) {
        String url = "";
        switch (action) {
            case 0:
                // The first relay by a user who has contacts shows a confirmation and returns
                // without relaying; onRelayHintConfirmed stores the pref and sends the relay, so
                // the dialog appears only once.
                if (((LiveSharePresenter) getPresenter()).hasContacts()
                        && !LivePrefs.getBoolPref(this, "key_relay_hint", false)) {
                    DialogUtil.showConfirmDialogRes(this, R.string.welive_relay_txt_second, 0, R.string.btn_ok,
                            R.string.btn_cancel, new DialogClickListener(this), null).show();
                    return;
                }
                ((LiveSharePresenter) getPresenter()).setRelayRoom(roomId, true);
                StatisticsAgent.getInstance().onEvent("01010011");
                break;
            case 4:
                ((LiveSharePresenter) getPresenter()).setRelayRoom(roomId, false);
                StatisticsAgent.getInstance().onEvent("01010012");
                break;
            case 1:
                // Without a network the Facebook share stops here with a toast before any progress
                // is shown.
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showNetworkError();
                    return;
                }
                StatisticsAgent.getInstance().onEvent("01010130");
                showProgress(getString(R.string.group_profile_share_txt_waitfb), true, true);
                url = contentUrl;
                String description = " ";
                // Live-room text is the default. Recorded video, clip and invite each replace it,
                // and the isSelf variant applies only when none of those types matched, which also
                // covers relay shares (always self).
                String saytext = getResources().getString(R.string.sc_live_share_txt_othershare, linkId) + " " + shareLink;
                if (shareType == 2) {
                    saytext = getResources().getString(R.string.live_share_txt_livevideo) + " " + title + " " + shareLink;
                } else if (shareType == 3) {
                    saytext = getResources().getString(R.string.gamelive_txt_shareclip, nickName, shareLink);
                } else if (shareType == 5) {
                    // Invites send no image, and their description becomes the download text.
                    url = null;
                    description = getResources().getString(R.string.contacts_txt_downloadurl);
                    saytext = getResources().getString(R.string.me_invite_txt_nocoinmsgnew1, username) + shareLink;
                    if (inviteIsOpen == 1) {
                        saytext = getResources().getString(R.string.me_invite_txt_invitemsgnew, username);
                    }
                } else if (isSelf) {
                    saytext = getResources().getString(R.string.sc_live_share_txt_othershare1, title, String.valueOf(linkId)) + shareLink;
                }
                sharePresenter.shareLinkContent = new ShareLinkContent.Builder()
                        .setContentTitle(saytext)
                        .setContentDescription(description)
                        .setQuote(null)
                        .setContentUrl(shareLink != null ? Uri.parse(shareLink) : null)
                        .setImageUrl(url != null ? Uri.parse(url) : null)
                        .build();
                sharePresenter.shareLink();
                break;
            case 3:
                String subject = "";
                String desc;
                if (shareType == 3) {
                    StatisticsAgent.getInstance().onEvent("01010304");
                    desc = getResources().getString(R.string.gamelive_txt_shareclip, nickName, shareLink);
                } else if (shareType == 4) {
                    // Relay text picks the own-room or other-room wording from isSelf, without a
                    // statistics event.
                    desc = isSelf ? getResources().getString(R.string.sc_live_share_txt_othershare1, title, String.valueOf(linkId)) + shareLink : getResources().getString(R.string.sc_live_share_txt_othershare, linkId) + " " + shareLink;
                } else if (shareType == 2) {
                    StatisticsAgent.getInstance().onEvent("01010130");
                    desc = getResources().getString(R.string.live_share_txt_livevideo) + " " + title + " " + shareLink;
                } else if (shareType == 5) {
                    subject = getResources().getString(R.string.contacts_txt_downloadurl);
                    desc = getResources().getString(R.string.me_invite_txt_nocoinmsgnew1, username) + shareLink;
                    if (inviteIsOpen == 1) {
                        desc = getResources().getString(R.string.me_invite_txt_invitemsgnew, username);
                    }
                } else {
                    StatisticsAgent.getInstance().onEvent("01010130");
                    desc = isSelf ? getResources().getString(R.string.sc_live_share_txt_othershare1, title, String.valueOf(linkId)) + " " + shareLink : getResources().getString(R.string.sc_live_share_txt_othershare, linkId) + " " + shareLink;
                }
                ShareUtil.shareText(this, subject, desc);
                // The system chooser leaves this activity, and onResume uses this flag on return
                // to notify the room share.
                toShare = true;
                break;
            case 5:
                StatisticsAgent.getInstance().onEvent("01010130");
                // The statistics event is logged before the network check, so it counts attempts
                // that fail offline as well.
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showNetworkError();
                    return;
                }
                // Each content type builds its own chat model from the fields collected in
                // onCreate. Live and relay differ only in the last shareToChat argument, and
                // invite has no branch because its grid has no chat option.
                if (shareType == 1) {
                    GameLiveRoomItem item = new GameLiveRoomItem();
                    item.iRoomID = roomId;
                    item.pcAdminHeadImg = avatarUrl;
                    item.pcAdminNickName = nickName;
                    item.pcRoomCover = contentUrl;
                    item.pcRoomName = title;
                    item.tRoomTag.iTagId = gameBelongId;
                    ChatLauncher.shareToChat(LiveShareActivity.this, item, isSelf ? 1 : 0, true);
                } else if (shareType == 2) {
                    HistoryVideoItem item = new HistoryVideoItem();
                    item.iVideoId = videoId;
                    item.iRoomID = roomId;
                    item.iAdminLevel = adminLevel;
                    item.iViewCount = browseCount;
                    item.pcAdminHeadImg = avatarUrl;
                    item.pcAdminNickName = nickName;
                    item.pcAdminUserName = username;
                    item.pcVideoCover = thumbUrl;
                    item.pcVideoUrl = contentUrl;
                    item.pcVideoTitle = title;
                    item.tVideoTag.iTagId = gameBelongId;
                    ShareMsgActivity.startWithLiveShare(LiveShareActivity.this, item, isSelf ? 1 : 0, 1, true);
                } else if (shareType == 3) {
                    StatisticsAgent.getInstance().onEvent("01010303");
                    ClipInfo clipInfo = new ClipInfo();
                    clipInfo.iVideoId = videoId;
                    clipInfo.iClipId = clipId;
                    clipInfo.pcAnchorNickName = nickName;
                    clipInfo.pcAnchorHeadImg = avatarUrl;
                    clipInfo.pcVideoCover = contentUrl;
                    clipInfo.pcVideoTitle = title;
                    // The clip URL comes from webLink, which by this point carries the language
                    // parameter added in onCreate.
                    clipInfo.pcClipUrl = webLink;
                    ShareMsgActivity.startWithLiveShare(LiveShareActivity.this, clipInfo, 0, 2, true);
                } else if (shareType == 4) {
                    GameLiveRoomItem room = new GameLiveRoomItem();
                    room.iRoomID = roomId;
                    room.pcAdminHeadImg = avatarUrl;
                    room.pcAdminNickName = nickName;
                    room.pcRoomCover = this.contentUrl;
                    room.pcRoomName = title;
                    room.tRoomTag.iTagId = gameBelongId;
                    ChatLauncher.shareToChat(LiveShareActivity.this, room, isSelf ? 1 : 0, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Facebook request codes go to the callback manager, which triggers the login and
        // share callbacks registered in onCreate.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            sharePresenter.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // Any result other than RESULT_OK also hides the waiting dialog, so a cancelled flow
        // doesn't leave it on screen.
        if (resultCode != RESULT_OK) {
            showWaitingDialog(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GoLiveFloatManager.getInstance().setFloatEnabled(false);
        if (toShare) {
            // Cleared before notifying, so returning to the activity again doesn't repeat the
            // notification.
            toShare = false;
            // Same condition as in onFacebookShareSuccess: a live room whose liveStatus is 1, or
            // any relay share.
            if ((shareType == 1 && liveStatus == 1) || shareType == 4) {
                ((LiveSharePresenter) getPresenter()).notifyRoomShared(ConvertUtil.toLong(anchorId));
            }
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
        // The keys mirror the restore branch in onCreate; a key added on one side has to be added
        // on the other.
        outState.putLong("cauid", callerUid);
        outState.putLong("roomid", roomId);
        outState.putString("linkid", linkId);
        outState.putLong("clipid", clipId);
        outState.putString("avtar", avatarUrl);
        outState.putString("nick_name", nickName);
        outState.putString("url", contentUrl);
        outState.putString("title", title);
        outState.putLong("videoid", videoId);
        outState.putString("thumb", thumbUrl);
        outState.putLong("browse_num", browseCount);
        outState.putInt("contactEntity", contactType);
        outState.putString("username", username);
        outState.putInt("level", adminLevel);
        outState.putInt("type", shareType);
        outState.putBoolean("self", isSelf);
        outState.putLong("gamebelongid", gameBelongId);
        outState.putString("anchorid", anchorId);
        outState.putString("web_link", webLink);
        outState.putLong("livestatus", liveStatus);
        outState.putInt("broadcast", broadcastState);
        outState.putInt("invite_is_open", inviteIsOpen);
        outState.putBoolean("toshare", toShare);
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // The getPresenter() casts to LiveSharePresenter elsewhere in this class depend on the
        // object built here; relay outcomes are handed to RelayResultListener wrapping this
        // activity.
        return new LiveSharePresenterImpl(new RelayResultListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GoLiveFloatManager.getInstance().setFloatEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        GoLiveFloatManager.getInstance().setFloatEnabled(true);
    }

    @Override
    public final boolean isStatusBarTintEnabled() {
        return false;
    }

    @Override
    public final int getStatusBarColorRes() {
        return R.color.black;
    }

    @Override
    public void onClick(View v) {
        // Both views registered in onCreate close the sheet, so the click needs no check on which
        // view was tapped.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the fade replaces the default transition on every close path.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final void onShareResult(Sharer.Result result) {
        // Only live-room shares are tracked, as two separate events.
        if(shareType == 1) {
            EventRouter.track("liveroom_share", 1, null);
            EventRouter.track("liveroom_share", 2, null);
        }
    }

    /**
     * Facebook 分享成功
     */
    void onFacebookShareSuccess(Sharer.Result result) {
        // The clip id takes precedence over the video id for both the statistics event and the
        // LiveShareEvent.
        if (clipId > 0) {
            StatisticsAgent.getInstance().onEvent("01011343");
            EventBus.getDefault().post(new LiveShareEvent(clipId));
        } else if (videoId > 0) {
            StatisticsAgent.getInstance().onEvent("01011344");
            EventBus.getDefault().post(new LiveShareEvent(videoId));
        }
        // Notifies the presenter so the room share is recorded on the Facebook path, matching what
        // onResume does after a system share.
        if ((shareType == 1 && liveStatus == 1) || shareType == 4) {
            ((LiveSharePresenter) getPresenter()).notifyRoomShared(ConvertUtil.toLong(anchorId));
        }
    }

    /**
     * 转播/取消转播结果，成功时替换第一个分享选项
     */
    void onRelayResult(int code, boolean relayed) {
        // Code 0 is success. The first grid item is swapped for its opposite: a relay turns it
        // into "cancel relay" (code 4), and a cancel turns it back into "relay" (code 0). Any
        // other code is shown as an error and changes nothing.
        if (code == 0) {
            if (relayed) {
                ToastUtil.showToastRes(R.string.live_relay_txt_succ);
                List<LiveShareItem> list = new ArrayList<>();
                list.add(new LiveShareItem(4, getString(R.string.live_relay_txt_cancel), R.drawable.ic_share_broadcast_cancel));
                shareAdapter.removeItem(0);
                shareAdapter.prependItems(list);
            } else {
                ToastUtil.showToastRes(R.string.relay_cance_txt_succ);
                List<LiveShareItem> list = new ArrayList<>();
                list.add(new LiveShareItem(0, getString(R.string.live_txt_relay), R.drawable.ic_share_broadcast));
                shareAdapter.removeItem(0);
                shareAdapter.prependItems(list);
            }
            // Toggles broadcastState so that saved state and a rebuilt grid show the right option;
            // values other than 0 or 1 stay as they are.
            if (broadcastState == 0) {
                broadcastState = 1;
            } else if (broadcastState == 1) {
                broadcastState = 0;
            }
        } else {
            ErrorMessages.showError(code);
        }
    }

    /**
     * 确认转播提示后不再提示，并执行转播
     */
    static void onDialogClick(LiveShareActivity activity, DialogInterface dialog, int which) {
        // Static entry point that forwards a dialog button press to the given activity.
        activity.onRelayHintConfirmed(dialog, which);
    }

    void onRelayHintConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Stores the pref first, so the confirmation in performShare case 0 is skipped from then
        // on, then sends the same relay request and statistics event as the no-dialog path.
        LivePrefs.putPref(this, "key_relay_hint", Boolean.TRUE);
        ((LiveSharePresenter) getPresenter()).setRelayRoom(roomId, true);
        StatisticsAgent.getInstance().onEvent("01010011");
    }

    /**
     * Spaces a three-column grid so the outer columns sit flush with the edges and the first row
     * touches the top.
     */
    public static final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int verticalSpacing;
        private int horizontalSpacing;

        /**
         * The argument order is horizontal then vertical; onCreate passes 5dp and 10dp.
         */
        public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int spanCount = 3;
            int position = parent.getChildAdapterPosition(view);
            // With horizontalSpacing 10, column 0 gets right 5, column 1 gets 5 on each side, and
            // column 2 gets left 5, so each gap between neighbours is 10. A NO_POSITION (-1) gives
            // -1 % 3 = -1 and falls into the middle-column branch.
            int col = position % spanCount;
            if (col == 0) {
                outRect.left = 0;
                outRect.right = horizontalSpacing / 2;
            } else if (col == spanCount - 1) {
                outRect.left = horizontalSpacing / 2;
                outRect.right = 0;
            } else {
                outRect.left = horizontalSpacing / 2;
                outRect.right = horizontalSpacing / 2;
            }

            // Rows after the first get the vertical spacing on top only, so it is never doubled
            // between rows.
            int row = position / spanCount;
            if (row == 0) {
                outRect.top = 0;
            } else {
                outRect.top = verticalSpacing;
            }
        }
    }

}
