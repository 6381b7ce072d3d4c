package com.syvitia.app.live.ui.live.dialog;

import android.app.Dialog;

/**
 * Resolution selection callback contract.
 */
public final class ResolutionDialog {
    public interface ResolutionListener {

        /**
         * 分辨率选择回调
         */
        void onResolutionSelected(Dialog dialog, String rtmpResolutionName);
    }
}
