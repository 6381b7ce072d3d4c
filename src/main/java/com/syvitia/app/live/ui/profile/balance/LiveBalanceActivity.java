/*
 * Shows the user's coin balance and three history tabs, and refreshes the balance when a purchase
 * returns. The caller passes a starting balance as an intent extra, which onCreate shows in the
 * compressed label. updateBalance (from the presenter's cached UserInfo on resume or a purchase
 * result) and onInfoLoaded (the WealthInfoPresenter callback) later overwrite it. Scrolling the
 * AppBarLayout fades the toolbar in once three quarters of its scroll range is collapsed. After a
 * successful purchase, the payment-history tab is reloaded and RESULT_OK is passed back to whoever
 * started this screen.
 */
package com.syvitia.app.live.ui.profile.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.LiveWealthInfo;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.ui.profile.balance.presenter.WealthInfoPresenter;
import com.syvitia.app.live.ui.profile.balance.view.WealthInfoView;
import com.syvitia.app.live.ui.profile.history.HistoryPagerAdapter;
import com.syvitia.app.live.ui.widget.riseNumber.RiseNumberTextView;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

public class LiveBalanceActivity extends BaseActivity implements View.OnClickListener, WealthInfoView.WealthInfoCallback {

    /**
     * Key written by both startBalance overloads and read back in onCreate; always stored as a
     * double, so getDoubleExtra finds it.
     */
    private static final String EXTRA_BALANCE = "extrs_balance";

    private HistoryPagerAdapter tabAdapter;
    private LinearLayout getCoinButton;
    private LinearLayout reloadCompressedButton;
    private TextView coinsCompressedView;
    private RiseNumberTextView coinsNumView;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    /**
     * Last balance shown; each source (intent extra, UserInfo, LiveWealthInfo) overwrites it
     * before formatting it to one decimal.
     */
    private double balance;

    /**
     * Tracks the toolbar's faded state so the offset listener only starts an animation when the
     * collapse ratio crosses 0.75, not on every offset event.
     */
    private boolean toolbarShown = false;
    private AppBarLayout.OnOffsetChangedListener offsetListener;

    /**
     * Widens the float to double so the extra has the type onCreate reads, and always uses request
     * code 0.
     */
    public static void startBalance(Activity activity, float balance) {
        Intent intent = new Intent(activity, LiveBalanceActivity.class);
        intent.putExtra(EXTRA_BALANCE, (double) balance);
        activity.startActivityForResult(intent, 0);
    }

    public static void startBalance(Activity activity, int requestCode, double balance) {
        Intent intent = new Intent(activity, LiveBalanceActivity.class);
        intent.putExtra(EXTRA_BALANCE, balance);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_profile_balance);

        setTitle(R.string.live_mylive_title_accountbalance);
        titleBar.setTitleRightImage(R.drawable.ic_live_guard_help);
        titleBar.setTitleRightImageBtnClickListener(this);

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        viewPager = (ViewPager) findViewById(R.id.balance_view_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_browse_subscribed);
        coinsNumView = (RiseNumberTextView) findViewById(R.id.coins_num);
        coinsCompressedView = (TextView) findViewById(R.id.coins_num_compressed);
        getCoinButton = (LinearLayout) findViewById(R.id.get_coin_btn);
        reloadCompressedButton = (LinearLayout) findViewById(R.id.reload_compressed_btn);

        // A zero-duration fade-out with fill-after hides the toolbar at once, matching
        // toolbarShown's initial false.
        fadeToolbar(toolbar, 0, View.INVISIBLE);
        // The title order fixes tab indexes: 0 balance history, 1 gift history, 2 payment history;
        // onActivityResult relies on index 2 being the payment tab.
        tabAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
        tabAdapter.addTitle(getString(R.string.live_accountbalance_button_balancehistory));
        tabAdapter.addTitle(getString(R.string.accountbalance_button_gifthistory));
        tabAdapter.addTitle(getString(R.string.live_accountbalance_button_paymenthistory));

        viewPager.setAdapter(tabAdapter);
        tabStrip.setViewPager(viewPager);
        titleBar.setBackClickFinish(this);

        // Called again in onResume and onPause; each call replaces the previous listener, so
        // exactly one is registered.
        setupAppBarListener();

        getCoinButton.setOnClickListener(this);
        reloadCompressedButton.setOnClickListener(this);

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float offset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageSelected(int position) {
                // Keeps the pager in step with a tab chosen on the strip.
                viewPager.setCurrentItem(position);

            }
        });
        final Intent intent = getIntent();
        // A missing extra gives 0.0, shown as the formatted zero until a real balance arrives.
        balance = intent.getDoubleExtra(EXTRA_BALANCE, 0f);
        coinsCompressedView.setText(NumberFormatUtil.formatOneDecimal(balance));
    }

    /**
     * Pulls the balance from UserInfo.profileAnchorInfo; a null info or a null profile leaves both
     * labels and the field unchanged.
     */
    private void updateBalance(UserInfo info) {
        if (info == null) {
            return;
        }

        ProfileAnchorInfo user = info.profileAnchorInfo;
        if (user != null) {
            balance = user.getFBalance();
            coinsNumView.setText(NumberFormatUtil.formatOneDecimal(balance));
            coinsCompressedView.setText(NumberFormatUtil.formatOneDecimal(balance));
        }
    }

    @Override
    public void onClick(View view) {
        // Both purchase buttons lead to the same flow; the purchase screen's result comes back
        // through onActivityResult.
        if (R.id.get_coin_btn == view.getId() || R.id.reload_compressed_btn == view.getId()) {
            StatisticsAgent.getInstance().onEvent("04030617");
            PurchaseActivity.startForResult(this, 0);

        } else if (view.getId() == TitleBarView.RIGHT_BTN_ID) {
            // The extra parameter is joined with '&', so it follows whatever query string
            // getLanguage supplies.
            LiveBridge.openBrowser(this, getString(R.string.setting_txt_faq), AppUrls.getFaqUrl() + SystemConfig.getLanguage() + "&info=6", true, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code other than RESULT_OK leaves the balance, the tabs and this screen's own
        // result untouched.
        if (resultCode == RESULT_OK) {
            updateBalance(((WealthInfoView) getPresenter()).getUserInfo());

            if (tabAdapter != null && tabAdapter.getCount() == 3) {
                // The cast holds because index 2 is the payment-history tab set up in onCreate.
                LivePaymentHistoryFragment fragment = (LivePaymentHistoryFragment) tabAdapter.getFragment(2);
                if (fragment.isVisible()) {
                    // refreshPending lets the fragment's checkCanDoRefresh allow a refresh even
                    // though its list already has items; the fragment clears it on its next page
                    // load.
                    fragment.refreshPending = true;
                    fragment.refreshLayout.autoRefresh();
                }
            }
            // Reports to the caller that a purchase happened, so it can refresh its own balance.
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupAppBarListener();
        updateBalance(((WealthInfoView) getPresenter()).getUserInfo());
    }

    @Override
    public void onPause() {
        super.onPause();
        setupAppBarListener();
    }

    /**
     * Removing the old listener first keeps repeated calls from stacking listeners that would each
     * start their own fade.
     */
    private void setupAppBarListener() {
        if (offsetListener != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
        }
        offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // verticalOffset is 0 when expanded and negative when collapsing, so its absolute
                // value gives the collapsed fraction; for example, a range of 400 and an offset of
                // -300 gives 0.75, which fades the toolbar in.
                float ratio = (float) Math.abs(verticalOffset) / totalScrollRange;
                if (ratio >= 0.75f) {
                    //fadeInToolbar
                    if (!toolbarShown) {
                        fadeToolbar(toolbar, 400, View.VISIBLE);
                        toolbarShown = true;
                    }
                } else {
                    //fadeOutToolbar
                    if (toolbarShown) {
                        fadeToolbar(toolbar, 400, View.INVISIBLE);
                        toolbarShown = false;
                    }
                }

            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetListener);
    }

    /**
     * The visibility argument only picks the fade direction; the view's visibility property is
     * never changed, so an "invisible" toolbar stays laid out at alpha 0.
     */
    private static void fadeToolbar(View toolbar, long duration, int visibility) {
        AlphaAnimation animation;
        if (visibility == View.VISIBLE) {
            animation = new AlphaAnimation(0f, 1f);
        } else {
            animation = new AlphaAnimation(1f, 0f);
        }
        animation.setDuration(duration);
        // Fill-after keeps the final alpha once the animation ends; without it the toolbar would
        // jump back to fully opaque.
        animation.setFillAfter(true);
        toolbar.startAnimation(animation);
    }

    /**
     * Presenter callback with fresh wealth data; a null info keeps the balance already shown.
     */
    @Override
    public void onInfoLoaded(LiveWealthInfo info) {
        if(info == null){
            return;
        }
        balance = info.dBalance;
        coinsNumView.setText(NumberFormatUtil.formatOneDecimal(balance));
        coinsCompressedView.setText(NumberFormatUtil.formatOneDecimal(balance));
    }

    @Override
    public LifecycleHandler createPresenter() {
        // getPresenter results are cast to WealthInfoView elsewhere in this class, and this
        // activity is passed in as the callback that receives onInfoLoaded.
        return new WealthInfoPresenter(this);
    }
}
