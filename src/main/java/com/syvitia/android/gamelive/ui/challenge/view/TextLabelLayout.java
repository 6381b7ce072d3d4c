/*
 * Lays out challenge tags as clickable text labels that wrap in rows inside a FlexboxLayout, held
 * in a scroll view whose height maxHeight can cap. setTags creates one TextView per tag. The
 * labels are placed during measuring, since only then is the available width known. In more mode
 * with a positive maxRows, labels fill rows until the last allowed row would overflow, and a more
 * label then stands in for the rest. Each placed label carries its position as its view tag, which
 * onClick maps back to a tag for the listener.
 */
package com.syvitia.android.gamelive.ui.challenge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.syvitia.android.aidlbean.model.ChallengeDetailTag;
import com.syvitia.android.gamelive.AppAttrs;
import com.syvitia.im.core.util.ConvertUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：标签
 */
public class TextLabelLayout extends ScrollView implements View.OnClickListener {
    /**
     * Only child of this scroll view; it is emptied and refilled from labelViews on every layout
     * pass.
     */
    private FlexboxLayout flexLayout;
    /**
     * Takes effect only when maxRows from the styled attributes is above 0.
     */
    private boolean moreMode;//是否有超出的数量时展示更多按钮
    /**
     * Created only when styled attributes are given; only the more-mode path places it.
     */
    private TextView moreLabel;
    /**
     * Parallel to challengeTags: the label at index i shows the tag at index i.
     */
    private List<TextView> labelViews = new ArrayList<>();
    private OnLabelClickListener labelClickListener;

    private List<ChallengeDetailTag> challengeTags;
    private int visibleCount = 0;
    protected Context mContext;
    /**
     * 0 means onMeasure applies no height cap.
     */
    private int maxHeight;
    private int labelBackground;//标签的背景
    private int marginRight;
    private int marginLeft;
    private int marginTop;
    private int marginBottom;
    private int labelHeight; //标签的高度
    private int labelTextColor;
    private int labelTextSize;
    /**
     * Rows allowed in more mode; 0 turns truncation off.
     */
    private int maxRows;

    /**
     * A color resource id compared with 0: at 0, highlighted tags keep labelTextColor.
     */
    private int highLightTextColor;//高亮文字颜色
    private int highLightTextBgId;//高亮文字背景

    /**
     * A color resource id for the more label; 0 keeps its default color.
     */
    private int moreTextColor;

    public TextLabelLayout(Context context) {
        super(context);
        initView(context,null);
    }

    public TextLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TextLabelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context,null);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        labelClickListener = listener;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setLabelBackground(int backgroundId) {
        this.labelBackground = backgroundId;
    }

    public void setHighLightTextColor(int color) {
        this.highLightTextColor = color;
    }

    public void setHighLightTextBgId (int bgId) {
        this.highLightTextBgId = bgId;
    }

    public void setMoreTextColor (int color) {
        this.moreTextColor = color;
    }

    /**
     * Places the labels again only on a change. Before the first measure the width is 0, so
     * nothing is placed yet.
     */
    public void setMoreMode(boolean moreMode) {
        if (this.moreMode != moreMode) {
            this.moreMode = moreMode;
            relayoutLabels();
        }
    }

    /**
     * Counts the placed children, which includes the more label when it is shown.
     */
    public int getShowCount() {
        return flexLayout != null ? flexLayout.getChildCount() : 0;
    }

    public List<ChallengeDetailTag> getChallengeTag() {
        return challengeTags;
    }

    /**
     * Appends to both parallel lists so that label i keeps matching tag i, then places them at the
     * last measured width.
     */
    private void addTags(List<ChallengeDetailTag> tags) {
        if (challengeTags == null) {
            challengeTags = new ArrayList<>();
        }
        challengeTags.addAll(tags);
        for (ChallengeDetailTag tag : tags) {
            labelViews.add(createLabel(tag.pcName));
        }
        relayoutLabels();
    }

    /**
     * Drops the previous labels and tags; addTags removes the old label views from the flex layout
     * at once.
     */
    public final void setTags(List<ChallengeDetailTag> tags) {
        labelViews.clear();
        challengeTags = null;
        addTags(tags);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        if (attrs != null) {
            // Each index into the styleable array feeds the field it is assigned to. A missing
            // attribute falls back to 0, to false or to the given resource value.
            TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.labelLayout);
            maxHeight = ta.getDimensionPixelSize(0, 0);
            labelBackground = ta.getResourceId(4, 0);
            marginBottom = ta.getDimensionPixelSize(6, 0);
            marginLeft = ta.getDimensionPixelSize(7, 0);
            marginRight = ta.getDimensionPixelSize(8, 0);
            marginTop = ta.getDimensionPixelSize(9, 0);
            labelHeight = ta.getDimensionPixelSize(5, 0);
            labelTextColor = ta.getColor(10, getResources().getColor(R.color.text_color_t2));
            labelTextSize = ta.getDimensionPixelSize(11, getResources().getDimensionPixelSize(R.dimen.text_size_4));
            moreMode = ta.getBoolean(2, false);
            maxRows = ta.getInteger(3, 0);
            moreLabel = createLabel(getResources().getString(R.string.contacs_btn_showmore));
            ta.recycle();
        }
        setFadingEdgeLength(0);
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // Rows start at the left and wrap, and the labels are centered vertically in each row. The
        // flex layout fills the width and grows with its content, so the scroll view can scroll
        // it.
        flexLayout = new FlexboxLayout(mContext);
        flexLayout.setAlignContent(com.google.android.flexbox.AlignContent.FLEX_START);
        flexLayout.setAlignItems(com.google.android.flexbox.AlignItems.CENTER);
        flexLayout.setFlexDirection(com.google.android.flexbox.FlexDirection.ROW);
        flexLayout.setFlexWrap(com.google.android.flexbox.FlexWrap.WRAP);
        flexLayout.setJustifyContent(com.google.android.flexbox.JustifyContent.FLEX_START);
        addView(flexLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Uses the last measured width, which is 0 before the first measure; a call that early only
     * clears the labels.
     */
    private void relayoutLabels() {
        visibleCount = 0;
        flexLayout.removeAllViewsInLayout();
        layoutLabels(getMeasuredWidth());
    }

    private void layoutLabels(final int width) {
        if (width == 0 || width == 0) {
            return;
        }
        int count = labelViews.size();
        flexLayout.removeAllViewsInLayout();
        // Each row's width starts from this view's horizontal padding and adds each label's width
        // plus its margins.
        if (moreMode && maxRows > 0) {
            int moreLabelWidth = measureLabelWidth(moreLabel, width);
            int rowWidth = getPaddingLeft() + getPaddingRight();
            boolean isLastCount = false;
            int rowNum = 1;
            for (int i = 0; i < count; i++) {
                TextView lab = labelViews.get(i);
                int labelWidth = measureLabelWidth(lab, width);
                // Once the last allowed row is reached the flag stays set, and from then on each
                // label must leave room for the more label.
                if (rowNum == maxRows) {
                    isLastCount = true;
                }

                int extraWidth = isLastCount ? moreLabelWidth : 0;

                ChallengeDetailTag tag = challengeTags.get(i);
                rowWidth += labelWidth;

                // For example, take width 300, no padding, 100-wide labels, a 60-wide more label
                // and maxRows 2. Labels 0 and 1 fill row 1 (200). Label 2 reaches 300, so it moves
                // to row 2. There it counts as 100+60 and labels 2 and 3 fit, but label 4 reaches
                // 360. The more label then goes at index 4 and the loop stops.
                if (rowWidth + extraWidth >= width) {
                    if (isLastCount) {
                        if (moreTextColor > 0) {
                            moreLabel.setTextColor(mContext.getResources().getColor(moreTextColor));
                        }
                        // The more label takes index i, the first tag left out, so a click on it
                        // reports that tag.
                        addLabel(moreLabel, i);
                        break;
                    } else {
                        // 换行后重新放置当前标签
                        rowWidth = getPaddingLeft() + getPaddingRight();
                        // Stepping i back retries the same label on the new row. The loop ends,
                        // because rows only grow until the last one, where an overflow places the
                        // more label and breaks.
                        rowNum ++;
                        i--;
                    }
                } else {
                    // Tags for which hasFlag(iFlag, 1L) holds get the highlight color, and the
                    // highlight background if one is set; otherwise the label keeps its created
                    // look.
                    if (ConvertUtil.hasFlag(tag.iFlag, 1L) && highLightTextColor > 0) {
                        lab.setTextColor(mContext.getResources().getColor(highLightTextColor));
                        if (highLightTextBgId > 0) {
                            lab.setBackgroundResource(highLightTextBgId);
                        }
                    }
                    addLabel(lab, i);
                }
            }
        } else {
            // Without more mode every tag is placed; the flex layout's wrapping and this scroll
            // view absorb any overflow.
            for (int i = 0; i < count; i++) {
                TextView child = labelViews.get(i);
                ChallengeDetailTag challengeDetailTag = challengeTags.get(i);
                if (ConvertUtil.hasFlag(challengeDetailTag.iFlag, 1L) && highLightTextColor > 0) {
                    child.setTextColor(mContext.getResources().getColor(highLightTextColor));
                    if (highLightTextBgId > 0) {
                        child.setBackgroundResource(highLightTextBgId);
                    }
                }
                addLabel(child, i);
            }
        }
    }

    /**
     * index equals the number of labels already placed, because both paths add labels in order
     * without gaps; it becomes the view tag that onClick reads.
     */
    private void addLabel(TextView label, int index) {
        flexLayout.addView(label, index);
        // Runs after addView because the flex layout swaps the plain params for its own type on
        // add; before that, the instanceof check would fail.
        setMargin(label);
        label.setTag(index);
        label.setOnClickListener(this);
    }

    /**
     * A background or height of 0 means none is applied. The text size is set in pixels because it
     * comes from a pixel dimension.
     */
    private TextView createLabel(String title) {
        TextView label = new TextView(mContext);
        if (labelBackground != 0) {
            label.setBackgroundResource(labelBackground);
        }
        label.setText(title);
        label.setGravity(Gravity.CENTER);
        if (labelHeight > 0) {
            label.setHeight(labelHeight);
        }
        label.setTextColor(labelTextColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return label;
    }

    private void setMargin(TextView label) {
        ViewGroup.LayoutParams layoutParams = label.getLayoutParams();
        if (layoutParams instanceof FlexboxLayout.LayoutParams)
            ((FlexboxLayout.LayoutParams) layoutParams).setMargins(marginLeft, marginTop, marginRight, marginBottom);
    }

    private int measureLabelWidth(TextView label, int width) {
        // Both dimensions are measured AT_MOST the width the labels are laid out for, which inside
        // onMeasure is not yet this view's measured width. The returned width includes left and
        // right margins.
        int child_width_spec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        label.measure(child_width_spec, child_width_spec);
        return label.getMeasuredWidth() + marginRight + marginLeft;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // A non-zero maxHeight caps the height passed on at the smaller of maxHeight and the
        // parent's size, or at maxHeight alone when the parent leaves the height unspecified. With
        // 0, the parent's spec is used unchanged.
        int heightSpec = maxHeight != 0 ? MeasureSpec.makeMeasureSpec(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(maxHeight, measuredHeight), MeasureSpec.AT_MOST) : heightMeasureSpec;

        // The labels are rebuilt before the scroll view measures its child, using the width the
        // parent offers rather than the previous measured width.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        layoutLabels(measuredWidth);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without a listener. Only views with an Integer tag, which addLabel sets
        // on every placed label, are handled.
        if (labelClickListener != null) {
            Object tag = v.getTag();
            if (tag instanceof Integer) {
                int index = (int) tag;
                ChallengeDetailTag labelTag = challengeTags.get(index);
                // A click counts as the more label only on the more label itself, which only more
                // mode adds. Counting children cannot tell it apart: hiding just the last tag leaves
                // as many children as tags.
                boolean isMoreTag = v == moreLabel;
                labelClickListener.onLabelClick(v, labelTag, isMoreTag);
            }
        }
    }

    /**
     * tag is the tag at the clicked label's index. For the more label it is the first hidden tag,
     * and isMoreTag is true.
     */
    public interface OnLabelClickListener {
        void onLabelClick(View tagView, ChallengeDetailTag tag, boolean isMoreTag);
    }
}
