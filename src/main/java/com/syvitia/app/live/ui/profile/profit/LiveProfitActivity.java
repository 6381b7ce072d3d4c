/*
 * Hosts the anchor's earnings screen. A collapsing header shows the current income and the
 * withdraw buttons above two tabs, withdrawal history then earning history. The income starts from
 * the launch intent or saved state, and each resume replaces it with the profile's figure when the
 * presenter has one. An AccountStatusPresenter answers the status questions that decide what the
 * withdraw buttons and the second tab do: blacklisting, a status flag, the bound email and the
 * earnings red dot. A successful activity result returns to the first tab and forces the payout
 * fragment to reload its list.
 */
package com.syvitia.app.live.ui.profile.profit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.framework.wl.GameIdUtil;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.ui.profile.history.TabFragmentAdapter;
import com.syvitia.app.live.ui.profile.profit.presenter.AccountStatusView;
import com.syvitia.app.live.ui.profile.profit.presenter.impl.AccountStatusPresenter;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.system.SystemConfig;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;

/**
 *主播-收益明细
 */
public class LiveProfitActivity extends BaseActivity implements View.OnClickListener, AccountStatusView.AccountStatusCallback {
    /**
     * The same key serves as the launch extra and as the saved-state entry.
     */
    private static final String EXTRA_INCOME = "extrs_inconme";

    private AppBarLayout appBarLayout;
    Toolbar toolbar;
    ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private LinearLayout withdrawBtn;
    private TextView creditNumText;
    private TextView creditCompressedNumText;
    ImageView newBadgeImage;

    private TabFragmentAdapter pagerAdapter;
    private LivePayoutFragment payoutFragment;
    private LiveCreditFragment creditFragment;

    private double income;
    boolean isTitleVisible = false;

    /**
     * Launches the screen with a starting income, which stays on screen until onResume finds a
     * profile figure.
     */
    public static void start(Context context, double income) {
        Intent intent = new Intent(context, LiveProfitActivity.class);
        intent.putExtra(EXTRA_INCOME, income);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_profile_earnings);

        // Saved state takes priority over the intent, so a recreated screen keeps the last income
        // shown; with neither present, income is 0.
        if (savedInstanceState != null) {
            income = savedInstanceState.getDouble(EXTRA_INCOME);
        } else {
            income = getIntent().getDoubleExtra(EXTRA_INCOME, 0);
        }

        setTitle(R.string.live_mylive_title_earnings);
        titleBar.setTitleResColor(getResources().getColor(R.color.white));
        titleBar.setBackClickFinish(this);
        titleBar.setTitleBarResId(R.color.color_live_account_bg);
        titleBar.setTitleBackBtnImage(R.drawable.skin_ic_titlebar_return);

        // The right title button opens the FAQ through the RIGHT_BTN_ID branch of onClick.
        titleBar.setTitleRightImage(R.drawable.ic_live_guard_help);
        titleBar.setTitleRightImageBtnClickListener(this);

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        toolbar = (Toolbar) findViewById(R.id.app_bar);

        viewPager = (ViewPager) findViewById(R.id.earnings_view_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_earnings);
        withdrawBtn = (LinearLayout) findViewById(R.id.withdraw_btn);
        creditNumText = (TextView) findViewById(R.id.credit_num);
        creditCompressedNumText = (TextView) findViewById(R.id.credit_compressed_num);
        newBadgeImage = (ImageView) findViewById(R.id.iv_btn_earning_new);

        // A zero-length fade with fill-after hides the collapsed toolbar at once; the offset
        // listener fades it back in.
        fadeView(toolbar, 0, View.INVISIBLE);
        creditNumText.setText(NumberFormatUtil.formatOneDecimal(income));
        creditCompressedNumText.setText(NumberFormatUtil.formatOneDecimal(income));

        // Fragment order sets the tab indices: 0 is payouts and 1 is credits, which matches the
        // two titles added next and the index checks in the page listener and onActivityResult.
        ArrayList<Fragment> fragments = new ArrayList<>();
        payoutFragment = new LivePayoutFragment();
        fragments.add(payoutFragment);
        creditFragment = new LiveCreditFragment();
        fragments.add(creditFragment);

        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, R.id.earnings_view_pager);
        pagerAdapter.addTitle(getString(R.string.live_earnings_txt_withdrawalhistory));
        pagerAdapter.addTitle(getString(R.string.live_earnings_txt_earninghistory));
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                final int totalScrollRange = appBarLayout.getTotalScrollRange();
                // Fraction of the header collapsed: with a scroll range of 400 and an offset of
                // -300, 300/400 = 0.75, so the toolbar fades in.
                float percentage = (float) Math.abs(verticalOffset) / totalScrollRange;
                if (percentage >= 0.75) {
                    // isTitleVisible keeps a fade from restarting on every offset event; a fade
                    // runs only when the state flips.
                    if (!isTitleVisible) {
                        fadeView(toolbar, 400, View.VISIBLE);
                        isTitleVisible = true;
                    }
                } else {
                    if (isTitleVisible) {
                        fadeView(toolbar, 400, View.INVISIBLE);
                        isTitleVisible = false;
                    }
                }
            }
        });

        findViewById(R.id.withdraw_small_btn2).setOnClickListener(this);
        withdrawBtn.setOnClickListener(this);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // Opening the earning history tab clears the red dot through the presenter and
                // hides the badge.
                if(position == 1) {
                    ((AccountStatusView)getPresenter()).clearEarningRedDot();
                    newBadgeImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int reason) { }

            @Override
            public void onPageScrolled(int position, float v, int px) { }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile's income, when present, overrides the value from the intent or saved state.
        UserInfo userInfo = ((AccountStatusView)getPresenter()).getUserInfo();
        if(userInfo != null) {
            ProfileAnchorInfo pai = userInfo.profileAnchorInfo;
            if(pai != null) {
                this.income = pai.getFIncome();
                creditNumText.setText(NumberFormatUtil.formatOneDecimal(income));
                creditCompressedNumText.setText(NumberFormatUtil.formatOneDecimal(income));
            }
        }
        // Badge visibility follows the presenter on every resume, so the badge comes back if the
        // dot is set again.
        if(((AccountStatusView)getPresenter()).hasEarningRedDot()) {
            newBadgeImage.setVisibility(View.VISIBLE );
        } else {
            newBadgeImage.setVisibility(View.GONE );
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the latest income, including any value picked up in onResume.
        outState.putDouble(EXTRA_INCOME, income);
    }

    @Override
    public final int getStatusBarColorRes() {
        return R.color.color_live_account_bg;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.withdraw_btn || id == R.id.withdraw_small_btn2) {
            // The checks run in order: a blacklisted account gets only a toast; otherwise the
            // status flag chooses between the withdrawal web page and a confirm dialog.
            if(((AccountStatusView)getPresenter()).isBlackListed3()) {
                ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
                return;
            }
            if(((AccountStatusView)getPresenter()).hasStatusFlag()) {
                LiveWithdrawalsWebActivity.start(this, 0);
            } else {
                DialogUtil.showConfirmDialogRes(this, R.string.live_earnings_txt_setpaypalwarn1,
                        R.string.dlg_title_notice, R.string.qrcode_btn_verifyemail, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Without a bound email, the registered activity callbacks, if
                                // any, get onActivityPaused for this screen; with a bound email,
                                // email verification starts.
                                if (TextUtils.isEmpty(((AccountStatusView)getPresenter()).getBindEmail())) {
                                    if (GameIdUtil.activityCallbacks != null) {
                                        GameIdUtil.activityCallbacks.onActivityPaused(LiveProfitActivity.this);
                                    }
                                } else {
                                    GameIdUtil.startEmailVerify(LiveProfitActivity.this);
                                }
                            }
                        }, null).show();
            }

        } else if (id == TitleBarView.RIGHT_BTN_ID) {
            // The FAQ URL is the base FAQ URL with the current language and info=6 appended.
            LiveBridge.openBrowser(this, getString(R.string.setting_txt_faq), AppUrls.getFaqUrl() + SystemConfig.getLanguage() + "&info=6", true, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; only RESULT_OK triggers the return to the first tab and the
        // refresh.
        if (resultCode == Activity.RESULT_OK) {
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
            if (payoutFragment != null) {
                // forceRefresh must be set before autoRefresh, because the payout fragment's
                // refresh check refuses a refresh while it has records unless this flag is on.
                payoutFragment.forceRefresh = true;
                if (payoutFragment.ptrLayout != null) {
                    payoutFragment.ptrLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * Only the alpha is animated, and fill-after keeps its end value; the view's visibility
     * property is not changed. Any value other than VISIBLE fades out.
     */
    static void fadeView(View view, long duration, int visible) {
        AlphaAnimation fadeAnimation;
        if(visible == View.VISIBLE) {
            fadeAnimation = new AlphaAnimation(0, 1);
        } else {
            fadeAnimation = new AlphaAnimation(1, 0);
        }

        fadeAnimation.setDuration(duration);
        fadeAnimation.setFillAfter(true);
        view.startAnimation(fadeAnimation);
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new AccountStatusPresenter(this);
    }
}
