/*
 * Marks the tapped language as the only checked row, stores it as the activity's selectedLang, and
 * returns it through goBack.
 */
package com.syvitia.app.live.ui.golive;

import android.view.View;

import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.model.LiveLangBean;

import java.util.List;

class LanguageItemClickListener implements BaseListAdapter.OnItemClickListener {

    final GoLiveLanguageActivity activity;
    LanguageItemClickListener(GoLiveLanguageActivity activity){
        super();
        this.activity=activity;
    }

    @Override
    public final boolean onItemLongClick(int position) {
        return false;
    }

    @Override
    public final void onItemClick(final View view, final int position) {
        // A position past the adapter's count skips both selection and goBack, leaving the screen
        // open.
        if (position >= activity.langAdapter.getItemCount()) {
            return;
        }
        final List<LiveLangBean> list = activity.langAdapter.items;
        // With a null or empty list nothing is selected, but goBack still closes the screen with
        // the previous selection.
        if (list != null && list.size() > 0) {
            for (LiveLangBean lang : list) {
                if (lang.isCheck) {
                    lang.isCheck = false;
                }
            }
            list.get(position).isCheck = true;
            activity.langAdapter.setItems(list);
            activity.selectedLang = list.get(position);
        }
        activity.goBack();
    }
}
