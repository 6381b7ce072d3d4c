/*
 * Lists followed contacts and lets the user pick one, in one of two modes chosen by maillistType.
 * With no type or "type_newchat", picking a contact or a search result opens a chat. Any other
 * type is a recommend flow: a confirmation dialog comes first, then the chosen username returns to
 * the caller as "data_follower_username". The three string fields come from the starting intent
 * or, after recreation, from the state written in onSaveInstanceState. The title-bar search button
 * opens MaillistSearchActivity, whose result comes back through onActivityResult.
 */
package com.syvitia.app.bundle.chat.ui.maillist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.ui.navigation.ChatLauncher;
import com.syvitia.app.bundle.chat.ui.maillist.item.MaillistFollowFragment;
import com.syvitia.app.bundle.chat.ui.maillist.listener.MaillistItemListener;
import com.syvitia.app.bundle.chat.ui.model.MaillistBean;
import com.syvitia.app.bundle.chat.ui.model.SearchParam;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

public class ChatMaillistActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null or "type_newchat" means new-chat mode; any other value means recommend mode.
     */
    String maillistType;
    /**
     * Username of the account receiving the recommendation, with maillistNickname as its fallback
     * nickname. Both are read only in recommend mode.
     */
    String maillistUsername;
    String maillistNickname;
    private MaillistFollowFragment maillistFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_maillist);
        // Saved state takes priority over the intent, so the mode survives recreation. The keys
        // match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            maillistType = savedInstanceState.getString("maillist_type");
            maillistUsername = savedInstanceState.getString("maillist_username");
            maillistNickname = savedInstanceState.getString("maillist_nickname");
        } else {
            maillistType = getIntent().getStringExtra("maillist_type");
            maillistUsername = getIntent().getStringExtra("maillist_username");
            maillistNickname = getIntent().getStringExtra("maillist_nickname");
        }
        if (maillistType == null || maillistType.equals("type_newchat")) {
            setTitle(R.string.common_contacts);
        } else {
            setTitle(R.string.message_txt_recommend);
        }
        titleBar.setTitleRightImage(R.drawable.ic_titlebar_search);
        // The fragment comes from the layout, so activity_chat_maillist must declare it under this
        // id, or the lines below throw.
        maillistFragment = (MaillistFollowFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_follow);
        String followTitle = getString(R.string.profile_btn_follow);
        // 列表已有数据时在顶部插入“关注”分组标题
        if (maillistFragment.adapter != null && maillistFragment.adapter.items.size() > 0) {
            maillistFragment.adapter.items.add(0, new MaillistBean(followTitle, false));
            maillistFragment.adapter.notifyDataSetChanged();
        }
        // Set even when the list was empty and no header row was inserted above.
        maillistFragment.headerText = followTitle;
        titleBar.setBackClickFinish(this);
        titleBar.setTitleRightImageBtnClickListener(this);
        maillistFragment.itemListener = new MaillistItemListener() {
            @Override
            public void onSelect(MaillistBean item) {
                // A null selection is ignored.
                if (item == null) {
                    return ;
                }
                final UserInfo userInfo = item.getUserInfo();
                if (maillistType == null || maillistType.equals("type_newchat")) {
                    ChatLauncher.openChatWithNickName(ChatMaillistActivity.this, userInfo.getUserName(), userInfo.getNickName());
                } else {
                    // Display names for the dialog text come from two places. The picked contact
                    // supplies one. The target supplies the other, preferring the nickname in the
                    // account user manager's record and falling back to the nickname passed in.
                    final String tUserStr = ContactHelper.getDisplayNameOr(userInfo.getUserName(), userInfo.getNickName());
                    ChatCoreService.getInstance();
                    UserInfo beInfo = ChatCoreService.getAccountUserManager().getUserInfoByName(maillistUsername);
                    final String userStr = ContactHelper.getDisplayNameOr(maillistUsername, beInfo != null ? beInfo.getNickName() : maillistNickname);
                    DialogUtil.showDialogWithTitle(ChatMaillistActivity.this, getString(R.string.message_txt_recommendto, tUserStr, userStr), "", R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the OK button's listener returns the username and finishes. The
                            // list stays open until then.
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("data_follower_username", userInfo.getUserName());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }, null).show();
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's right image button is handled, which is the search icon set in
        // onCreate.
        if (v.getId() == TitleBarView.RIGHT_BTN_ID) {
            StatisticsAgent.getInstance().onEvent("03010018");
            if (maillistType == null || maillistType.equals("type_newchat")) {
                // New-chat search is local with the network option, and type 1 makes the search
                // screen open the chat itself when no dialog message is set.
                SearchParam searchParam = new SearchParam();
                searchParam.isLocalSearch = true;
                searchParam.isShowNetSearch = true;
                searchParam.searchType = 1;
                MaillistSearchActivity.start(this, searchParam, 200);
            } else {
                ChatCoreService.getInstance();
                UserInfo beInfo = ChatCoreService.getAccountUserManager().getUserInfoByName(maillistUsername);
                // The literal "%1$s" is passed as the first format argument, so the finished
                // message still holds a slot. MaillistSearchActivity fills that slot with the
                // picked name via String.format. For example, a template "Recommend %1$s to %2$s"
                // with target Bob becomes "Recommend %1$s to Bob".
                String msgStr = getString(R.string.message_txt_recommendto, "%1$s", ContactHelper.getDisplayNameOr(maillistUsername, beInfo != null ? beInfo.getNickName() : maillistNickname));
                SearchParam searchParam = new SearchParam();
                searchParam.isLocalSearch = true;
                searchParam.dialogMessage = msgStr;
                searchParam.isShowNetSearch = false;
                // The request code is not checked in onActivityResult; any OK result with data is
                // handled.
                MaillistSearchActivity.start(this, searchParam, 200);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (null != data) {
                final String searchUsername = data.getStringExtra("search_username");
                final String searchNickname = data.getStringExtra("search_nickname");
                // New-chat mode opens the chat and keeps this list open. Recommend mode forwards
                // the username as this activity's result and finishes.
                if (maillistType == null || maillistType.equals("type_newchat")) {
                    ChatLauncher.openChatWithNickName(this, searchUsername, searchNickname);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data_follower_username", searchUsername);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those read back in onCreate.
        outState.putString("maillist_type", maillistType);
        outState.putString("maillist_username", maillistUsername);
        outState.putString("maillist_nickname", maillistNickname);
    }
}
