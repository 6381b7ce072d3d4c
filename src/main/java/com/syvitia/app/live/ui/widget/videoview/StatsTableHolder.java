/*
 * Wraps a TableLayout and caches each row view's name and value TextViews in that view's tag, so
 * getHolder runs the findViewById lookups once per row view and later calls reuse them.
 */
package com.syvitia.app.live.ui.widget.videoview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;

public final class StatsTableHolder {
	public ViewGroup container;
	public TableLayout table;
	Context mContext;

	static final class RowHolder {
		public TextView nameView;
		public TextView valueView;

		private RowHolder() {
		}

		public final void setValue(String value) {
			if (this.valueView != null) {
				this.valueView.setText(value);
			}
		}
	}

	public StatsTableHolder(Context context, TableLayout tableLayout) {
		this.mContext = context;
		this.container = tableLayout;
		this.table = tableLayout;
	}

	/**
	 * Any tag already on the view must be a RowHolder or the cast throws ClassCastException. A row
	 * without a value view leaves valueView null, which setValue skips.
	 */
	public static RowHolder getHolder(View view) {
		RowHolder rowHolder = (RowHolder) view.getTag();
		if (rowHolder == null) {
			rowHolder = new RowHolder();
			rowHolder.nameView = (TextView) view.findViewById(R.id.name);
			rowHolder.valueView = (TextView) view.findViewById(R.id.value);
			view.setTag(rowHolder);
		}
		return rowHolder;
	}
}
