/*
 * Shows one linked third-party account, chosen by the auth type passed in the launch intent, and
 * lets the user unlink it or toggle whether it appears on the main page. onCreate reads the auth
 * type, asks the activity's presenter, cast to SubscribeView, for the matching account item and
 * fills the avatar letter, nickname and optional main-page checkbox. Taps go to the presenter, and
 * results come back through the SubscribeCallback handed to ThirdPartyLinkPresenter in
 * createPresenter, which opens a confirm dialog, reports an error or finishes the screen. The
 * dialog's positive button runs ThirdPartUnbindListener, which reads accountInfo and the presenter
 * from this activity.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.setting.contract.SubscribeView;
import com.syvitia.android.gamelive.ui.setting.presenter.ThirdPartyLinkPresenter;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

/**
 * Third-party account details
 */

public class ThirdPartAccountDetailActivity extends BaseActivity implements View.OnClickListener {
    TextView nickNameView;
    /**
     * accountInfo is package-private because ThirdPartUnbindListener reads it when the user
     * confirms an unlink; onCreate fills it from the presenter.
     */
    ThirdPartyLinkPresenter.AccountItem accountInfo;

    private TextView avatarView;
    private CheckBox showMainPageBox;
    private LinearLayout mainPageLayout;
    private TextView tipView;
    private int authType;

    /**
     * The auth type travels in the AUTH_TYPE extra; onCreate reads it back and falls back to 0
     * when the extra is missing.
     */
    public static void start(Context context, int authType) {
        Intent intent = new Intent(context, ThirdPartAccountDetailActivity.class);
        intent.putExtra("AUTH_TYPE", authType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_part_account_detail);
        titleBar.setBackClickFinish(this);

        avatarView = (TextView) findViewById(R.id.tv_avatar);
        nickNameView = (TextView) findViewById(R.id.tv_nick_name);
        showMainPageBox = (CheckBox) findViewById(R.id.cb_show_main_page);
        mainPageLayout = (LinearLayout) findViewById(R.id.ll_main_page);
        tipView = (TextView) findViewById(R.id.tv_tip);

        findViewById(R.id.tv_un_associate).setOnClickListener(this);

        // Fixes the nickname width to 60 percent of the screen width once the first layout pass
        // has run, e.g. 648 px on a 1080 px screen; the listener then removes itself so the width
        // is set only once.
        nickNameView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                nickNameView.setWidth((int) (DisplayUtil.getScreenWidth() * 0.6));
                nickNameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        authType = getIntent().getIntExtra("AUTH_TYPE", 0);
        // Looks the account up by auth type; its title then serves as both the screen title and
        // the source of the avatar letter.
        accountInfo = ((SubscribeView) getPresenter()).getSubscribe(authType);
        titleBar.setTitle(accountInfo.title);
        // Skips the avatar letter for an empty title, where substring(0, 1) would throw; a title
        // of "abc" shows "A".
        if (accountInfo.title.length() > 0) {
            avatarView.setText(accountInfo.title.substring(0, 1).toUpperCase());
        }
        nickNameView.setText(accountInfo.name);
        // Only accounts flagged with showExtra get the main-page row and tip made visible and a
        // click listener on the checkbox; for others no listener is attached.
        if (accountInfo.showExtra) {
            mainPageLayout.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.VISIBLE);
            // The checkbox starts from the presenter's current subscription state for the
            // account's extra type.
            boolean isSub = ((SubscribeView) getPresenter()).isSubscribed(accountInfo.extraType);
            showMainPageBox.setChecked(isSub);
            showMainPageBox.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cb_show_main_page) {
            int extraType = accountInfo.extraType;
            // A checkbox tap first clears the subscribe state for this auth type when the extra
            // type is currently subscribed, then calls removeSubscribe for the extra type in
            // either case; the unlink button instead sets the state to true and refreshes the
            // subscribe list.
            if (((SubscribeView) getPresenter()).isSubscribed(extraType)) {
                ((SubscribeView) getPresenter()).setSubscribeState(authType, false);
            }
            ((SubscribeView) getPresenter()).removeSubscribe(extraType);
        } else if (id == R.id.tv_un_associate) {
            ((SubscribeView) getPresenter()).setSubscribeState(authType, true);
            ((SubscribeView) getPresenter()).refreshSubscribes();
        }
    }

    /**
     * Builds the presenter with a callback that turns its results into UI: a confirm dialog, an
     * error message, or closing this screen.
     */
    @Override
    public final LifecycleHandler createPresenter() {
        return new ThirdPartyLinkPresenter(this, new SubscribeView.SubscribeCallback() {
            @Override
            public void onSubscribeToggled(boolean subed) {
                // The subed flag picks between two title and positive-button strings, and the same
                // flag goes to ThirdPartUnbindListener, which unlinks when true and opens the
                // set-email screen when false; the negative button only dismisses.
                DialogUtil.showConfirmDialogRes(ThirdPartAccountDetailActivity.this
                        , subed ? R.string.account_txt_sure_delete : R.string.account_txt_bind
                        , R.string.account_txt_delete_associated
                        , subed ? R.string.email_txt_confirm : R.string.account_btn_bind_mailbox
                        , R.string.btn_cancel
                        , new ThirdPartUnbindListener(ThirdPartAccountDetailActivity.this, subed)
                        , DismissDialogListener.INSTANCE).show();
            }

            @Override
            public void close() {
                finish();
            }

            @Override
            public void onSubscribeError(int errorCode) {
                // Error code -495 gets a blocking OK dialog built from two joined strings, while
                // every other code falls through to the generic error toast.
                if (errorCode == -495) {
                    DialogUtil.showOkDialog(ThirdPartAccountDetailActivity.this, ThirdPartAccountDetailActivity.this.getString(R.string.account_txt_protect_security) +
                            ThirdPartAccountDetailActivity.this.getString(R.string.account_txt_cannot_deleted), null).show();
                } else {
                    ErrorMessages.showErrorToast(errorCode);
                }
            }
        });
    }

}
