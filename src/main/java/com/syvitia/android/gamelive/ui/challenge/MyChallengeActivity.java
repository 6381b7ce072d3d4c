/*
 * Shows the signed-in user's challenges on two swipeable pages: page 0 holds the sponsored list
 * and page 1 the forwarded list, both MyChallengeListView instances taken from
 * ChallengePagerAdapter. The presenter from createPresenter is cast to ChallengeRankView and
 * driven from here. Its results return through onRankLoaded to the first list and through
 * onMoreRankLoaded to the second, and onRankStateChanged pushes three toggle states into the
 * reminder-settings dialog. Selecting a page swaps the title-bar remind button and the bottom
 * create button. The first list refreshes in onCreate, while the second refreshes only the first
 * time its page is selected.
 */
package com.syvitia.android.gamelive.ui.challenge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.gamelive.ui.challenge.adapter.ChallengePagerAdapter;
import com.syvitia.android.gamelive.ui.challenge.dialog.NotifySettingDialog;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeRankView;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeListPresenter2;
import com.syvitia.android.gamelive.ui.challenge.view.MyChallengeListView;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.IndexViewPager;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

import java.util.List;

/**
 * 我的挑战页面>>列表
 * Sponsor： //创办的挑战
 * Forward：  //转发的
 *
 */
public class MyChallengeActivity extends BaseActivity implements View.OnClickListener, ChallengeRankView.ChallengeRankListener {
    /**
     * 底部发起挑战按钮
     */
    PressedImageButton createChallengeButton;
    private String[] tabTitles;
    private IndexViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Adapter
     */
    private ChallengePagerAdapter pagerAdapter;
    /**
     * 创办的挑战
     */
    private MyChallengeListView sponsorList;
    /**
     * 转发的挑战
     */
    MyChallengeListView forwardList;
    /***
     * 提醒设置弹窗
     * */
    private NotifySettingDialog actionDialog;
    /**
     * 首次加载=true
     */
    boolean firstLoad = true;

    /**
     * Starts this screen with an explicit class intent and no extras; protected static, so only
     * same-package or subclass code can call it.
     */
    protected static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyChallengeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_challenge);
        //标题栏
        titleBar.setTitleResId(R.string.wg_h5_txt_mychallenge);
        titleBar.setBackClickFinish(this);
        titleBar.setTitleRightImage(R.drawable.ic_my_challenge_remind);
        titleBar.setTitleRightImageBtnClickListener(this);
        // The remind button starts hidden because page 0 is shown first; onPageSelected makes it
        // visible only when a page other than 0 is selected.
        titleBar.getTitleRightImageBtn().setVisibility(View.GONE);
        //底部发起挑战按钮
        createChallengeButton = (PressedImageButton) findViewById(R.id.btn_create_challenge);
        //创办的挑战\转发的挑战 t标签
        tabTitles = new String[]{getResources().getString(R.string.wg_h5_txt_sponsor),//创办的挑战
                getResources().getString(R.string.wg_h5_txt_myforward)};//转发的挑战
        //viewPager中的页面\适配器
        pagerAdapter = new ChallengePagerAdapter(this, listListener);
        // The adapter's page order must match tabTitles: index 0 is the sponsored list and index 1
        // the forwarded list, and both casts require those pages to be MyChallengeListView.
        sponsorList = (MyChallengeListView) pagerAdapter.pages[0];//创办的挑战
        forwardList = (MyChallengeListView) pagerAdapter.pages[1];//转发的挑战
        viewPager = (IndexViewPager) findViewById(R.id.pager);
        // The limit equals the tab count (2), so ViewPager keeps both pages alive and neither list
        // is destroyed when the user swipes between them.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerAdapter.titles = tabTitles;
        viewPager.setAdapter(pagerAdapter);
        //标签栏
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.view_pager_strip);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                // firstLoad is cleared only when page 1 is selected, so visiting page 0 first does
                // not use it up; the forwarded list is refreshed here at most once.
                if (firstLoad) {
                    /**当前页为转发的挑战 && 转发的挑战不为null*/
                    if (position == 1 && forwardList != null) {
                        firstLoad = false;
                        forwardList.finishRefresh();//刷新转发的挑战
                    }
                }
                // Position 0 hides the remind button and shows the create button; any other
                // position does the reverse.
                if (position == 0) {
                    titleBar.getTitleRightImageBtn().setVisibility(View.GONE);
                    createChallengeButton.setVisibility(View.VISIBLE);
                } else {
                    titleBar.getTitleRightImageBtn().setVisibility(View.VISIBLE);
                    createChallengeButton.setVisibility(View.GONE);
                }
            }
        });
        createChallengeButton.setOnClickListener(this);
        //设置列表
        actionDialog = new NotifySettingDialog(MyChallengeActivity.this, new NotifySettingDialog.NotifySettingListener() {
            @Override
            public void onItemToggled(Dialog dlg, int whichItem, boolean checked) {
                // A checked toggle sends one statistics event and an unchecked toggle sends the
                // other; the item index and new state are then passed to the presenter.
                if (checked) {
                    StatisticsAgent.getInstance().onEvent("06050120");
                } else {
                    StatisticsAgent.getInstance().onEvent("06050119");
                }
                ((ChallengeRankView) getPresenter()).setRankLoading(whichItem, checked);
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling also asks the presenter for loadMoreRank, whose result arrives in
                // onMoreRankLoaded and is handed to the forwarded list.
                dialog.dismiss();
                ((ChallengeRankView) getPresenter()).loadMoreRank();
            }
        });
        // Initial load: the sponsored list finishes its refresh state, then loadRankList starts
        // the request whose result comes back through onRankLoaded.
        if (sponsorList != null) {
            sponsorList.finishRefresh();//完成刷新 创办的挑战
        }
        ((ChallengeRankView) getPresenter()).loadRankList();//加载列表 创办的挑战
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_back_1) {
            finish();
        } else if (id == TitleBarView.RIGHT_BTN_ID) {
            // Checkmarks are redrawn before showing so the dialog reflects the latest flags stored
            // by onRankStateChanged.
            if (actionDialog != null) {
                actionDialog.refreshCheckmarks();//刷新设置列表并弹出设置列表
                actionDialog.dialog.show();
            }
        } else if (id == R.id.btn_create_challenge) {
            // The create button only shows a toast; it opens no other screen.
            ToastUtil.showToastRes(R.string.sc_activity_txt_stop);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means a held back key finishes the screen once; returning false
        // leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();// 处理返回键
        }
        return false;
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // Every getPresenter() cast to ChallengeRankView in this class depends on the object
        // returned here.
        return new ChallengeListPresenter2(this);
    }

    @Override
    public final void onRankLoaded(int errorCode, List<ChallengeInfo> dataList, boolean isLoadMore, boolean isMore, boolean isManual) {
        if (sponsorList != null) {
            sponsorList.onDataLoaded(errorCode, dataList, isLoadMore, isMore, isManual);//我的挑战列表数据加载后
        }
    }

    @Override
    public final void onMoreRankLoaded(int errorCode, List<ChallengeInfo> dataList, boolean isLoadMore, boolean isMore, boolean isManual) {
        if (forwardList != null) {
            forwardList.onDataLoaded(errorCode, dataList, isLoadMore, isMore, isManual);//更多列表加载后
        }
    }

    @Override
    public final void onRankStateChanged(boolean menu1Checked, boolean menu2Checked, boolean menu3Checked) {
        // The three flags are copied in order and the checkmarks redrawn; the dialog is not shown
        // here, only refreshed.
        if (actionDialog != null) {
            actionDialog.menu1Checked = menu1Checked;
            actionDialog.menu2Checked = menu2Checked;
            actionDialog.menu3Checked = menu3Checked;
            actionDialog.refreshCheckmarks();
        }
    }

    /**
     * 检查登陆标志位
     * */
    MyChallengeListView.ChallengeTabListener listListener = new MyChallengeListView.ChallengeTabListener() {
        // listListener is an instance field initializer, so it already exists when onCreate passes
        // it to ChallengePagerAdapter. This method returns checkLoginOrPrompt(true), so the answer
        // comes from the login check and may show a prompt.
        @Override
        public final boolean isNetworkAvailable(boolean show) {
            return checkLoginOrPrompt(true);
        }

        @Override
        public final void loadOwnedChallenges(boolean hasMore) {
            ((ChallengeRankView) getPresenter()).setHasMore(hasMore);
        }

        @Override
        public final void loadJoinedChallenges(boolean hasMore) {
            ((ChallengeRankView) getPresenter()).setEmpty(hasMore);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored before request codes are checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        // All three request codes get the same handling: if the login check passes, the sponsored
        // list finishes its refresh.
        if (requestCode == 2001 || requestCode == 222 || requestCode == 500) {
            if (checkLoginOrPrompt(true)) {
                if (sponsorList != null) {
                    sponsorList.finishRefresh();//结束刷新
                }
            }
        }

    }
}
