/*
 * Placeholder panel for empty lists that shows either an icon with a message or a loading spinner.
 * It inflates a fixed layout into itself and keeps references to its icon, two text views and
 * progress bar. showNoData and showLoading each make the panel visible and switch between icon and
 * spinner; the setters change text or the icon's top margin without changing visibility.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;

public class CommonNoDataView extends LinearLayout {
    private ImageView noDataIcon;
    private TextView noDataText;
    private TextView noDataHintText;
    private ProgressBar loadingProgress;

    public CommonNoDataView(Context context) {
        super(context);
        initView();
    }

    public CommonNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this means the returned view is this layout, so the lookups search the
        // inflated children.
        View view = inflater.inflate(R.layout.layout_common_no_data, this, true);
        noDataIcon = (ImageView) view.findViewById(R.id.iv_no_data);
        noDataText = (TextView) view.findViewById(R.id.tv_no_data);
        noDataHintText = (TextView) view.findViewById(R.id.tv_no_data_hint);
        loadingProgress = (ProgressBar) view.findViewById(R.id.pro_loading);
    }

    /**
     * A resId of 0 keeps the current icon, and an empty or null message keeps the current text, so
     * callers can update either one alone.
     */
    public final void showNoData(int resId, String message) {
        Drawable drawable = null;
        if (resId != 0) {
            drawable = getResources().getDrawable(resId);
        }
        showContent(drawable, message);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setNoDataHint(int resId) {
        noDataHintText.setText(resId);
    }

    /**
     * The int is used as a string resource id.
     */
    public void setText(int text) {
        noDataText.setText(text);
    }

    private void showContent(Drawable drawable, String message) {
        this.setVisibility(View.VISIBLE);
        noDataIcon.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        if (drawable != null) {
            noDataIcon.setImageDrawable(drawable);
        }
        if (!TextUtils.isEmpty(message)) {
            noDataText.setText(message);
        }
    }

    public final void showLoading(String message) {
        this.setVisibility(View.VISIBLE);
        noDataIcon.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
        // Unlike showContent, the message is always applied, so an empty string clears any earlier
        // text.
        noDataText.setText(message);
    }

    /**
     * Only works when the icon's layout params support margins; the left, right and bottom margins
     * are reset to 0 and requestLayout applies the change.
     */
    public void setMarginTop(int topMargin) {
        View view = noDataIcon;
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(0, topMargin, 0, 0);
            view.requestLayout();
        }
    }
}
