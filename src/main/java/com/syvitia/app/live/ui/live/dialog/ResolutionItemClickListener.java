/*
 * Handles a tap on a row of the resolution list. It reads the tapped resolution's name and, when
 * that name differs from the room's current one, dismisses the dialog and passes the name to the
 * listener. Without a listener a tap does nothing.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.syvitia.android.aidlbean.model.RecvRtmpResolution;
import com.syvitia.app.live.core.model.LiveRoomModel;

import java.util.List;

public final class ResolutionItemClickListener implements AdapterView.OnItemClickListener {
    final ResolutionDialog.ResolutionListener listener;
    final List resolutions;
    final LiveRoomModel roomModel;
    final Dialog dialog;

    public ResolutionItemClickListener(ResolutionDialog.ResolutionListener listener, List resolutions,
                                       LiveRoomModel roomModel, Dialog dialog) {
        this.listener = listener;
        this.resolutions = resolutions;
        this.roomModel = roomModel;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (listener != null) {
            // The position indexes resolutions directly, so this must be the same list, in the
            // same order, that the adapter shows; ResolutionDialog passes the copy it gave the
            // adapter.
            String rtmpResolutionName = ((RecvRtmpResolution) resolutions.get(position)).pcResolutionName;
            // Does nothing, and leaves the dialog open, when the current resolution is picked
            // again.
            if (roomModel.currRevNameLocal == null
                    || !roomModel.currRevNameLocal.equals(rtmpResolutionName)) {
                dialog.dismiss();
                listener.onResolutionSelected(dialog, rtmpResolutionName);
            }
        }
    }
}
