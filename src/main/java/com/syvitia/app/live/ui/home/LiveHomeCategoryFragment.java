/*
 * Shows game categories as tappable labels in a FlowLayout, above a non-swipeable pager that holds
 * one LiveHomeCategoryGameFragment per category. GameCategoryPresenter loads the categories, and
 * onCategoriesLoaded either shows the no-data view or rebuilds the labels, drops the old child
 * fragments and builds a fresh pager. When collapsed, the labels fit two rows with a "more" icon;
 * that icon expands all rows under a mask, and the mask or the retract icon collapses them again.
 * Tapping a label switches the pager page, stores the choice in the presenter and may move that
 * label near the front. selectedCategoryId links labels, pager pages and the presenter.
 */
package com.syvitia.app.live.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.app.live.ui.widget.FlowLayout;
import com.syvitia.android.aidlbean.model.GameCategoryItem;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.IndexViewPager;
import com.syvitia.app.live.ui.home.view2.GameCategoryView;
import com.syvitia.app.live.ui.home.hotlive.GameCategoryPresenter;
import com.syvitia.app.live.ui.home.view.CategoryFlowScrollView;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public class LiveHomeCategoryFragment extends BaseFragment {
    View noDataView;
    private View flowPlaceholder;
    View maskView;
    private CategoryFlowScrollView flowScrollView;
    private FlowLayout categoryFlowLayout;
    /**
     * Height of each label. Together with itemMargin it sets the row pitch used for the
     * placeholder and the scroll view's maximum height.
     */
    int itemHeight = DisplayUtil.dp2px(26);
    private int itemMargin = DisplayUtil.dp2px(10);
    /**
     * Space the "more" icon needs at the end of a row, computed in onActivityCreated.
     */
    private int moreButtonWidth;
    IndexViewPager viewPager;
    /**
     * Id of the category whose label is highlighted and whose page is shown. It is read from the
     * presenter on each load; 0 makes moveSelectedToFront do nothing.
     */
    long selectedCategoryId = 0;
    /**
     * One page per category, in the order the data had when it was loaded. Pages are looked up by
     * categoryId, not by label position, so reordering the labels later does not break the lookup.
     */
    List<LiveHomeCategoryGameFragment> gameFragments;
    CategoryPagerAdapter pagerAdapter;
    LiveHomeFragment.OnRefreshListener categoryListener;
    View contentView;
    ViewGroup viewPagerContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_live_home_category, container, false);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        contentView = view.findViewById(R.id.layout_content);
        noDataView = view.findViewById(R.id.layout_no_data);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ((GameCategoryView) getPresenter()).loadCategories();
            }
        });
        viewPagerContainer = (ViewGroup) view.findViewById(R.id.layout_viewpager);
        flowPlaceholder = view.findViewById(R.id.view_flow_placeholder);
        maskView = view.findViewById(R.id.view_mask);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                hideCategoryMask();
            }
        });
        flowScrollView = (CategoryFlowScrollView) view.findViewById(R.id.scrollview);
        // Caps the expanded list at six rows. At 3x density, itemHeight is 78 px and itemMargin is
        // 30 px, so the cap is (78 + 30) × 6 + 30 = 678 px.
        flowScrollView.setMaxHeight((itemHeight + itemMargin) * 6 + itemMargin);
        categoryFlowLayout = (FlowLayout) view.findViewById(R.id.fl_category);
        //左右padding(8dp) * 2 + 图标宽度 + margin
        moreButtonWidth = DisplayUtil.dp2px(8) * 2 + getResources().getDrawable(R.drawable.ic_discover_more).getIntrinsicWidth() + itemMargin;
        GameCategoryView presenter = (GameCategoryView) getPresenter();
        presenter.loadCategories();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page collapses any open mask. Becoming visible asks the presenter to reload
        // only if its data is stale.
        if (!isVisibleToUser) {
            hideCategoryMask();
        } else {
            requestCategories();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestCategories();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideCategoryMask();
    }

    private void requestCategories() {
        ((GameCategoryView) getPresenter()).refreshIfStale();
    }

    private TextView createCategoryView(GameCategoryItem entity) {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
        // The 1 px top margin keeps labels placed in the rows off top 0. The overflow loop in
        // showCategories treats a child at top 0 as not shown.
        lp.topMargin = 1;
        TextView view = new TextView(getContext());
        view.setPadding(DisplayUtil.dp2px(6), 0, DisplayUtil.dp2px(6), 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setGravity(Gravity.CENTER_VERTICAL);
        if (entity != null) {
            view.setText(entity.pcName);
        }
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setLayoutParams(lp);
        return view;
    }

    private void updateLabelStyle(TextView label, boolean selected) {
        if (selected) {
            label.setBackground(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.selector_home_category_label_selected));
            label.setTextColor(0xFF00001B);
        } else {
            label.setTextColor(getResources().getColor(R.color.text_color_t2));
            label.setBackground(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.selector_home_discover_label));
        }
    }

    final void hideCategoryMask() {
        // setUserVisibleHint and onStop can run before onActivityCreated has found the views, so
        // this returns early until then.
        if (maskView == null) {
            return;
        }
        maskView.setVisibility(View.GONE);
        GameCategoryView presenter = (GameCategoryView) getPresenter();
        // Redraws the presenter's list in collapsed form, which also picks up any reordering made
        // by moveSelectedToFront.
        showCategories(presenter.getCategories(), false);
    }

    private void setRowCount(int rows) {
        ViewGroup.LayoutParams lp = flowPlaceholder.getLayoutParams();
        // Sizes the placeholder to whole rows. For example, 2 rows × (78 + 30) = 216 px at 3x
        // density.
        lp.height = rows * (itemHeight + itemMargin);
        flowPlaceholder.setLayoutParams(lp);
    }

    final void showCategories(List<GameCategoryItem> results, boolean expand) {
        if (results == null || results.isEmpty()) {
            return;
        }
        categoryFlowLayout.setMaxLine(expand ? 0 : 2);
        categoryFlowLayout.removeAllViews();
        for (int i = 0; i < results.size(); i++) {
            GameCategoryItem entity = results.get(i);
            TextView label = createCategoryView(entity);
            // The Long id stored as the tag is what onCategoryLabelClick reads back to find the
            // page.
            label.setTag(entity.iCategoryId);
            label.setOnClickListener(new CategoryItemClickListener(this));
            updateLabelStyle(label, entity.iCategoryId == selectedCategoryId);
            categoryFlowLayout.addView(label);
        }
        // Only the expanded form gets a trailing retract icon; its listener collapses the list
        // again.
        if (expand) {
            TextView view = createCategoryView(null);
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_discover_retract, 0, 0, 0);
            view.setPadding(0, DisplayUtil.dp2px(8), 0, DisplayUtil.dp2px(8));
            view.setOnClickListener(new CategoryClickListener(this));
            categoryFlowLayout.addView(view);
        }
        categoryFlowLayout.requestLayout();
        // The collapsed form needs measured positions to decide its layout, so it registers a
        // one-shot listener that runs after layout.
        if (expand) {
            return;
        }
        categoryFlowLayout.setOnViewListener(new FlowLayout.OnViewListener() {
            @Override
            public final void onLayoutFinished() {
                // No overflow: a height below two itemHeights means one row, otherwise two. For
                // example, a 78 px tall layout is under 156 px, so the placeholder is sized for
                // one row.
                if (!categoryFlowLayout.isOverflow) {
                    int position = 1;
                    if (categoryFlowLayout.getHeight() < itemHeight * 2) {
                        position = 0;
                    }
                    setRowCount(position == 0 ? 1 : 2);
                    categoryFlowLayout.setOnViewListener(null);
                    return;
                }
                setRowCount(2);
                boolean hasMoreButton = false;
                int moreButtonLastIndex = -1;
                // The first child at top 0 becomes the pivot, and hasMoreButton makes sure only
                // that one pivot is chosen. Every other child at top 0 except the "more" button is
                // hidden but keeps its space.
                for (int i = 0; i < categoryFlowLayout.getChildCount(); i++) {
                    View child = categoryFlowLayout.getChildAt(i);
                    TextView moreButton = null;
                    int moreButtonIndex = 0;
                    if (categoryFlowLayout.getChildAt(i).getTop() == 0) {
                        if (!hasMoreButton) {
                            TextView child1 = (TextView) categoryFlowLayout.getChildAt(i - 1);
                            TextView child2 = (TextView) categoryFlowLayout.getChildAt(i);
                            //判断剩余宽度是否可以容纳"更多"按钮
                            if (categoryFlowLayout.getWidth() - child1.getRight() >= moreButtonWidth) {
                                //用后一个TextView显示更多按钮
                                hasMoreButton = true;
                                moreButtonIndex = i;
                                moreButton = child2;
                            } else {
                                //用前一个TextView显示更多按钮
                                hasMoreButton = true;
                                moreButtonIndex = i - 1;
                                moreButton = child1;
                            }
                            moreButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_discover_more, 0, 0, 0);
                            moreButton.setPadding(0, DisplayUtil.dp2px(8), 0, DisplayUtil.dp2px(8));
                            moreButton.setText("");
                            moreButton.setBackground(null);
                            moreButton.setOnClickListener(new CategoryTabClickListener(LiveHomeCategoryFragment.this));
                            moreButtonLastIndex = moreButtonIndex;
                        }
                        if (i != moreButtonLastIndex) {
                            child.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                categoryFlowLayout.requestLayout();
                // Removing the listener keeps later layout passes from rerunning this replacement.
                categoryFlowLayout.setOnViewListener(null);
            }
        });
    }

    /**
     * Mutates the given list in place, placing the selected entry at index 1 and leaving index 0
     * where it is. Example: [A, B, C, D] with D selected becomes [A, D, B, C]. Does nothing for id
     * 0 or an unknown id. A list holding only the selected entry is left as it is.
     */
    final void onCategoryLabelClick(View v) {
                    // The tag is the label's Long category id. Tapping the label that is already
                    // selected only closes the mask if it is open.
                    long categoryId = (Long) v.getTag();
                    if (categoryId == selectedCategoryId) {
                        if (maskView.getVisibility() == View.VISIBLE) {
                            hideCategoryMask();
                        }
                        return;
                    }
                    // Jumps without animation to the page whose categoryId matches. If no page
                    // matches, the pager stays where it is.
                    for (int i = 0; i < gameFragments.size(); i++) {
                        if (gameFragments.get(i).categoryId == categoryId) {
                            viewPager.setCurrentItem(i, false);
                            break;
                        }
                    }
                    selectedCategoryId = categoryId;
                    ((GameCategoryView) getPresenter()).setSelectedCategoryId(selectedCategoryId);
                    // A label lying below the first two rows (top > 2 × itemHeight) would be
                    // hidden once the list collapses. It is therefore moved to index 1 of the list
                    // returned by getCategories(), and hideCategoryMask redraws from that list.
                    if (v.getTop() > itemHeight * 2 && categoryId != 0L) {
                        moveSelectedToFront(((GameCategoryView) getPresenter()).getCategories());
                    }
                    hideCategoryMask();
                    StatisticsAgent.getInstance().onEvent("01010032");
    }

    final void expandCategories() {
                                    // Opens the mask and redraws every category row, with the
                                    // retract icon at the end.
                                    maskView.setVisibility(View.VISIBLE);
                                    showCategories(((GameCategoryView) getPresenter()).getCategories(), true);
    }

    /**
     * Removes the selected entry and reinserts it at index 1, or at 0 if the list became empty.
     * For example, [A, B, C] with C selected becomes [A, C, B]. A selection of 0, or an id not
     * found in the list, leaves the list unchanged.
     */
    final void moveSelectedToFront(List<GameCategoryItem> categories) {
        if (selectedCategoryId == 0L) {
            return;
        }
        GameCategoryItem selectedCategoryEntity = null;
        for (GameCategoryItem categoryEntity : categories) {
            if (categoryEntity.iCategoryId == selectedCategoryId) {
                selectedCategoryEntity = categoryEntity;
                break;
            }
        }
        if (selectedCategoryEntity != null) {
            categories.remove(selectedCategoryEntity);
            categories.add(Math.min(1, categories.size()), selectedCategoryEntity);
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // The success flag is not used. Null or empty data shows the no-data view, and tapping
        // that view reloads the categories.
        return new GameCategoryPresenter(new GameCategoryView.Callback() {
            @Override
            public final void onCategoriesLoaded(boolean success, List<GameCategoryItem> data) {
                if (data == null || data.isEmpty()) {
                    contentView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    return;
                }
                contentView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                LiveHomeCategoryFragment fragment = LiveHomeCategoryFragment.this;
                GameCategoryView presenter = (GameCategoryView) getPresenter();
                // The selection must be read before reordering and drawing, because both depend on
                // selectedCategoryId.
                selectedCategoryId = presenter.getSelectedCategoryId();
                moveSelectedToFront(data);
                showCategories(data, false);
                if (viewPager != null) {
                    viewPagerContainer.removeView(viewPager);
                }
                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                // FragmentPagerAdapter finds existing fragments by a tag made from the container
                // id and position. The new pager reuses R.id.viewpager, so the old fragments are
                // removed with commitNow before the adapter is attached; otherwise the adapter
                // could reattach stale pages.
                if (gameFragments != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    for (int i = 0; i < gameFragments.size(); i++) {
                        LiveHomeCategoryGameFragment firstFragment = gameFragments.get(i);
                        transaction.remove(firstFragment);
                    }
                    transaction.commitNowAllowingStateLoss();
                }
                viewPager = new IndexViewPager(fragment.getContext());
                viewPager.setId(R.id.viewpager);
                // Swiping is turned off, so pages change only through the labels.
                viewPager.setCanScroll(false);
                viewPagerContainer.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                gameFragments = new ArrayList<>();
                for (GameCategoryItem entity : data) {
                    LiveHomeCategoryGameFragment gameFragment = new LiveHomeCategoryGameFragment();
                    gameFragment.categoryId = entity.iCategoryId;
                    if (categoryListener != null) {
                        gameFragment.parentCallback = categoryListener;
                    }
                    gameFragments.add(gameFragment);
                }
                pagerAdapter = fragment.new CategoryPagerAdapter(fragment.getChildFragmentManager(), gameFragments);
                viewPager.setAdapter(pagerAdapter);
                // Opens the page of the stored selection. If no page matches, the pager stays on
                // page 0.
                for (int i = 0; i < gameFragments.size(); i++) {
                    if (gameFragments.get(i).categoryId == selectedCategoryId) {
                        viewPager.setCurrentItem(i, false);
                        break;
                    }
                }
            }
        });
    }

    final class CategoryPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        private FragmentManager fragmentManager;
        private List<LiveHomeCategoryGameFragment> gameFragments;

        public CategoryPagerAdapter(FragmentManager fm, List<LiveHomeCategoryGameFragment> fragments) {
            super(fm);
            fragmentManager = fm;
            gameFragments = fragments;
        }

        @Override
        public final Fragment getItem(int position) {
            return gameFragments.get(position);
        }

        @Override
        public final int getCount() {
            // Reports zero pages when no list was given.
            return gameFragments != null ? gameFragments.size() : 0;
        }
    }
}
