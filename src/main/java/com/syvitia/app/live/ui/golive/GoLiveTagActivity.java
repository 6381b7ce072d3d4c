/*
 * Shows the stream tags held in the static GoLiveStartActivity.selectedTags, with a "none" entry
 * (id -1) put at the front, and returns the tapped tag's id and name to the caller. That list is
 * shared state: loadTags changes and displays it on each pull-to-refresh (one starts on open) and
 * whenever a GoLiveTagEvent arrives on the main thread while the activity is alive. A tag tap, the
 * title back button and the back key all leave through goBack, which sets RESULT_OK and adds the
 * tag extras only after a tap. EventBus registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.syvitia.app.live.ui.golive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.model.LiveSettingTag;
import com.syvitia.app.live.eventbus.model.GoLiveTagEvent;
import com.syvitia.app.live.ui.golive.adapter.TagAdapter;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoLiveTagActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private PullRefreshHelper pullHelper;
    private PtrClassicFrameLayout refreshLayout;
    private SpanSizeAdapter wrapAdapter;

    TagAdapter tagAdapter;
    LiveSettingTag selectedTag;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GoLiveTagActivity.class);
        intent.putExtra("StarSource", 106);
        // Opens this screen for a result with request code 106, passing the same value in
        // "StarSource".
        activity.startActivityForResult(intent, 106);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golive_language);
        // Registering here requires the matching unregister in onDestroy, or the bus keeps
        // delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
        this.refreshLayout = findViewById(R.id.pull_fl);

        ((TextView) findViewById(R.id.title_bar_title)).setText(R.string.sc_stream_txt_tag);
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        recyclerView = findViewById(R.id.lv_searchlist);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        tagAdapter = new TagAdapter(this);
        recyclerView.setAdapter(tagAdapter);

        // The wrapper replaces tagAdapter as the RecyclerView's adapter. Item data is still read
        // from tagAdapter.
        wrapAdapter = new SpanSizeAdapter(tagAdapter);
        recyclerView.setAdapter(wrapAdapter);

        tagAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= tagAdapter.getItemCount()) {
                    return;
                }
                List<LiveSettingTag> data = tagAdapter.items;
                // Marks only the tapped tag as selected and clears every other tag. For a tap at
                // position 2 of 4 items, only index 2 ends up true and becomes selectedTag. An
                // empty or null list skips straight to goBack with no selection.
                if (data != null && data.size() > 0) {
                    LiveSettingTag bean = null;
                    for (int i = 0; i < data.size(); i++){
                        bean = data.get(i);
                        if (i == position) {
                            selectedTag = bean;
                            bean.isSelect = true;;
                        } else {
                            bean.isSelect = false;
                        }
                    }
                    tagAdapter.setItems(data);
                }

                goBack();
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };

        this.refreshLayout.disableWhenHorizontalMove = true;
        pullHelper = new PullRefreshHelper(this.refreshLayout);
        // Refresh reloads from the shared list. There is no load-more handler.
        pullHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frameLayout) {
                loadTags();
            }
        }, null, this.tagAdapter);
        this.pullHelper.setLoadMoreEnabled(true);
        this.refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child screen ending with result code 106 closes this screen too and passes the code
        // up.
        if (resultCode == 106) {
            setResult(106);
            finish();
        }
    }

    final void loadTags() {
        // With no shared list, the method returns before touching the adapter or the pull helper.
        if (GoLiveStartActivity.selectedTags == null) {
            return;
        }
        // The "none" entry is added only to a non-empty list whose first tag id is not -1, so
        // repeated loads from refreshes and events never add a second one. An empty list gets no
        // "none" entry.
        if (GoLiveStartActivity.selectedTags != null && !GoLiveStartActivity.selectedTags.isEmpty()
                && GoLiveStartActivity.selectedTags.get(0).iTagId != -1L) {
            LiveSettingTag nullTag = new LiveSettingTag();
            nullTag.iTagId = -1L;
            nullTag.pcName = getString(R.string.sc_stream_txt_null);
            nullTag.isSelect = true;
            GoLiveStartActivity.selectedTags.add(0, nullTag);
        }
        tagAdapter.setItems(GoLiveStartActivity.selectedTags);
        pullHelper.loadMoreFinished(false);
    }
    /**
     * Without a tapped tag the result is RESULT_OK with no extras. Picking the "none" entry
     * returns id -1 and its localized name.
     */
    public final void goBack(){
        Intent intent = new Intent();
        if (selectedTag != null) {
            intent.putExtra("key_tagid", selectedTag.iTagId);
            intent.putExtra("key_tagname", selectedTag.pcName);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == TitleBarView.BACK_LAYOUT_ID) {
            goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBack();
        }
        return false;
    }

    /**
     * Events arriving after the activity has started finishing are ignored, so the shared list is
     * not changed for a screen that is closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoLiveTagEvent event) {
        if (!finished && !isFinishing()) {
            loadTags();
        }
    }
}
