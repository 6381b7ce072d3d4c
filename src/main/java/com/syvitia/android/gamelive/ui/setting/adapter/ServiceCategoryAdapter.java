/*
 * Lists service categories by title, showing only the part of each category name before the first
 * "@". Rows are reused, with a holder stored in the view tag so the title view is looked up once
 * per row view.
 */
package com.syvitia.android.gamelive.ui.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ServiceCategoryItem;
import com.syvitia.app.framework.wl.adpater.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

public final class ServiceCategoryAdapter extends BaseListAdapter<ServiceCategoryItem> {

    public ServiceCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceCategoryViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_feedback_list, parent, false);
            holder = new ServiceCategoryViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ServiceCategoryViewHolder) convertView.getTag();
        }

        ServiceCategoryItem item = getItem(position);
        String cName = item.tCategoryName.pcBuff;
        // For an empty or null name, the title is cleared.
        if (!TextUtils.isEmpty(cName)) {
            // "Payment@extra" shows "Payment", a name without "@" shows whole, and a name starting
            // with "@" gives an empty first piece and thus an empty title.
            String[] temp = cName.split("@");
            holder.titleView.setText(temp[0]);
        } else {
            holder.titleView.setText("");
        }
        return convertView;
    }

    final class ServiceCategoryViewHolder {
        public TextView titleView;

        private ServiceCategoryViewHolder() {}
    }
}
