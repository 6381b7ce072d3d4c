/*
 * Lists coin packages for purchase. Each row shows the coin amount, an icon chosen by row
 * position, an optional bonus count, a memo and a store price. Tapping a row passes the view and
 * its position to clickListener, which comes from BaseListAdapter.
 */
package com.syvitia.app.live.ui.profile.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.pocketsocial.streamcraft.R;

public final class PurchaseAdapter extends BaseListAdapter<IGGGameItem, RecyclerView.ViewHolder> {
    /**
     * Icons indexed by row position; getIconResource clamps the index to 0 through 5, so every row
     * from the sixth on shares the last icon.
     */
    private static int[] ICON_RESOURCES = new int[]{
            R.drawable.ic_recharge_0,
            R.drawable.ic_recharge_1,
            R.drawable.ic_recharge_2,
            R.drawable.ic_recharge_3,
            R.drawable.ic_recharge_4,
            R.drawable.ic_recharge_5};

    public PurchaseAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_live_purchase_list_item, parent, false);
        return new PurchaseViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        PurchaseViewHolder holder = (PurchaseViewHolder) viewHolder;
        IGGGameItem item = items.get(position);

        // Shows the point amount followed by the localized coins label, such as "100 " plus that
        // label.
        holder.coinsText.setText(item.getPoint() + " " + holder.itemView.getContext().getString(R.string.live_scene_button_coins));
        holder.iconView.setImageResource(PurchaseViewHolder.getIconResource(holder.itemView.getContext(), position));
        // getFreePoint is checked for null before it is compared, and a bonus of null or 0 or less
        // hides the "+N" label.
        if (item.getFreePoint() != null && item.getFreePoint() > 0) {
            holder.freeCoinCountText.setVisibility(View.VISIBLE);
            holder.freeCoinCountText.setText("+" + item.getFreePoint());
        } else {
            holder.freeCoinCountText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getPurchase().getMemo())) {
            holder.freeCoinsDescText.setText(item.getPurchase().getMemo());
        } else {
            // The text is cleared explicitly so a recycled row does not keep an earlier package's
            // memo.
            holder.freeCoinsDescText.setText("");
        }

        // Any exception while reading the store price leaves an empty price instead of failing the
        // bind.
        try {
            holder.priceText.setText(item.getPurchase().getGooglePlayCurrencyPrice());
        } catch (Exception e) {
            holder.priceText.setText("");
        }

        // The click handler captures the position from bind time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            clickListener.onItemClick(v, position);
            }
        });
    }

    public static final class PurchaseViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        TextView coinsText;
        TextView freeCoinsDescText;
        TextView freeCoinCountText;
        TextView priceText;
        ImageView iconView;

        public PurchaseViewHolder(View view) {
            super(view);
            coinsText = view.findViewById(R.id.tv_coins);
            freeCoinsDescText = view.findViewById(R.id.tv_freecoins_desc);
            freeCoinCountText = view.findViewById(R.id.tv_freecoin_count);
            priceText = view.findViewById(R.id.tv_price);
            iconView = view.findViewById(R.id.iv_icons);
            itemLayout = view.findViewById(R.id.ll_item);
        }

        /**
         * Clamps the position into the array's range before indexing; for example, position 8
         * becomes 5 and -1 becomes 0.
         */
        static int getIconResource(Context context, int position) {
            if (position > 5) {
                position = 5;
            }
            if (position < 0) {
                position = 0;
            }

            return ICON_RESOURCES[position];
        }
    }

}
