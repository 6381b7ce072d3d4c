/*
 * Shows three sections of clickable search tags, hot, recent and game, each a FlowLayout filled
 * from a list of LiveSearchMode, and forwards clicks to one OnTagClickListener. setHotTags,
 * setRecentTags and setGameTags each clear a section and rebuild it through addTag. addTag keeps
 * parallel lists of texts and views per section, plus ids for game tags, all indexed alike. Each
 * section also keeps a selected index that a tag click moves and show resets to 0. The integer
 * segType picks the section throughout: 0 is hot, 2 is game and any other value is recent.
 */
package com.syvitia.app.live.ui.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.app.live.ui.widget.FlowLayout;
import com.syvitia.app.live.core.db.dao.model.LiveSearchMode;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchTagView extends FrameLayout {

    /**
     * One params object is handed to every tag view: wrap-content width, 22dp height, and 6dp left
     * and top margins.
     */
    private MarginLayoutParams tagLayoutParams;
    private LinearLayout hotSearchLayout;
    private LinearLayout recentSearchLayout;
    LinearLayout gameSearchLayout;

    private FlowLayout hotTagContainer;
    private FlowLayout recentTagContainer;
    FlowLayout gameTagContainer;

    private TextView clearAllView;

    /**
     * May stay null, and every call on it is guarded, so clicks then only update backgrounds and
     * selection.
     */
    OnTagClickListener viewClickListener;

    /**
     * The texts and views of a section share indexes. addTag appends to both or to neither, so
     * position i of one list belongs to position i of the other.
     */
    ArrayList<String> hotTagTexts = new ArrayList<String>();
    ArrayList<TextView> hotTagViews = new ArrayList<TextView>();
    ArrayList<String> recentTagTexts = new ArrayList<String>();
    ArrayList<TextView> recentTagViews = new ArrayList<TextView>();

    ArrayList<String> gameTagTexts = new ArrayList<String>();
    ArrayList<TextView> gameTagViews = new ArrayList<TextView>();

    /**
     * Ids of game tags, added in setGameTags only for tags that addTag accepted, so the list lines
     * up with gameTagTexts.
     */
    ArrayList<String> gameTagIds = new ArrayList<>();

    /**
     * Selected positions per section. Each starts at 0 and is only set to the clicked tag's
     * position or reset to 0.
     */
    int hotSelectedIndex;
    int recentSelectedIndex;
    int gameSelectedIndex;

    public LiveSearchTagView(Context context) {
        super(context);
        initView();
    }

    public LiveSearchTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        Context context = getContext();
        // Inflating with this as the root attaches the layout's children to this FrameLayout, so
        // the findViewById calls below search that tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_search_tag, this);

        hotSearchLayout = (LinearLayout) view.findViewById(R.id.ll_hot_search_tag);
        recentSearchLayout = (LinearLayout) view.findViewById(R.id.ll_recent_search_tag);
        gameSearchLayout = (LinearLayout) view.findViewById(R.id.ll_search_gametag);

        hotTagContainer = (FlowLayout) view.findViewById(R.id.tag_hot_container);
        recentTagContainer = (FlowLayout) view.findViewById(R.id.tag_recent_container);
        gameTagContainer = (FlowLayout) view.findViewById(R.id.tag_game_container);

        clearAllView = (TextView) view.findViewById(R.id.tv_clear_all);
        clearAllView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != viewClickListener) {
                    viewClickListener.onClearAll();
                }
            }
        });

        tagLayoutParams = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tagLayoutParams.setMargins(DisplayUtil.dp2px(6.0F), DisplayUtil.dp2px(6.0F), 0, 0);
        tagLayoutParams.height = DisplayUtil.dp2px(22.0F);
    }

    /**
     * Returns false and adds nothing for null or empty text, and setGameTags relies on this to
     * decide whether to store the id. The listener reads the section lists at click time, so it
     * sees later additions and clears.
     */
    private boolean addTag(final String tagText, final int segType, boolean isSelected) {
        if (TextUtils.isEmpty(tagText)) {
            return false;
        }
        final TextView tagView = createTagView(tagText, false);
        if (segType == 0) {
            hotTagTexts.add(tagText);
            hotTagViews.add(tagView);
        } else if (segType == 2) {
            gameTagTexts.add(tagText);
            gameTagViews.add(tagView);
        } else {
            recentTagTexts.add(tagText);
            recentTagViews.add(tagView);
        }
        tagView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList<TextView> viewList = null;
                ArrayList<String> contentList = null;
                int selectIndex = -1;
                if (segType == 0) {
                    // The statistics event is sent only for hot tags, and before the lookup, so it
                    // also fires for a tag no longer in the list.
                    StatisticsAgent.getInstance().onEvent("05010100");
                    viewList = hotTagViews;
                    contentList = hotTagTexts;
                    selectIndex = hotSelectedIndex;
                } else if (segType == 2) {
                    viewList = gameTagViews;
                    contentList = gameTagTexts;
                    selectIndex = gameSelectedIndex;
                } else {
                    viewList = recentTagViews;
                    contentList = recentTagTexts;
                    selectIndex = recentSelectedIndex;
                }
                // The position is looked up at click time rather than captured, so it stays
                // correct after the lists change. If the section was rebuilt without this view,
                // the click is ignored.
                int index = viewList.indexOf(tagView);
                if (index != -1) {
                    boolean clear = false;
                    // clear is always false here, so the tag stored as previously selected gets
                    // the clear-tag background. Example: after setGameTags the index is 0;
                    // clicking game tag 3 changes tag 0's background, reports tag 3 and stores 3,
                    // so the next click changes tag 3.
                    if (selectIndex >= 0 && selectIndex < viewList.size()) {
                        setTagBackground(viewList.get(selectIndex), !clear);
                    }

                    if (null != viewClickListener) {
                        if (!clear) {
                            if (segType == 2) {
                                if (index < contentList.size() && index < gameTagIds.size()) {
                                    viewClickListener.onGameTagClick(contentList.get(index), gameTagIds.get(index));
                                }
                            }else {
                                if (index < contentList.size()) {
                                    viewClickListener.onTextTagClick(contentList.get(index));
                                }
                            }
                        } else {
                            viewClickListener.onClearAll();
                        }
                    }
                    if (segType == 0) {
                        hotSelectedIndex = index;
                    } else if (segType == 2) {
                        gameSelectedIndex = index;
                    } else {
                        recentSelectedIndex = index;
                    }
                }
            }
        });

        // The view joins its container after it has been appended to the section lists, so
        // container order matches list order.
        if (segType == 0) {
            hotTagContainer.addView(tagView);
            hotTagContainer.postInvalidate();
        } else if (segType == 2) {
            gameTagContainer.addView(tagView);
            gameTagContainer.postInvalidate();
        } else {
            recentTagContainer.addView(tagView);
            recentTagContainer.postInvalidate();
        }
        return true;
    }

    /**
     * false gives the normal drawable and true gives the clear-tag drawable.
     */
    static void setTagBackground(TextView tagView, boolean isClearText) {
        if (!isClearText) {
            tagView.setBackgroundResource(R.drawable.live_search_tag_bg_normal);
        } else {
            tagView.setBackgroundResource(R.drawable.live_search_clear_tag_bg_normal);
        }
    }

    /**
     * Builds a 12sp single-line tag that ends in an ellipsis when too long, using the shared
     * tagLayoutParams and the normal background.
     */
    final TextView createTagView(final String text, boolean isClearText) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setText(text);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setLayoutParams(tagLayoutParams);
        setTagBackground(view, false);
        view.setTextColor(getResources().getColor(R.color.skin_color_live_tag_text));
        return view;
    }

    public final void show() {
        // Gives the selected tag of each section the normal background again and resets its index
        // to 0. A section with no tags is skipped because a size of 0 is not above the index.
        // Example: with 5 hot tags and hotSelectedIndex 3, tag 3 turns normal and the index
        // becomes 0.
        if (hotTagViews.size() > hotSelectedIndex) {
            setTagBackground(hotTagViews.get(hotSelectedIndex), false);
            hotSelectedIndex = 0;
        }

        if (recentTagViews.size() > recentSelectedIndex) {
            setTagBackground(recentTagViews.get(recentSelectedIndex), false);
            recentSelectedIndex = 0;
        }

        if (gameTagViews.size() > gameSelectedIndex) {
            setTagBackground(gameTagViews.get(gameSelectedIndex), false);
            gameSelectedIndex = 0;
        }

        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each show and hide method calls show first, so changing a section's visibility also clears
     * every selection and makes the whole view visible.
     */
    public final void hideHotSearch() {
        show();
        hotSearchLayout.setVisibility(View.GONE);
    }

    public final void hideRecentSearch() {
        show();
        recentSearchLayout.setVisibility(View.GONE);
    }

    private void showHotSearch() {
        show();
        hotSearchLayout.setVisibility(View.VISIBLE);
    }

    private void showRecentSearch() {
        show();
        recentSearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This setter has no null or empty check, unlike the recent and game setters. An empty list
     * leaves the hot section visible with no tags, and result must be non-null for the loop.
     */
    public final void setHotTags(List<LiveSearchMode> result) {
        showHotSearch();
        hotTagContainer.removeAllViews();
        hotTagTexts.clear();
        hotTagViews.clear();
        hotSelectedIndex = 0;
        for (LiveSearchMode item : result) {
            addTag(item.getContent(), 0, false);
        }
    }

    public final void setRecentTags(List<LiveSearchMode> result, boolean right) {
        // Null or empty input hides the recent section but leaves its old tag lists in place.
        if (result == null || result.size() == 0) {
            hideRecentSearch();
            return;
        }
        showRecentSearch();
        recentTagContainer.removeAllViews();
        recentTagTexts.clear();
        recentTagViews.clear();
        recentSelectedIndex = 0;
        for (LiveSearchMode mode : result) {
            addTag(mode.getContent(), 1, false);
        }
    }

    public final void hideGameSearch() {
        show();
        gameSearchLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces the game tags. Each tag reports its text and gameTagId when clicked; a tag with
     * empty content is skipped together with its id, so the two lists stay in step.
     */
    public final void setGameTags(List<LiveSearchMode> result) {
        // Null or empty input hides the section without clearing the old lists.
        if (result == null || result.size() == 0) {
            hideGameSearch();
            return;
        }
        show();
        gameSearchLayout.setVisibility(View.VISIBLE);
        gameTagContainer.removeAllViews();
        gameTagTexts.clear();
        gameTagViews.clear();
        gameTagIds.clear();
        gameSelectedIndex = 0;
        // Example: contents A, empty and C with ids 1, 2 and 3 give texts A and C and ids 1 and 3.
        for (LiveSearchMode mode : result) {
            if (addTag(mode.getContent(), 2, false)) {
                gameTagIds.add(mode.gameTagId);
            }
        }
    }

    public void setOnViewClickListener(OnTagClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    interface OnTagClickListener {

        void onTextTagClick(String content);

        void onGameTagClick(String name, String id);

        void onClearAll();

    }



}
