/*
 * Binds fan club medal rows into a RecyclerView, showing the anchor nickname, the medal text, a
 * check icon and a medal frame background on each row. The check icon follows the row's delete
 * selection or the medal's in-use status, depending on the public isDeleteMode flag. That flag is
 * read only during a bind, so flipping it changes icons only after rows are bound again. Custom
 * frames load asynchronously, and a per-bind token on the holder makes sure a late load lands only
 * on the row that started it.
 */
package com.syvitia.app.live.ui.profile.privilege.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvitia.android.aidlbean.model.FanMedalInfo;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.api2.FanMedalModule;
import com.syvitia.app.live.ui.profile.privilege.model.FansMedalInfoWrap;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

/**
 * 粉丝团勋章列表.
 */
public final class FansMedalAdapter extends BaseListAdapter<FansMedalInfoWrap, RecyclerView.ViewHolder> {

    /**粉丝团勋章是否是删除模式,默认为非删除按钮*/
    public boolean isDeleteMode = false;

    public FansMedalAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_fans_media_list, parent, false);
        return new FansMedalViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FansMedalInfoWrap wrap      = items.get(position);
        final FansMedalViewHolder viewHolder = (FansMedalViewHolder) holder;
        // Stored for the click handler, which reports this bind-time position rather than asking
        // the adapter for a current one.
        viewHolder.mPosition = position;

        FanMedalInfo info = wrap.fanMedalInfo;

        viewHolder.nameView.setText(info.pcAnchorNickName);

        viewHolder.medalView.setText(info.pcShowNickName);

        //勋章的选中状态
        viewHolder.selectedIcon.setImageResource(isDeleteMode ? (wrap.isDeleteSelected ? R.drawable.ic_selected :  R.drawable.ic_selected_white_no) : (info.iMedalStatus == 2 ? R.drawable.ic_selected : R.drawable.ic_selected_white_no));

        //勋章展示框设置
        viewHolder.frameToken = null;
        // A custom frame needs a nonzero goods id and attached goods info; without them, or once
        // the frame has expired, the row falls through to the default frame.
        if (info.iGoodsId > 0 && info.tWithGoodsInfo != null) {
            // iExpTime is in seconds, so it is multiplied by 1000L to compare with the millisecond
            // clock in long arithmetic. Validate unit 4 means the frame never expires. Example:
            // iExpTime 2,000,000,000 gives 2,000,000,000,000 ms, and the frame loads only while
            // the clock is below that.
            if (info.tWithGoodsInfo.iValidateUnit == 4 || System.currentTimeMillis() < info.tWithGoodsInfo.iExpTime * 1000L) {
                // The frame is applied when the load finishes, not during this bind; the default
                // frame is shown until then and stays if the load fails.
                final Object frameToken = new Object();
                // A fresh token also turns away any load still pending from this holder's previous
                // row, because that load compares against the older token.
                viewHolder.frameToken = frameToken;
                viewHolder.medalView.setBackgroundResource(FanMedalModule.defaultMedalSkinRes);
                ImageShow.getInstance().displayNinePatch(mContext, info.tWithGoodsInfo.pcParam1, 480, new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its normal failure handling,
                        // and nothing on the row changes here.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        if (viewHolder.frameToken != frameToken) {
                            // The holder has been bound to another row since this load began.
                            return true;
                        }
                        NinePatchDrawable ninePatch = (NinePatchDrawable) resource;
                        Drawable.ConstantState constantState = ninePatch.getConstantState();
                        // newDrawable gives this view its own drawable over the shared constant
                        // state, so bounds set on one row's background do not move another's.
                        // Without a constant state, the loaded drawable is used as it is.
                        Drawable drawable = constantState != null ? constantState.newDrawable() : ninePatch;
                        viewHolder.medalView.setBackgroundDrawable(drawable);
                        // Returning true marks the resource as handled, so Glide does not also
                        // apply it to the target itself.
                        return true;
                    }
                });
                // Skips the default frame below; it is already set above while the custom one loads.
                return;
            }
        }
        //设置默认的勋章展示框
        viewHolder.medalView.setBackgroundResource(FanMedalModule.defaultMedalSkinRes);
    }

    protected final class FansMedalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View mainLayout;
        TextView nameView;
        TextView medalView;
        ImageView selectedIcon;

        int mPosition;

        /**
         * Identity token of the frame load this holder currently expects; it is null when the row
         * uses the default frame.
         */
        Object frameToken;

        public FansMedalViewHolder(View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.layout_main);
            mainLayout.setOnClickListener(this);
            nameView = itemView.findViewById(R.id.tv_name);
            medalView = itemView.findViewById(R.id.tv_medal);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
        }

        @Override
        public final void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, mPosition);
            }
        }
    }
}
