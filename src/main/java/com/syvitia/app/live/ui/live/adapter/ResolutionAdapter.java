/*
 * Fills a list of stream resolutions, one row per RecvRtmpResolution, using the convertView
 * pattern with a holder kept in the view's tag. Each row shows the description text. The entry
 * whose name equals selectedResolution gets a check icon and a plain background, and its row view
 * is disabled.
 */
package com.syvitia.app.live.ui.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.RecvRtmpResolution;
import com.syvitia.app.framework.wl.adpater.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

public final class ResolutionAdapter extends BaseListAdapter<RecvRtmpResolution> {
    /**
     * Compared with each item's pcResolutionName. It must be set before rows are built, because
     * equals is called on it.
     */
    public String selectedResolution;

    public ResolutionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResolutionHolder holder;
        View view = convertView;
        // A new row is inflated only when there is no view to reuse; reused rows get their holder
        // back from the tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_rev_list, parent, false);
            holder = new ResolutionHolder();
            holder.btnText = (TextView) view.findViewById(R.id.tv_btn);
            holder.btnLayout = (LinearLayout) view.findViewById(R.id.ll_btn);
            holder.selectIcon = (ImageView) view.findViewById(R.id.iv_select);
            view.setTag(holder);
        } else {
            holder = (ResolutionHolder) view.getTag();
        }
        RecvRtmpResolution mode = getItem(position);
        String text = mode.pcResolutionDesc;
        if (!TextUtils.isEmpty(text)) {
            holder.btnText.setText(text);
        } else {
            // An empty description clears the text, so a reused row never keeps an old label.
            holder.btnText.setText("");
        }

        // Each row is reset to the unselected look first, so a reused row that was selected loses
        // that state unless it matches again.
        holder.btnLayout.setBackgroundResource(R.drawable.default_item_selector);
        view.setEnabled(true);
        String value = mode.pcResolutionName;
        if (selectedResolution.equals(value)) {
            holder.btnLayout.setBackgroundResource(R.color.default_item_normal);
            holder.selectIcon.setVisibility(View.VISIBLE);
            view.setEnabled(false);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }

        return view;
    }

    final class ResolutionHolder {
        public TextView btnText;
        public LinearLayout btnLayout;
        public ImageView selectIcon;

        private ResolutionHolder() {}
    }
}
