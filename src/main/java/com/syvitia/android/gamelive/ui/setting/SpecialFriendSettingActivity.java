/*
 * Shows one of two user lists chosen by an int intent extra: type 0 is the black list, and any
 * other value is the special-care list. start() puts the type into the intent. onCreate reads the
 * type, sets the matching title and binds a SpecialFriendAdapter to the presenter built in
 * createPresenter. For type 0 it also queries the user info DAO at once and passes the rows to the
 * presenter's listener. That listener's callbacks fill or trim the adapter and show headLayout
 * only while the list is empty.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitia.android.gamelive.ui.setting.presenter.SpecialFriendAdapter;
import com.syvitia.android.gamelive.ui.setting.presenter.SpecialFriendPresenter;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.ContactManager;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public class SpecialFriendSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key that start() writes and onCreate reads; both sides must use the same key.
     */
    public static String TYPE_KEY = "type";
    SpecialFriendAdapter adapter;
    LinearLayout headLayout;
    int type;
    private Context context;
    private ListView listView;

    protected static void start(Context context, int type) {
        Intent intent = new Intent(context, SpecialFriendSettingActivity.class);
        // Opens the list selected by type
        intent.putExtra(TYPE_KEY, type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_friend_list);
        context = this;
        // A missing extra falls back to 0, so the activity then opens as the black list.
        type = getIntent().getIntExtra(TYPE_KEY, 0);
        if (type == 0) {
            setTitle(R.string.setting_txt_black_list_title);
        } else {
            setTitle(R.string.message_chatsetting_txt_specialcare);
        }
        titleBar.setBackClickFinish(this);
        // getPresenter() is cast to SpecialFriendPresenter, which holds because createPresenter
        // returns that type.
        adapter = new SpecialFriendAdapter(this, type, (SpecialFriendPresenter) getPresenter());
        listView = (ListView) findViewById(R.id.lv_list);
        listView.setAdapter(adapter);
        headLayout = (LinearLayout) findViewById(R.id.layout_black_list_head);
        // The head view starts hidden; onListLoaded and onUnblocked decide later whether it is
        // shown.
        headLayout.setVisibility(ListView.GONE);

        if (type == 0) {
            SpecialFriendPresenter presenter = (SpecialFriendPresenter) getPresenter();

            // Lists every UserInfo row that matches ContactManager.buildCurrentUserCondition().
            // Only type 0 loads here; other types get no items from onCreate.
            List<UserInfo> items = org.greenrobot.greendao.query.QueryBuilder.internalCreate(ModuleManager.getInstance().getContactManager().getUserInfoDao())
                    .where(ContactManager.buildCurrentUserCondition())
                    .build().list();

            // The listener is the anonymous callback from createPresenter; the null check skips
            // delivery if the presenter holds none.
            if (presenter.listener != null) {
                presenter.listener.onListLoaded(items);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new SpecialFriendPresenter(new SpecialFriendPresenter.SpecialFriendListener() {

            @Override
            public void onListLoaded(List<UserInfo> items) {
                // Null and empty lists are handled alike: the head shows and the adapter still
                // receives the items value.
                if (items == null || items.size() == 0) {
                    headLayout.setVisibility(ListView.VISIBLE);
                } else {
                    headLayout.setVisibility(ListView.GONE);
                }
                adapter.setItems(items);
            }

            @Override
            public void onUnblocked(UserInfo user) {
                if (type == 0) {
                    showProgress(getString(R.string.setting_msg_unblacking), false, true);
                } else {
                    showWaitingDialog(false);
                }
                // Removes the user from the list getItems returns, refreshes the rows, then shows
                // the head only if that list is now empty.
                ArrayList<UserInfo> list = adapter.getItems();
                list.remove(user);
                adapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    headLayout.setVisibility(ListView.VISIBLE);
                } else {
                    headLayout.setVisibility(ListView.GONE);
                }
            }

            @Override
            public void onError(int errCode) {
                if (type == 0) {
                    showProgress(getString(R.string.setting_msg_unblacking), false, true);
                } else {
                    showWaitingDialog(false);
                }
                ErrorMessages.showErrorToast(errCode);
            }
        });
    }

}
