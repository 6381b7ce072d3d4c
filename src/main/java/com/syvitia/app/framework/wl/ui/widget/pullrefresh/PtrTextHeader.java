/*
 * Shows one TextView title whose text follows the refresh cycle, with every string taken as a
 * resource id from the PtrHeaderStyle given to setHeaderStyle. Prepare shows the pull or release
 * text depending on frame.pullToRefresh, begin shows the refreshing text and complete shows the
 * completion text. A finger drag across the frame's refresh offset switches between the pull and
 * release texts. Each position change is reported to the slide listener first. With no style set,
 * these titles are cleared.
 */
package com.syvitia.app.framework.wl.ui.widget.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.OnSlideListener;
import in.srain.cube.views.ptr.PtrHeaderStyle;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull to refresh header showing a text title
 */
public class PtrTextHeader extends FrameLayout implements PtrUIHandler {

    /**
     * Bound in initView from the inflated layout; all methods except setTitleTextColor use it
     * without a null check.
     */
    private TextView titleView;
    private OnSlideListener slideListener;
    private String releaseTitle;
    /**
     * Null until setHeaderStyle runs; until then every title lookup falls back to id 0, which
     * setTitle turns into no text.
     */
    private PtrHeaderStyle style;

    public PtrTextHeader(Context context, int styleRes) {
        super(context);
        initView(0);
    }

    public PtrTextHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(0);
    }

    public PtrTextHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(0);
    }

    private void initView(int styleRes) {
        // With this view as root, inflate attaches the layout and returns this view, so head is
        // the header itself.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.layout_ptr_text_header, this);
        if (head != null) {
            titleView = (TextView) head.findViewById(R.id.tv_ptr_header_title);
        }
    }

    @Override
    public void setHeaderStyle(PtrHeaderStyle style) {
        // Kept even when null, so passing null later makes titles clear from then on.
        this.style = style;
        if (this.style != null) {
            // titleTextSize holds pixels (the factory converts from sp), so it is applied as
            // COMPLEX_UNIT_PX to avoid scaling twice. titleView must already be inflated.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.titleTextSize);
            titleView.setTextColor(style.titleTextColor);
        }
    }

    @Override
    public void setOnSlideListener(OnSlideListener listener) {
        slideListener = listener;
    }

    @Override
    public final void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public final void onUIRefreshPrepare(PtrFrameLayout frame) {
        updateTitle(frame);
    }

    @Override
    public final void onUIRefreshBegin(PtrFrameLayout frame) {
        titleView.setVisibility(VISIBLE);
        setTitle(style != null ? style.refreshingText : 0);
    }

    public void setTitle(int res) {
        // Id 0 means no title; setText(null) is used because setText(0) would fail the resource
        // lookup.
        if (res != 0) {
            titleView.setText(res);
        } else {
            titleView.setText(null);
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public final void onUIRefreshComplete(PtrFrameLayout frame) {
        titleView.setVisibility(VISIBLE);
        // On completion the title shows refreshCompleteText and the slide listener is notified last.
        setTitle(style != null ? style.refreshCompleteText : 0);
        // Clears any view animation set on the header.
        setAnimation(null);
        if (slideListener != null) {
            slideListener.onComplete();
        }
    }

    @Override
    public void setLastUpdateTimeKey(String key) {
    }

    @Override
    public void setLastUpdateTimeRelateObject(Object object) {
    }

    @Override
    public final void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Titles change only when a single move crosses the offset, judged from lastPos to
        // currentPos, so resting beyond it leaves the text as it is.
        final int offsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.currentPos;
        final int lastPos = ptrIndicator.lastPos;
        if (slideListener != null) {
            slideListener.onSlide(isUnderTouch, currentPos, lastPos);
        }

        // Crossing back below the offset, e.g. offset 100, lastPos 110 and currentPos 95; only
        // touch-driven moves in status 2 restore the prepare-time title through updateTitle.
        if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            if (isUnderTouch && status == 2) {
                updateTitle(frame);
            }
        } else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
            // Reached when a move passes the offset from at or below it, e.g. lastPos 100 and
            // currentPos 105 with offset 100; landing exactly on the offset matches neither
            // branch.
            if (isUnderTouch && status == 2) {
                // When frame.pullToRefresh is set, crossing the offset leaves the title unchanged.
                if (!frame.pullToRefresh) {
                    titleView.setVisibility(VISIBLE);
                    // A non-empty releaseTitle overrides the style's releaseToRefreshText.
                    if (TextUtils.isEmpty(releaseTitle)) {
                        setTitle(style != null ? style.releaseToRefreshText : 0);
                    } else {
                        setTitle(releaseTitle);
                    }
                }
            }
        }
    }

    /**
     * 放手刷新文案
     */
    public void setReleaseTitleTxt(String releaseTitleTxt) {
        releaseTitle = releaseTitleTxt;
    }

    private void updateTitle(PtrFrameLayout frame) {
        titleView.setVisibility(VISIBLE);
        // pullToRefresh selects releaseToRefreshText, otherwise pullDownToRefreshText; with no style either
        // one clears the title.
        if (frame.pullToRefresh) {
            setTitle(style != null ? style.releaseToRefreshText : 0);
        } else {
            setTitle(style != null ? style.pullDownToRefreshText : 0);
        }
    }

    public void setTitleTextColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }
}
