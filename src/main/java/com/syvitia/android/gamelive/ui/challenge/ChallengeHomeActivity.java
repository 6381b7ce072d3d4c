/*
 * Hosts a two-tab challenge screen whose pages are the adapter's two ChallengeListView instances,
 * with underway at index 0 and completed at index 1. The list views ask for data through
 * challengeViewListener, which forwards to the ChallengeListPresenter built in createPresenter.
 * The presenter answers through onChallengeListLoaded, onListError and onTagsLoaded, which route
 * each result back to the matching page. Only the underway page refreshes in onCreate; the
 * completed page refreshes the first time its tab is selected, guarded by completePagePending.
 */
package com.syvitia.android.gamelive.ui.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.syvitia.android.aidlbean.model.ChallengeDetailTag;
import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.gamelive.ui.browser.BrowserWebActivity;
import com.syvitia.android.gamelive.ui.challenge.adapter.ChallengeTabAdapter;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeHomeView;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeListPresenter;
import com.syvitia.android.gamelive.ui.challenge.view.ChallengeListView;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.IndexViewPager;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

import java.util.List;

/**
 * 挑战
 */
public class ChallengeHomeActivity extends BaseActivity implements
		View.OnClickListener, ChallengeHomeView.ChallengeHomeListener {
	private PressedImageButton titleBackButton;
	private PressedImageButton helpButton;
	private PressedImageButton mineButton;
	PressedImageButton createChallengeButton;
	/** 界面顶部标题 */
	private OfficeTextView titleText;
	private PagerSlidingTabStrip tabStrip;
	private IndexViewPager viewPager;
	private ChallengeTabAdapter pagerAdapter;
	private String[] tabTitles;

	private ChallengeListView underwayView;
	ChallengeListView completeView;

	/**
	 * Stays true until the completed tab is first selected, so that page refreshes once and later
	 * visits keep what it already shows.
	 */
	boolean completePagePending = true;

	@Override
	public final LifecycleHandler createPresenter() {
		// The listener below casts getPresenter() to ChallengeHomeView, so the presenter returned
		// here must implement that interface.
		return new ChallengeListPresenter(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challenge_home_page);

		titleBackButton = (PressedImageButton) findViewById(R.id.title_bar_back_1);
		helpButton = (PressedImageButton) findViewById(R.id.title_bar_help);
		mineButton = (PressedImageButton) findViewById(R.id.title_bar_mine);
		createChallengeButton = (PressedImageButton) findViewById(R.id.btn_create_challenge);
		titleText = (OfficeTextView) findViewById(R.id.title_bar_title);
		titleText.setText(R.string.sc_challenge_title_challenge);
		// Title order must match the adapter's page order: underway at 0 and completed at 1.
		tabTitles = new String[] {
				getResources().getString(R.string.challenge_txt_underway),
				getResources().getString(R.string.challenge_txt_complete) };
		pagerAdapter = new ChallengeTabAdapter(this, challengeViewListener);
		// Pages are read by index right after the adapter is built, so the adapter must have
		// created both pages by then.
		underwayView = (ChallengeListView) pagerAdapter.pages[0];
		completeView = (ChallengeListView) pagerAdapter.pages[1];
		viewPager = (IndexViewPager) findViewById(R.id.pager);
		// With two tabs, a limit of 2 keeps both pages alive, so the views held in the fields stay
		// attached when the user switches tabs.
		viewPager.setOffscreenPageLimit(tabTitles.length);
		pagerAdapter.titles = tabTitles;
		viewPager.setAdapter(pagerAdapter);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.view_pager_strip);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Example: the first selection of position 1 clears the flag and refreshes the
				// completed list; selecting position 1 again skips this block.
				if (completePagePending && position == 1 && completeView != null) {
					completePagePending = false;
					completeView.finishRefresh();
				}
				// The create button shows only on the underway tab; selecting any other tab logs a
				// statistics event and hides it.
				if (position == 0) {
					createChallengeButton.setVisibility(View.VISIBLE);
				} else {
					StatisticsAgent.getInstance().onEvent("06050101");
					createChallengeButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		helpButton.setOnClickListener(this);
		titleBackButton.setOnClickListener(this);
		mineButton.setOnClickListener(this);
		createChallengeButton.setOnClickListener(this);
		// Only the underway list refreshes at start; the completed list waits for its tab.
		if (underwayView != null) {
			underwayView.finishRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.title_bar_back_1) {
			finish();
		} else if (i == R.id.title_bar_mine) {
			StatisticsAgent.getInstance().onEvent("06050114");
			MyChallengeActivity.start(this);

		} else if (i == R.id.title_bar_help) {
			StatisticsAgent.getInstance().onEvent("06050102");
			BrowserWebActivity.startDefault(
					this,
					getResources().getString(R.string.sc_challenge_title_challengeintro),
					AppUrls.getCommonUrl("challengeintro", SystemConfig.getLanguage()));

		} else if (i == R.id.btn_create_challenge) {
			// The create button opens nothing; it only shows a toast.
			ToastUtil.showToastRes(R.string.sc_activity_txt_stop);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) finishes, so holding the key does not act
		// again; the method returns false for every key, back included.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Either request code together with RESULT_OK refreshes the underway list; all other
		// results are ignored.
		if ((500 == requestCode || 222 == requestCode) && resultCode == RESULT_OK) {
			if (underwayView != null) {
				underwayView.finishRefresh();
			}
		}
	}

	@Override
	public final void onChallengeListLoaded(int userFilter, int filter,
			List<ChallengeInfo> items, boolean isRefresh, boolean canLoadMore, boolean firstPage) {
		
		// A filter of 4 goes to the underway list, and any other value goes to the completed list.
		if (filter == 4) {
			if (underwayView != null) {
				underwayView.onDataLoaded(userFilter, items, isRefresh, canLoadMore, firstPage);
			}
		} else {
			if (completeView != null) {
				completeView.onDataLoaded(userFilter, items, isRefresh, canLoadMore, firstPage);
			}
		}
	}

	@Override
	public final void onListError(int errorCode, String errorDesc,
			long userFilter) {
		// Closes the waiting dialog opened in onFollowClick. An error code of 0 is the success
		// path: userFilter 0 shows one toast and filters the underway list with true, while any
		// other userFilter shows another toast and filters with false. Nonzero codes only show a
		// failure toast, chosen by userFilter in the same way.
		showWaitingDialog(false);
		if (errorCode == 0) {
			if (userFilter == 0) {
				ToastUtil.showToastRes(R.string.challenge_txt_havesupporttip);
				if (underwayView != null ) {
					underwayView.filterList(errorDesc, true);
				}
			} else {
				ToastUtil.showToastRes(R.string.challenge_txt_firsttimenotice);
				if (underwayView != null ) {
					underwayView.filterList(errorDesc, false);
				}
			}
		} else {
			if (userFilter == 0) {
				ToastUtil.showToastRes(R.string.challenge_txt_supportfail1);
			} else {
				ToastUtil.showToastRes(R.string.challenge_txt_cancelsupportfail1);
			}
		}
	}

	@Override
	public final void onTagsLoaded(List<ChallengeDetailTag> tagList) {

		// Both pages receive the same tag list.
		if (underwayView != null) {
			underwayView.setHotTag(tagList);
		}
		if (completeView != null) {
			completeView.setHotTag(tagList);
		}
	}

	/**
	 * Set at construction, so it already exists when onCreate hands it to the adapter; the list
	 * pages call back into this activity through it.
	 */
	ChallengeListView.ChallengeListCallback challengeViewListener = new ChallengeListView.ChallengeListCallback() {

		@Override
		public final boolean isNetworkAvailable(boolean force) {
			// Returns the result of checkLoginOrPrompt(true); the force flag is not used.
			return checkLoginOrPrompt(true);
		}

		@Override
		public final void onHistoryVideoClick(long iUserfilter) {
			LiveNavigator.openHistoryVideo(ChallengeHomeActivity.this, iUserfilter, 0, 0);
		}

		@Override
		public final void onLiveClick(long iChallengeId, String nickname,
				String introductionString) {
			// The nickname fills both name arguments, and the introduction text is not passed on.
			LiveNavigator.openLiveCenterById(ChallengeHomeActivity.this, iChallengeId,
					nickname, nickname, null);
		}

		@Override
		public final void loadHotTags() {
			((ChallengeHomeView) getPresenter()).loadTags();
		}

		// Paging is driven by the presenter's setLoading, and results come back through
		// onChallengeListLoaded.
		@Override
		public final void loadData(int userFilter, boolean more) {
			((ChallengeHomeView) getPresenter()).setLoading(userFilter, more);
		}

		@Override
		public final void onFollowClick(String challengeId,
				long userFilter) {
			// The dialog shown here is closed in onListError.
			showWaitingDialog(true);
			((ChallengeHomeView) getPresenter()).loadChallengeList(challengeId, userFilter);
		}

		// Subscribing does nothing on this screen.
		@Override
		public final void onSubscribeClick(String challengeId, long userFilter) {
		}

	};
}
