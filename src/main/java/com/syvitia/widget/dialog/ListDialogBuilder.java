/*
 * Builds a dialog that shows an adapter in the list view of its content layout and places its
 * window by gravity. setContentView and setAdapter must be called before create, because create
 * looks up the list in contentView and attaches the adapter there. Item clicks and long clicks go
 * through a relay. The relay first dismisses the dialog, then forwards the event to the caller's
 * listener.
 */
package com.syvitia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.pocketsocial.streamcraft.R;

public final class ListDialogBuilder extends CustomDialog.DialogBuilder {
	public ListDialogBuilder(Context context) {
		super(context);
	}
	
	private BaseAdapter adapter = null;
	private ItemClickRelay clickRelay;
	
	/**
	 * Applied to the window in create. The default centres the window vertically and stretches it
	 * across the width.
	 */
	public int gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
	private ListView listView;
	private int theme = R.style.Dialog;
	
	/**
	 * An adapter must be set before create. A relay is made only when either listener is non-null.
	 */
	public final void setAdapter(BaseAdapter adapter, AdapterView.OnItemClickListener itemClickListener, AdapterView.OnItemLongClickListener itemLongClickListener) {
		this.adapter = adapter;
		if (itemClickListener != null || itemLongClickListener != null) {
			clickRelay = new ItemClickRelay(itemClickListener, itemLongClickListener);
		}
	}

	@Override
	public final CustomDialog create() {
		CustomDialog dialog = createWithTheme(theme);

		listView = (ListView) contentView.findViewById(R.id.dialog_custom_listview);
		listView.setAdapter(adapter);
		
		if (clickRelay != null) {
			// The relay is bound to the dialog here. Calling create again rebinds the same relay
			// to the newer dialog.
			clickRelay.dialog = dialog;
			listView.setOnItemClickListener(clickRelay);
			listView.setOnItemLongClickListener(clickRelay);
		}

		Window window = dialog.getWindow();
		window.setGravity(gravity);

		return dialog;
	}

	final static class ItemClickRelay implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
		Dialog dialog;
		
		private AdapterView.OnItemClickListener clickListener = null;
		private AdapterView.OnItemLongClickListener longClickListener;

		ItemClickRelay(AdapterView.OnItemClickListener itemClickListener, AdapterView.OnItemLongClickListener itemLongClickListener) {
			this.clickListener = itemClickListener;
			this.longClickListener = itemLongClickListener;
		}
		
		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The dialog is dismissed before forwarding, so the caller's listener runs with the
			// dialog already closing.
			dialog.dismiss();

			if (clickListener != null) {
				clickListener.onItemClick(parent, view, position, id);
			}
		}

		@Override
		public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			dialog.dismiss();

			if (longClickListener != null) {
				return longClickListener.onItemLongClick(parent, view, position, id);
			}

			// With no long-click listener this returns false, so the long press is not consumed
			// even though the dialog was dismissed.
			return false;
		}
	}
}
