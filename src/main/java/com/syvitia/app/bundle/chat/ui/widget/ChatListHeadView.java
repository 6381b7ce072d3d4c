/*
 * Header row of the chat list that switches between a "show more" label and a progress area.
 * setState(true) grows the progress area from 0 to 60dp in 10% steps 6 ms apart, holds it for 350
 * ms, then calls listener.onExpanded, or collapses itself when no listener is set. setState(false)
 * cancels pending steps, hides the header and calls onCollapsed. The child views are looked up in
 * onFinishInflate, so the methods need an inflated layout.
 */
package com.syvitia.app.bundle.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

public class ChatListHeadView extends RelativeLayout{
    private TextView showMoreView;
    private View progressView;
    private boolean autoScroll;
    private boolean loadMoreEnabled;

    public ChatListHeadView(Context context) {
        super(context);
    }

    public ChatListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatListHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showMoreView = (TextView) findViewById(R.id.chat_list_showmore);
        progressView = findViewById(R.id.chat_list_prog_layout);
    }

    public void setAutoScroll(boolean auto) {
        autoScroll = auto;
    }

    /**
     * The expand runnable is kept in expandTask so the collapse branch can remove it from the
     * progress view's queue.
     */
    public void setState(boolean isLoading) {
        if (isLoading) {
            showMoreView.setVisibility(GONE);
            final View progressLayout = progressView;
            maxExpandHeight = DisplayUtil.dp2px(60);
            progressLayout.getLayoutParams().height = 0;
            progressLayout.setVisibility(VISIBLE);
            expandProgress = 0;
            progressLayout.postDelayed(expandTask = new Runnable() {
                @Override
                public void run() {
                    int h;
                    // Height follows progress. For example, 60dp at density 2 gives 120px, so the
                    // steps are 0, 12, 24 and so on; the cap covers float rounding past 1.
                    h = (int) (maxExpandHeight * expandProgress);
                    if (h > maxExpandHeight) {
                        h = maxExpandHeight;
                    }
                    progressLayout.getLayoutParams().height = h;
                    progressLayout.requestLayout();
                    Logger.d("load expand " + h);
                    // The first run at full height only sets expandFinished and waits
                    // holdDuration; the next run reports completion.
                    if (expandProgress >= 1 || h == maxExpandHeight) {
                        if (!expandFinished) {
                            expandFinished = true;
                            progressLayout.postDelayed(this, holdDuration);
                        } else {
                            if (listener != null) {
                                listener.onExpanded();
                            } else {
                                setState(false);
                            }
                        }
                    } else {
                        expandFinished = false;
                        expandProgress += 0.1;
                        progressLayout.postDelayed(this, expandStepDelay);
                    }
                }
            }, expandProgress == 0 ? 0 : expandStepDelay);
            setVisibility(VISIBLE);

        } else {
            // With autoScroll the label stays hidden, since loading starts without a tap.
            if (autoScroll) {
                showMoreView.setVisibility(GONE);
            }else {
                showMoreView.setVisibility(VISIBLE);
            }
            progressView.removeCallbacks(expandTask);
            progressView.setVisibility(GONE);
            setVisibility(GONE);
            Logger.d("load collapse Gone");
            if (listener != null) {
                listener.onCollapsed();
            }
        }
    }

    public boolean getLoadMoreState() {
        // True only while loading more is enabled and either the header is hidden in manual mode
        // or no progress is showing.
        return loadMoreEnabled && ((!autoScroll && getVisibility() == GONE) || progressView.getVisibility() == GONE);
    }

    public final boolean isLoading() {
        return progressView.getVisibility() != GONE;
    }

    /**
     * Also turns off loadMoreEnabled, so getLoadMoreState returns false until showMore is called.
     */
    public final void hideAll() {
        showMoreView.setVisibility(GONE);
        progressView.setVisibility(GONE);
        loadMoreEnabled = false;
        setVisibility(GONE);
    }

    public final void showMore() {
        loadMoreEnabled = true;
        if (autoScroll) {
            showMoreView.setVisibility(GONE);
        } else {
            showMoreView.setVisibility(VISIBLE);
        }
        progressView.setVisibility(GONE);
        setVisibility(VISIBLE);
        Logger.d("load showMore ");
    }


	public void setmAnimationListener(LoadStateListener listener) {
		this.listener = listener;
	}

	LoadStateListener listener;
	int maxExpandHeight;
	float expandProgress;
	/**
	 * Delay in ms between expand steps; holdDuration is the pause in ms at full height.
	 */
	private final long expandStepDelay = 6;
	boolean expandFinished = false;
	private Runnable expandTask;
	long holdDuration = 350;

	public interface LoadStateListener {
		public void onExpanded();
		public void onCollapsed();
	}
}
