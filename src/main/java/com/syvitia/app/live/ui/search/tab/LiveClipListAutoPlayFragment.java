/*
 * Shows a vertical list of short video clips passed in through the fragment arguments, plays the
 * clip that comes to rest mostly in view, pages in more clips on demand, and can move one item's
 * player into a full-screen overlay. onCreateView seeds the presenter, cast to ClipSearchView,
 * with the query settings and first page, then builds a HotClipAdapter wrapped in a
 * SpanSizeAdapter. The adapter's ClickListener calls back here to scroll, play, enter full screen
 * or open other screens. A jump to an item below the visible range sets pendingJump and
 * pendingPosition, and the scroll listener finishes the jump on later scroll-state changes.
 * EventBus is registered in onResume and unregistered in onPause, so network events arrive only
 * while the fragment is resumed.
 */
package com.syvitia.app.live.ui.search.tab;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.response.GetClipProfileResponse;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PtrHeaderFactory;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.eventbus.model.NetworkEvent;
import com.syvitia.app.live.model.ClipItemData;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.search.adapter.HotClipAdapter;
import com.syvitia.app.live.ui.search.page.ClipSearchView;
import com.syvitia.app.live.ui.search.presenter.ClipSearchPresenter;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

// 直播短视频自动播放列表界面
public class LiveClipListAutoPlayFragment extends BaseFragment {

    /**
     * The scroll listener and the click callbacks read its attached children to turn adapter
     * positions into on-screen offsets.
     */
    protected RecyclerView recyclerView;

    /**
     * The idle visibility scan walks this manager's attached children in layout order.
     */
    protected LinearLayoutManager layoutManager;

    /**
     * Load-more footer attached to recyclerView; its handler asks the presenter for the next page,
     * and finishLoadMore resets it.
     */
    private LoadMoreContainer loadMoreView;

    /**
     * Category id from the arguments, handed to the presenter and the adapter; reportClick sends
     * one statistics event when it is positive and another when it is zero or negative.
     */
    long gameId;

    /**
     * Language used for paging; when null or empty, onLoadMore falls back to
     * LiveApi.ALL_LANG_CODE.
     */
    String searchLang;

    /**
     * Mute state persisted under the CLIP_VIDEO_PALY_MUTE_FLAG preference, toggled by the title
     * bar's right button and pushed to the adapter.
     */
    boolean mute;

    public HotClipAdapter clipAdapter;

    /**
     * The RecyclerView's actual adapter; it delegates to clipAdapter.
     */
    private SpanSizeAdapter wrapperAdapter;

    // 10: 普通模式, 11: 全屏模式
    public int displayMode = 10;

    /**
     * Inflated again on each enterFullScreen and added to the content root; exitFullScreen removes
     * it.
     */
    View titleBar;
    /**
     * Item container the player was taken from; it stays null until enterFullScreen runs, so
     * exitFullScreen depends on that call having happened first.
     */
    FrameLayout fullScreenContainer;
    View playerView;

    /**
     * Picks the presenter's clip query type: TAG_FILTER_TAG gives type 8, TAG_FILTER_NONE gives
     * type 2, any other value gives type 3; it also sets the adapter's noTagFilter.
     */
    long dataType;
    long tagId;
    /**
     * Set by onPlayNext and cleared at the end of every idle scan; while it is set, the scan only
     * starts an item after the one currently playing.
     */
    boolean manualSwitch;// 是否切换了播放项

    /**
     * Read once in onCreateView, in the orientation of that moment; the inline player height comes
     * from the width, e.g. 1080 px minus 20 dp (60 px at 3x) gives 1020 * 9 / 16 = 573 px with
     * integer division.
     */
    int mWidth, mHeight;// 屏幕宽度、高度

    public static String fragmentTag="ClipAutoPaly";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the root to the container.
        View root = inflater.inflate(R.layout.layout_live_clip_auto_play_list, container, false);
        Activity activity = getHostActivity();
        // The keep-screen-on flag stays set until onDestroy clears it.
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        Bundle bundle = getArguments();
        // createPresenter returns a ClipSearchPresenter; this cast assumes that object is also a
        // ClipSearchView.
        final ClipSearchView clipSearchView = (ClipSearchView) getPresenter();
        // Without arguments the fragment removes itself and returns the bare layout, leaving
        // clipAdapter null; onPause and onDestroy guard against that.
        if (bundle == null) {
            closeFragment();
            return root;
        }
        bundle.getInt("key_query_type", 0);
        int sortType = bundle.getInt("key_sort_type", 0);
        gameId = bundle.getLong("key_game_id", 0L);
        long skip = bundle.getLong("key_skip", 0L);
        searchLang = bundle.getString("key_search_lang");
        // Missing keys read as 0, which the dataType branches below treat like any other value
        // that is not a tag filter.
        dataType = bundle.getLong("key_data_type");
        tagId = bundle.getLong("key_tag_id");
        ArrayList list = bundle.getParcelableArrayList("key_clip_list");
        if (dataType == LiveApi.TAG_FILTER_TAG) {
            clipSearchView.setClipType(LiveApi.LIVE_QUERY_TYPE_8);
        } else if (dataType == LiveApi.TAG_FILTER_NONE) {
            clipSearchView.setClipType(LiveApi.LIVE_QUERY_TYPE_2);
        } else {
            clipSearchView.setClipType(LiveApi.LIVE_QUERY_TYPE_3);
        }
        clipSearchView.setSortType(sortType);
        clipSearchView.setCategoryId(gameId);
        clipSearchView.setNextSkip(skip);
        // The presenter receives the same first page so that later pages extend it;
        // onMoreClipsLoaded then replaces the adapter's list with the presenter's accumulated
        // list.
        clipSearchView.appendClips(list);

        mWidth = DisplayUtil.getScreenWidth();
        mHeight = DisplayUtil.getScreenHeight();

        mute = LivePrefs.getBoolPref(getActivity(), "CLIP_VIDEO_PALY_MUTE_FLAG", false);

        // Inline player height is 16:9 of the screen width minus 20 dp, the same formula
        // exitFullScreen uses to restore it.
        clipAdapter = new HotClipAdapter(getActivity(), (mWidth - DisplayUtil.dp2px(20.0F)) * 9 / 16);
        clipAdapter.gameId = gameId;
        clipAdapter.setClipList(list);
        clipAdapter.userName = ((ClipSearchView) getPresenter()).getUserName();
        if (dataType == LiveApi.TAG_FILTER_NONE) {
            clipAdapter.noTagFilter = true;
        } else {
            clipAdapter.noTagFilter = false;
        }

        recyclerView = (RecyclerView) root.findViewById(R.id.rv_hot_live_list);
        layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);

        wrapperAdapter = new SpanSizeAdapter(clipAdapter);
        recyclerView.setAdapter(wrapperAdapter);

        // With auto play disallowed, -1 is passed, the same value the GPRS handler passes after
        // stopping playback, so no item starts on its own.
        if (!clipSearchView.shouldAutoPlay()) {
            clipAdapter.playAt(-1);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // While a jump is pending, every state change goes here instead of the visibility
                // scan. If auto play is not allowed, the flag stays set and the scan keeps being
                // skipped.
                if (pendingJump) {
                    if (((ClipSearchView) getPresenter()).shouldAutoPlay()) {
                        pendingJump = false;
                        int childCount = LiveClipListAutoPlayFragment.this.recyclerView.getChildCount();
                        // Layout positions of the first and last attached children bound the
                        // visible range used below.
                        int position = LiveClipListAutoPlayFragment.this.recyclerView.getChildLayoutPosition(LiveClipListAutoPlayFragment.this.recyclerView.getChildAt(0));
                        int lastItemPosition = LiveClipListAutoPlayFragment.this.recyclerView.getChildLayoutPosition(LiveClipListAutoPlayFragment.this.recyclerView.getChildAt(childCount - 1));
                        // Example: children 4 to 7 attached. Target 2 scrolls to position 2;
                        // target 6 gives movePosition 2, and scrolling by that child's top brings
                        // it to the list top; target 10 scrolls toward it and re-arms the jump.
                        if (pendingPosition < position) {
                            // 第一个可见项之前
                            LiveClipListAutoPlayFragment.this.recyclerView.smoothScrollToPosition(pendingPosition);
                        } else if (pendingPosition <= lastItemPosition) {
                            // 在可见项范围内
                            final int movePosition = pendingPosition - position;
                            // Guards getChildAt against an index outside the attached children.
                            if (movePosition >= 0 && movePosition < childCount) {
                                final int top = LiveClipListAutoPlayFragment.this.recyclerView.getChildAt(movePosition).getTop();
                                LiveClipListAutoPlayFragment.this.recyclerView.smoothScrollBy(0, top);
                            }
                        } else {
                            // 最后一个可见项之后
                            LiveClipListAutoPlayFragment.this.recyclerView.smoothScrollToPosition(pendingPosition);
                            pendingPosition = pendingPosition;
                            // Re-armed so the next state change checks again, until the target
                            // falls inside the visible range.
                            pendingJump = true;
                        }
                    }
                    // No visibility scan runs on a change handled as a jump, including the one
                    // that cleared the flag.
                    return;
                }

                // Only an idle list is scanned, so playback does not change mid-fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int count = layoutManager.getChildCount();
                    for (int i = 0; i < count; i++) {
                        Rect bounds = new Rect();
                        final View child = layoutManager.getChildAt(i);
                        int height = 0;
                        if (child != null && child.getVisibility() == View.VISIBLE) {
                            height = child.getHeight();
                        }
                        // Null, non-visible and zero-height children are skipped, which also keeps
                        // the division below from dividing by zero.
                        if (height == 0) {
                            continue;
                        }

                        // False means the child is wholly clipped, so it cannot qualify.
                        final boolean match = child.getLocalVisibleRect(bounds);
                        if (match) {
                            // 视窗占比，可见区域高度占子项高度比值
                            int portHeight = height;
                            // A positive top means the child's top is cut off; otherwise a bottom
                            // inside the child means its bottom is cut off. Example: height 600
                            // and top 30 leaves 570 visible (95%, qualifies), while top 100 leaves
                            // 500 (83%, skipped).
                            if (bounds.top > 0) {
                                portHeight = height - bounds.top;
                            } else if (bounds.bottom > 0 && bounds.bottom < height) {
                                portHeight = bounds.bottom;
                            }
                            // Integer percentage, so a child must show more than 90% of its
                            // height, clipped from one side, to be picked.
                            final int portRate = portHeight * 100 / height;
                            // The tag holds the item's adapter position.
                            if (child.getTag() != null && portRate > 90) {
                                int position = ConvertUtil.toInt(child.getTag());
                                // With auto play disallowed, the scan stops at the first
                                // qualifying child without playing anything.
                                if (!((ClipSearchView) getPresenter()).shouldAutoPlay()) {
                                    break;
                                } else {
                                    // After a manual switch, a qualifying child at or before the
                                    // playing position is passed over and the scan continues with
                                    // the next one.
                                    if (!manualSwitch || clipAdapter.playingPosition < position) {
                                        // 第一个视窗占比很大的控件设置为自动播放
                                        clipAdapter.playAt(position);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Cleared after every idle scan, whether or not anything started playing.
                    manualSwitch = false;
                }
            }
        });

        loadMoreView = PtrHeaderFactory.createLoadMore(recyclerView, R.string.moments_comments_empty_tips2_txt);
        // The handler runs on its own when the footer comes into view.
        loadMoreView.setAutoLoadMore(true);
        loadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreView) {
                final ClipSearchView clipSearchView = (ClipSearchView) getPresenter();
                final String lang = !TextUtils.isEmpty(searchLang) ? searchLang : LiveApi.ALL_LANG_CODE;
                // Results come back through the presenter listener's onMoreClipsLoaded.
                clipSearchView.loadClips(false, lang, dataType, tagId);
            }
        });
        // Initial reset of the footer; finishLoadMore at the end of onCreateView overrides it when
        // skip is 0.
        loadMoreView.loadMoreFinish(true, true, null);

        clipAdapter.clickListener = new HotClipAdapter.ClickListener() {
            @Override
            public void onPlayClick(int position) {
                // A network type of 0 shows the network error toast and does nothing else.
                if (NetworkUtil.getNetworkType(getContext()) == 0) {
                    ToastUtil.showToastRes(R.string.network_tips_error);
                    return;
                }

                // When the presenter allows auto play on mobile, the tap only scrolls the item to
                // the top; playback then comes from the idle visibility scan.
                if (((ClipSearchView) getPresenter()).isAutoPlayOnMobile()) {

                    int childCount = recyclerView.getChildCount();
                    int firstItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                    int lastItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(childCount - 1));
                    // Same three cases as the pending-jump branch: before the visible range,
                    // inside it, or after it.
                    if (position < firstItemPosition) {
                        // 第一个可见项之前
                        recyclerView.smoothScrollToPosition(position);
                    } else  if (position <= lastItemPosition) {
                        // 在可见项范围内
                        final int movePosition = position - firstItemPosition;
                        if (movePosition >= 0 && movePosition < childCount) {
                            final int top = recyclerView.getChildAt(movePosition).getTop();
                            recyclerView.smoothScrollBy(0, top);
                        }
                    } else {
                        // 最后一个可见项之后
                        recyclerView.smoothScrollToPosition(position);
                        // A target after the last visible child needs further scrolling, which the
                        // scroll listener completes.
                        pendingPosition = position;
                        pendingJump = true;
                    }

                } else {
                    // Otherwise, tapping the item already playing does nothing; any other item
                    // asks for confirmation first.
                    if (position != clipAdapter.playingPosition) {
                        // Only the positive button has a listener; the other button just closes
                        // the dialog.
                        DialogUtil.showConfirmDialogRes(getContext(), R.string.welive_list_txt_nowifitip, R.string.dlg_title_notice, R.string.welive_list_txt_resumeplay, R.string.welive_list_txt_playstop, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int childCount = recyclerView.getChildCount();
                                int firstItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                                int lastItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(childCount - 1));
                                if (position < firstItemPosition) {
                                    // 第一个可见项之前
                                    recyclerView.smoothScrollToPosition(position);
                                } else if (position <= lastItemPosition) {
                                    // 在可见项范围内
                                    final int movePosition = position - firstItemPosition;
                                    if (movePosition >= 0 && movePosition < childCount) {
                                        final int top = recyclerView.getChildAt(movePosition).getTop();
                                        recyclerView.smoothScrollBy(0, top);
                                    }
                                } else {
                                    // 最后一个可见项之后
                                    recyclerView.smoothScrollToPosition(position);
                                    pendingPosition = position;
                                    pendingJump = true;
                                }
                                // Playback starts right away, without waiting for the scroll to
                                // settle.
                                clipAdapter.playAt(position);
                                // The confirmed choice is stored in SystemConfig and committed, so
                                // it outlives this fragment.
                                SystemConfig.getInstance().putBoolean("key_un_wifi_always_play", true);
                                SystemConfig.getInstance().commit();
                                dialog.dismiss();
                            }
                        }, null).show();
                    }
                }
            }

            @Override
            public void onPlayNext(final int position) {

                // Ignored in full screen, where moving the list would not be seen.
                if (displayMode == 11) {
                    return;
                }
                if (!((ClipSearchView) getPresenter()).shouldAutoPlay()) {
                    return;
                }

                // manualSwitch is set before scrolling so the idle scan that follows does not
                // restart an earlier item.
                ToastUtil.showToastRes(R.string.welive_list_txt_nextcutting, Toast.LENGTH_LONG);
                manualSwitch = true;
                int childCount = recyclerView.getChildCount();
                int firstItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                int lastItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(childCount - 1));
                if (position < firstItemPosition) {
                    // 第一个可见项之前
                    recyclerView.smoothScrollToPosition(position);
                } else if (position <= lastItemPosition) {
                    // 在可见项范围内
                    final int movePosition = position - firstItemPosition;
                    if (movePosition >= 0 && movePosition < childCount) {
                        final int top = recyclerView.getChildAt(movePosition).getTop();
                        recyclerView.smoothScrollBy(0, top);
                    }
                } else {
                    // 最后一个可见项之后
                    recyclerView.smoothScrollToPosition(position);
                    pendingPosition = position;
                    pendingJump = true;
                }
            }

            @Override
            public void reportClick() {
                // The event id depends only on whether a category id was supplied.
                if(gameId > 0){
                    StatisticsAgent.getInstance().onEvent("01010137");
                } else {
                    StatisticsAgent.getInstance().onEvent("01010140");
                }
            }

            @Override
            public SparseArray<com.google.android.gms.ads.formats.UnifiedNativeAd> getAdCache() {
                // The adapter reads native ads from the presenter's cache.
                return ((ClipSearchView) getPresenter()).getAdViewCache();
            }

            @Override
            public void enterFullScreen(FrameLayout container, View playerView, String title) {
                // A second request while in full screen is ignored, so the saved container and
                // player are not overwritten.
                if (displayMode == 11) {
                    return;
                }
                fullScreenContainer = container;
                LiveClipListAutoPlayFragment.this.playerView= playerView;

                // The fullscreen flag and a background colour on the content root form the
                // backdrop for the moved player.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ViewGroup contentParent = (ViewGroup) getActivity().findViewById(android.R.id.content);
                contentParent.setBackgroundColor(getResources().getColor(R.color.background));
                titleBar = LayoutInflater.from(getActivity()).inflate(R.layout.layout_video_title_bar_normal, null);
                OfficeTextView titleTv = (OfficeTextView) titleBar.findViewById(R.id.title_bar_title);
                View backBtn = titleBar.findViewById(R.id.rl_title_bar_back);
                titleTv.setText(title);
                // The back button in the overlay restores the inline player, stopping it if the
                // adapter's stopOnExit says so.
                backBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitFullScreen(clipAdapter.stopOnExit);
                    }
                });
                // Title bar is 48 dp tall and pinned to the top.
                RelativeLayout.LayoutParams btmParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(48.0F));
                btmParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                titleBar.setLayoutParams(btmParams);

                final ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                // A landscape clip rotates the activity and sizes the container to the screen
                // width read earlier; a portrait clip uses the screen height.
                if (!clipAdapter.getPlayPortrait()) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    layoutParams.height = mWidth;
                } else {
                    layoutParams.height = mHeight;
                }
                container.setLayoutParams(layoutParams);

                // The player moves from the item container to the content root with its
                // full-screen button hidden; the title bar, added afterwards, is drawn above it.
                container.removeView(playerView);
                playerView.findViewById(R.id.iv_live_full).setVisibility(View.GONE);
                contentParent.addView(playerView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                contentParent.addView(titleBar);

                // Both mode fields are updated, so the fragment and the adapter agree on full
                // screen.
                displayMode = 11;
                clipAdapter.displayMode = 11;
            }

            @Override
            public void requestClipProfile(long videoId, RequestCallback<GetClipProfileResponse> callback, boolean auto) {
                ((ClipSearchView) getPresenter()).loadClipProfile(videoId, callback, auto);
            }

            @Override
            public void openUserLive(String uid) {
                // Opens the profile for the given uid through LiveBridge.
                LiveBridge.openProfile(getHostActivity(), uid);
            }

            @Override
            public void openHistoryVideo(int position) {
                // The position indexes the adapter's list directly. The waiting dialog shown here
                // is dismissed in onHistoryLoaded, and no dialog appears when the item has no clip
                // info.
                try {
                    ClipItemData itemData = clipAdapter.clipList.get(position);
                    ClipInfo clipInfo = itemData.getClipInfo();
                    if (clipInfo != null) {
                        showWaitingDialog(true);
                        ((ClipSearchView) getPresenter()).loadHistoryVideo(clipInfo.iVideoId);
                    }
                } catch (Exception e) {
                    // 忽略取数据时的异常
                }
            }
        };

        ImageView muteIv = (ImageView) root.findViewById(R.id.iv_title_bar_right);
        // The icon reflects the stored mute state before any toggle.
        if (mute) {
            muteIv.setImageResource(R.drawable.ic_golive_mute_light);
        } else {
            muteIv.setImageResource(R.drawable.ic_golive_mute_cancle_light);
        }
        clipAdapter.setMute(mute);

        // The layout's own back button removes the fragment.
        root.findViewById(R.id.rl_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        TextView titleTv = (TextView) root.findViewById(R.id.title_bar_title);
        titleTv.setText(getString(R.string.live_profile_txt_clip));
        titleTv.setTextColor(getResources().getColor(R.color.text_color_t2));
        root.findViewById(R.id.title_bar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is persisted first, then shown; the statistics event fires only
                // when sound is turned back on.
                mute = !mute;
                LivePrefs.putPref(getActivity(), "CLIP_VIDEO_PALY_MUTE_FLAG", Boolean.valueOf(mute));
                if (mute) {
                    muteIv.setImageResource(R.drawable.ic_golive_mute_light);
                } else {
                    StatisticsAgent.getInstance().onEvent("01010145");
                    muteIv.setImageResource(R.drawable.ic_golive_mute_cancle_light);
                }
                clipAdapter.setMute(mute);
            }
        });

        // A first-page skip of 0 is treated as no further pages, so the footer shows its no-more
        // label.
        if (skip == 0L) {
            finishLoadMore(false);
        }

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (clipAdapter != null) {
            clipAdapter.stopPlay();
        }
        final EventBus eventBus = EventBus.getDefault();
        eventBus.unregister(this);
    }

    /**
     * Set whenever a requested item lies after the last visible child; consumed by the scroll
     * listener.
     */
    boolean pendingJump;
    int pendingPosition;

    @Override
    public void onResume() {
        // Registering here means NetworkEvent delivery only happens between onResume and onPause.
        super.onResume();
        final EventBus eventBus = EventBus.getDefault();
        eventBus.register(this);
    }


    /**
     * The footer is first reset, then given the real state; endLabel is the no-more text only when
     * no more pages remain.
     */
    final void finishLoadMore(boolean canLoadMore) {
        loadMoreView.loadMoreFinish(true, true, null);
        String endLabel = !canLoadMore ? getString(R.string.custom_listview_txt_nomore) : null;
        updateLoadMoreState(canLoadMore, endLabel);
    }

    private void updateLoadMoreState(boolean canLoadMore, String endLabel) {
        final List<ClipItemData> list = clipAdapter.clipList;
        // True only when the adapter has no clips.
        final boolean showError = list == null || list.isEmpty();
        loadMoreView.loadMoreFinish(showError, canLoadMore, endLabel);
    }

    /**
     * Back key handling, called by the host activity first. Full screen is left first; otherwise
     * the fragment closes itself. Returns true only for keys the activity should handle itself.
     */
    public final boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode != android.view.KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // In full screen, back only restores the inline player; stopOnExit decides whether
        // playback also stops.
        if (displayMode == 11) {
            exitFullScreen(clipAdapter.stopOnExit);
        } else {
            closeFragment();
        }
        return false;
    }

    public final void closeFragment() {
        // commitAllowingStateLoss lets the removal go through even when it runs after the activity
        // saved its state, such as from onCreateView.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // transit and nextAnim are ignored; entering and leaving always load fixed animation
        // resources.
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.live_push_left_in);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.live_push_right_out);
        }
    }

    /**
     * 退出全屏
     *
     * @param stopPlay 是否同时停止播放
     */
    public final void exitFullScreen(boolean stopPlay) {
        FragmentActivity activity = getActivity();
        // Without an attached activity, nothing is restored.
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // The fullscreen flag is cleared through the window attributes, and FLAG_LAYOUT_NO_LIMITS
        // is cleared as well.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(attrs);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Callers in this class only reach this in full screen, after enterFullScreen has set
        // fullScreenContainer, playerView and titleBar.
        ViewGroup.LayoutParams layoutParams = fullScreenContainer.getLayoutParams();
        // Orientation is reset only for landscape clips, the only case enterFullScreen rotated.
        if (!clipAdapter.getPlayPortrait()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Back to the inline 16:9 height computed in onCreateView.
        layoutParams.height = (mWidth - DisplayUtil.dp2px(20.0F)) * 9 / 16;
        fullScreenContainer.setLayoutParams(layoutParams);
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        contentParent.removeView(playerView);
        contentParent.removeView(titleBar);
        playerView.findViewById(R.id.iv_live_full).setVisibility(View.VISIBLE);

        // addView throws if the child still has a parent, so the player is detached from wherever
        // it still sits.
        if (playerView != null && playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        // Index 0 puts the player below the container's other children.
        fullScreenContainer.addView(playerView, 0);
        displayMode = 10;
        clipAdapter.displayMode = 10;
        if (stopPlay) {
            clipAdapter.stopPlay();
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new ClipSearchPresenter(new ClipSearchView.ClipListener() {
            @Override
            public void onClipsLoaded(boolean result, boolean isFirstPage) {
            }

            @Override
            public void onMoreClipsLoaded(boolean result, boolean canLoadMore) {
                // The adapter takes the presenter's accumulated list, not just the new page.
                List<ClipItemData> list = ((ClipSearchView) getPresenter()).getClipList();
                clipAdapter.setClipList(list);
                finishLoadMore(canLoadMore);
            }

            @Override
            public void onLiveRoomLoaded(GameLiveRoomItem gameLiveRoomItem) {
                // Clears the waiting dialog, then opens the live room only when one was returned.
                showWaitingDialog(false);
                if (gameLiveRoomItem != null) {
                    LiveNavigator.openLiveCenterById(getActivity(), gameLiveRoomItem.iRoomID, gameLiveRoomItem.pcAdminHeadImg, gameLiveRoomItem.pcAdminNickName, gameLiveRoomItem.pcRoomCover);
                }
            }

            @Override
            public void onHistoryLoaded(HistoryVideoItem item) {
                // Dismisses the dialog shown by openHistoryVideo; the long counters are narrowed
                // to int for the navigator.
                showWaitingDialog(false);
                if (item != null) {
                    LiveNavigator.openLiveCenter(getActivity(), item.iVideoId, item.pcVideoUrl, item.iRoomID, item.pcVideoCover, item.pcAdminNickName, item.pcAdminHeadImg, (int) item.iViewCount, (int) item.iFansFlag, item.pcAdminUserName, (int) item.iAdminLevel, item.pcVideoTitle, item.tVideoTag.iTagId);
                }
            }

            @Override
            public void onClipUpdated(ClipInfo clipInfo) {
            }

            @Override
            public void onClipError(int errCode) {
            }

            @Override
            public void onInteractResult(int interactType, ClipInfo clipInfo) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Keep-screen-on is cleared here, pairing with onCreateView, and the adapter's player is
        // released only if the adapter was built.
        super.onDestroy();
        Activity activity = getHostActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (clipAdapter != null && clipAdapter.player != null) {
            clipAdapter.player.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkEvent event) {
        // Only GPRS_CONNECT is handled: when auto play is then disallowed, playback stops and the
        // playing position is cleared with -1.
        switch (event) {
            case GPRS_CONNECT:
                if (!((ClipSearchView) getPresenter()).shouldAutoPlay()) {
                    if (clipAdapter != null) {
                        clipAdapter.stopPlay();
                        clipAdapter.playAt(-1);
                    }
                }
                break;
            default:
                break;
        }
    }
}
