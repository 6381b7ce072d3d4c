/*
 * Bottom-anchored dialog that lists the current month and the eleven before it, newest first, with
 * a year header row at the top and another one where the list crosses into the previous year. Its
 * window is set up in onActivityCreated, and the adapter is filled there by loadMonths. Tapping a
 * month row reports the year and month (1–12) to the listener and stores it as the new selection,
 * which is highlighted when rows are bound.
 */
package com.syvitia.app.live.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvitia.app.framework.wl.adpater.ItemViewHolder;
import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LiveDataMonthSelectDialog extends DialogFragment {

    /**
     * Index 0–11 stands for months 1–12, so lookups use month - 1.
     */
    final int[] monthNameIds = new int[]{R.string.sc_time_txt_jan, R.string.sc_time_txt_feb, R.string.sc_time_txt_mar,
            R.string.sc_time_txt_apr, R.string.sc_time_txt_may, R.string.sc_time_txt_jun,
            R.string.sc_time_txt_jul, R.string.sc_time_txt_aug, R.string.sc_time_txt_sept,
            R.string.sc_time_txt_otc, R.string.sc_time_txt_nov, R.string.sc_time_txt_dec};
    /**
     * Set by the caller and may stay null; it is called only when a month row is tapped, never for
     * a header row.
     */
    public MonthSelectListener listener;
    RecyclerView monthList;
    MonthAdapter adapter;
    List<MonthItem> months;
    /**
     * The highlighted year and month (1–12); with the no-argument constructor both stay 0, so no
     * month row matches.
     */
    int selectedYear;
    int selectedMonth;

    public LiveDataMonthSelectDialog(){
    }

    @SuppressLint("ValidFragment")
    public LiveDataMonthSelectDialog(int selectedYear, int selectedMonth){
        this.selectedYear = selectedYear;
        this.selectedMonth = selectedMonth;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_live_data_month_select_dialog, container);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // request a window without the title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // set background transparent
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // set width and position for dialog
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog takes 80% of the screen height: a 1920 px display gives 1536 px.
        params.height = (int) (dm.heightPixels * 0.8);
        window.setAttributes(params);

        View view = getView();
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        monthList = (RecyclerView) view.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        monthList.setLayoutManager(layoutManager);
        monthList.setHasFixedSize(true);
        monthList.setItemAnimator(new DefaultItemAnimator());
        adapter = new MonthAdapter(getContext());
        monthList.setAdapter(adapter);
        // Runs after the adapter is attached, so that setItems has a list to fill.
        loadMonths();
    }

    /**
     * Counts back 12 months from the current one. With current month 3 in year Y the rows are:
     * header Y, 3, 2, 1, header Y-1, 12 … 4, which makes 14 rows. With current month 12 there is
     * one header and 12 months, because the loop ends before month reaches 0.
     */
    private void loadMonths() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the range 1–12 that the list uses.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;

        months = new ArrayList<>();
        // month 0 marks a year header row
        months.add(new MonthItem(currentYear, 0));
        int year = currentYear;
        int month = currentMonth;
        for (int i = 0; i < 12; i++) {
            // Month 0 means the count has gone past January, so a header row for the previous year
            // is added and counting goes on from December.
            if (month == 0) {
                year--;
                months.add(new MonthItem(year, month));
                month = 12;
            }
            // Post-decrement adds the current month, then steps back one month.
            months.add(new MonthItem(year, month--));
        }

        adapter.setItems(months);
    }

    /**
     * Uses the class's simple name as the fragment tag.
     */
    public final void show(android.support.v4.app.FragmentManager fragmentManager) {
        super.show(fragmentManager, LiveDataMonthSelectDialog.class.getSimpleName());
    }

    public interface MonthSelectListener {
        void onMonthSelected(int year, int month);
    }

    final class MonthItem {
        int year;
        int month;

        public MonthItem(int year, int month) {
            this.year = year;
            this.month = month;
        }
    }

    final class MonthAdapter extends BaseListAdapter<MonthItem, RecyclerView.ViewHolder> {
        /**
         * Overwritten on every bind and only meaningful within that bind.
         */
        boolean isYearRow;

        MonthAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LiveDataMonthSelectDialog.this.getLayoutInflater()
                    .inflate(R.layout.item_live_data_month_dialog, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView tvTitle = (TextView) ViewFinder.findView(holder.itemView, R.id.tv_title);
            MonthItem item = items.get(position);
            isYearRow = item.month == 0;
            // A header row shows the year. A month row shows its name from monthNameIds[month -
            // 1], so month 3 gives the third entry; a month above 12 shows empty text.
            tvTitle.setText(String.valueOf(isYearRow ? item.year : ((item.month == 0 ? "" : (item.month <= 12 ? LiveDataMonthSelectDialog.this.getString(monthNameIds[item.month - 1]) : "")))));
            tvTitle.getPaint().setFakeBoldText(isYearRow);
            // Text color, bold, selected state, background and click listener are set on every
            // bind because the holders are recycled between header rows and month rows.
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_t1));
            if (isYearRow) {
                tvTitle.setSelected(false);
                tvTitle.setBackgroundResource(R.color.main_bottom_bg);
                // Clears any month-row listener left on a recycled holder, so tapping a header
                // does nothing.
                holder.itemView.setOnClickListener(null);
                return;
            }
            if (item.year == selectedYear && item.month == selectedMonth) {
                tvTitle.setSelected(true);
            } else {
                tvTitle.setSelected(false);
            }
            tvTitle.setBackgroundResource(R.drawable.dialog_item_selector);
            // Notifies the listener with the tapped row's year and month first, then stores it as
            // the selection used by later binds.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMonthSelected(item.year, item.month);
                    }
                    selectedYear = item.year;
                    selectedMonth = item.month;
                }
            });
        }
    }

}
