package com.syvitia.app.live.ui.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ListView;

import com.syvitia.android.aidlbean.model.RecvRtmpResolution;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.ui.live.adapter.ResolutionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of the room's stream resolutions. Picking a resolution other than the current one
 * dismisses the list and reports the pick; rotation is held off while the list is shown.
 */
public final class ResolutionDialog {
    public interface ResolutionListener {

        /**
         * 分辨率选择回调
         */
        void onResolutionSelected(Dialog dialog, String rtmpResolutionName);
    }

    private ResolutionDialog() {
    }

    /**
     * Shows the resolutions of model.revenalist, marking model.currRevNameLocal. Does nothing
     * without an activity, a model or any resolution.
     */
    public static Dialog show(Activity activity, LiveRoomModel model, ResolutionListener listener,
                              OrientationHelper orientationHelper) {
        if (activity == null || model == null || model.revenalist == null || model.revenalist.isEmpty()) {
            return null;
        }
        List<RecvRtmpResolution> resolutions = new ArrayList<>(model.revenalist);
        ResolutionAdapter adapter = new ResolutionAdapter(activity);
        // The adapter compares every row against this name, so it must not be null.
        adapter.selectedResolution = model.currRevNameLocal != null ? model.currRevNameLocal : "";
        adapter.setItems(resolutions);

        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);

        if (orientationHelper != null) {
            orientationHelper.disable();
        }
        Dialog dialog = DialogUtil.showBottomDialog(activity, listView, Gravity.BOTTOM);
        listView.setOnItemClickListener(new ResolutionItemClickListener(listener, resolutions, model, dialog));
        dialog.setOnDismissListener(new ResolutionDismissListener(orientationHelper, listener));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
