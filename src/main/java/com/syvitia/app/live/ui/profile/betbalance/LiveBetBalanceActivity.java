/*
 * Shows the user's silver balance above two tabbed record lists, income and expenditure, each a
 * LiveBetBalanceFragment told its type. The balance comes from saved state or the launch extra,
 * and on resume it is replaced by the profile total when the presenter returns anchor info. A
 * collapsing app bar fades a compact toolbar in and out. Buttons lead to the coin-earning screen
 * and a help page, and an OK result jumps back to the income tab and reloads it.
 */
package com.syvitia.app.live.ui.profile.betbalance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.PointCouponsRecord;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.ui.profile.betbalance.presenter.RecordsView;
import com.syvitia.app.live.ui.profile.betbalance.coupon.PointCouponPresenter;
import com.syvitia.app.live.ui.profile.history.TabFragmentAdapter;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public class LiveBetBalanceActivity extends BaseActivity implements View.OnClickListener {
	Toolbar toolbar;
	private PagerSlidingTabStrip tabStrip;
	private AppBarLayout appBarLayout;

	private TextView coinsNumText;
	private TextView compressedCoinsNumText;

	private ViewPager viewPager;
	private TabFragmentAdapter pagerAdapter;
	private LiveBetBalanceFragment incomeFragment;
	private LiveBetBalanceFragment expenditureFragment;

	/**
	 * Balance shown in both header texts; saved under the same key it is launched with.
	 */
	private double income;
	/**
	 * Holds the toolbar's last faded state so a fade starts only when the state flips, not on
	 * every offset callback.
	 */
	boolean toolbarShown = false;

	public static void start(final Context context, double income) {
		Intent intent = new Intent(context, LiveBetBalanceActivity.class);
		intent.putExtra("extrs_inconme", income);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_guess_balance);
		// Saved state wins over the intent, so a value refreshed in onResume survives recreation
		// instead of falling back to the launch extra.
		if (savedInstanceState != null) {
			income = savedInstanceState.getDouble("extrs_inconme");
		} else {
			income = getIntent().getDoubleExtra("extrs_inconme", 0);
		}
		setTitle(R.string.sc_quiz_txt_silver);
		titleBar.setTitleResColor(getResources().getColor(R.color.white));
		titleBar.setBackClickFinish(this);
		titleBar.setTitleBarResId(R.color.color_live_account_bg);
		titleBar.setTitleBackBtnImage(R.drawable.skin_ic_titlebar_return);

		titleBar.setTitleRightImage(R.drawable.ic_live_guard_help);
		titleBar.setTitleRightImageBtnClickListener(this);

		appBarLayout = (AppBarLayout)findViewById(R.id.app_bar_layout);
		toolbar = (Toolbar)findViewById(R.id.app_bar);

		viewPager = (ViewPager)findViewById(R.id.balance_view_pager);
		tabStrip = (PagerSlidingTabStrip)findViewById(R.id.tabs_browse_subscribed);

		coinsNumText = (TextView) findViewById(R.id.coins_num);
		compressedCoinsNumText = (TextView) findViewById(R.id.coins_num_compressed);

		// A zero-length fade hides the compact toolbar at once, matching toolbarShown's initial
		// false.
		fadeView(toolbar, 0, View.INVISIBLE);

		coinsNumText.setText(NumberFormatUtil.formatOneDecimal(income));
		compressedCoinsNumText.setText(NumberFormatUtil.formatOneDecimal(income));

		ArrayList<Fragment> fragments = new ArrayList<>();

		incomeFragment = new LiveBetBalanceFragment();
		// Type 1 feeds the income tab and type 2 the expenditure tab; fragments and titles are
		// added in the same order, so index 0 is income, which onActivityResult relies on.
		incomeFragment.type = 1L;
		fragments.add(incomeFragment);
		expenditureFragment = new LiveBetBalanceFragment();
		expenditureFragment.type = 2L;
		fragments.add(expenditureFragment);

		pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, R.id.balance_view_pager);
		pagerAdapter.addTitle(getString(R.string.sc_quiz_txt_income));
		pagerAdapter.addTitle(getString(R.string.sc_quiz_txt_expenditure));
		viewPager.setAdapter(pagerAdapter);

		tabStrip.setViewPager(viewPager);
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				int totalScrollRange = appBarLayout.getTotalScrollRange();
				// Collapsed fraction of the app bar: a scroll range of 400 and an offset of -300
				// give 0.75, enough to show the toolbar. A zero range with zero offset gives NaN,
				// which fails the test and keeps the toolbar hidden.
				float totalOffset = (float) Math.abs(verticalOffset) / totalScrollRange;

				if (totalOffset >= 0.75f) { // show toolbar
					if (!toolbarShown) {
						fadeView(toolbar, 400, View.VISIBLE);
						toolbarShown = true;
					}

				} else if (toolbarShown) {
					fadeView(toolbar, 400, View.INVISIBLE);
					toolbarShown = false;
				}
			}
		});
		findViewById(R.id.get_coin_compressed_btn).setOnClickListener(this);
		findViewById(R.id.get_coin_btn).setOnClickListener(this);

		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int position) {

			}

			@Override
			public void onPageSelected(int state) {
			}
		});
	}

	@Override
	public final int getStatusBarColorRes() {
		return R.color.color_live_account_bg;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Relies on the presenter from createPresenter implementing RecordsView.
		RecordsView presenter = (RecordsView) getPresenter();
		UserInfo info = presenter.getUserInfo();
		if (info != null) {
			ProfileAnchorInfo anchorInfo = info.profileAnchorInfo;

			if (anchorInfo != null) {
				// The total is cut to a whole number here, so 1234.9 is formatted from 1234, while
				// onCreate shows one decimal.
				income = anchorInfo.getDTotalSilver();
				coinsNumText.setText(NumberFormatUtil.formatGroupedLong((long) income));
				compressedCoinsNumText.setText(NumberFormatUtil.formatGroupedLong((long) income));
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same key that onCreate reads, so the latest income is restored.
		outState.putDouble("extrs_inconme", income);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.get_coin_btn || id == R.id.get_coin_compressed_btn) {
			// The full and the compressed coin button both log the same event and open the
			// coin-earning screen.
			StatisticsAgent.getInstance().onEvent("01010164");
			GetBetCoinActivity.start(this);
		} else if (id == TitleBarView.RIGHT_BTN_ID) {
			// The FAQ address is the base URL followed by the current language and a fixed info
			// parameter.
			LiveBridge.openBrowser(this,
					getString(R.string.setting_txt_faq),
					AppUrls.getFaqUrl() + SystemConfig.getLanguage() + "&info=6",
					true, false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On an OK result the pager returns to the first tab, the income list, and refreshes it;
		// other results change nothing.
		if(resultCode == RESULT_OK){
			viewPager.setCurrentItem(0);
			incomeFragment.refreshLayout.autoRefresh();
		}
	}

//	================================================================================
//	Presenter related
//	================================================================================

	@Override
	public final LifecycleHandler createPresenter() {
		return new PointCouponPresenter(new RecordsView.RecordsListener() {
			@Override
			public final void onRecordsLoaded(
                    int code, List<PointCouponsRecord> list, boolean showSilver, boolean showCoin) {
			}
		});
	}

	/**
	 * Direction comes from visibility alone: VISIBLE fades alpha from 0 to 1, anything else from 1
	 * to 0.
	 */
	static void fadeView(View view, long duration, int visibility) {
		AlphaAnimation alphaAnimation;

		if (visibility == View.VISIBLE) {
			alphaAnimation = new AlphaAnimation(0.f,1.f);
		} else {
			alphaAnimation = new AlphaAnimation(1.f,0.f);
		}

		alphaAnimation.setDuration(duration);
		// Keeps the final alpha after the animation ends; the view's own visibility is never
		// changed, so a faded-out toolbar stays in the layout.
		alphaAnimation.setFillAfter(true);
		view.startAnimation(alphaAnimation);
	}
}
