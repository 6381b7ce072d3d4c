/*
 * Long-press handler for the room-id label. When the owning detail view holds a non-empty
 * anchorLinkId, it copies that id to the clipboard, shows a copied toast and logs a statistics
 * event.
 */
package com.syvitia.app.live.ui.live;

import android.text.TextUtils;
import android.view.View;

import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

final class LongClickCopyListener implements View.OnLongClickListener {

    private final LiveBottomDetailView owner;

    public LongClickCopyListener(LiveBottomDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (!TextUtils.isEmpty(this.owner.anchorLinkId)) {
            ClipboardUtil.copyText(this.owner.getContext(), this.owner.anchorLinkId);
            ToastUtil.showToastRes(R.string.id_txt_copied);
            StatisticsAgent.getInstance().onEvent("01010182");
        }
        // Returns false in both cases, leaving the long press unconsumed.
        return false;
    }
}
