/*
 * Binds ChallengeInfo records into ChallengeItemView rows, using display mode 2 or 1 according to
 * showAsOwner, which is fixed at construction. Row clicks report the bound position to the
 * inherited clickListener, and each row also gets the challenge click listener. updateOrderState
 * edits the booking count and flag of matching items in place, then refreshes every row.
 */
package com.syvitia.android.gamelive.ui.challenge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.gamelive.ui.challenge.view.ChallengeItemView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

/**
 * 挑战列表
 *
 */
public final class ChallengeItemAdapter extends BaseListAdapter<ChallengeInfo, RecyclerView.ViewHolder> {
    ChallengeItemView.ChallengeClickListener itemClickListener;
    /**
     * 显示视图标志位，布局有两项
     */
    boolean showAsOwner;//true=类型2 false=类型1

    /**
     * 挑战列表
     * @param context
     * @param showAsOwner true=以类型2绑定条目 false=以类型1绑定条目
     * @param itemClickListener
     */
    public ChallengeItemAdapter(Context context, boolean showAsOwner,ChallengeItemView.ChallengeClickListener itemClickListener) {
        super(context);
        this.showAsOwner = showAsOwner;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_challenge, parent, false);
        ChallengeViewHolder holder = new ChallengeViewHolder(v);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderBase, int position) {
        ChallengeViewHolder holder = (ChallengeViewHolder) holderBase;
        holder.position = position;
        ChallengeInfo info = items.get(position);
        // The mode is chosen per adapter, not per item: showAsOwner true binds with 2, false with
        // 1.
        if (showAsOwner) {
            holder.challengeItemView.bindType(2,info);
        } else {
            holder.challengeItemView.bindType(1,info);
        }
        holder.challengeItemView.setChallengeClickListener(itemClickListener);
    }

    public final class ChallengeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * 挑战条目视图
         */
        ChallengeItemView challengeItemView;
        int position;

        public ChallengeViewHolder(View v) {
            super(v);
            challengeItemView = (ChallengeItemView) v.findViewById(R.id.view_item);
            challengeItemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, position);
            }
        }
    }

    /**
     * 更新指定挑战的预约状态
     * @param challengeId 挑战Id
     * @param order 是否预约
     */
    public final void updateOrderState(String challengeId, boolean order) {
        // Every item is scanned without stopping at the first match, so duplicate ids are all
        // updated. For example, iOrderedNum 5 becomes 6 with flag 1 when order is true, or 4 with
        // flag 0 when it is false. The current flag is not checked, so two calls with true add 2.
        for (ChallengeInfo info : items) {
            if (info != null) {
                // equals is called on the item's llId, so every non-null item must carry a
                // non-null llId.
                if (info.llId.equals(challengeId)) {//比较其内容
                    if (order) {
                        info.iOrderedNum++;
                        info.iOrderFlag = 1;//1为预约
                    } else {
                        info.iOrderedNum--;
                        info.iOrderFlag = 0;
                    }
                }
            }
        }
        // Runs even when no id matched, so all rows rebind.
        notifyDataSetChanged();//通知数据刷新
    }
}
