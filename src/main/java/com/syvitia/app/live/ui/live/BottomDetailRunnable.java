package com.syvitia.app.live.ui.live;

import com.syvitia.app.framework.util.ToastUtil;
import com.pocketsocial.streamcraft.R;

/**
 * Shows the auto-follow tip. Holds no state, so the single INSTANCE can be posted repeatedly.
 */
final class BottomDetailRunnable implements Runnable {
    public final static BottomDetailRunnable INSTANCE = new BottomDetailRunnable();

    public BottomDetailRunnable() {
    }

    @Override
    public void run() {
        ToastUtil.showToastRes(R.string.live_scene_txt_autofollow);
    }
}
