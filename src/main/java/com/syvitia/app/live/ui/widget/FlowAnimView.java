/*
 * A View that uses a FlowAnimDrawable as its background. It passes icon resources to the drawable,
 * forwards float requests only while shown, and stops the animation when the window is no longer
 * visible.
 */
package com.syvitia.app.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syvitia.app.framework.util.ViewUtils;

public class FlowAnimView extends View {

    private FlowAnimDrawable drawable = new FlowAnimDrawable();

    public FlowAnimView(Context context) {
        this(context, null);
    }

    public FlowAnimView(Context context, AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public FlowAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // As the background, the drawable receives the view's bounds, and its invalidateSelf
        // redraws this view.
        ViewUtils.setBackground(this, drawable);
    }

    public void setParams(int... resIds) {
        if (drawable != null) {
            drawable.setParams(getContext(), resIds);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any state other than VISIBLE ends all floats and cancels the pending task.
        if (visibility != View.VISIBLE && drawable != null) {
            drawable.stop();
        }
    }

    public final void addLikeView() {
        // Requests made while the view or an ancestor is hidden are dropped, not counted.
        if (drawable != null && isShown()) {
            drawable.addLikeView();
        }
    }
}
