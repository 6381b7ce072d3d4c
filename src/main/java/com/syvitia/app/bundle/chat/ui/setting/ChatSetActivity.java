/*
 * Shows and edits the chat settings for one contact: the notice, pin and auto-translate switches,
 * clearing history, searching the chat log and blacklisting. The contact name and label come from
 * the launch intent on first creation and from the saved state after recreation, and onResume
 * re-syncs every switch from the presenter. Switch listeners act only on user presses, so the
 * programmatic setChecked calls in onResume write nothing back. Blacklisting takes two steps: the
 * confirm dialog sets blacklistPending and asks the presenter, and the listener's onListLoaded
 * then clears history and finishes with a result, while onError drops the flag.
 */
package com.syvitia.app.bundle.chat.ui.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.syvitia.app.bundle.chat.core.config.ChatSettings;
import com.syvitia.app.bundle.chat.ui.setting.contract.ChatSetContract;
import com.syvitia.app.bundle.chat.ui.setting.contract.presenter.ChatSetPresenter;
import com.syvitia.app.bundle.chat.ui.setting.search.LocalSearchActivity;
import com.syvitia.app.bundle.chat.ui.setting.search.LocalSearchType;
import com.syvitia.app.bundle.chat.ui.view.ChatSetItemView;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public class ChatSetActivity extends BaseActivity implements View.OnClickListener, ChatSetContract.ChatSetView {
    /**
     * onActivityResult matches against this code and finishes this screen on RESULT_OK; the 7 used
     * in start is the caller's own request code, not this one.
     */
    private final int requestCode = 100;

    private ChatSetItemView noticeItem;
    private ChatSetItemView pinItem;
    private ChatSetItemView autoTranslateItem;

    /**
     * Collects the extras "clear_chat_history" and "clear_add_blacklist" handed back to the caller
     * through setResult.
     */
    Intent resultIntent = new Intent();

    String friendUserName;
    UserInfo friend;
    private String nickName;

    /**
     * True from the confirmed blacklist request until onListLoaded consumes it or onError or a
     * failed request clears it.
     */
    private boolean blacklistPending;

    public static void start(Activity activity, String friendUserName, String appendUserLabel) {
        Intent intent = new Intent();
        intent.setClass(activity, ChatSetActivity.class);
        intent.putExtra("friendName", friendUserName);
        intent.putExtra("markName", appendUserLabel);
        activity.startActivityForResult(intent, 7);
    }

    /**
     * Keeps the name and label so a recreated activity can restore them without relying on the
     * intent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("friendName", friendUserName);
        outState.putString("markName", nickName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_set);
        if (savedInstanceState == null) {
            friendUserName = getIntent().getStringExtra("friendName");
            nickName = getIntent().getStringExtra("markName");
        } else {
            friendUserName = savedInstanceState.getString("friendName");
            nickName = savedInstanceState.getString("markName");
        }
        // May be null here; onResume replaces a null result with a stub built from the name and
        // label.
        friend = ((ChatSetContract) getPresenter()).getUserInfo(friendUserName);
        setTitle(R.string.chat_set_txt_title);

        noticeItem = (ChatSetItemView) findViewById(R.id.item_notice);
        pinItem = (ChatSetItemView) findViewById(R.id.item_pin);

        autoTranslateItem = (ChatSetItemView) findViewById(R.id.item_autotranslate);

        titleBar.setBackClickListener(this);

        noticeItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed filters out changes made by setChecked in onResume, so restoring the
                // state never triggers a save.
                if (!buttonView.isPressed()) {
                    return;
                }
                // A checked switch means notices are on, so the mute value passed below is its
                // negation; the waiting dialog is closed by the listener.
                showWaitingDialog(true);
                StatisticsAgent.getInstance().onEvent("03010011");
                ((ChatSetContract) getPresenter()).setMuted(friend.getUserName(), !isChecked);
            }
        });

        pinItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                ((ChatSetContract) getPresenter()).setPinned(friendUserName, isChecked);
            }
        });

        autoTranslateItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                // Auto-translate is stored as "true" under "msg_auto_translate" or removed
                // entirely, and onResume reads it back through hasAutoTranslate.
                String userName = friendUserName;
                if (!isChecked) {
                    ChatSettings.removeSetting(userName, "msg_auto_translate");
                } else {
                    ChatSettings.saveSetting(userName, "msg_auto_translate", "true");
                }
            }
        });

        findViewById(R.id.item_clear_chat_history).setOnClickListener(this);
        findViewById(R.id.item_search_chat).setOnClickListener(this);

        findViewById(R.id.item_add_blacklist).setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume; when no record exists, the stub keeps the later getNickName
        // calls in onClick from hitting a null friend.
        friend = ((ChatSetContract) getPresenter()).getUserInfo(friendUserName);
        if (friend == null) {
            friend = new UserInfo();
            friend.setUserName(friendUserName);
            friend.setNickName(nickName);
        }
        if (friend != null) {
            ChatSetContract presenter = (ChatSetContract) getPresenter();
            // These setChecked calls do not reach the presenter because the listeners require
            // isPressed.
            pinItem.setChecked(presenter.isPinned(friendUserName));
            noticeItem.setChecked(!presenter.isMuted(friendUserName));
            autoTranslateItem.setChecked(ChatSettings.hasAutoTranslate(friendUserName));
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before finish so the caller receives the collected extras.
        finishWithResult();
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == TitleBarView.BACK_LAYOUT_ID) {
            finishWithResult();
            finish();

        } else if (id == R.id.item_clear_chat_history) {
            // Confirmed clearing deletes the history without leaving a tip (false) and records 1
            // under "clear_chat_history" for the caller.
            DialogUtil.showNoticeDialog(this, getString(R.string.chat_set_msg_clear_history, friend.getNickName()), R.string.chat_set_msg_clear, R.string.chat_set_msg_cancle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showProgress(getString(R.string.chat_set_msg_clearing), true, false);
                    ((ChatSetContract) getPresenter()).clearChatHistory(friendUserName, false);
                    showWaitingDialog(false);
                    ToastUtil.showToastRes(R.string.chat_set_msg_clear_success, Toast.LENGTH_LONG);
                    resultIntent.putExtra("clear_chat_history", 1);
                }
            }, null).show();
        } else if (id == R.id.item_search_chat) {
            StatisticsAgent.getInstance().onEvent("03010010");
            // Opens the local search scoped to this contact's chat log, labelled with the friend's
            // nickname.
            LocalSearchActivity.start(this, LocalSearchType.SEARCH_CHAT_LOG_FORSET, "", friendUserName, friend.getNickName(), -1L);

        } else if (id == R.id.item_add_blacklist) {
            DialogUtil.showNoticeDialog(this, getString(R.string.message_txt_blacklist, nickName), R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The flag is set before the request so that a callback arriving afterwards
                    // finds it; on a false return (for example, not logged in) no waiting dialog
                    // appears and the flag is reset.
                    blacklistPending = true;
                    if (((ChatSetContract) getPresenter()).addToBlacklist(friendUserName, true)) {
                        showWaitingDialog(true);
                    } else {
                        blacklistPending = false;
                    }
                }
            }, null).show();

        }
    }

    /**
     * Sets RESULT_OK with whatever extras resultIntent has gathered so far; the caller reads those
     * extras to see what changed.
     */
    private void finishWithResult() {
        if (friend != null) {
            setResult(RESULT_OK, resultIntent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field is compared with the parameter of the same name, so this.requestCode (100) is
        // what gets matched.
        if (this.requestCode == requestCode) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // The presenter gets this activity as its view and the listener field below for callbacks.
        return new ChatSetPresenter(this, listener);
    }

    ChatSetContract.Listener listener = new ChatSetContract.Listener() {
        @Override
        public void onListLoaded(List<String> nameList) {
            showWaitingDialog(false);
            // Only a list that contains this contact continues. For example, a list of "a" and "b"
            // with friendUserName "b" proceeds, while "c" returns after the dialog closes.
            boolean loadedList = false;
            for (String name : nameList) {
                if (friendUserName.equals(name)) {
                    loadedList = true;
                    break;
                }
            }
            if (!loadedList) {
                return;
            }

            // Re-syncs the notice switch from the stored mute state after any list update that
            // includes this contact.
            boolean muted = ((ChatSetContract) getPresenter()).isMuted(friendUserName);
            noticeItem.setChecked(!muted);
            // Blacklisting confirmed: clear the history and close with a result
            if (blacklistPending) {
                // Cleared first so that a repeated callback cannot clear the history or finish
                // twice; the history is cleared leaving a tip (true).
                blacklistPending = false;
                ((ChatSetContract) getPresenter()).clearChatHistory(friendUserName, true);
                resultIntent.putExtra("clear_add_blacklist", true);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }

        @Override
        public void onError(int errorCode) {
            // Dropping the flag keeps a later list load from closing the screen for a request that
            // failed.
            blacklistPending = false;
            showWaitingDialog(false);
            ErrorMessages.showErrorToast(errorCode);
        }
    };
}
