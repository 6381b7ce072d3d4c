/*
 * Shows selectable languages in a list, each row with the option's display name and a check icon
 * visible only when its isSelect flag is set. Rows are reused through convertView, and child views
 * are looked up through ViewFinder.
 */
package com.syvitia.android.gamelive.ui.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.framework.wl.adpater.BaseListAdapter;
import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.pocketsocial.streamcraft.R;

public final class LanguageAdapter extends BaseListAdapter<LanguageOption> {
    public LanguageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_language_select, parent, false);
        }
        LanguageOption languageItem = getItem(position);
        TextView tvLocale = (TextView) ViewFinder.findView(convertView, R.id.tv_locale);
        ImageView isSelect = (ImageView) ViewFinder.findView(convertView, R.id.iv_isSelect);

        tvLocale.setText(languageItem.name);
        // The adapter only reads isSelect; whoever builds the list must set it on the chosen
        // option and clear it on the rest for a single tick to show.
        if (languageItem.isSelect) {
            isSelect.setVisibility(View.VISIBLE);
        } else {
            isSelect.setVisibility(View.GONE);

        }
        return convertView;
    }
}
