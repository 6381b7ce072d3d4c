/*
 * Runs once after the title view is laid out and rewrites it as the HTML-escaped clip title
 * followed by the adapter's subtitle in a grey font tag, cutting the title and adding "..." when
 * the text spans more than two lines.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.syvitia.android.aidlbean.model.ClipInfo;

final class HotClipTitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HotClipAdapter.HotClipHolder holder;

    final ClipInfo clipInfo;

    HotClipTitleLayoutListener(final HotClipAdapter.HotClipHolder holder, final ClipInfo clipInfo) {
        this.holder = holder;
        this.clipInfo = clipInfo;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing itself first keeps this to one pass, since the setText calls below trigger a
        // new layout.
        holder.titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (holder.titleView.getLineCount() > 2) {
            // Shorten the title so that it is followed by "..." and the grey subtitle
            int maxIndex = holder.titleView.getLayout().getLineEnd(1);
            int index;
            // Example: line end 40 and title length 100 give 80 minus subtitle length minus 5, so
            // with a 10-character subtitle the cut is at 65; negative or too-large results fall
            // back to the full title length.
            if (maxIndex * 2 > clipInfo.pcVideoTitle.length()) {
                index = clipInfo.pcVideoTitle.length() - holder.adapter.subtitle.length() - 5;
            } else {
                index = maxIndex * 2 - holder.adapter.subtitle.length() - 5;
            }

            if (index < 0 || index > clipInfo.pcVideoTitle.length()) {
                index = clipInfo.pcVideoTitle.length();
            }
            try {
                String txt = TextUtils.htmlEncode(clipInfo.pcVideoTitle.substring(0, index)) + "...\t<font color='#71767c'>"
                        + holder.adapter.subtitle + "</font>";
                holder.titleView.setText(Html.fromHtml(txt));
            } catch (Exception e) {
            }
        } else {
            String txt = TextUtils.htmlEncode(clipInfo.pcVideoTitle) + "\t<font color='#71767c'>" + holder.adapter.subtitle + "</font>";
            holder.titleView.setText(Html.fromHtml(txt));
        }
    }
}
