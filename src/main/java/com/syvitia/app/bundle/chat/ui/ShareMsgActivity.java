/*
 * Lets the user pick a contact and then either forwards a stored chat message, shares a web card,
 * live stream or challenge, or passes on content shared in from outside. The static start methods
 * write an integer share type (1 forward, 2 html, 3 live, 4 challenge) and its payload into intent
 * extras. onCreate reads these back, preferring saved state, and builds a ShareController from
 * cached ShareInfo data or from the launch intent. A pick arrives through onUserSelected or
 * onActivityResult, which test type 2 first, then whether the controller holds a shared intent.
 * Confirmation leads to forwardToFriend, the presenter's share calls, ShareSender or finishShare,
 * which sets RESULT_OK and closes the screen.
 */
package com.syvitia.app.bundle.chat.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.navigation.ChatLauncher;
import com.syvitia.app.bundle.chat.ui.presenter.ShareMsgView;
import com.syvitia.app.bundle.chat.ui.maillist.MaillistSelectActivity;
import com.syvitia.app.bundle.chat.ui.model.ParamBean;
import com.syvitia.app.bundle.chat.ui.model.SearchParam;
import com.syvitia.app.bundle.chat.ui.model.ShareBean;
import com.syvitia.app.bundle.chat.ui.send.ShareLivePresenter;
import com.syvitia.app.bundle.chat.ui.share.ShareController;
import com.syvitia.app.bundle.chat.ui.share.ShareInfo;
import com.syvitia.app.bundle.chat.ui.share.ShareSender;
import com.syvitia.app.bundle.chat.ui.view.UrlShareDialogs;
import com.syvitia.app.common.model.HtmlBean;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.picker.ImagePicker;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.pocketsocial.streamcraft.R;

import java.util.List;

/**
 * 该界面的是共用型,用来做消息的分享，和聊天消息的转发。
 * 1.由外部跳到此Activity,转发消息走startForChat()方法，分享消息走startWithHtml()
 */
public class ShareMsgActivity extends MaillistSelectActivity implements View.OnClickListener, ShareController.OnShareConfirmListener, ShareMsgView.ShareMsgViewListener {
    /** Show title: extras for loading. */
    private static final String EXTRS_SHOW_TITLE = "extrs_show_title";
    /** To talker: extras for msg forwarding. */
    private static final String EXTRS_CHATFRIEND = "extrs_chatfriend";
    /** Original client msgid. */
    private static final String EXTRS_CLIENTID = "extrs_clientid";
    /** Html message: extras for url&card sharing. */
    private static final String EXTRS_MSG_HTMLBEAN = "extrs_msg_htmlbean";
    /** Share bean. */
    private static final String EXTRS_MSG_SHARE_BEAN = "extrs_msg_share_bean";
    /**
     * Extra that decides whether a finished share opens the chat with the chosen contact or only
     * shows a toast.
     */
    private static final String EXTRS_GOTOCHAT = "extrs_gotochat";
    //分享类型
    private static final String EXTRS_MSG_TYPE = "share_msg_type";

    /**
     * Screen title; when null or empty, initView falls back to the forward-send string.
     */
    private String showTitle;
    /**
     * Together with clientId, identifies the chat message to forward; both are read only for type
     * 1.
     */
    private String chatFriend;
    private String clientId;
    /**
     * 1 forward, 2 html, 3 live, 4 challenge. A missing extra reads as 0, and onCreate then takes
     * the same branch as 3 and 4 and reads the share bean.
     */
    private int shareMsgType;

    /**
     * Set on each onUserSelected call; the ShareSender in onConfirm and sendHtmlToUser reads these
     * two fields.
     */
    private String targetUserName;
    private String targetNickName;

    private HtmlBean htmlBean; //webview的分享类型
    /**
     * Built in onCreate; its isShareIntent result chooses the external-share path in both
     * selection handlers.
     */
    private ShareController shareHelper;

    /**
     * Overwritten in onCreate by getBoolean, which defaults to false. startForChat puts no such
     * extra, so a forward ends with gotoChat false despite this initial true.
     */
    private boolean gotoChat = true;

    //分享的相关数据
    private ShareBean mShareBean;

    /**
     * 跳转至此界面，转发聊天消息
     */
    public static void startForChat(final Context context, String chatFriend, String clientId) {
        // Type 1 carries no title extra, so initView uses the default title unless the controller
        // sees a share intent.
        Intent intent = new Intent(context, ShareMsgActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRS_MSG_TYPE, 1);
        intent.putExtra(EXTRS_CHATFRIEND, chatFriend);
        intent.putExtra(EXTRS_CLIENTID, clientId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转至此界面，分享webview类型消息.
     */
    public static void startWithHtml(final Context context, HtmlBean htmlBean, boolean gotoChat) {
        Intent intent = new Intent(context, ShareMsgActivity.class);
        // NEW_TASK is added only for a non-Activity context, which Android requires when starting
        // an activity from outside an Activity.
        intent.putExtra(EXTRS_MSG_TYPE, 2);
        intent.putExtra(EXTRS_SHOW_TITLE, context.getString(R.string.common_share));
        intent.putExtra(EXTRS_MSG_HTMLBEAN, htmlBean);
        intent.putExtra(EXTRS_GOTOCHAT, gotoChat);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转至此界面，分享直播消息.
     */
    public static void startWithLiveShare(final Context context, Parcelable liveData, int liveShareMode, int iLiveShareType, boolean gotoChat) {
        // The live payload travels inside a ShareBean; getSearchParam and the presenter later
        // receive this same bean.
        ShareBean shareBean = new ShareBean();
        shareBean.iLiveShareType = iLiveShareType;
        shareBean.liveShareMode = liveShareMode;
        shareBean.liveData = liveData;

        Intent intent = new Intent(context, ShareMsgActivity.class);
        intent.putExtra(EXTRS_MSG_TYPE, 3);
        intent.putExtra(EXTRS_SHOW_TITLE, context.getString(R.string.common_share));
        intent.putExtra(EXTRS_MSG_SHARE_BEAN, shareBean);
        intent.putExtra(EXTRS_GOTOCHAT, gotoChat);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /*跳转至此界面，分享挑战*/
    public static void startWithChallenge(Activity activity, String challengeId, String challengeTitle, String challengeImgUrl) {
        // Challenge shares always open the chat when done and start for a result with request code
        // 1000. finishShare answers RESULT_OK and the back button answers RESULT_CANCELED.
        ShareBean shareBean = new ShareBean();
        shareBean.challengeId = challengeId;
        shareBean.challengeTitle = challengeTitle;
        shareBean.challengeImgUrl = challengeImgUrl;

        Intent intent = new Intent(activity, ShareMsgActivity.class);
        intent.putExtra(EXTRS_MSG_TYPE, 4);
        intent.putExtra(EXTRS_MSG_SHARE_BEAN, shareBean);
        intent.putExtra(EXTRS_GOTOCHAT, true);
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without an account none of the setup below runs. super.onCreate still runs, then the
        // login screen is requested and this screen finishes.
        AccountInfo account = ModuleManager.getInstance().getAccountInfo();
        boolean isright = account != null;
        if (isright) {
            if (ShareInfo.instance != null) {
                // 使用缓存的外部分享数据
                Intent shareIntent = new Intent();
                // Rebuilds an intent from the cached outside-share data, carrying either the image
                // path array or, failing that, a single non-empty path.
                shareIntent.setType(ShareInfo.instance.type);
                shareIntent.setAction(ShareInfo.instance.action);
                Bundle valueBundle = new Bundle();
                valueBundle.putString(Intent.EXTRA_SUBJECT, ShareInfo.instance.subject);
                valueBundle.putString(Intent.EXTRA_TEXT, ShareInfo.instance.text);
                if (null != ShareInfo.instance.imagePaths) {
                    shareIntent.putExtra("extra_imgpatharray", ShareInfo.instance.imagePaths);
                } else if (!TextUtils.isEmpty(ShareInfo.instance.imagePath)) {
                    shareIntent.putExtra("extra_imgpath", ShareInfo.instance.imagePath);
                }
                shareIntent.putExtras(valueBundle);

                shareHelper = new ShareController(this, shareIntent);
                // Clearing the cache makes it usable once; the next launch reads its own intent
                // instead.
                ShareInfo.instance = null;
            }
            else {
                Intent intent = getIntent();
                shareHelper = new ShareController(this, intent);
                if (null == account) {
                    ShareInfo.fromIntent(intent, this);
                }
            }

            // 根据分享类型创建确认弹窗
            shareHelper.createShareDialog();

            // Confirmations from the controller's dialog come back to onConfirm through this
            // listener.
            shareHelper.listener = ShareMsgActivity.this;

            Bundle bundle;
            // 恢复状态
            if (null != savedInstanceState) {
                bundle = savedInstanceState;
            } else {
                bundle = getIntent().getExtras();
            }
            // Restored state wins over launch extras; both use the keys written by the start
            // methods and by onSaveInstanceState.
            showTitle = bundle.getString(EXTRS_SHOW_TITLE);
            shareMsgType = bundle.getInt(EXTRS_MSG_TYPE);
            gotoChat = bundle.getBoolean(EXTRS_GOTOCHAT);
            if (shareMsgType == 1) {
                chatFriend = bundle.getString(EXTRS_CHATFRIEND);
                clientId = bundle.getString(EXTRS_CLIENTID);
            } else if (shareMsgType == 2) {
                htmlBean = bundle.getParcelable(EXTRS_MSG_HTMLBEAN);
            } else {
                mShareBean = bundle.getParcelable(EXTRS_MSG_SHARE_BEAN);
            }

            // An external share intent replaces any title from the extras with the link-choosing
            // title.
            if (shareHelper.isShareIntent()) {
                showTitle = getString(R.string.coments_friend_choose_link_txt);
            }

        }

        super.onCreate(savedInstanceState);

        if (!isright) {
            if (null != ChatBundleFacade.delegate) {
                ChatBundleFacade.delegate.gotoLogin(this);
            }
            finish();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves every key that onCreate reads, so a recreated screen gets back the same type and
        // payload; the share bean is written only when present.
        outState.putString(EXTRS_SHOW_TITLE, showTitle);
        outState.putString(EXTRS_CLIENTID, clientId);
        outState.putString(EXTRS_CHATFRIEND, chatFriend);
        outState.putParcelable(EXTRS_MSG_HTMLBEAN, htmlBean);
        outState.putBoolean(EXTRS_GOTOCHAT, gotoChat);
        outState.putInt(EXTRS_MSG_TYPE, shareMsgType);

        if (mShareBean != null) {
            outState.putParcelable(EXTRS_MSG_SHARE_BEAN, mShareBean);
        }
    }

    @Override
    public final void initView() {
        super.initView();
        if (TextUtils.isEmpty(showTitle)) {
            setTitle(R.string.chat_btn_transfer_send);
        } else {
            setTitle(showTitle);
        }

    }

    @Override
    public final void onUserSelected(final UserInfo user) {
        // A null user leaves both names null, and each branch below then returns before showing
        // anything.
        String username = null;
        String nickname = null;
        if (null != user) {
            username = user.getUserName();
            nickname = ContactHelper.getDisplayName(user);
        }

        // Stored before any checks, so onConfirm and sendHtmlToUser always see the latest pick.
        this.targetUserName = username;
        this.targetNickName = nickname;

        //htmlbean的分享
        if (shareMsgType == 2) {
            if (TextUtils.isEmpty(username)) {
                return;
            }
            sendHtmlToUser(username, htmlBean);
            return;
        }

        //其他消息分享
        if (shareHelper.isShareIntent())
        {// 分享intent数据
            if (TextUtils.isEmpty(username)) {
                return;
            }
            //把分享的数据显示出自定义弹窗
            shareHelper.shouldRefresh();
            // Updates the dialog created in onCreate with the current data and shows it; its
            // choice reaches onConfirm.
            shareHelper.refreshView();
            shareHelper.showDialog();
        }
        else
        {
            if (TextUtils.isEmpty(username)) {
                return;
            }

            // Fills the contact's display name into the forward prompt. This dialog is used for
            // type 1, and for types 3 and 4 when the facade returns no dialog.
            String message = getString(R.string.chat_forword_title_to, nickname);
            String cancel =  getString(R.string.chat_btn_transfer_send);
            Dialog dialog = null;

            DialogInterface.OnClickListener confirmListener = new ShareConfirmListener(username, nickname);

            // For types 3 and 4 the facade may build its own dialog from a search param carrying
            // the nickname and searchType 2 or 3; a null return falls through to the default
            // dialog below.
            if (shareMsgType == 3) {
                SearchParam param = getSearchParam();
                param.nickname = nickname;
                param.searchType = 2;
                dialog = ChatBundleFacade.showLiveShareDialog(this, param, confirmListener);
            } else if (shareMsgType == 4) {
                SearchParam param = getSearchParam();
                param.nickname = nickname;
                param.searchType = 3;
                dialog = ChatBundleFacade.showChallengeShareDialog(this, param, confirmListener);
            }
            if (dialog == null) {
                // Neither back nor an outside tap dismisses the default dialog, so the user must
                // choose OK or cancel. After it is shown, its window is made transparent and full
                // width.
                dialog = DialogUtil
                        .showDialogWithTitle(this, message, cancel, R.string.btn_ok,
                                R.string.btn_cancel, confirmListener, null);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // getStringExtra不一定返回非null的字符串
            String username = data.getStringExtra("search_username");
            String nickname = data.getStringExtra("search_nickname");

            //htmlbean的分享
            if (shareMsgType == 2) {
                if (TextUtils.isEmpty(username)) {
                    return;
                }
                sendHtmlToUser(username, htmlBean);
                return;
            }

            if (shareHelper.isShareIntent())
            {//分享intent数据
                if (TextUtils.isEmpty(username)) {
                    return;
                }
                //把分享的数据显示出自定义弹窗
                shareHelper.shouldRefresh();
                shareHelper.refreshView();
                shareHelper.showDialog();
            } else {

                //“聊天消息”类型的转发
                if (shareMsgType == 1) {
                    forwardToFriend(username);
                    return;
                }
                //直播分享
                if (shareMsgType == 3) {
                    ChatBundleFacade.onLiveShared();

                    ((ShareMsgView)getPresenter()).shareToFriend(username, nickname, mShareBean);
                    finishShare(username, nickname);
                    return;
                }
                //挑战分享
                if (shareMsgType == 4) {
                    // For challenges, only finishShare runs on this path.
                    finishShare(username, nickname);
                }
            }
        }

    }

    @Override
    public final String getDialogMessage() {
        // Returns the format string without a name filled in.
        return getString(R.string.chat_forword_title_to);
    }

    /**
     * 到“选择分享到好友”界面需要传一些参数
     */
    @Override
    public final SearchParam getSearchParam() {
        // Only types 3 and 4 carry a ShareBean; the others get null. searchType becomes 2 for live
        // and 3 for challenge, and keeps its default for any other type that has a bean.
        if (mShareBean != null) {
            SearchParam param = new SearchParam();
            param.mShareBean = mShareBean;
            if (shareMsgType == 3) {
                param.searchType = 2;
            } else if (shareMsgType == 4) {
                param.searchType = 3;
            }
            return param;
        }
        return null;
    }

    /**
     * 转发/分享 成功后结束的动作，是否跳转到好友聊天界面。
     */
    private void finishShare(String username, String nickname) {
        // Both outcomes set RESULT_OK and close the screen.
        if (gotoChat) {
            ChatLauncher.openChatWithNickName(ShareMsgActivity.this, username, nickname);
        } else {
            ToastUtil.showToastRes(R.string.more_social_msg_share_success);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 转发聊天消息
     */
    private void forwardToFriend(String username) {
        // Returns without forwarding when checkLoginOrPrompt reports false.
        if (!checkLoginOrPrompt(true)) {
            return;
        }
        if (!isChatMsgAvailable()) {
            return;
        }
        // A valid forward leaves the screen open behind a waiting dialog. An invalid one only
        // shows a failure toast, and the screen stays open.
        if (((ShareMsgView)getPresenter()).isShareValid(chatFriend, clientId, username)) {
            showWaitingDialog(true);
        } else {
            ToastUtil.showToastRes(R.string.chat_forward_msg_failure);
        }
    }

    /**
     * 转发聊天消息，判断需要转发的消息是否可用.ClientId无效说明消息被删除了没找到
     */
    private boolean isChatMsgAvailable() {
        // An empty client id leaves nothing to look up, so forwarding proceeds.
        if (TextUtils.isEmpty(clientId)) {
            return true;
        } else {
            ChatMsg msg = ChatCoreService.getInstance().getChatDBHelper().getMsgByClientId(chatFriend, clientId);
            // A stored message of type 23 counts as unavailable. The dialog text differs between a
            // missing message and that case, and tapping OK closes the screen with RESULT_OK.
            if (null != msg && msg.getMsgType() != 23) {
                return true;
            }
            DialogUtil.showOkDialog(this,
                    getString(msg == null ? R.string.chat_destroy_extreme_txt_fail : R.string.chat_retract_extreme_txt_fail),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }).show();
        }
        return false;
    }

    @Override
    public final void onShareResult(String username) {
        // Opens the chat without a nickname, then closes with RESULT_OK.
        ChatLauncher.openChat(ShareMsgActivity.this, username);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void onConfirm(DialogInterface dialog, int which, String msg, List<String> images) {
        // Sends to the contact stored by the last onUserSelected call.
        ShareSender sender = new ShareSender(targetUserName, targetNickName);

        //分享
        switch (which) {
            // Choices 1 and 2 send the controller's html card if it has one, otherwise its text,
            // then the typed message, then open the chat with the contact's nickname.
            case 1:
            case 2: {
                String text = shareHelper.text;
                HtmlBean htmlBean = shareHelper.htmlBean;
                if (null == htmlBean) {
                    sender.sendText(text, null);
                } else {
                    sender.sendHtml(htmlBean, null);
                }
                // msg must not be null here; whitespace-only input such as two spaces trims to
                // length 0 and is not sent.
                if (msg.trim().length() > 0) {
                    sender.sendText(msg, null);
                }
                ChatLauncher.openChatWithNickName(ShareMsgActivity.this, targetUserName, targetNickName);
            } break;
            default: {
                // Any other choice clears ImagePicker before adding the images. It then sends the
                // non-blank typed message and, for a non-empty target, starts the chat activity
                // with a ParamBean marked as from outside, quality 0 and message type 7.
                if (null != images && images.size() > 0) {
                    //把图片重新addImage进数组，为进入聊天界面后发图片做准备。
                    ImagePicker.getInstance().clearData();
                    for (int i = 0; i < images.size(); i++) {
                        ImagePicker.getInstance().addImage(this, images.get(i), null);
                    }
                }

                if (msg.trim().length() > 0) {
                    sender.sendText(msg, null);
                }
                String tousername = targetUserName;
                String nickName = targetNickName;
                if (!TextUtils.isEmpty(tousername)) {
                    ParamBean mBean = new ParamBean();
                    mBean.chatFriendName = tousername;
                    mBean.nickName = nickName;
                    mBean.qualityType = 0;
                    mBean.isFromOutside = true;
                    mBean.msgType = 7;
                    ChatLauncher.startChatActivity(this, mBean);
                }
            } break;
        }
        // Every choice closes this screen.
        finish();
    }

    /**
     * 分享转发url消息到好友
     */
    private void sendHtmlToUser(String user, HtmlBean htmlBean) {
        // The callback builds its sender from targetUserName and targetNickName, not from its user
        // argument.
        Dialog d = UrlShareDialogs.createShareDialog(this, htmlBean, user, new UrlShareDialogs.OnShareListener() {

            @Override
            public void onShare(String user, HtmlBean htmlBean, String extraText) {
                final ShareSender sender = new ShareSender(targetUserName, targetNickName);
                ShareSender.OnSendListener listener = new ShareSender.OnSendListener() {

                    @Override
                    public void onSent() {
                        // On completion the screen either shows a success toast or opens the chat,
                        // depending on gotoChat, and then finishes.
                        if (!gotoChat) {
                            ToastUtil.showToastRes(R.string.announcement_succeed_txt);
                        } else {
                            ChatLauncher.openChatWithNickName(ShareMsgActivity.this, targetUserName, targetNickName);
                        }
                        finish();
                    }

                };
                // With extra text, the same listener goes to sendTextDelay; without it, onSent is
                // called directly right after sendHtml is issued.
                sender.sendHtml(htmlBean, listener);
                if (!TextUtils.isEmpty(extraText)) {
                    sender.sendTextDelay(extraText, listener);
                } else {
                    listener.onSent();
                }
            }
        });
        d.show();
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED tells a startWithChallenge caller that no share was finished.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // getPresenter results are cast to ShareMsgView in this class, so the presenter created
        // here must implement it, or those casts throw ClassCastException.
        return new ShareLivePresenter(this);
    }

    /**
     * Confirm handler for the default, live and challenge dialogs; it keeps the contact captured
     * when the dialog was built.
     */
    final class ShareConfirmListener implements DialogInterface.OnClickListener {
        private String username;
        private String displayName;

        public ShareConfirmListener(String username, String displayName) {
            this.username = username;
            this.displayName = displayName;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Dismisses first, then acts by type: 1 forwards, 3 shares to the friend, and 4 shares
            // to the group. Any other type only dismisses.
            dialog.dismiss();
            if (shareMsgType == 1) {
                forwardToFriend(username);
                return;
            }

            //直播分享
            if (shareMsgType ==3) {
                ChatBundleFacade.onLiveShared();

                ((ShareMsgView)getPresenter()).shareToFriend(username, displayName, mShareBean);
                finishShare(username, displayName);
                return;
            }
            //挑战分享
            if (shareMsgType ==4) {
                ((ShareMsgView)getPresenter()).shareToGroup(username, displayName, mShareBean);
                finishShare(username, displayName);
            }
        }
    }
}
