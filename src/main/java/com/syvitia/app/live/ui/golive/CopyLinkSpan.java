/*
 * Makes the copy-link words of the guide message clickable: a tap shows a copy-success toast, puts
 * the invite-message string resource on the clipboard and logs statistics event 06010103.
 */
package com.syvitia.app.live.ui.golive;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

class CopyLinkSpan extends ClickableSpan {
    final GoLiveGuideActivity activity;
    CopyLinkSpan(GoLiveGuideActivity activity){
        super();
        this.activity=activity;
    }
    @Override
    public final void onClick(final View view) {
        ToastUtil.showToastRes(R.string.groupprofile_share_txt_copysuccess);
        ClipboardUtil.copyText(activity, activity.getResources().getString(R.string.contacts_txt_invitemsg_ios));
        StatisticsAgent.getInstance().onEvent("06010103");
    }

    @Override
    public final void updateDrawState(final TextPaint ds) {
        // The super call applies ClickableSpan's default link styling first; only the color is
        // replaced afterwards, so the underline stays.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.text_color_t3));
    }
}
