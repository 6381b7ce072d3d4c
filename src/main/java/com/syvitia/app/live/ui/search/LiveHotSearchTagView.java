/*
 * Shows two groups of recommended search tags, time tags and game tags, as fixed-size buttons in
 * two FlowLayouts, and keeps at most one tag of each group selected. setTimeTags and setGameTags
 * with a list rebuild a group from LiveSearchMode contents through addTag, which creates each
 * TextView and wires its click toggle. The int-only overloads move the highlight among the tags
 * already shown. selectedTimeIndex and selectedGameIndex are shared by clicks and setters and read
 * back through the two getters, with -1 meaning none. Game tags can be cut to six behind a more
 * view and can be made unclickable, so that a click shows tagClickText as a toast.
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
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.live.core.db.dao.model.LiveSearchMode;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播搜索页面推荐标签View
 */
public class LiveHotSearchTagView extends FrameLayout {

    private View gameTagLayout;
    private LinearLayout timeTagLayout;
    private FlowLayout timeTagContainer;
    private FlowLayout gameTagContainer;
    private ArrayList<String> timeTagTexts = new ArrayList<>();
    /**
     * The index order of the view lists is the selection index used by clicks, setters and
     * getters.
     */
    ArrayList<TextView> timeTagViews = new ArrayList<>();
    private ArrayList<String> gameTagTexts = new ArrayList<>();
    ArrayList<TextView> gameTagViews = new ArrayList<>();
    private View moreTagView;
    /**
     * Kept so the more view can rebuild the game group from the same list.
     */
    private List<LiveSearchMode> gameTagList;
    /**
     * A single instance, set up in initView and shared by every tag view.
     */
    private MarginLayoutParams tagLayoutParams ;

    private String tagClickText;

    /**
     * Time tags start with index 0 selected and game tags with none. -1 is the no-selection value
     * for both groups.
     */
    int selectedTimeIndex = 0;
    int selectedGameIndex = -1;

    /**
     * Both getters return -1 when nothing in the group is selected.
     */
    public int getiFitTimeSelected() {
        return selectedTimeIndex;
    }

    public int getiGameTagSelected(){
        return selectedGameIndex;
    }

    /**
     * When false, a game tag click shows tagClickText instead of changing the selection. Time tags
     * ignore this flag.
     */
    private boolean tagsClickable = true;

    public LiveHotSearchTagView(Context context) {
        super(context);
        initView();
    }

    public LiveHotSearchTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_live_search_tag, this);
        timeTagLayout = (LinearLayout) findViewById(R.id.ll_time_search_tag);
        gameTagLayout =  findViewById(R.id.ll_search_gametag);
        timeTagContainer = (FlowLayout) findViewById(R.id.tag_time_container);
        gameTagContainer = (FlowLayout) findViewById(R.id.tag_game_container);
        // Each tag is a third of the screen width minus 50dp, 40dp high, with 5dp margins on every
        // side. For example, at density 3 on a 1080px-wide screen 50dp is 150px, so each tag is
        // (1080 - 150) / 3 = 310px wide.
        tagLayoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.setMargins(DisplayUtil.dp2px(5), DisplayUtil.dp2px(5), DisplayUtil.dp2px(5), DisplayUtil.dp2px(5));
        tagLayoutParams.width = (DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(50))/3;
        tagLayoutParams.height = DisplayUtil.dp2px(40);
        moreTagView = findViewById(R.id.tv_tag_more);
    }

    /**
     * Returns false and adds nothing for null or empty text, so group indices count only tags with
     * text. tagType 0 adds a time tag and any other value a game tag. Each tag starts unselected,
     * and callers set the highlight afterwards.
     */
    private boolean addTag(String text, final int tagType, boolean isSelected) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        final TextView tagView = new TextView(getContext());
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        tagView.setGravity(Gravity.CENTER);
        tagView.setText(text);
        tagView.setMaxLines(2);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setPadding(DisplayUtil.dp2px(6), 0, DisplayUtil.dp2px(6), 0);
        tagView.setLayoutParams(tagLayoutParams);
        setTagSelected(tagView, false);
        if (tagType == 0) {
            timeTagTexts.add(text);
            timeTagViews.add(tagView);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click is a toggle: the old highlight is cleared first. Tapping the
                    // selected tag then deselects it (index -1), and tapping another tag selects
                    // it. For example, with index 2 selected, tapping tag 2 gives -1 and tapping
                    // tag 4 gives 4.
                    ArrayList<TextView> tagTvs = tagType == 0 ? timeTagViews : gameTagViews;
                    if (tagType == 0) {
                        StatisticsAgent.getInstance().onEvent("05010100");
                        int selectedIndex = selectedTimeIndex;
                        if (selectedIndex >= 0) {
                            setTagSelected(tagTvs.get(selectedIndex), false);
                        }
                    } else {
                        int selectedIndex = selectedGameIndex;
                        if (selectedIndex >= 0 && selectedIndex < tagTvs.size()) {
                            setTagSelected(gameTagViews.get(selectedGameIndex), false);
                        }
                    }

                    int idx = tagTvs.indexOf(tagView);
                    if (idx != -1) {
                        if (tagType == 0) {
                            if (idx == selectedTimeIndex) {
                                // 取消选中
                                setTagSelected(tagTvs.get(idx), false);
                                selectedTimeIndex = -1;
                            } else {
                                // 选中项
                                setTagSelected(tagTvs.get(idx), true);
                                selectedTimeIndex = idx;
                            }
                        } else {
                            if (idx == selectedGameIndex) {
                                // 取消选中
                                setTagSelected(tagTvs.get(idx), false);
                                selectedGameIndex = -1;
                            } else {
                                // 选中项
                                setTagSelected(tagTvs.get(idx), true);
                                selectedGameIndex = idx;
                            }
                        }
                    }
                }
            });
        } else {
            gameTagTexts.add(text);
            gameTagViews.add(tagView);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same toggle as for time tags, applied only while tagsClickable is true.
                    if (tagsClickable) {
                        ArrayList<TextView> tagTvs = tagType == 0 ? timeTagViews : gameTagViews;
                        if (tagType == 0) {
                            StatisticsAgent.getInstance().onEvent("05010100");
                            int selectedIndex = selectedTimeIndex;
                            if (selectedIndex >= 0) {
                                setTagSelected(tagTvs.get(selectedIndex), false);
                            }
                        } else {
                            int selectedIndex = selectedGameIndex;
                            if (selectedIndex >= 0 && selectedIndex < tagTvs.size()) {
                                setTagSelected(gameTagViews.get(selectedGameIndex), false);
                            }
                        }

                        int idx = tagTvs.indexOf(tagView);
                        if (idx != -1) {
                            if (tagType == 0) {
                                if (idx == selectedTimeIndex) {
                                    // 取消选中
                                    setTagSelected(tagTvs.get(idx), false);
                                    selectedTimeIndex = -1;
                                } else {
                                    // 选中项
                                    setTagSelected(tagTvs.get(idx), true);
                                    selectedTimeIndex = idx;
                                }
                            } else {
                                if (idx == selectedGameIndex) {
                                    // 取消选中
                                    setTagSelected(tagTvs.get(idx), false);
                                    selectedGameIndex = -1;
                                } else {
                                    // 选中项
                                    setTagSelected(tagTvs.get(idx), true);
                                    selectedGameIndex = idx;
                                }
                            }
                        }
                    }else {
                        ToastUtil.showToast(tagClickText);
                    }
                }
            });
        }
        // postInvalidate schedules a redraw of the container through the UI thread's message
        // queue.
        if (tagType == 0) {
            timeTagContainer.addView(tagView);
            this.timeTagContainer.postInvalidate();
        } else {
            gameTagContainer.addView(tagView);
            this.gameTagContainer.postInvalidate();
        }
        return true;
    }

    /**
     * A selected tag uses title_text_color on the clear-tag background. An unselected tag uses
     * text_color_t1 on the normal background.
     */
    final void setTagSelected(TextView tag, boolean isSelected) {
        if (!isSelected) {
            tag.setTextColor(getResources().getColor(R.color.text_color_t1));
            tag.setBackgroundResource(R.drawable.hot_live_search_tag_bg_normal);
        } else {
            tag.setTextColor(getResources().getColor(R.color.title_text_color));
            tag.setBackgroundResource(R.drawable.hot_live_search_clear_tag_bg_normal);
        }
    }

    /**
     * Replaces all time tags and highlights selectedIndex. A non-negative index must be below the
     * number of tags with text. Also makes the whole view and the time row visible.
     */
    public final void setTimeTags(List<LiveSearchMode> timeTags, int selectedIndex) {
        timeTagContainer.removeAllViews();
        timeTagViews.clear();
        for (LiveSearchMode liveSearchMode : timeTags) {
            addTag(liveSearchMode.getContent(), 0 ,false);
        }
        selectedTimeIndex = selectedIndex;
        if (selectedTimeIndex >= 0) {
            setTagSelected(timeTagViews.get(selectedTimeIndex), true);
        }
        if ((getVisibility() == View.GONE)){
            setVisibility(View.VISIBLE);
        }
        timeTagLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Besides the highlight, makes the whole view and the game row visible.
     */
    private void refreshGameTagState() {
        if (selectedGameIndex >= 0 && selectedGameIndex < gameTagViews.size()) {
            setTagSelected(gameTagViews.get(selectedGameIndex), true);
        }
        if ((getVisibility() == View.GONE)) {
            setVisibility(View.VISIBLE);
        }
        gameTagLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A null list is ignored and the current tags stay. clickable is stored before the rebuild, so
     * it applies to the new tags and to the more view's rebuild.
     */
    public final void setGameTags(List<LiveSearchMode> gameTags, int selectedIndex, boolean clickable) {
        if(gameTags == null){
            return;
        }
        this.gameTagList = gameTags;
        this.tagsClickable = clickable;
        gameTagContainer.removeAllViews();
        gameTagViews.clear();
        int tagSize = gameTags.size();

        // With more than six tags the calls alternate. If the more view is hidden, only the first
        // six tags are shown and more appears. If it is visible, as on its own click, it is hidden
        // and all tags are shown. For example, nine tags show six plus more, and tapping more then
        // shows all nine.
        if (tagSize > 6) {
            if (moreTagView.getVisibility() == View.VISIBLE) {
                moreTagView.setVisibility(View.GONE);
                if (selectedGameIndex >= 0 && selectedGameIndex < gameTagViews.size()) {
                    setTagSelected(gameTagViews.get(selectedGameIndex), true);
                }
            } else {
                tagSize = 6;
                moreTagView.setVisibility(View.VISIBLE);
                moreTagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(gameTagList == null ){
                            return;
                        }
                        // Passes the current selection and clickability, so expanding keeps the
                        // selected game tag.
                        setGameTags(gameTagList, selectedGameIndex, tagsClickable);
                    }
                });
            }
        } else {
            moreTagView.setVisibility(View.GONE);
        }

        for (int i = 0; i < tagSize; i++) {
            addTag(gameTags.get(i).getContent(), 1 , false);
        }
        // The index is stored after the tags exist, so refreshGameTagState can highlight it. An
        // out-of-range value is stored but highlights nothing.
        selectedGameIndex = selectedIndex;
        // 设置默认选中
        refreshGameTagState();
    }

    /**
     * Re-selects the time tag at selectedIndex among the tags already shown (-1 selects none),
     * clearing the highlight of every other time tag.
     */
    public final void setTimeTags(int selectedIndex) {
        for (TextView tag : timeTagViews) {
            setTagSelected(tag, false);
        }
        selectedTimeIndex = selectedIndex;
        if (selectedIndex >= 0 && selectedIndex < timeTagViews.size()) {
            setTagSelected(timeTagViews.get(selectedIndex), true);
        }
    }

    /**
     * Re-selects the game tag at selectedIndex among the tags already shown (-1 selects none),
     * clearing the highlight of every other game tag.
     */
    public final void setGameTags(int selectedIndex) {
        for (TextView tag : gameTagViews) {
            setTagSelected(tag, false);
        }
        selectedGameIndex = selectedIndex;
        if (selectedIndex >= 0 && selectedIndex < gameTagViews.size()) {
            setTagSelected(gameTagViews.get(selectedIndex), true);
        }
    }

    public void setTagClickText(String tagClickText){
        this.tagClickText = tagClickText;
    }

}
