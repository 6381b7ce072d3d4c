/*
 * List adapter over a public options array that marks the row at selectedIndex with a check
 * drawable on the right; callers assign options and selectedIndex directly and must refresh the
 * list themselves, since nothing here notifies it.
 */
package com.syvitia.android.gamelive.ui.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;

public final class OptionSelectAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    public String[] options;
    /**
     * -1 marks no row, since no position equals it.
     */
    public int selectedIndex = -1;

    public OptionSelectAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // options must be assigned before the list asks for rows, as nothing here handles a null
        // array.
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        return options[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_option_select, parent, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(options[position]);
        if(position==selectedIndex) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
        }else {
            textView.setCompoundDrawables(null,null,null,null);
        }
        return convertView;
    }

}
