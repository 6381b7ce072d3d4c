/*
 * Shows video search results in two groups, watched-history clips and uploaded videos, optionally
 * limited to one category (gameId > 0). onCreateView reads the fragment arguments. initViews uses
 * them to set up the presenter, the click handling and, when filterType > 0, a sort header.
 * onRefresh and loadMore ask the presenter for a page; the listener built in createPresenter then
 * moves the presenter's list into the adapter. The search keyword comes from the KeywordProvider
 * when one is attached, otherwise from the argument, otherwise LiveApi.ALL_LANG_CODE.
 */
package com.syvitia.app.live.ui.search.tab;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.VideoInfo;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.imagecache.ImageCache;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.app.live.ui.search.HotLiveVideoMoreSearchActivity;
import com.syvitia.app.live.ui.search.LiveBaseSearchFragment;
import com.syvitia.app.live.ui.search.LiveUpLoadVideoViewActivity;
import com.syvitia.app.live.ui.search.adapter.LiveHotVideoAdapter;
import com.syvitia.app.live.ui.search.page.LiveRoomSearchView;
import com.syvitia.app.live.ui.search.presenter.SearchVideoPresenter;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.widget.PressedImageButton;
import com.syvitia.widget.dialog.CustomListAdapter;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SearchHotVideoFragment extends LiveBaseSearchFragment {

    /**
     * Becomes true only when the arguments carry a filterType above zero; isLoadMoreEnabled
     * returns it.
     */
    private boolean filterEnabled = false;
    private SpanSizeAdapter ptrHandler;

    /**
     * Zero means no category; any positive value switches the adapter mode, the presenter category
     * and the statistics event ids below.
     */
    long gameId;
    long dataType;
    LiveHotVideoAdapter adapter;
    TextView filterTitle;
    private PressedImageButton filterButton;
    /**
     * A positive value both enables load-more and the sort header, and is passed to the presenter
     * as its search type on each refresh.
     */
    private int filterType;
    String[] filterNames;
    int[] filterValues;
    private String keyword;

    /**
     * Lets a host supply the current keyword and tag id at request time, overriding the keyword
     * argument and the zero tag id.
     */
    public interface KeywordProvider {
        String getKeyword();
        long getTagId();
    }

    public KeywordProvider listener;

    @Override
    public final boolean isLoadMoreEnabled() {
        return filterEnabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All four values default to zero or null when there are no arguments, which leaves
        // category, sort header and load-more off.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            gameId = arguments.getLong("key_game_id", 0);
            filterType = arguments.getInt(HotLiveVideoMoreSearchActivity.EXTRA_LOAD_TYPE, 0);
            keyword =  arguments.getString( HotLiveVideoMoreSearchActivity.EXTRA_SEARCH_LANG);
            dataType =  arguments.getLong(  "key_data_type", 0);
        }
        if (filterType>0) {
            filterEnabled = true;
        }
        return super.inflateView(inflater, R.layout.layout_search_live_list, container, savedInstanceState, true);
    }

    @Override
    public final void initViews(View parentView, final LayoutInflater inflater) {
        // Built before super.initViews so getListAdapter and createPtrAdapter, which wrap this
        // field, never see null if the base setup calls them.
        adapter = new LiveHotVideoAdapter(getActivity(),gameId>0);
        super.initViews(parentView, inflater);
        if (gameId > 0) {
            ((LiveRoomSearchView)getPresenter()).setCategoryId(gameId);
            // Chooses the clip query type from dataType: TAG_FILTER_TAG maps to LIVE_QUERY_TYPE_8,
            // TAG_FILTER_NONE to LIVE_QUERY_TYPE_2, and any other value to LIVE_QUERY_TYPE_3; none
            // of this is set without a category.
            if (dataType==LiveApi.TAG_FILTER_TAG) {
                ((LiveRoomSearchView)getPresenter()).setClipType(LiveApi.LIVE_QUERY_TYPE_8);
            }else if (dataType==LiveApi.TAG_FILTER_NONE){
                ((LiveRoomSearchView)getPresenter()).setClipType(LiveApi.LIVE_QUERY_TYPE_2);
            }else {
                ((LiveRoomSearchView)getPresenter()).setClipType(LiveApi.LIVE_QUERY_TYPE_3);
            }
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hands every scroll state change to ImageCache so image loading can follow the
                // list's scrolling.
                ImageCache.applyScrollState(recyclerView, newState);
            }
        });

        adapter.listener = new LiveHotVideoAdapter.OnHotVideoClickListener() {
            @Override
            public void onHistoryVideoClick(HistoryVideoItem historyVideoItem) {
                // Records a different statistics event depending on whether the list is scoped to
                // a category; onVideoInfoClick uses the same split.
                if (gameId>0){
                    StatisticsAgent.getInstance().onEvent("01010139");
                }else {
                    StatisticsAgent.getInstance().onEvent("01010136");
                }
                // Numeric fields are passed through ConvertUtil.toInt; the flag before the user
                // name is 1 when the presenter's isValidKeyword accepts that name, else 0.
                LiveNavigator.openLiveCenter(getActivity(),
                        ConvertUtil.toInt(historyVideoItem.iVideoId),
                        historyVideoItem.pcVideoUrl,
                        ConvertUtil.toInt(historyVideoItem.iRoomID),
                        historyVideoItem.pcVideoCover,
                        historyVideoItem.pcAdminNickName,
                        historyVideoItem.pcAdminHeadImg,
                        ConvertUtil.toInt(historyVideoItem.iViewCount),
                        ConvertUtil.toInt(((LiveRoomSearchView)getPresenter()).isValidKeyword(historyVideoItem.pcAdminUserName) ? 1 : 0),
                        historyVideoItem.pcAdminUserName,
                        ConvertUtil.toInt(historyVideoItem.iAdminLevel),
                        historyVideoItem.pcVideoTitle,
                        historyVideoItem.tVideoTag.iTagId);
            }

            @Override
            public void onMoreClick(int loadType) {
                // VIDEO_TYPE_HISTORY opens the full history list; every other load type opens the
                // upload list, both with the same category, keyword and dataType.
                if (loadType==LiveApi.VIDEO_TYPE_HISTORY){
                    HotLiveVideoMoreSearchActivity.start(getActivity(),gameId, LiveApi.VIDEO_TYPE_HISTORY,listener!=null?listener.getKeyword():LiveApi.ALL_LANG_CODE,dataType);
                }else {
                    HotLiveVideoMoreSearchActivity.start(getActivity(),gameId, LiveApi.VIDEO_TYPE_UPLOAD,listener!=null?listener.getKeyword():LiveApi.ALL_LANG_CODE,dataType);
                }
            }

            @Override
            public void onVideoInfoClick(final VideoInfo videoInfo) {
                if (gameId>0){
                    StatisticsAgent.getInstance().onEvent("01010139");
                }else {
                    StatisticsAgent.getInstance().onEvent("01010136");
                }

                boolean autoLoad = ((LiveRoomSearchView)getPresenter()).isAutoLoad();
                // With auto-load off the player opens only after the user confirms. Confirming
                // saves "key_un_wifi_always_play" as true and commits it, so later checks can read
                // it. Cancelling has a null listener and does nothing further.
                if (!autoLoad) {
                    DialogUtil.showConfirmDialogRes(getContext(), R.string.welive_list_txt_nowifitip,
                            R.string.dlg_title_notice,
                            R.string.welive_list_txt_resumeplay,
                            R.string.welive_list_txt_playstop, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SystemConfig.getInstance().putBoolean("key_un_wifi_always_play", true);
                                    SystemConfig.getInstance().commit();
                                    ((LiveRoomSearchView)getPresenter()).setKeyword(videoInfo.llId);
                                    LiveUpLoadVideoViewActivity.start(
                                            getActivity(),
                                            videoInfo.pcVideoName,
                                            videoInfo.pcVideoUrl,
                                            videoInfo.pcIntroduce,
                                            videoInfo.pcSourceUrl,
                                            videoInfo.pcCoverSmallImg,
                                            videoInfo.pcSourceImg);
                                    dialog.dismiss();
                                }
                            }, null
                    ).show();
                } else {
                    ((LiveRoomSearchView)getPresenter()).setKeyword(videoInfo.llId);
                    LiveUpLoadVideoViewActivity.start(
                            getActivity(),
                            videoInfo.pcVideoName,
                            videoInfo.pcVideoUrl,
                            videoInfo.pcIntroduce,
                            videoInfo.pcSourceUrl,
                            videoInfo.pcCoverSmallImg,
                            videoInfo.pcSourceImg);
                }

            }
        };
        if (filterType>0) {
            // The name and value arrays are index-aligned, so the dialog position picks both the
            // header label and the sort type; index 0 (hot, HISTORY_VIDEO_MODE) is the starting
            // choice.
            filterNames = new String[]{getResources().getString(R.string.group_creategroup_chgame_txt_hot), getResources().getString(R.string.live_mainblock_txt_newest)};
            filterValues = new int[]{LiveApi.HISTORY_VIDEO_MODE, LiveApi.UPLOAD_VIDEO_MODE};
            View filterView = inflater.inflate(R.layout.item_search_filter_head, recyclerView, false);
            filterTitle = (TextView) filterView.findViewById(R.id.tv_title_filter);
            filterTitle.setText(getResources().getString(R.string.live_list_txt_cliprank2));
            filterButton = (PressedImageButton) filterView.findViewById(R.id.pi_filter);
            filterTitle.setText(filterNames[0]);
            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomListAdapter listAdapter = new CustomListAdapter(getActivity(), filterNames, filterValues);
                    DialogUtil.showListDialog(getActivity(),
                            getString(R.string.btn_cancel),
                            listAdapter, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Only the presenter's sort type changes here. onRefresh keeps
                                    // it while filterType > 0, so the choice survives the refresh
                                    // started next.
                                    filterTitle.setText(filterNames[position]);
                                    ((LiveRoomSearchView) getPresenter()).setSortType(filterValues[position]);
                                    refreshLayout.autoRefresh();
                                }
                            }).show();
                }
            });
            // The header goes on the wrapping adapter, so the list adapter's own item positions
            // are unaffected.
            ptrAdapter.addHeader(filterView);
        }
    }

    @Override
    public final LiveListAdapter getListAdapter() {
        return this.adapter;
    }

    @Override
    public final RecyclerAdapterWithHF createPtrAdapter() {
        // Created once and cached, so every call returns the same wrapper around the adapter that
        // existed at the first call.
        if (ptrHandler == null) {
            ptrHandler = new SpanSizeAdapter(adapter);
        }
        return ptrHandler;
    }

    @Override
    public final void onRefresh(PtrFrameLayout frame) {
        // Without a filter the search type is reset to 0 and the sort to HISTORY_VIDEO_MODE on
        // every refresh. The keyword is then resolved: with no provider and an empty keyword
        // argument, ALL_LANG_CODE is sent with tag id 0. The true flag marks this as a first page.
        if (filterType>0){
            ((LiveRoomSearchView) getPresenter()).setSearchType(filterType);
        }else {
            ((LiveRoomSearchView) getPresenter()).setSearchType(0);
            ((LiveRoomSearchView) getPresenter()).setSortType(LiveApi.HISTORY_VIDEO_MODE);
        }
        ((LiveRoomSearchView) getPresenter()).loadLiveRooms(true,listener!=null? listener.getKeyword():(!TextUtils.isEmpty( keyword) ?keyword :LiveApi.ALL_LANG_CODE), dataType,listener != null? listener.getTagId():0);
    }

    /**
     * Uses the same keyword and tag resolution as onRefresh, but passes false so the presenter
     * fetches the next page.
     */
    @Override
    public final void loadMore() {
        ((LiveRoomSearchView)getPresenter()).loadLiveRooms(false, listener!=null? listener.getKeyword():(!TextUtils.isEmpty( keyword) ?keyword :LiveApi.ALL_LANG_CODE), dataType,listener != null ? listener.getTagId():0);
    }

    @Override
    public final RecyclerView.ItemDecoration getItemDecoration() {
        return new MarginItemDecoration().setBottomMargin(0);
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // Both callbacks stamp lastRefreshTime, so a failed load counts as a refresh attempt too.
        return new SearchVideoPresenter(
                new LiveRoomSearchView.LiveRoomListener() {
                    @Override
                    public void onLiveRoomsError(int requestCode) {
                        lastRefreshTime = System.currentTimeMillis();
                        showError(requestCode,false);
                    }

                    @Override
                    public void onLiveRoomsLoaded(boolean refresh,boolean enableNext) {
                        lastRefreshTime = System.currentTimeMillis();
                        // A refresh replaces the adapter contents with the presenter's list, while
                        // a later page appends it. enableNext then decides whether further loading
                        // stays allowed.
                        if (refresh) {
                            adapter.setItems(((LiveRoomSearchView) getPresenter()).getLiveRoomList());
                        } else {
                            adapter.appendItems(((LiveRoomSearchView) getPresenter()).getLiveRoomList());
                        }
                        setPullEnabled(enableNext);

                        // The check runs on the adapter after the update, so an empty later page
                        // does not show the empty message while earlier items remain; "0" is
                        // formatted into that message.
                        if(adapter.items.isEmpty()) {
                            showEmptyMessage(getResources().getString(R.string.contacs_btn_showmore2, "0"),R.drawable.ic_list_video_background);
                        }else {
                            recyclerView.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }
}
