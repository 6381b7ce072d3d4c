/*
 * Load-more footer that inflates a layout holding a state text. While loading, it shows an
 * animated spinner as that text's left compound drawable, and it stops and removes the spinner
 * when loading ends.
 */
package com.syvitia.app.framework.wl.ui.widget.pullrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreFooterView;

public class PtrColorfulLoadMore extends LoadMoreFooterView {
    private AnimationDrawable loadingDrawable;

    public PtrColorfulLoadMore(Context context) {
        super(context);
    }

    public PtrColorfulLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrColorfulLoadMore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflates the footer layout into this view and binds textView to its state text;
     * showLoadingMark uses textView without a null check, so this must run first.
     */
    @Override
    public final void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_colorful_ptr_footer, this);
        textView = (TextView) findViewById(R.id.tv_ptr_load_more_state);
    }

    @Override
    public final void showLoadingMark(boolean loading) {
        if (loading) {
            // The spinner is created on first use and reused afterwards; its bounds are set here
            // because setCompoundDrawables draws with the drawable's existing bounds, 16.7 dp
            // square in this case.
            if (loadingDrawable == null) {
                loadingDrawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), R.drawable.ic_colorful_progress);
                int size = DisplayUtil.dp2px(16.7f);
                loadingDrawable.setBounds(0, 0, size, size);
            }
            textView.setCompoundDrawables(loadingDrawable, null, null, null);
            loadingDrawable.start();
        } else {
            // The null check covers a footer that never showed loading, since the spinner is
            // created lazily; drawables are cleared from the text either way.
            if (loadingDrawable != null) {
                loadingDrawable.stop();
            }
            textView.setCompoundDrawables(null, null, null, null);
        }
    }
}
