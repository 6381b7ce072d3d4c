/*
 * Lists video clip search results in a RecyclerView, plays the clip that is scrolled almost fully
 * into view when the presenter allows auto-play, and sends taps to a playback activity, a live
 * room, a profile or sharing. initViews reads the arguments, configures the adapter and presenter,
 * and installs the scroll and adapter listeners. onRefresh and loadMore ask the presenter for a
 * page, and the presenter's callbacks copy its clip list into the adapter, pick a clip to play and
 * switch between list and empty state. Results from LiveClipActivity (request 747) and share
 * events update the matching clip and refresh its row with payload 713. Network events are
 * received from onResume to onPause and share events from onStart to onStop.
 */
package com.syvitia.app.live.ui.search.tab;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.InteractInfo;
import com.syvitia.android.aidlbean.response.GetClipProfileResponse;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.imagecache.ImageCache;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.eventbus.model.LiveShareEvent;
import com.syvitia.app.live.eventbus.model.NetworkEvent;
import com.syvitia.app.live.model.ClipItemData;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.live.LiveClipActivity;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.app.live.ui.search.LiveBaseSearchFragment;
import com.syvitia.app.live.ui.search.adapter.HotLiveClipAdapter;
import com.syvitia.app.live.ui.search.presenter.ClipSearchPresenter;

import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchClipLiveFragment extends LiveBaseSearchFragment {

    /**
     * Read from "key_data_type"; compared with LiveApi.TAG_FILTER_NONE and TAG_FILTER_TAG to
     * decide auto-play and clip query type, and passed on to every loadClips call.
     */
    private long dataType;
    /**
     * A value above zero sets the presenter's category id and clip type, and picks which
     * statistics event a play start reports.
     */
    long gameId;
    /**
     * When true, pages come from loadCollectedClips, statistics events and the guide overlay are
     * skipped, and a different empty-state text is shown.
     */
    boolean fromCollection;
    /**
     * Set from outside; when null, loads fall back to SORT_TYPE_3, ALL_LANG_CODE and tag id 0.
     */
    public ClipTagProvider tagProvider;

    /**
     * Screen size captured in initViews; width sets the row height and both values size the
     * full-screen player container.
     */
    int mWidth;
    int mHeight;
    /**
     * The player view moved to the activity content and the row container it came from, written in
     * attachVideoView.
     */
    View fullScreenView;
    FrameLayout fullScreenContainer;
    // 10 while the player is shown in the list, 11 once it is moved to full screen
    int screenState = 10;
    HotLiveClipAdapter clipAdapter;
    /**
     * Stays true until the fragment is first visible to the user; while it is true, load callbacks
     * do not select row 0, leaving the first play to setUserVisibleHint.
     */
    boolean firstVisible = true;
    private SpanSizeAdapter ptrHandler;
    /**
     * Pending removal of the guide overlay, kept so onDestroyView can cancel it.
     */
    private Runnable clipGuideRunnable;

    /**
     * Two separate subscriber objects so each can be registered with EventBus over its own
     * lifecycle span.
     */
    private ShareEventListener shareListener = new ShareEventListener();
    private NetworkEventListener networkListener = new NetworkEventListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.inflateView(inflater, R.layout.layout_search_live_list, container, savedInstanceState, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs once, on the first visible call; clipAdapter is null-checked because this can be
        // called before initViews has built it.
        if(isVisibleToUser && firstVisible){
            firstVisible = false;
            showClipGuide();
            if(((ClipSearchPresenter) getPresenter()).shouldAutoPlay() && clipAdapter != null) {
                clipAdapter.selectPosition(0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the fragment leaves the resumed state; network events stop at
        // the same time, matching the registration in onResume.
        clipAdapter.releasePlayer();
        EventBus.getDefault().unregister(networkListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(networkListener);
    }

    @Override
    public final void initViews(View view, LayoutInflater inflater) {
        final Bundle args = getArguments();
        if(args != null){
            gameId = args.getLong("key_game_id", 0L);
            dataType = args.getLong("key_data_type", 0L);
            fromCollection = args.getBoolean("IS_FROM_COLLECTION", false);
        }

        mWidth = DisplayUtil.getScreenWidth();
        mHeight = DisplayUtil.getScreenHeight();
        // Row height is 9/16 of the width left after 20dp of margin, with integer division. For
        // example, a 1080px screen at 3x density gives (1080 - 60) * 9 / 16 = 573.
        clipAdapter = new HotLiveClipAdapter(getActivity(), (mWidth - DisplayUtil.dp2px(20.0F)) * 9 / 16);
        clipAdapter.gameId = gameId;
        // Auto-play is on only for the unfiltered data type.
        if(dataType == LiveApi.TAG_FILTER_NONE){
            clipAdapter.autoPlay = true;
        }else {
            clipAdapter.autoPlay = false;
        }
        // The adapter is fully configured before the base setup runs; the presenter and
        // recyclerView are used only after it.
        super.initViews(view, inflater);

        clipAdapter.userName = ((ClipSearchPresenter) getPresenter()).getUserName();
        // With a category id, the clip type is chosen from the data type: TAG_FILTER_TAG gives
        // LIVE_QUERY_TYPE_8, TAG_FILTER_NONE gives LIVE_QUERY_TYPE_2, and any other value gives
        // LIVE_QUERY_TYPE_3.
        if(gameId > 0){
            ((ClipSearchPresenter) getPresenter()).setCategoryId(gameId);
            if(dataType == LiveApi.TAG_FILTER_TAG){
                ((ClipSearchPresenter) getPresenter()).setClipType(LiveApi.LIVE_QUERY_TYPE_8);
            }else if(dataType == LiveApi.TAG_FILTER_NONE){
                ((ClipSearchPresenter) getPresenter()).setClipType(LiveApi.LIVE_QUERY_TYPE_2);
            }else {
                ((ClipSearchPresenter) getPresenter()).setClipType(LiveApi.LIVE_QUERY_TYPE_3);
            }
        }

        // When scrolling stops, each attached child's visible share of its height is worked out,
        // and any row showing more than 90 percent is selected for play.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int childHeight = 0;
                int visibleHeight = 0;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int num = layoutManager.getChildCount();
                    // selectPosition is called for every qualifying child in layout order, so more
                    // than one call can happen in one pass.
                    for (int i = 0; i < num; i++) {
                        Rect r = new Rect();
                        View visibleView = layoutManager.getChildAt(i);
                        if (visibleView != null && visibleView.getVisibility() == View.VISIBLE) {
                            childHeight = visibleView.getHeight();
                        } else {
                            childHeight = 0;
                        }

                        // Hidden, zero-height or wholly off-screen children are skipped;
                        // getLocalVisibleRect returns false when no part of the view is visible.
                        if (childHeight != 0 && visibleView.getLocalVisibleRect(r)) {
                            // A clipped top or bottom reduces the percentage. For example, with
                            // height 400: r.top 100 gives (400 - 100) * 100 / 400 = 75, which is
                            // not selected, and r.bottom 380 gives 95, which is selected. An
                            // unclipped child counts as 100.
                            if (r.top > 0) {
                                visibleHeight = (childHeight - r.top) * 100 / childHeight;
                            } else if (r.bottom > 0 && r.bottom < childHeight) {
                                visibleHeight = r.bottom * 100 / childHeight;
                            } else {
                                visibleHeight = 100;
                            }
                            // The row view's tag holds its adapter position.
                            if(visibleView.getTag() != null && visibleHeight > 90) {
                                int visiblePosition = ConvertUtil.toInt(visibleView.getTag());
                                if (((ClipSearchPresenter) getPresenter()).shouldAutoPlay()) {
                                    clipAdapter.selectPosition(visiblePosition);
                                }
                            }
                        }
                    }
                }
                // The image cache is told about every scroll state change, not only idle.
                ImageCache.applyScrollState(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
        clipAdapter.listener = new HotLiveClipAdapter.ClipAdapterListener() {

            @Override
            public void onItemSelected(int position) {
                // A network type of 0 is treated as no connection: a toast is shown and nothing
                // plays.
                int networkState = NetworkUtil.getNetworkType(getContext());
                if (networkState == 0) {
                    ToastUtil.showToastRes(R.string.network_tips_error);
                    return;
                }

                // When playback on mobile data is allowed, the clip opens at once; otherwise a
                // confirm dialog is shown and its positive action gets this fragment and the
                // position.
                if(((ClipSearchPresenter) getPresenter()).isAutoPlayOnMobile()) {
                    playClipAt(position);
                    return;
                }

                DialogUtil.showConfirmDialogRes(getContext(),
                        R.string.welive_list_txt_nowifitip, R.string.dlg_title_notice,
                        R.string.welive_list_txt_resumeplay, R.string.welive_list_txt_playstop,
                        new UnWifiAlwaysPlayListener(SearchClipLiveFragment.this, position),
                        null).show();
            }

            @Override
            public void onAvatarClick(int position) {
                // A bad position or missing item throws inside the try and ends the call with no
                // effect.
                try {
                    ClipInfo info = clipAdapter.items
                            .get(position).getClipInfo();
                    if (info != null) {
                        // The waiting dialog is dismissed by onLiveRoomLoaded or onHistoryLoaded.
                        showWaitingDialog(true);
                        ((ClipSearchPresenter) getPresenter()).loadLiveRoom(info.iRoomId,
                                info.pcAnchorLinkId, info.iVideoId);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPlayStarted() {
                // Collection mode reports nothing; otherwise the event id depends on whether a
                // category id is set.
                if(fromCollection){
                    return;
                }

                if(gameId > 0){
                    StatisticsAgent.getInstance().onEvent("01010137");
                }else {
                    StatisticsAgent.getInstance().onEvent("01010140");
                }
            }

            @Override
            public void onAnchorClick(String linkId) {
                LiveBridge.openProfile(getHostActivity(), linkId);
            }

            @Override
            public void attachVideoView(FrameLayout container, View view) {
                // State 11 means the player has already been moved to full screen, so repeated
                // calls do nothing.
                if(screenState == 11){
                    return;
                }

                fullScreenContainer = container;
                fullScreenView = view;

                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ViewGroup contentView = (ViewGroup) getActivity().findViewById(android.R.id.content);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();

                // A landscape clip forces landscape orientation and takes the screen width as
                // height, which is the long side after rotation; a portrait clip takes the screen
                // height.
                if(!clipAdapter.playerView.getPlayPortrait()) { //横屏
                    //横屏
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    params.height = mWidth;
                }else {
                    params.height = mHeight;
                }
                container.setLayoutParams(params);
                // The view is detached from its row before being added to the activity content,
                // because a view can have only one parent. The full-screen button is hidden while
                // it is there.
                container.removeView(view);
                view.findViewById(R.id.iv_live_full).setVisibility(View.GONE);
                contentView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                screenState = 11;
            }

            @Override
            public void onLikeClick(int position) {
                if(!fromCollection) {
                    StatisticsAgent.getInstance().onEvent("01011335");
                }
                List<ClipItemData> list = clipAdapter.items;
                // Positions outside the list are ignored. Type 1 is sent from the like tap, type 2
                // from collect, and type 3 from the share event listener.
                if(list.size() > position && position >= 0) {
                    ((ClipSearchPresenter) getPresenter()).interactClip(1, list.get(position).getClipInfo());
                }
            }

            @Override
            public void onCollectClick(int position) {
                if(!fromCollection) {
                    StatisticsAgent.getInstance().onEvent("01011337");
                }
                List<ClipItemData> list = clipAdapter.items;
                if(list.size() > position && position >= 0) {
                    ((ClipSearchPresenter) getPresenter()).interactClip(2, list.get(position).getClipInfo());
                }
            }

            @Override
            public void onCommentClick(int position) {
                if(!fromCollection) {
                    StatisticsAgent.getInstance().onEvent("01011336");
                }
                List<ClipItemData> list = clipAdapter.items;
                if(list.size() > position && position >= 0) {
                    ClipInfo clipInfo = list.get(position).getClipInfo();
                    // Opens the clip with the flag true and request code 747; the interaction
                    // result comes back through onActivityResult. playClipAt uses the same request
                    // code with the flag false.
                    LiveClipActivity.startForResult(SearchClipLiveFragment.this,
                            clipInfo, true, 747);
                }
            }

            @Override
            public void onShareClick(int position) {
                try {
                    // The share link is AppUrls.getVideoUrl() followed by the clip id; any
                    // exception ends the share silently.
                    final ClipInfo info = clipAdapter.items.get(position).getClipInfo();
                    if (info != null) {
                        LiveBridge.startClipShare(getActivity(), info.iVideoId,
                                info.iClipId, info.iRoomId,
                                info.pcAnchorLinkId, info.pcAnchorHeadImg, info.pcAnchorNickName,
                                info.pcVideoCover, info.pcVideoTitle, true, AppUrls.getVideoUrl() + info.iClipId);
                    }
                } catch (Exception e) {
                }
            }

            // Profile and ad-cache lookups are passed straight to the presenter, which owns the
            // data.
            @Override
            public void onProfileLoaded(long clipId, RequestCallback<GetClipProfileResponse> callback, boolean background) {
                ((ClipSearchPresenter) getPresenter()).loadClipProfile(clipId, callback, background);
            }

            @Override
            public SparseArray<com.google.android.gms.ads.formats.UnifiedNativeAd> getAdCache() {
                return ((ClipSearchPresenter) getPresenter()).getAdViewCache();
            }
        };
    }

    /**
     * Shows the swipe guide overlay at most once per user id. It is called on first visibility and
     * after onMoreClipsLoaded, so a call made before items exist returns early and a later call
     * shows it.
     */
    final void showClipGuide() {
        if(fromCollection){
            return;
        }

        if(!getUserVisibleHint() || getActivity() == null || clipAdapter == null || clipAdapter.items.isEmpty()){
            return;
        }
        String key = SystemConfig.formatWithUid("is_show_clip_list_guide_%1$d");
        if(!SystemConfig.getInstance().getBoolean(key, true)){
            return;
        }
        ViewGroup contentView = (ViewGroup) getActivity().findViewById(android.R.id.content);
        View clipGuide = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_clip_list_guide, contentView, false);
        clipGuide.setOnClickListener(new ClipLiveClickListener(contentView, clipGuide));
        contentView.addView(clipGuide);
        // The flag is cleared and committed as soon as the overlay is added, so it is not shown
        // again even if it is never tapped.
        SystemConfig.getInstance().putBoolean(key, false).commit();
        clipGuideRunnable = new ClipLiveRunnable(contentView, clipGuide);
        // The overlay goes to ClipLiveClickListener for taps and to ClipLiveRunnable after 5000
        // ms; both get the content view and the overlay.
        recyclerView.postDelayed(clipGuideRunnable, 5000L);
    }

    /**
     * Releases the inline player before opening LiveClipActivity so the list does not keep playing
     * underneath; positions out of range do nothing.
     */
    public final void playClipAt(int position) {
        List<ClipItemData> list = clipAdapter.items;
        if(list.size() > position && position >= 0) {
            clipAdapter.releasePlayer();
            LiveClipActivity.startForResult(SearchClipLiveFragment.this,
                    list.get(position).getClipInfo(), false, 747);
        }
    }

    @Override
    public final LiveListAdapter getListAdapter() {
        return clipAdapter;
    }

    @Override
    public final RecyclerAdapterWithHF createPtrAdapter() {
        // Built once, so repeated calls return the same wrapper around clipAdapter.
        if(ptrHandler == null) {
            ptrHandler = new SpanSizeAdapter(clipAdapter);
        }
        return ptrHandler;
    }

    /**
     * Sets the sort type before each load, then reloads the first page (true) from collections or
     * from the search. loadMore sends the same values with false to append.
     */
    @Override
    public final void onRefresh(final PtrFrameLayout ptrFrameLayout) {
       ((ClipSearchPresenter) getPresenter()).setSortType((tagProvider != null ? tagProvider.getTagType() : LiveApi.SORT_TYPE_3));
        if(fromCollection){
            ((ClipSearchPresenter) getPresenter()).loadCollectedClips(true);
        }else {
            ((ClipSearchPresenter) getPresenter()).loadClips(true, tagProvider != null ? tagProvider.getTagName() : LiveApi.ALL_LANG_CODE, dataType, (tagProvider != null ? tagProvider.getTagId() : 0L));
        }
    }

    @Override
    public final void loadMore() {
        ((ClipSearchPresenter) getPresenter()).setSortType((tagProvider != null ? tagProvider.getTagType() : LiveApi.SORT_TYPE_3));
        if(fromCollection){
            ((ClipSearchPresenter) getPresenter()).loadCollectedClips(false);
        }else {
            ((ClipSearchPresenter) getPresenter()).loadClips(false, tagProvider != null ? tagProvider.getTagName() : LiveApi.ALL_LANG_CODE, dataType, (tagProvider != null ? tagProvider.getTagId() : 0L));
        }
    }

    @Override
    public final RecyclerView.ItemDecoration getItemDecoration() {
        // A new decoration with no bottom margin is returned on each call.
        return new MarginItemDecoration()
                .setBottomMargin(0);
    }

    @Override
    public void onDestroyView() {
        // Cancels the guide's delayed removal if it is still pending.
        if(recyclerView != null) {
            // Cancels the guide's delayed removal before the view goes away.
            recyclerView.removeCallbacks(clipGuideRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(clipAdapter != null) {
            clipAdapter.releasePlayer();
        }
    }

    /**
     * Used by the network listener to stop playback without leaving the lifecycle.
     */
    public final void releaseAdapter() {
        if(clipAdapter != null) {
            clipAdapter.releasePlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Share events are received only while the fragment is started; onStop unregisters the
        // same object.
        EventBus.getDefault().register(shareListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(shareListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 740 for request 747 is handled. The returned interact info replaces
        // that of the first clip whose iClipId equals CLIP_VIDEO_ID, and only that row is redrawn
        // with payload 713.
        if(requestCode == 747 && resultCode == 740){
            InteractInfo interactInfo = data.getParcelableExtra("INTERACT");
            long videoId = data.getLongExtra("CLIP_VIDEO_ID", 0L);
            if(videoId > 0 && interactInfo != null){
                for(int i = 0; i < clipAdapter.items.size(); i++){
                    ClipInfo clipInfo = clipAdapter.items.get(i).getClipInfo();
                    if(clipInfo == null){
                        continue;
                    }
                    if(clipInfo.iClipId == videoId){
                        clipInfo.tInteractInfo = interactInfo;
                        clipAdapter.notifyItemChanged(i, Integer.valueOf(713));
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new ClipSearchPresenter(new ClipSearchPresenter.ClipListener() {

            // Matches by object identity rather than id, so only the ClipInfo instance the
            // presenter reported on is refreshed, and the first match ends the search.
            private void updateClipItem(ClipInfo info) {
                List<ClipItemData> list = clipAdapter.items;
                for(int i = 0; i < list.size(); i++){
                    ClipInfo clipInfo = list.get(i).getClipInfo();
                    if(clipInfo == info){
                        clipAdapter.notifyItemChanged(i, Integer.valueOf(713));
                        break;
                    }
                }
            }

            @Override
            public void onInteractResult(final int type, ClipInfo clipInfo) {
                updateClipItem(clipInfo);
            }

            @Override
            public void onClipUpdated(ClipInfo clipInfo) {
                updateClipItem(clipInfo);
            }

            @Override
            public void onClipsLoaded(boolean clean, boolean bMore) {
                // Records the refresh time. A clean load replaces the items and moves focus to the
                // list; otherwise the presenter's list is appended.
                lastRefreshTime = System.currentTimeMillis();
                if (clean) {
                    recyclerView.setFocusable(true);
                    recyclerView.setFocusableInTouchMode(true);
                    recyclerView.requestFocus();
                    recyclerView.requestFocusFromTouch();
                    clipAdapter.setItems(((ClipSearchPresenter) getPresenter()).getClipList());
                } else {
                    clipAdapter.appendItems(((ClipSearchPresenter) getPresenter()).getClipList());
                }
                // Without auto-play, selection is cleared with -1. With auto-play, row 0 is
                // selected only after the fragment has been visible once; before that,
                // setUserVisibleHint does it.
                if(!((ClipSearchPresenter) getPresenter()).shouldAutoPlay()) {
                    clipAdapter.selectPosition(-1);
                }else if(!firstVisible){
                    clipAdapter.selectPosition(0);
                }
                // Pulling for more stays enabled only while the presenter reports more pages.
                setPullEnabled(bMore);

                // An empty list shows the empty state, with text and image chosen by collection
                // mode; otherwise the list is shown and the no-data layout hidden.
                if (clipAdapter.items.isEmpty()) {
                    if(fromCollection){
                        showEmptyState(R.string.publishweb_common_txt_nodata,
                                R.drawable.ic_list_video_background);
                    }else {
                        showEmptyState(R.string.welive_list_txt_novideoclip, R.drawable.ic_list_clip_background);
                    }
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClipError(int errorCode) {
                // Errors also update the refresh time, then the base class shows the error for the
                // code.
                lastRefreshTime = System.currentTimeMillis();

                showError(errorCode, false);
            }

            @Override
            public void onMoreClipsLoaded(boolean clean, boolean bMore) {
                lastRefreshTime = System.currentTimeMillis();
                if (clean) {
                    recyclerView.setFocusable(true);
                    recyclerView.setFocusableInTouchMode(true);
                    recyclerView.requestFocus();
                    recyclerView.requestFocusFromTouch();
                    clipAdapter.setItems(((ClipSearchPresenter) getPresenter()).getClipList());
                } else {
                    clipAdapter.appendItems(((ClipSearchPresenter) getPresenter()).getClipList());
                }

                if(!((ClipSearchPresenter) getPresenter()).shouldAutoPlay()) {
                    clipAdapter.selectPosition(-1);
                }else if(!firstVisible){
                    clipAdapter.selectPosition(0);
                }
                setPullEnabled(bMore);

                if (clipAdapter.items.isEmpty()) {
                    if(fromCollection){
                        showEmptyState(R.string.publishweb_common_txt_nodata,
                                R.drawable.ic_list_video_background);
                    }else {
                        showEmptyState(R.string.welive_list_txt_novideoclip, R.drawable.ic_list_clip_background);
                    }
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                }
                showClipGuide();
            }

            @Override
            public void onLiveRoomLoaded(GameLiveRoomItem tAdminInfo) {
                showWaitingDialog(false);
                // A null room only dismisses the waiting dialog.
                if (null != tAdminInfo){
                    LiveNavigator.openLiveCenterById(getActivity(),tAdminInfo.iRoomID, tAdminInfo.pcAdminHeadImg, tAdminInfo.pcAdminNickName, tAdminInfo.pcRoomCover);

                }
            }

            @Override
            public void onHistoryLoaded(HistoryVideoItem item) {
                showWaitingDialog(false);
                if (null != item) {
                    FragmentActivity activity = getHostActivity();
                    if (null == activity) {
                        return;
                    }
                    // View count, fans flag and admin level are narrowed to int for the navigator,
                    // and the video tag's id is read from tVideoTag.
                    LiveNavigator.openLiveCenter(activity,item.iVideoId, item.pcVideoUrl, item.iRoomID, item.pcVideoCover
                            , item.pcAdminNickName, item.pcAdminHeadImg, (int) item.iViewCount, (int) item.iFansFlag
                            , item.pcAdminUserName, (int) item.iAdminLevel, item.pcVideoTitle, item.tVideoTag.iTagId);
                }
            }
        });
    }

    /**
     * On a share event, reports a type 3 interaction for the first loaded clip whose iClipId
     * equals the event's videoId.
     */
    final class ShareEventListener {
        private ShareEventListener(){}

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onEventMainThread(final LiveShareEvent event) {
            if (event != null && clipAdapter != null) {
                List<ClipItemData> list = clipAdapter.items;
                for(int i = 0; i < list.size(); i++){
                    ClipInfo clipInfo = list.get(i).getClipInfo();
                    if(clipInfo == null){
                        continue;
                    }
                    if(clipInfo.iClipId == event.videoId){
                        ((ClipSearchPresenter) getPresenter()).interactClip(3, clipInfo);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Only GPRS_CONNECT is acted on: when auto-play is not allowed, the player is released and the
     * selection cleared; all other events are ignored.
     */
    final class NetworkEventListener {
        private NetworkEventListener() {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onEventMainThread(final NetworkEvent networkEvent) {
            switch (networkEvent) {
                case GPRS_CONNECT:
                    if (!((ClipSearchPresenter) getPresenter()).shouldAutoPlay()) {
                        releaseAdapter();
                        if (!((ClipSearchPresenter) getPresenter()).shouldAutoPlay() && clipAdapter != null) {
                            clipAdapter.selectPosition(-1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Supplies the current tag filter: the name and id go to loadClips, and the type is used as
     * the sort type.
     */
    public interface ClipTagProvider {
        String getTagName();

        int getTagType();

        long getTagId();
    }
}
