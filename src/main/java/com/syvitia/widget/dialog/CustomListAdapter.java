/*
 * Supplies text rows for a dialog list, built from strings, from string resource ids, or from
 * both. Row text always comes from the strings, and the ids only change what getItemId reports.
 * Each row reuses a recycled view when one is given. leftAligned switches rows to vertically
 * centred, left-aligned text with a left inset.
 */
package com.syvitia.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

/**
 * Basic adapter for menu items, allows setting text strings, ids or both.
 * 
 */
public final class CustomListAdapter extends BaseAdapter {
	private String[] items = null;
	private int[] itemIds;
	
	public boolean leftAligned = false;

	private LayoutInflater inflater;
	private Resources resources;

	public CustomListAdapter(Context context, String[] items) {
		resources = context.getResources();
		inflater = LayoutInflater.from(context);

		this.items = items;
	}
	
	public CustomListAdapter(Context context, int[] itemIds) {
		// Each id is resolved with getString before the adapter is built. A null id array gives a
		// list with no rows.
		this(context, resolveStrings(context, itemIds));

		this.itemIds = itemIds;
	}
	
	public CustomListAdapter(Context context, String[] items, int[] itemIds) {
		this(context, items);
		
		this.itemIds = itemIds;
	}

	private static String[] resolveStrings(Context context, int[] itemIds) {
		if (itemIds != null) {
			String[] items = new String[itemIds.length];

			for (int i = 0; i < itemIds.length; ++i) {
				items[i] = context.getString(itemIds[i]);
			}

			return items;
		}

		return null;
	}
	
	@Override
	public final int getCount() {
		// A null items array counts as an empty list instead of failing.
		if (items == null)
			return 0;

		return items.length;
	}

	@Override
	public final Object getItem(int position) {
		return items[position];
	}

	@Override
	public final long getItemId(int position) {
		// Falls back to the position when there are no ids or the id array is too short. For
		// example, ids {10, 20} give 20 for position 1 and 5 for position 5.
		return (itemIds != null && position >= 0 && position < itemIds.length) ? itemIds[position]
				: position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_dialog_custom_list, parent, false);
		}

		final TextView textView = (TextView) convertView.findViewById(R.id.dialog_list_item_tv);
		textView.setText(items[position]);
		
		// Applied only when the flag is set. DisplayUtil converts the 15dp left inset to pixels.
		if (leftAligned) {
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			textView.setPadding(DisplayUtil.dp2px(15f), 0, 0, 0);
		}
		
		return convertView;
	}
}
