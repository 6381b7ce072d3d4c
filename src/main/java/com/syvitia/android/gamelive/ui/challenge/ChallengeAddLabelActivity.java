/*
 * Screen for picking a challenge tag. It lists hot tags from the presenter with pull-to-refresh
 * and paging, searches as the user types, and returns the chosen tag to the caller. The searching
 * flag, set from the search box text, decides whether the adapter shows labelList or the search
 * results, whether pull-to-refresh is allowed, and which paging call load-more makes. The
 * presenter reports back through the ChallengeLabelListener methods. Picking a listed tag, or the
 * typed text, ends in finishWithTag, which adds the tag to the recent list and returns RESULT_OK
 * with a ChallengeTag extra.
 */
package com.syvitia.android.gamelive.ui.challenge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.ChallengeTag;
import com.syvitia.android.gamelive.ui.challenge.adapter.ChallengeLabelAdapter;
import com.syvitia.android.gamelive.ui.challenge.bean.ChallengeLabelBean;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeLabelView;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeLabelPresenter;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.ClearEditText;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * 添加标签
 */
public class ChallengeAddLabelActivity extends BaseActivity implements View.OnClickListener, ChallengeLabelView.ChallengeLabelListener {

    ClearEditText searchEditText;
    RecyclerView recyclerView;
    ChallengeLabelAdapter labelAdapter;
    View addItemView;
    TextView tagNameView;
    /**
     * True while the search box has text; only afterTextChanged changes it.
     */
    boolean searching = false;
    /**
     * Reads the box when it runs, so it searches whatever text is there 800 ms after the last
     * edit, not the text that queued it.
     */
    Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            ((ChallengeLabelView)getPresenter()).searchTags(searchEditText.getText().toString());
        }
    };

    private PullRefreshHelper pullRefreshHelper;
    private PtrClassicFrameLayout pullRefreshLayout;

    /**
     * Hot tags from the latest onTagsLoaded, kept so that clearing the search can put them back.
     */
    ArrayList<ChallengeLabelBean> labelList;
    /**
     * Search results: the first page replaces the list and later pages are appended.
     */
    private ArrayList<ChallengeLabelBean> searchResultList;

    protected static void launch(Activity activity) {
        final Intent intent = new Intent(activity, ChallengeAddLabelActivity.class);
        // Request code 600 lets the caller's onActivityResult recognise this screen's result.
        activity.startActivityForResult(intent, 600);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_addtag);
        searchEditText = (ClearEditText) findViewById(R.id.cet_search_txt);
        final Drawable drawable = getResources().getDrawable(R.drawable.ic_reward_label_small);
        // setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        searchEditText.setCompoundDrawables(drawable, null, null, null);
        searchEditText.setHint(R.string.my_collection_title_addlabel);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        labelAdapter = new ChallengeLabelAdapter(this);
        // The RecyclerView gets the header/footer wrapper, while the refresh helper gets the inner
        // labelAdapter itself.
        RecyclerAdapterWithHF wrapper = new RecyclerAdapterWithHF(labelAdapter);
        recyclerView.setAdapter(wrapper);
        addItemView = findViewById(R.id.view_item);
        tagNameView = (TextView) findViewById(R.id.tv_tag);

        pullRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_fl);
        pullRefreshHelper = new PullRefreshHelper(pullRefreshLayout);
        final PtrDefaultHandler refreshHandler = new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout ptrFrameLayout) {
                ((ChallengeLabelView)getPresenter()).loadHotTags();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Pull-to-refresh reloads hot tags, so it is blocked while search results are on
                // screen.
                return searching ? false : super.checkCanDoRefresh(ptrFrameLayout, content, header);
            }
        };
        LoadMoreHandler loadMoreListener = new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // When checkLoginOrPrompt returns false, the load-more is finished with hasMore
                // true, so paging stays available for a later try.
                if (checkLoginOrPrompt(true)) {
                    if (!searching) {
                        ((ChallengeLabelView) getPresenter()).loadMoreTags();
                    } else {
                        ((ChallengeLabelView) getPresenter()).loadMoreSearchTags(searchEditText.getText().toString());
                    }
                } else {
                    setLoading(true);
                }
            }
        };
        pullRefreshHelper.setRecyclerViewAdapter(refreshHandler, loadMoreListener, labelAdapter);
        pullRefreshHelper.setLoadMoreEnabled(true);
        // Fires onRefreshBegin, so the first hot-tag load starts as the screen opens.
        pullRefreshLayout.autoRefresh();

        findViewById(R.id.search_bar_back).setOnClickListener(this);
        addItemView.setOnClickListener(this);

        labelAdapter.listener = new ChallengeLabelAdapter.ChallengeLabelListener() {
            @Override
            public void onItemClick(ChallengeLabelBean bean) {
                // tagEntity is checked before detailTag. For a detailTag item, whether hasFlag
                // finds 4 in iFlag picks which statistics event is sent.
                if (bean.tagEntity != null) {
                    StatisticsAgent.getInstance().onEvent("06050202");
                    finishWithTag(bean.tagEntity.getTagName(), bean.tagEntity.getTagImgUrl(), bean.tagEntity.getTagId());
                } else if (bean.detailTag != null) {
                    if (ConvertUtil.hasFlag(bean.detailTag.iFlag, 4L)) {
                        StatisticsAgent.getInstance().onEvent("06050203");
                    } else {
                        StatisticsAgent.getInstance().onEvent("06050201");
                    }
                    finishWithTag(bean.detailTag.pcName, bean.detailTag.pcImg, bean.detailTag.llId);
                }
            }
        };

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                if (searchRunnable != null) {
                    // Cancels the pending search, so only the last edit within 800 ms triggers a
                    // request.
                    searchEditText.removeCallbacks(searchRunnable);
                }
                // Emptying the box leaves search mode and shows the stored hot tags again from the
                // top; searchResultList is left as it was.
                if (TextUtils.isEmpty(key)) {
                    searching = false;
                    labelAdapter.keyword = null;
                    addItemView.setVisibility(View.GONE);
                    labelAdapter.setItems(labelList);
                    recyclerView.scrollToPosition(0);
                } else {
                    // Non-empty text shows the add-item row with the typed key, which onClick can
                    // return as a new tag.
                    addItemView.setVisibility(View.VISIBLE);
                    tagNameView.setText(key);
                    searching = true;
                    // debounce the search request while typing
                    searchEditText.postDelayed(searchRunnable, 800);
                }
            }
        });
    }

    /**
     * hasMore tells the refresh helper whether further pages remain.
     */
    public final void setLoading(boolean hasMore) {
        pullRefreshHelper.loadMoreFinished(hasMore);
    }

    @Override
    public final void onLoadTagsError(int errorCode) {
        setLoading(false);
        pullRefreshHelper.loadFailed(errorCode);
    }

    @Override
    public final void onTagsLoaded(ArrayList<ChallengeLabelBean> list, boolean loadMore) {
        // The hot-tag list is stored even during a search, but it is only shown when not
        // searching; it appears once the box is cleared.
        setLoading(loadMore);
        labelList = list;
        if (!searching) {
            labelAdapter.setItems(labelList);
        }
    }

    @Override
    public final void onSearchTagsError(int errorCode) {
        setLoading(false);
        ErrorMessages.showError(errorCode);
    }

    @Override
    public final void onSearchTagsLoaded(ArrayList<ChallengeLabelBean> list, boolean loadMore) {
        setLoading(loadMore);
        searchResultList = list;
        // The adapter is given the current box text as its keyword along with the results.
        labelAdapter.keyword = searchEditText.getText().toString();
        labelAdapter.setItems(searchResultList);
    }

    @Override
    public final void onMoreSearchTagsLoaded(ArrayList<ChallengeLabelBean> list, boolean loadMore) {
        setLoading(loadMore);
        labelAdapter.keyword = searchEditText.getText().toString();
        // searchResultList is null until a first page arrives from onSearchTagsLoaded, so it is
        // created here when needed.
        if (searchResultList == null) {
            searchResultList = new ArrayList<ChallengeLabelBean>();
        }
        searchResultList.addAll(list);
        // Only the new page is appended, on top of what the adapter already shows.
        labelAdapter.appendItems(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_bar_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.view_item:
                // Typed text goes back with a null image and a null id, so the returned tag has no
                // id.
                finishWithTag(searchEditText.getText().toString(), null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Adds the tag to the recent list through the presenter, then returns a ChallengeTag whose
     * content is the trimmed name (" fps " becomes "fps") and whose id is as given; img reaches
     * only the recent list.
     */
    final void finishWithTag(String name, String img, String id) {
        ((ChallengeLabelView) getPresenter()).addTagToRecent(name, img, id);
        final ChallengeTag tag = new ChallengeTag();
        tag.pcTagContent = name.trim();
        tag.llTagId = id;
        final Intent result = new Intent();
        result.putExtra("result_tag_json", tag);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // The getPresenter calls in this class cast this presenter to ChallengeLabelView.
        return new ChallengeLabelPresenter(this);
    }
}
