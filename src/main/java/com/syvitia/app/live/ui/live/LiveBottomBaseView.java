/*
 * Base layout for the live-room bottom panels. It keeps the hosting activity and an optional
 * listener, which subclasses call for follow requests, tab switches and seeks.
 */
package com.syvitia.app.live.ui.live;

import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.syvitia.app.framework.wl.ui.BaseActivity;

public class LiveBottomBaseView extends RelativeLayout {
    protected BaseActivity         activity;
    protected LiveBottomBaseListener listener;

    public LiveBottomBaseView(BaseActivity activity, AttributeSet attrs, LiveBottomBaseListener listener) {
        super(activity, null);
        this.activity = activity;
        this.listener = listener;
    }

    protected final void forwardSeek(long visibility) {
        // The listener may be null; in that case seek requests are dropped without error.
        if (listener != null) {
            listener.onSeek(visibility);
        }
    }

    public interface LiveBottomBaseListener {
        /**
         * 关注请求
         *
         * @param nickName  昵称
         * @param userId    用户id
         * @param flag      0:取消关注 1:关注
         * @param isNeedTip 是否需要toast提示
         */
        void onFollowRequest(String nickName, long userId, int flag, boolean isNeedTip);

        /**
         * 切换Tab
         */
        void onTabSwitch(int tabType);

        void onSeek(long visibility);
    }
}
