/*
 * Shows a user's fans list, plus a fans-contribution tab when an anchor views their own profile,
 * as pages of a tabbed pager. onCreate reads the username, fans count, first page and login-wait
 * flag from saved state or the launching intent, picks the one- or two-page layout, wires the
 * pager and tab strip, and then loads the first page either at once or after login polling. The
 * fansCallback listener sends refresh, load-more and follow actions from the list views to
 * FollowerPresenter. The presenter's results come back through the FollowerView methods here,
 * which push them into the matching list view.
 */
package com.syvitia.android.gamelive.ui.follower;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.response.GetFansContributionListResp;
import com.syvitia.android.gamelive.ui.follower.adapter.FollowerPagerAdapter;
import com.syvitia.android.gamelive.ui.follower.model.FollowContactUI;
import com.syvitia.android.gamelive.ui.follower.presenter.FollowerPresenter;
import com.syvitia.app.framework.util.LoginPoller;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.IndexViewPager;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public class FansActivity extends BaseActivity implements View.OnClickListener, FollowerPresenter.FollowerView {
    /**
     * Set only in the two-page layout and null otherwise, so code that can run in either layout
     * must null-check it.
     */
    private FollowerListView contributionFragment;
    private FollowerListView fansFragment;

    private PressedImageButton backButton;

    private IndexViewPager viewPager;
    private LinearLayout tabContainer;
    private PagerSlidingTabStrip tabStrip;

    private String[] tabTitles;

    private long fansCount;
    private int firstPage; // 第一显示的page
    private String username;
    private boolean waitLogin;

    FollowerPagerAdapter pagerAdapter;
    /**
     * Set by PageChangeListener on the first page switch, so the second page's fans load runs at
     * most once.
     */
    boolean pageSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state uses the same four keys as the intent extras, and onSaveInstanceState writes
        // them back, so both sources restore the same fields.
        if (savedInstanceState != null) {
            username = savedInstanceState.getString("contactEntity.username");
            fansCount = savedInstanceState.getLong("contactEntity.count");

            firstPage = savedInstanceState.getInt("firstpage");
            waitLogin = savedInstanceState.getBoolean("wait_login",false);

        } else {
            Intent intent = getIntent();
            username = intent.getStringExtra("contactEntity.username");
            fansCount = intent.getLongExtra("contactEntity.count", 0l);

            firstPage = intent.getIntExtra("firstpage",0);
            waitLogin = intent.getBooleanExtra("wait_login",false);
        }
        // The fields are filled before super.onCreate runs, so they are already set while the base
        // class does its setup.
        super.onCreate(savedInstanceState);
        // With no username there is nothing to load, so the activity closes before inflating any
        // view.
        if(TextUtils.isEmpty(username)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_fans);
        backButton = (PressedImageButton) findViewById(R.id.title_bar_back_1);
        tabContainer = (LinearLayout) findViewById(R.id.rl_title_tab);

        UserInfo mContact = ((FollowerPresenter) getPresenter()).getContact(username);
        // A contact counts as an anchor only when its anchor info exists and has a room id above
        // zero; a missing contact or missing info means not an anchor.
        boolean isAnchor = mContact != null && mContact.profileAnchorInfo != null && mContact.profileAnchorInfo.getIRoomId() > 0;
        boolean isSelf = ((FollowerPresenter) getPresenter()).isCurrentUser(username);

        // Only an anchor viewing their own fans gets two pages: adapter page 0 is the contribution
        // list and page 1 is the fans list.
        if (isAnchor && isSelf) {
            // contribution list & fans list
            titleBar.setVisibility(View.GONE);
            tabContainer.setVisibility(View.VISIBLE);

            tabTitles = new String[] {
                    getString(R.string.welive_fans_txt_contribution),
                    getString(R.string.profile_fans_txt_title, fansCount + "")
            };
            pagerAdapter = new FollowerPagerAdapter(this, isAnchor, isSelf, fansCallback);
            contributionFragment = (FollowerListView) pagerAdapter.pageViews[0];
            fansFragment = (FollowerListView) pagerAdapter.pageViews[1];

        } else {
            // only fans list
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setBackClickFinish(this);
            tabContainer.setVisibility(View.GONE);

            tabTitles = new String[] {getString(R.string.profile_fans_txt_title, fansCount+"")};
            // tabTitles has one entry here, so updateTitle only sets the activity title and skips
            // tabStrip, which is not assigned until later.
            updateTitle();
            pagerAdapter = new FollowerPagerAdapter(this, isAnchor, isSelf, fansCallback);
            fansFragment = (FollowerListView) pagerAdapter.pageViews[0];
        }
        viewPager = (IndexViewPager) findViewById(R.id.pager);
        // The limit equals the page count, so every page stays created and the list view
        // references held in the fields remain the pager's live pages.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerAdapter.titles = tabTitles;
        viewPager.setAdapter(pagerAdapter);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.view_pager_strip);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new PageChangeListener(this));

        // Page 0 is already the default, and an index past the last tab is ignored; for example,
        // firstPage 1 in the one-page layout stays on page 0.
        if (firstPage != 0 && tabTitles.length > firstPage) {
            viewPager.setCurrentItem(firstPage);
        }

        backButton.setOnClickListener(this);

        // When waitLogin is set, the first load waits until the login poller reports a login; on
        // timeout it shows a network error unless the activity has already finished.
        if (waitLogin) {
            ((FollowerPresenter) getPresenter()).startLoginLoader(new LoginPoller.LoginListener() {
                @Override
                public void onLoggedIn() {
                    refreshFirstTab();
                }

                @Override
                public void onLoginTimeout() {
                    if (finished) {
                        return;
                    }
                    ToastUtil.showNetworkError();
                }
            });
        } else {
            refreshFirstTab();
        }
    }

    private void updateTitle() {
        setTitle(getString(R.string.profile_fans_txt_title, fansCount+""));
        // Tab 1 exists only in the two-page layout, where it is the fans tab, so its label is
        // rewritten with the new count.
        if (tabTitles != null && tabTitles.length > 1) {
            View view = tabStrip.getTabView(1);
            if (view instanceof TextView) {
                ((TextView) view).setText(getString(R.string.profile_fans_txt_title, fansCount+""));
            }
        }
    }

    /**
     * Page 0 is the contribution list when there are two pages and the fans list otherwise, so the
     * flag passed to onRefresh picks the matching loader. In the two-page layout the fans page is
     * loaded later by PageChangeListener.
     */
    private void refreshFirstTab() {
        FollowerListView f = (FollowerListView)pagerAdapter.pageViews[0];
        if (f != null) {
            if (pagerAdapter.getCount() == 2) {
                fansCallback.onRefresh(true);
            } else {
                fansCallback.onRefresh(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_back_1) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Closing this screen opens the live home when the main activity is not running.
        if (!LiveBridge.isMainActivityRunning()) {
            LiveBridge.openLiveHome(this);
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press closes the screen; repeats are ignored. Every
        // key returns false without calling the superclass handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("contactEntity.username", username);
        outState.putLong("contactEntity.count", fansCount);
        outState.putInt("firstpage", firstPage);
        outState.putBoolean("wait_login", waitLogin);
    }

    @Override
    public final void onLoadError(int errCode) {
        // Load errors are always shown on the fans list; contribution errors are handled in
        // onFansContribution instead.
        fansFragment.setPullRefreshState(errCode);
    }

    @Override
    public final void onFollowChanged(String uid, boolean follow) {
        // Closes the waiting dialog opened by onFollowAction. Both lists are updated because the
        // same user can appear in each one.
        showWaitingDialog(false);
        if (fansFragment != null) {
            fansFragment.updateFollowState(uid, follow);
        }
        if (contributionFragment != null) {
            contributionFragment.updateFollowState(uid, follow);
        }
    }

    @Override
    public final void onFollowError(int errCode) {
        showWaitingDialog(false);
        ErrorMessages.showErrorToast(errCode);
    }

    @Override
    public final void onFansContribution(int err_code, GetFansContributionListResp resp) {
        // An error code of 0 means success; any other code shows a toast and puts the contribution
        // list back into its pull-refresh error state.
        if (err_code == 0) {
            contributionFragment.setData(resp.ptList);
            contributionFragment.refreshComplete(false);
        } else {
            ErrorMessages.showErrorToast(err_code);
            contributionFragment.setPullRefreshState(err_code);
        }
    }

    @Override
    public final void onContactsLoaded(List<FollowContactUI> data, long total, boolean hasmore) {
        // The presenter's total replaces the stored count, and updateTitle shows it in the title
        // and on the fans tab. refreshComplete receives the inverse of hasmore.
        fansCount = total;
        updateTitle();
        fansFragment.setData(data);
        fansFragment.refreshComplete(!hasmore);
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new FollowerPresenter(this);
    }

    /**
     * Both list views share this listener, and the boolean says which list is asking. Load-more on
     * the contribution list makes the same call as refresh, while the fans list passes true as the
     * second argument to loadContacts to fetch more.
     */
    FollowerListView.Listener fansCallback = new FollowerListView.Listener() {
        @Override
        public boolean isLoadable(boolean isFansContribution) {
            // Applies the same login check, with a prompt, to both lists.
            return FansActivity.this.checkLoginOrPrompt(true);
        }

        @Override
        public void onRefresh(boolean isFansContribution) {
            if (isFansContribution) {
                ((FollowerPresenter) getPresenter()).loadFansContribution();
            } else {
                ((FollowerPresenter) getPresenter()).loadContacts(username, false, false);
            }
        }

        @Override
        public void onLoadMore(boolean isFansContribution) {
            if (isFansContribution) {
                ((FollowerPresenter) getPresenter()).loadFansContribution();
            } else {
                ((FollowerPresenter) getPresenter()).loadContacts(username, true, false);
            }
        }

        @Override
        public boolean isFollowingUser(String username) {
            return ((FollowerPresenter) getPresenter()).isFollowed(username);
        }

        @Override
        public void onFollowAction(FollowContactUI mContact, boolean isFollow) {
            // Following is refused with a toast when isBlackListed2 is true, but unfollowing
            // always goes ahead. The waiting dialog shown next is closed by onFollowChanged or
            // onFollowError.
            if (isFollow && ((FollowerPresenter) getPresenter()).isBlackListed2()) {
                ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
                return;
            }
            showWaitingDialog(true);
            ((FollowerPresenter) getPresenter()).setFollow(mContact, isFollow);
        }
    };

}
