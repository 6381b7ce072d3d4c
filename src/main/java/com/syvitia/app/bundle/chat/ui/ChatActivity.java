package com.syvitia.app.bundle.chat.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.notify.NotifierManager;
import com.syvitia.app.bundle.chat.ui.navigation.ChatNavigator;
import com.syvitia.app.bundle.chat.ui.model.ParamBean;
import com.syvitia.app.framework.util.ActivityStack;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.pocketsocial.streamcraft.R;

public class ChatActivity extends BaseActivity {
    private static final String CHAT_STATE_USERNAME = "chat_state_username";
    ChatNavigator chatController;
    private String chatUsername;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ChatBundleFacade.delegate == null ? false : ChatBundleFacade.delegate.isReady(this)) {
            finish();
            return;
        }

        Intent intent = getIntent();
        setContentView(R.layout.activity_chat);

        boolean fromPush = false;
        chatController = new ChatNavigator();
        chatController.isFromOutside = false;
        // After recreation, reopen the saved chat without animation and skip the launch intent, so
        // the old intent does not open or refresh the chat again.
        if (savedInstanceState != null) {
            chatUsername = savedInstanceState.getString(CHAT_STATE_USERNAME);
            if (!TextUtils.isEmpty(chatUsername)) {
                ParamBean bean = new ParamBean();
                bean.isAnim = false;
                bean.chatFriendName = chatUsername;
                chatController.openChat(this, bean);
                fromPush = true;
            }
        }

        if (!fromPush) {
            handleIntent(intent);
        }
    }


    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(CHAT_STATE_USERNAME, chatUsername);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean ret = false;
            String tag = ChatNavigator.getChatTag(chatController.userName);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            boolean isVisible = fragment != null && fragment.isVisible();
            // Opened from outside, Back closes every activity in the stack and is consumed.
            if (chatController.isFromOutside) {
                ActivityStack.getInstance().finishAllActivities();
                chatController.isFromOutside = false;
                ret = true;
            } else {
                if (!ChatNavigator.closePhotoBrowse(this)) {
                    ChatBottomFragment bottomFragment = (ChatBottomFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_bottom);
                    // 先收起扩展面板，再收起表情面板
                    if (bottomFragment.bottomPanel != null && bottomFragment.bottomPanel.getVisibility() == View.VISIBLE) {
                        bottomFragment.bottomPanel.setVisibility(View.GONE);
                        bottomFragment.resetBottomPanel();
                        ret = true;
                    } else if (bottomFragment.bottomPanel != null && bottomFragment.bottomPanel.getVisibility() != View.GONE) {
                        bottomFragment.resetBottomPanel();
                        ret = true;
                    }
                } else {
                    ret = true;
                }
            }
            // When nothing consumed Back, bring up the main activity if it is not running so the
            // user does not leave the app, then finish; the key still reaches super.
            if (ret) {
                return true;
            } else {
                if (!ChatBundleFacade.isMainActivityRunning()) {
                    ChatBundleFacade.startMainActivity(this);
                }
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (chatController != null) {
            ChatNavigator.restartChatFragments(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isTop is true only between onResume and onPause.
        NotifierManager.getInstance(this).isTop = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        NotifierManager.getInstance(this).isTop = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        ChatNavigator.dispatchActivityResult(this, requestCode, resultCode, intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChatNavigator.closePhotoBrowse(this);
        // Store the new intent so later getIntent calls return it instead of the launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Without an intent or chat_msg_param there is no chat to show, so the activity closes.
        if (intent == null) {
            finish();
            return;
        }

        ParamBean chatParam = intent.getParcelableExtra("chat_msg_param");
        if (chatParam == null) {
            finish();
            return;
        }

        // 是否仍是当前的聊天对象
        boolean fromNotification = (!TextUtils.isEmpty(chatUsername) && chatUsername.equals(chatParam.chatFriendName));

        this.chatUsername = chatParam.chatFriendName;
        // 进入聊天界面
        chatController.openChat(this, chatParam);

        // Same chat with msgType 0 or below only reopens it and skips the refresh.
        if (fromNotification && chatParam.msgType <= 0) {
            return;
        }

        // 刷新界面
        ChatNavigator.refreshChatFragment(this, chatUsername);
    }

}
