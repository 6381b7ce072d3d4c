/*
 * Shows three tabs of anchor rankings, one AnchorPageFragment each with page types 1, 2 and 3,
 * above a status line about the user's own rank. The activity is every page's Callback. When a
 * page refreshes, it requests getRoadToStarList for that page's type. It then passes the list or
 * the error code back to that same page and updates the status line from the response. The help
 * icon and the link inside the status hint both open the rules page in a browser.
 */
package com.syvitia.app.live.ui.stardom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.AnchorItem;
import com.syvitia.android.aidlbean.response.GetRoadToStarListResponse;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.widget.pager.TabFragmentAdapter;
import com.pocketsocial.streamcraft.R;

import java.util.Arrays;
import java.util.List;

public class LiveStardomActivity extends BaseActivity implements  View.OnClickListener, AnchorPageFragment.Callback {

    /**
     * Records a statistics event after launching the activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LiveStardomActivity.class);
        context.startActivity(starter);
        StatisticsAgent.getInstance().onEvent("01010028");
    }

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private StardomPagerAdapter pagerAdapter;
    private String[] tabTitles;
    private final int tabCount = 3;
    private TextView statusText;
    /**
     * Built on the first call that shows the hint, then reused by later calls.
     */
    private CharSequence statusSpannable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_live_stardom);

        titleBar.setTitleBarResId(0);
        titleBar.setTitleResId(R.string.sc_road_txt_star);
        titleBar.setBackClickFinish(this);
        titleBar.setTitleRightImage(R.drawable.ic_live_guard_help);
        titleBar.setTitleRightImageBtnClickListener(this);

        // The title order must match page types 1, 2 and 3 in StardomPagerAdapter and the rankType
        // cases in updateStatus.
        tabTitles = new String[]{getString(R.string.sc_road_txt_star1), getString(R.string.sc_road_txt_star2),getString(R.string.sc_road_txt_sta3)};
        pagerAdapter = new StardomPagerAdapter(getSupportFragmentManager(), tabTitles);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // With the limit equal to the tab count, the ViewPager keeps all three pages once created,
        // so a tab switch does not drop a page's loaded list.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        viewPager.setAdapter(pagerAdapter);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.view_pager_strip);
        tabStrip.setViewPager(viewPager);

        statusText = (TextView) findViewById(R.id.tv_stardom_status);

        // A rank of 0 shows the rules hint until a response gives a real rank.
        updateStatus(-1, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The title bar's right image is the only view that registers this listener.
        openStardomRule();
    }

    private void openStardomRule() {
        LiveBridge.openBrowser(LiveStardomActivity.this, getString(R.string.sc_road_txt_star),
                AppUrls.getCommonUrl("RoadtoaStarStreamer", SystemConfig.getLanguage()), true, false);
    }

    // Shows the own rank when known, otherwise a hint with a link to the rules
    private void updateStatus(int rankType, long rank, long total) {
        // For example, rankType 2, rank 15 and total 300 put the second tab title on the first
        // line and "15" and "300" on the second. A rankType outside 1–3 leaves rankTypeStr null,
        // so the code falls through to the hint.
        if (rank > 0 && total > 0) {
            String rankTypeStr = null;
            switch (rankType) {
            case 1:
                rankTypeStr = tabTitles[0];
                break;
            case 2:
                rankTypeStr = tabTitles[1];
                break;
            case 3:
                rankTypeStr = tabTitles[2];
                break;
            }
            if (!TextUtils.isEmpty(rankTypeStr)) {
                statusText.setText(getString(R.string.sc_road_txt_star8, rankTypeStr) + "\n" +
                        getString(R.string.sc_road_txt_star7, String.valueOf(rank), String.valueOf(total)));
                return;
            }
        }
        if (this.statusSpannable == null) {
            final int linkColor = getResources().getColor(R.color.skin_color_link);
            SpannableStringBuilder span = new SpannableStringBuilder();
            span.append(getString(R.string.sc_road_txt_star4));
            // Marks where the second string begins, so only that appended text is clickable.
            int linkStart = span.length();
            span.append(getString(R.string.sc_road_txt_star5));
            span.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(linkColor);
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    if (widget != null) {
                        openStardomRule();
                    }
                }
            }, linkStart, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.statusSpannable = span;
        }
        statusText.setText(statusSpannable);
        // Without LinkMovementMethod the ClickableSpan would not get taps.
        statusText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public final void onRefresh(AnchorPageFragment fragment) {
        // The page's own type selects which list to request, and -1 falls back to type 1.
        int refreshType = fragment.pageType;
        if (refreshType == -1) {
            refreshType = 1;
        }
        LiveModule.getInstance().getLiveRoomApi();
        LiveRoomApi.getRoadToStarList(refreshType, new RequestCallback(getPresenterModel()) {
            @Override
            public void deliver(int errCode, Object data) {
                GetRoadToStarListResponse rsp = (GetRoadToStarListResponse) data;
                if (errCode == 0 && rsp != null) {
                    List<AnchorItem> items = Arrays.asList(rsp.ptList);
                    fragment.setItems(items);
                    // Every page's response rewrites the status line, so the last one to arrive is
                    // shown.
                    updateStatus((int) rsp.iUinRankType, rsp.iUinCurrentRank, rsp.iTotalCount);
                } else {
                    // A zero code with a null response also lands here and passes 0 as the error
                    // code.
                    fragment.onLoadFailed(errCode);
                }
            }
        });
    }

    @Override
    public void onItemSelected(AnchorPageFragment fragment, AnchorItem item, int position) {

    }

    @Override
    public int getItemLayoutRes(AnchorPageFragment fragment) {
        // Returns the same layout that the fragment already uses by default.
        return R.layout.layout_live_stardom_item;
    }

    @Override
    public int getStatusBarColorRes() {
        return R.color.base_action_bar;
    }

    public final class StardomPagerAdapter extends TabFragmentAdapter {
        /**
         * Indexed by tab position, so tab 0 loads type 1 and tab 2 loads type 3.
         */
        private int[] pageTypes = {
                1, 2, 3
        };

        public StardomPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm, titles);
        }

        @Override
        public Fragment createItem(int position) {
            Fragment fragment = null;
            // A position outside the three tabs returns null instead of a page.
            if (position >= 0 && position < pageTypes.length) {
                fragment = AnchorPageFragment.newInstance(pageTypes[position], R.string.sc_road_txt_star6);
            }
            return fragment;
        }
    }
}
