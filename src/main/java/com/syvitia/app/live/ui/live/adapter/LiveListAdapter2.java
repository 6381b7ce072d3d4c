/*
 * Shows a list of live rooms built from three row kinds, chosen by each bean's itemViewType: a tag
 * header (1), a thin divider (2) and a room card (any other value). onCreateViewHolder builds the
 * row, and onBindViewHolder dispatches on the holder's class. Headers and cards both receive the
 * shared click listener, while dividers are passed on to the superclass. Room cards show the room
 * cover, the room name on two lines and the member count with thousands separators.
 */
package com.syvitia.app.live.ui.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.GameLiveTagInfo;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.wl.ui.widget.PressedImageView;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.ui.live.holder.BaseViewHolder;
import com.syvitia.app.live.ui.live.holder.TagViewHolder;
import com.pocketsocial.streamcraft.R;

import java.text.DecimalFormat;

public final class LiveListAdapter2 extends LiveListAdapter<LiveListBean, RecyclerView.ViewHolder> {

    public LiveListAdapter2(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_head, parent, false);
            return new TagViewHolder(view);
        }
        if (viewType == 2) {
            // The divider is a bare View with no layout file; its minimum height and background
            // color come from resources.
            View itemView = new View(mContext);
            itemView.setMinimumHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.live_list_divider_height));
            itemView.setBackgroundColor(mContext.getResources().getColor(R.color.skin_color_live_divider));
            return new com.syvitia.app.framework.wl.adpater.ItemViewHolder(itemView);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_live_list_item, parent, false);
        return new LiveItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Cards and headers are bound here; any other holder, such as the divider, goes to the
        // superclass.
        if (holder instanceof LiveItemHolder) {
            LiveListBean data = items.get(position);
            LiveItemHolder itemHolder = (LiveItemHolder) holder;
            itemHolder.setClickListener(clickListener);
            itemHolder.bindData(position, data, null, -1);
            return;
        }
        if (holder instanceof TagViewHolder) {
            LiveListBean liveListBean = items.get(position);
            TagViewHolder tagViewHolder = (TagViewHolder) holder;
            tagViewHolder.setClickListener(clickListener);
            // isShowMore from the bean, together with the tag id, decides whether the "more" view
            // shows.
            tagViewHolder.tagSelected = liveListBean.isShowMore;
            GameLiveTagInfo tagInfo = liveListBean.mLiveRecommentTag;

            tagViewHolder.position = position;
            // A tag id of -1 hides the more view even when isShowMore is set. Both branches set
            // the visibility, so a recycled header never keeps an old state.
            if (tagInfo.iTagId != -1 && tagViewHolder.tagSelected) {
                tagViewHolder.moreView.setVisibility(View.VISIBLE);
            } else {
                tagViewHolder.moreView.setVisibility(View.GONE);
            }

            tagViewHolder.titleView.setText(tagInfo.pcTagName);
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each bean carries its own row kind, so whoever builds the list decides where headers and
        // dividers appear.
        return items.get(position).itemViewType;
    }

    public final class LiveItemHolder extends BaseViewHolder<LiveListBean> implements View.OnClickListener {

        private PressedImageView videoBgView;
        protected TextView numberView;
        protected OfficeTextView liverNameView;
        protected OfficeTextView titleView;
        protected TextView historyCountView;
        private OfficeTextView videoNameView;
        protected ImageView liveAnimView;


        public LiveItemHolder(View view) {
            super(view);
            videoBgView = (PressedImageView) view.findViewById(R.id.iv_live_video_bg);
            numberView = (TextView) view.findViewById(R.id.tv_live_number);
            liverNameView = (OfficeTextView) view.findViewById(R.id.liver_name);
            titleView = (OfficeTextView) view.findViewById(R.id.live_title);
            historyCountView = (TextView) view.findViewById(R.id.tv_history_viewcount);
            videoNameView = (OfficeTextView) view.findViewById(R.id.live_video_name);
            liveAnimView = (ImageView) view.findViewById(R.id.live_anim);
            // Fixed at two lines, so card text height stays the same whatever the length of the
            // room name.
            videoNameView.setLines(2);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // position is the value bindData stored, so the listener gets the index from the
            // card's last bind.
            if (clickListener != null) {
                clickListener.onItemClick(v, position);
            }
        }

        public void bindData(int position, LiveListBean liveListBean, String[] optionTo, int i) {
            this.position = position;
            // numberView receives the count but is hidden a few lines below; the count the user
            // sees is in historyCountView.
            numberView.setText(formatCount(liveListBean.getMemberCount()));
            String nickName = liveListBean.getRoomName();
            String roomCover = TextUtils.isEmpty("") ? liveListBean.getRoomCover() : "";
            videoBgView.setLiveImage(roomCover, R.drawable.ic_live_bg);
            // Every bind sets the visibility of each view, so a recycled card never keeps an
            // earlier state.
            liverNameView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);

            videoNameView.setVisibility(View.VISIBLE);
            historyCountView.setText(formatCount(liveListBean.getMemberCount()));
            historyCountView.setVisibility(View.VISIBLE);
            numberView.setVisibility(View.GONE);
            liveAnimView.setVisibility(View.GONE);

            videoNameView.setText(nickName);
        }

        /**
         * Groups thousands with the default locale's separator; for example, 1234567 becomes
         * 1,234,567 where that separator is a comma. A new DecimalFormat is created on each call.
         */
        private String formatCount(long count) {
            return new DecimalFormat("#,###").format(count);
        }
    }

}
