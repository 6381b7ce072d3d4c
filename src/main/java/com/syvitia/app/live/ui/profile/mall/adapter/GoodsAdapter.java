/*
 * Shows mall goods as list rows with a title, an image, a price and a stock line, and a red dot on
 * goods that are new. onCreateViewHolder inflates a row into GoodsViewHolder, which keeps the
 * row's views and reports clicks on the main layout to the adapter's clickListener.
 * onBindViewHolder fills every price view on each bind, because rows are reused. It also reloads
 * the manager's new-goods map and looks up a key built from userKey and the goods id. The stock
 * rules sit in the static bindStock so other screens can reuse them.
 */
package com.syvitia.app.live.ui.profile.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.GoodsInfo;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.MallGoodsManager;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

public final class GoodsAdapter extends BaseListAdapter<GoodsInfo, RecyclerView.ViewHolder> {

    public GoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it, since the RecyclerView attaches the row itself.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_mall_goods_list, parent, false);
        return new GoodsViewHolder(rootView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsInfo goodsInfo = items.get(position);
        GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
        // Each bind overwrites the stored position, so a click on a reused holder reports the row
        // it currently shows.
        goodsViewHolder.mPosition = position;
        goodsViewHolder.titleView.setText(goodsInfo.pcTitle);
        ImageShow.getInstance().displayImage(mContext, goodsInfo.pcImgUrl, goodsViewHolder.pictureView);
        // Goods count as free only when both prices are zero or below. For example, iCoin 0 and
        // iSliver 5 go to the else branch and show only the silver price.
        if (goodsInfo.iCoin <= 0 && goodsInfo.iSliver <= 0) {
            // 免费
            goodsViewHolder.coinView.setVisibility(View.GONE);
            // Each branch sets the visibility of every price view, so a recycled row never keeps a
            // view left visible by the row it showed before.
            goodsViewHolder.silverView.setVisibility(View.GONE);
            goodsViewHolder.divisionView.setVisibility(View.GONE);
            goodsViewHolder.freeView.setVisibility(View.VISIBLE);

        } else {
            goodsViewHolder.freeView.setVisibility(View.GONE);

            if (goodsInfo.iCoin > 0) {
                goodsViewHolder.coinView.setVisibility(View.VISIBLE);
                goodsViewHolder.coinView.setText(NumberFormatUtil.formatOneDecimal(goodsInfo.iCoin));
                // The divider appears only when both prices are shown. For example, iCoin 10 and
                // iSliver 5 show the coin price, the divider and the silver price.
                goodsViewHolder.divisionView.setVisibility(goodsInfo.iSliver > 0 ? View.VISIBLE : View.GONE);
            } else {
                goodsViewHolder.coinView.setVisibility(View.GONE);
                goodsViewHolder.divisionView.setVisibility(View.GONE);
            }

            if (goodsInfo.iSliver > 0) {
                goodsViewHolder.silverView.setVisibility(View.VISIBLE);
                goodsViewHolder.silverView.setText(NumberFormatUtil.formatOneDecimal(goodsInfo.iSliver));
            } else {
                goodsViewHolder.silverView.setVisibility(View.GONE);
            }
        }

        // 新物品红点
        MallGoodsManager goodsModule = LiveModule.getInstance().getMallGoodsManager();
        // The map is loaded again on every bind and stored back into the manager's shared field,
        // so the dot follows the latest saved state. The cost is one load per bound row.
        goodsModule.newGoodsMap = goodsModule.loadNewGoodsMap();
        // The key joins userKey and the goods id with an underscore, so userKey "u1" and id 42
        // give "u1_42".
        String newGoodsKey = goodsModule.userKey + "_" + goodsInfo.iGoodsId;
        goodsViewHolder.redDotView.setVisibility(goodsModule.newGoodsMap != null && goodsModule.newGoodsMap.containsKey(newGoodsKey) ? View.VISIBLE : View.GONE);
        bindStock(mContext, goodsInfo, goodsViewHolder.stockView);
    }

    /**
     * A null or empty pcStock shows the stock-enough text in colour t1. Exactly "0" shows the
     * out-of-stock text in colour t5 and returns false. Any other value is put into the stock
     * template in colour t1. Only the "0" case returns false.
     */
    public static boolean bindStock(Context context, GoodsInfo goodsInfo, TextView stockView) {
        if (TextUtils.isEmpty(goodsInfo.pcStock)) {
            stockView.setText(R.string.sc_mall_txt_stockenough);
            stockView.setTextColor(context.getResources().getColor(R.color.text_color_t1));
            return true;
        }
        // This is an exact string match, so values such as "00" or " 0" fall through to the
        // template branch.
        if (TextUtils.equals(goodsInfo.pcStock, "0")) {
            stockView.setText(R.string.sc_mall_txt_nostock1);
            stockView.setTextColor(context.getResources().getColor(R.color.text_color_t5));
            return false;
        }
        stockView.setText(context.getString(R.string.sc_mall_txt_stock, goodsInfo.pcStock));
        stockView.setTextColor(context.getResources().getColor(R.color.text_color_t1));
        return true;
    }

    protected final class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View mainLayout;
        ImageView pictureView;
        TextView titleView;
        TextView coinView;
        TextView silverView;
        TextView divisionView;
        TextView stockView;
        TextView freeView;
        ImageView redDotView;
        int mPosition;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.layout_main);
            // Only layout_main is registered for clicks, so a tap elsewhere in the row reports
            // nothing.
            mainLayout.setOnClickListener(this);
            pictureView = (ImageView) itemView.findViewById(R.id.iv_picture);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            coinView = (TextView) itemView.findViewById(R.id.tv_coin);
            silverView = (TextView) itemView.findViewById(R.id.tv_silver);
            divisionView = (TextView) itemView.findViewById(R.id.tv_division);
            freeView = (TextView) itemView.findViewById(R.id.tv_free);
            redDotView = (ImageView) itemView.findViewById(R.id.iv_redot);
            stockView = (TextView) itemView.findViewById(R.id.tv_stock);
        }

        @Override
        public final void onClick(View v) {
            // While no listener is set, clicks are ignored.
            if (clickListener != null) {
                clickListener.onItemClick(v, mPosition);
            }
        }
    }
}
