/*
 * Lists the user's linked sign-in accounts, with one row per third-party service plus an email
 * row, and lets the user start linking one. onCreate builds a ThirdPartyItem per service with a
 * numeric key and a link type, then fills in names from the presenter's tab states looked up by
 * that key. onResume asks the presenter to refresh. A row click stops any running auth helpers and
 * hands the item to the presenter. The callback built in createPresenter then updates rows, shows
 * a dialog or toast, and schedules a follow-up runnable. Auth helpers get activity results, are
 * stopped in onStop and are released in onDestroy.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.syvitia.android.gamelive.auth.AuthManager;
import com.syvitia.android.gamelive.ui.setting.contract.AccountAssociateView;
import com.syvitia.android.gamelive.ui.setting.presenter.ThirdPartyAccountPresenter;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.SettingItemView;
import com.pocketsocial.streamcraft.R;

import java.util.Arrays;
import java.util.List;

public class AccountAssociateActivity extends BaseActivity implements View.OnClickListener {

    private ThirdPartyItem facebookItem;
    private ThirdPartyItem googleItem;
    private ThirdPartyItem vkItem;
    private ThirdPartyItem twitterItem;
    private ThirdPartyItem wegameItem;
    /**
     * The email row is a plain holder, not a ThirdPartyItem, so it is left out of items and has no
     * auth helper.
     */
    SettingItemHolder emailItem;

    /**
     * Built in onCreate. onStop, onDestroy and onActivityResult loop over it without a null check,
     * so they rely on onCreate having run.
     */
    List<ThirdPartyItem> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_associate);

        final SettingItemView siv_email = (SettingItemView) findViewById(R.id.siv_email);
        final SettingItemView siv_google = (SettingItemView) findViewById(R.id.siv_google);
        final SettingItemView siv_facebook = (SettingItemView) findViewById(R.id.siv_facebook);
        final SettingItemView siv_twitter = (SettingItemView) findViewById(R.id.siv_twitter);
        final SettingItemView siv_vk = (SettingItemView) findViewById(R.id.siv_vk);
        final SettingItemView siv_wegame = (SettingItemView) findViewById(R.id.siv_wegame);

        setTitle(R.string.account_txt_association);
        titleBar.setBackClickFinish(this);
        titleBar.setRightTextColorRes(R.color.text_color_t1);
        titleBar.setRightTextResId(R.string.account_btn_description);
        titleBar.setTitleRightTextBtnClickListener(new AccountAssociateClickListener(this));

        this.emailItem = new SettingItemHolder(siv_email, false);
        // The third argument is the key used for tab-state lookup and for matching presenter
        // results; the fourth is the link type.
        this.googleItem = new ThirdPartyItem(siv_google, false, 711, 2);
        this.facebookItem = new ThirdPartyItem(siv_facebook, false, 360, 1);
        this.twitterItem = new ThirdPartyItem(siv_twitter, false, 597, 4);
        this.vkItem = new ThirdPartyItem(siv_vk, false, 939, 6);
        this.wegameItem = new ThirdPartyItem(siv_wegame, false, 472, 3);

        items = Arrays.asList(googleItem, facebookItem, twitterItem, vkItem, wegameItem);
        for (ThirdPartyItem item : items) {
            item.itemView.setOnClickListener(this);
        }
        emailItem.itemView.setOnClickListener(this);
        // The presenter must implement AccountAssociateView. The array needs an entry for every
        // item key, because the field reads below dereference each entry directly.
        SparseArray<ThirdPartyAccountPresenter.AccountItem> array = ((AccountAssociateView) getPresenter()).getTabStates();

        for (ThirdPartyItem item : items) {
            final ThirdPartyAccountPresenter.AccountItem accountItem = array.get(item.accountKey);
            String accountId = accountItem.id;
            String name = accountItem.name;
            item.accountId = accountId;
            item.name = name;
            // An account counts as linked only when its id is non-empty and not "0". An id of "0"
            // therefore hides the name.
            updateItemView(!TextUtils.isEmpty(accountItem.id) && !"0".equals(accountItem.id), item, name);
        }

    }

    @Override
    public void onDestroy() {
        // Drops pending callbacks on the title bar's handler, including the runnable posted a
        // second after a successful link.
        if (titleBar != null) {
            titleBar.getHandler().removeCallbacksAndMessages(null);
        }
        for (ThirdPartyItem item : items) {
            if (item.authHelper != null) {
                item.authHelper.release();
            }
        }
        super.onDestroy();
    }

    /**
     * Ties a setting row to its linked flag, which updateItemView keeps in step with the row's
     * right-hand text.
     */
    public static class SettingItemHolder {
        /**
         * Whether an account is linked to this item.
         */
        public boolean linked;
        SettingItemView itemView;

        public SettingItemHolder(SettingItemView itemView, boolean linked) {
            this.itemView = itemView;
            this.linked = false;
        }
    }

    /**
     * Adds the key that ties a row to presenter data and results, the last reported account id and
     * name, and an optional AuthManager. When that helper is set, it is stopped, released and
     * given activity results.
     */
    public static final class ThirdPartyItem extends SettingItemHolder {

        String accountId;

        public int accountKey;

        public int linkType;

        String name;

        public AuthManager authHelper;

        public ThirdPartyItem(SettingItemView itemView, boolean linked, int key, int linkType) {
            super(itemView, false);
            this.accountKey = key;
            this.linkType = linkType;
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AccountAssociateActivity.class));
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first one right after onCreate, so rows reflect the
        // presenter's current state.
        super.onResume();
        ((AccountAssociateView) getPresenter()).refreshTabs();
    }

    @Override
    public void onClick(View view) {
        // Each service row starts linking its own item; the email row opens the account security
        // screen instead.
        switch (view.getId()) {
            case R.id.siv_google:
                startLink(googleItem);
                break;
            case R.id.siv_facebook:
                startLink(facebookItem);
                break;
            case R.id.siv_twitter:
                startLink(twitterItem);
                break;
            case R.id.siv_vk:
                startLink(vkItem);
                break;
            case R.id.siv_wegame:
                startLink(wegameItem);
                break;
            case R.id.siv_email:
                SettingNavigator.openAccountsSecurity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every non-null helper receives every result; the request code is not checked here.
        for (ThirdPartyItem item : items) {
            if (item.authHelper != null) {
                item.authHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Stops all helpers before the presenter gets the new target item, so an earlier helper is not
     * left running alongside the new link.
     */
    private void startLink(ThirdPartyItem item) {
        stopAuthHelpers();
        ((AccountAssociateView) getPresenter()).setCallback(item);
    }

    @Override
    public void onStop() {
        // Leaving the screen stops any auth flow in progress on every item.
        stopAuthHelpers();
        super.onStop();
    }

    private void stopAuthHelpers() {
        for (ThirdPartyItem item : items) {
            if (item.authHelper != null) {
                item.authHelper.stop();
            }
        }
    }

    /**
     * Shows the name as right-hand text when isRef is true and removes that text with GONE
     * otherwise. It then records isRef as the holder's linked state.
     */
    static void updateItemView(boolean isRef, SettingItemHolder item, String name) {
        SettingItemView itemView = item.itemView;
        if (isRef) {
            itemView.setRightTextVisible(View.VISIBLE);
            itemView.setRightText(name);
        } else {
            itemView.setRightTextVisible(View.GONE);
        }
        item.linked = isRef;
    }

    // Opens the instructions screen.
    static void handleClick(AccountAssociateActivity activity, View view) {
        InstructionActivity.start(activity);
    }

    // Opens the account detail screen unless this activity is already gone.
    static void selectItem(AccountAssociateActivity activity, int accountKey) {
        if (!activity.finished && !activity.isFinishing()) {
            ThirdPartAccountDetailActivity.start(activity, accountKey);
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // The callback routes presenter events to this screen: waiting-dialog toggles, link
        // results, the email row's name, and error codes.
        return new ThirdPartyAccountPresenter(this, new AccountAssociateView.AccountAssociateCallback() {
            @Override
            public final void onSwitchChanged(boolean newValue) {
                showWaitingDialog(newValue);
            }

            @Override
            public final void onAccountResult(final boolean newValue, int result, String aName, final int accountKey) {
                showWaitingDialog(false);
                switch (result) {
                    case -493: { // account already linked
                        // Stays empty if no item has the key, and the dialog then shows the
                        // message with a blank name.
                        String itemName = "";
                        for (ThirdPartyItem thirdPartyItem : items) {
                            if (thirdPartyItem.accountKey == accountKey) {
                                itemName = thirdPartyItem.itemView.getLeftText();
                                break;
                            }
                        }
                        DialogUtil.showOkDialog(AccountAssociateActivity.this,
                                getString(R.string.account_txt_linked, itemName),
                                null).show();
                        break;
                    }
                    case 0:
                        // Every item with the matching key gets the new name and takes newValue as
                        // its linked state. newValue false therefore hides the row's name.
                        items.stream().filter(item -> item.accountKey == accountKey).forEach(item -> {
                            item.name = aName;
                            updateItemView(newValue, item, item.name);
                        });
                        if (newValue) {
                            ToastUtil.showToast(getString(R.string.accoun_txt_successful_correlation));
                            // Only after a new link is the key handed to a runnable posted on the
                            // title bar one second later. onDestroy removes that runnable if the
                            // screen closes first.
                            titleBar.postDelayed(new AccountAssociateRunnable(AccountAssociateActivity.this, accountKey), 1000L);
                        }
                        break;
                    default:
                        ErrorMessages.showErrorToast(result);
                        break;
                }
            }

            @Override
            public final void onNameChecked(String name) {
                // Only the email row's text changes here; its linked flag stays as it was.
                AccountAssociateActivity.this.emailItem.itemView.setRightText(name);
            }

            @Override
            public final void onErrorCode(int errorCode) {
                ThirdPartAccountDetailActivity.start(AccountAssociateActivity.this, errorCode);
            }
        });
    }

}
