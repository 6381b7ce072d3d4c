/*
 * Lists live-stream languages with a check mark on entries whose isCheck flag is set, and forwards
 * container taps to the base adapter's click listener with the row index. The index is stored on
 * the holder during each bind, so a click reports the position from the holder's latest bind.
 */
package com.syvitia.app.live.ui.golive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.model.LiveLangBean;
import com.pocketsocial.streamcraft.R;

public final class LanguageAdapter extends BaseListAdapter<LiveLangBean, RecyclerView.ViewHolder> {
    /**
     * Set from the constructor to the same context handed to the base class; inflation reads this
     * field.
     */
    private Context mContext;


    public LanguageAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LanguageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_golive_language_select, viewGroup, false));
    }

    /**
     * A null item changes neither the text nor the check mark, so a reused row keeps its previous
     * content, while the position is still recorded.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        LanguageHolder languageHolder = (LanguageHolder) holder;
        LiveLangBean liveLangBean = items.get(i);
        if (liveLangBean != null) {
            // An empty description clears the text view.
            if (!TextUtils.isEmpty(liveLangBean.pcLangDesc)) {
                languageHolder.localeText.setText(liveLangBean.pcLangDesc);
            } else {
                languageHolder.localeText.setText("");
            }
            // The check mark is shown or removed on every non-null bind, since a reused holder may
            // carry the mark from another row.
            if (liveLangBean.isCheck) {
                languageHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                languageHolder.selectedIcon.setVisibility(View.GONE);
            }

        }
        languageHolder.position = i;
    }

    protected final class LanguageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView localeText;
        ImageView selectedIcon;
        RelativeLayout container;
        int position;

        /**
         * Views are found once here, and the whole container is the click target.
         */
        public LanguageHolder(View view) {
            super(view);
            localeText = (TextView) view.findViewById(R.id.tv_locale);
            selectedIcon = (ImageView) view.findViewById(R.id.iv_isSelect);
            container = (RelativeLayout) view.findViewById(R.id.ll_container);
            container.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            if (clickListener != null) {
                clickListener.onItemClick(view, position);
            }
        }
    }
}
