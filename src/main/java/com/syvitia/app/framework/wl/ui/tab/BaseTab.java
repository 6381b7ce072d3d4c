package com.syvitia.app.framework.wl.ui.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TabButton;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;

/**
 * Base for one tab in a tab host. It owns the tab's button, a fragment built on first use and an
 * optional lifecycle component, and pushes its title-bar settings to the shared title bar when
 * selected.
 */
public abstract class BaseTab<T extends LifecycleHandler> {
    protected String   tag               = "tab_" + getClass().getSimpleName();

    private T          component;

    protected TabHost  host;

    protected boolean  showRightBtn;

    protected boolean  showBackBtn;

    protected View.OnClickListener rightBtnClickListener;

    protected int      backBtnImage;

    protected int      rightBtnImage;

    public boolean     visible;

    private boolean    leftTitleEnabled  = true;

    private boolean    rightTitleEnabled = true;

    private TabButton  tabButton;

    protected boolean  selected          = false;

    public Fragment    fragment;

    public BaseActivity activity;

    /**
     * Must run before setSelected, setUnreadCount or clearTopMargin, which use the button and host
     * without null checks.
     */
    public void bind(final TabButton tabButton, BaseActivity activity, TabHost host) {
        this.tabButton = tabButton;
        this.activity = activity;
        this.host = host;
    }

    public final String getTag() {
        return tag;
    }

    /**
     * Built once under the tab's lock. With the default createComponent returning null, every call
     * takes the lock and tries again.
     */
    public final T getComponent() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }


    public abstract void setHeaderVisible(boolean hideHeader);

    /**
     * The header is rewritten only on selection. Deselecting leaves the title bar as it was, for
     * the next selected tab to overwrite.
     */
    public final void setSelected(boolean selected, boolean cached) {
        this.selected = selected;
        if (this.selected) {
            setActiveHeader();
        }
        tabButton.setSelectedButton(selected);
        onSelected(selected, cached);
    }

    /**
     * All tabs share one title bar, so every setting is reapplied here. That includes the click
     * listener, which may be null and then replaces the previous tab's.
     */
    private void setActiveHeader() {
        // Title Bar
        TitleBarView titleBar = host.getTitleBar();

        titleBar.setTitleBackBtnVisibility(showBackBtn ? View.VISIBLE : View.GONE);
        titleBar.setTitleRightImageVisibility(showRightBtn ? View.VISIBLE : View.GONE);
        // An image id of zero keeps whatever image the bar already shows.
        if (showBackBtn && backBtnImage != 0) {
            titleBar.setTitleBackBtnImage(backBtnImage);
        }
        if (showRightBtn && rightBtnImage != 0) {
            titleBar.setTitleRightImage(rightBtnImage);
        }
        titleBar.setTitleRightImageBtnClickListener(rightBtnClickListener);

        titleBar.setTitleLeftEnable(leftTitleEnabled);
        titleBar.setTitleRightEnable(rightTitleEnabled);
        activity.setTitle(getTitle());
    }

    /**
     * Created on first request and reused, with no locking, unlike getComponent.
     */
    public final Fragment getFragment() {
        if (fragment == null) {
            fragment = createFragment();
        }
        return fragment;
    }

    /**
     * A count of zero falls back to the dot, shown only when notification is set. A nonzero count
     * leaves the dot as it was.
     */
    public final void setUnreadCount(final int count, final boolean notification) {
        tabButton.setUnreadNotify(count);
        if (count == 0) {
            tabButton.setUnreadDotVisible(notification);
        }
    }

    public void handleIntent(Intent intent, boolean isFromMyTab, Bundle reportMap,
            boolean isNeedAsyncSaveLog) {
    }

    protected abstract Fragment createFragment();

    protected abstract void onSelected(boolean selected, boolean cached);

    public abstract String getTabName();

    public abstract String getTitle();

    public abstract int getIconResource();

    protected T createComponent() {
        return null;
    }

    public interface TabHost {
        void onTabSelected();

        TitleBarView getTitleBar();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public final void clearTopMargin(final boolean clear) {
        final RelativeLayout layout = host.getTitleBar();
        // Runs on the title bar's next message-loop pass. The cast assumes the bar's parent is a
        // RelativeLayout.
        layout.post(new Runnable() {

            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout
                    .getLayoutParams();
                params.topMargin = 0;
                layout.setLayoutParams(params);
            }
        });
    }

}
