/*
 * Lets the user pick one video from a list handed in by the caller and returns that video as the
 * activity result. start opens the screen only for a non-empty list, and onCreate closes at once
 * if either extra is missing. Tapping a row records the position in both selectedIndex and the
 * adapter's selectedPosition, so the highlight follows the tap. The title bar's right button
 * returns the chosen item, but only while the network is available. The back button closes the
 * screen without setting a result.
 */
package com.syvitia.android.gamelive.ui.challenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.gamelive.ui.challenge.adapter.ChallengeVideoAdapter;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.imagecache.ImageCache;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public class ChallengeSelectVideoActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;

    ChallengeVideoAdapter videoAdapter;

    /**
     * Starts at 0 and changes only when a row is tapped. The "challenge_video_count" extra is
     * checked for presence, but its value is never read, so confirming without a tap returns the
     * first video.
     */
    int selectedIndex;

    public static void start(Activity activity, int selectedIndex, ArrayList<HistoryVideoItem> videoList) {
        // A null or empty list starts nothing, so the caller gets no result callback at all.
        if (videoList != null && videoList.size() > 0) {
            Intent intent = new Intent(activity, ChallengeSelectVideoActivity.class);
            intent.putExtra("challenge_video_count", selectedIndex);
            intent.putParcelableArrayListExtra("challenge_video_list", videoList);
            // The caller has to check request code 0x33 (51) in its onActivityResult.
            activity.startActivityForResult(intent, 0x33);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_select_video);
        Intent intent = getIntent();
        // Both extras must be present, otherwise the activity finishes before any view is set up.
        if (intent == null || !(intent.hasExtra("challenge_video_count") && intent.hasExtra("challenge_video_list"))) {
            finish();
            return;
        }

        // This activity handles both the back and the right-button clicks in onClick, which tells
        // them apart by view id.
        titleBar.setBackClickListener(this);
        titleBar.setTitleResId(R.string.wg_h5_txt_changevideo);
        titleBar.setRightTextResId(R.string.btn_yes);
        titleBar.setTitleRightTextBtnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.list_challenge_select_video);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each row gets a 10dp bottom margin. Index -1 appends the decoration after any existing
        // ones.
        recyclerView.addItemDecoration(new MarginItemDecoration().setBottomMargin(DisplayUtil.dp2px(10)), -1);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change is forwarded to ImageCache.
                ImageCache.applyScrollState(recyclerView, newState);
            }
        });

        ArrayList<HistoryVideoItem> videoList = intent.getParcelableArrayListExtra("challenge_video_list");
        videoAdapter = new ChallengeVideoAdapter(this);
        videoAdapter.setItems(videoList);
        recyclerView.setAdapter(new SpanSizeAdapter(videoAdapter));

        videoAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedIndex = position;
                videoAdapter.selectedPosition = position;
                // A full refresh redraws both the previously highlighted row and the newly chosen
                // one.
                videoAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == TitleBarView.BACK_LAYOUT_ID) {
            finish();
        } else if (viewId == TitleBarView.RIGHT_TXT_BTN_ID) {
            if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                // The statistics event is logged before the selection is checked, so it fires even
                // when no result is returned.
                StatisticsAgent.getInstance().onEvent("06050118");
                List<HistoryVideoItem> videoList = videoAdapter.items;
                // When this check fails, finish still runs without setResult, so the caller
                // receives RESULT_CANCELED.
                if (selectedIndex >= 0 && videoAdapter != null && videoList.get(selectedIndex) != null) {
                    HistoryVideoItem video = videoList.get(selectedIndex);
                    Intent intent = new Intent();
                    // The caller must read this exact key, spelled "challege_video".
                    intent.putExtra("challege_video", video);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            } else {
                // When offline, the screen stays open and the selection is kept.
                ToastUtil.showNetworkError();
            }
        }
    }
}
