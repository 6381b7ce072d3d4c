package com.syvitia.app.framework.wl.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;

/**
 * Tab with icon, title, and an unread count or dot. A click reports the index set by setIndex.
 */
public class TabButton extends FrameLayout implements View.OnClickListener {
    private ImageView         iconView;
    private TextView          titleView;
    private TextView          unreadCountView;
    private View              unreadDotView;
    private int               mIndex;
    public OnTabSelectListener onTabSelectListener;
    
    public TabButton(Context context) {
        this(context, null);
    }

    public TabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.layout_tab_button, this, true);
        iconView = (ImageView) findViewById(R.id.tab_btn_icon);
        titleView = (TextView) findViewById(R.id.tab_btn_title);
        unreadCountView = (TextView) findViewById(R.id.tab_unread_notify_cnt);
        unreadDotView = findViewById(R.id.tab_unread_notify);
        setOnClickListener(this);
    }
    
    public void setIndex(int index) {
        mIndex = index;
    }
    
    public void setIcon(int icon) {
        iconView.setImageResource(icon);
    }
    
    public void setSelectedButton(boolean selected) {
        titleView.setSelected(selected);
        setSelected(selected);
    }
    
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setUnreadNotify(int unReadNotify) {
        // Only 0 hides the count. The dot is left unchanged.
        if (unReadNotify == 0) {
            unreadCountView.setVisibility(View.GONE);
            return;
        }
        // Counts above 99 are capped in the label, so 100 shows as "99+".
        String strNotify = unReadNotify > 99 ? "99+" : Integer.toString(unReadNotify);
        unreadCountView.setText(strNotify);
        unreadCountView.setVisibility(View.VISIBLE);
        // Count and dot are exclusive: showing a count hides the dot.
        unreadDotView.setVisibility(View.INVISIBLE);
    }

    public final void setUnreadDotVisible(boolean isVisible) {
        // isShown is also false when this tab or an ancestor is hidden, so in that case the dot
        // stays hidden too.
        if(isVisible && !unreadCountView.isShown()){
            unreadDotView.setVisibility(View.VISIBLE);
        }else {
            unreadDotView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (onTabSelectListener != null) {
            // Always reports true as the second argument.
            onTabSelectListener.onTabSelected(mIndex, true);
        }
    }
    
    public interface OnTabSelectListener {
        public void onTabSelected(int index, boolean isNoneMustLogin);
    }
}
