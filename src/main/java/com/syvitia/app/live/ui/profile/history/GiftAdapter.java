/*
 * Shows a list of gifts, each row with an icon, a price, a lock marker and, for free gifts, a
 * circular wave that shows how many free gifts are left. selectedPosition is the single selection
 * state: GiftViewHolder.onClick toggles it, reports the change through GiftListener, and rebinds
 * every row so only the selected row is outlined. While bound to a free gift, a holder is added to
 * FreeGiftManager's listeners, so onCountChanged can refresh the wave and count without a rebind;
 * binding a non-free gift removes it. The lock decision reads the listener's unlock flags, the
 * level given to the constructor, and the guard data from LiveRoomApi and LiveModule.
 */
package com.syvitia.app.live.ui.profile.history;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.cache.FreeGiftManager;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.widget.WaveLevelAnimator;
import com.syvitia.app.live.ui.widget.WaveView;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

import java.util.List;

/**
 * @Description: 礼物列表
 */
public final class GiftAdapter extends BaseListAdapter<Gifts, RecyclerView.ViewHolder> {
    /**
     * Receives selection events and answers the unlock questions in the lock checks; it may be
     * null, in which case flag-2 and flag-4 gifts show as locked.
     */
    public GiftListener listener;
    /**
     * Adapter position of the selected gift, or -1 when nothing is selected.
     */
    public int selectedPosition = -1;
    /**
     * Level compared against each gift's lv; a gift whose lv is higher shows the lock.
     */
    public int level;
    /**
     * Passed to FreeGiftManager.getFreeGiftCount to look up the free-gift count; -1 until a caller
     * sets it.
     */
    public long userId = -1;

    public GiftAdapter(Context context, List<Gifts> list, GiftListener listener, int lv) {
        super(context);
        this.listener = listener;
        this.level = lv;
        setItems(list);
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_live_gift_item, viewGroup, false);
        return new GiftViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GiftViewHolder holder = (GiftViewHolder) viewHolder;
        // Stores the bound position on the holder, because onClick reads it later to know which
        // item was tapped.
        holder.position = position;
        Gifts item = items.get(position);
        if (item != null) {
            ImageShow.getInstance().displayImage(mContext, item.icon, holder.giftIcon, R.color.transparent);
            // Price branches are checked in order: free first, then limit flag 8 (priced in
            // silver), then coins. A free gift that also carries flag 8 is shown as free.
            if (RoomHelper.isFreeGift(item)) {
                holder.priceText.setTextColor(ContextCompat.getColor(mContext, R.color.color_live_free_gift_num));
                holder.priceText.setText(R.string.sticker_shop_free);
                holder.coinIcon.setVisibility(View.GONE);
                holder.silverIcon.setVisibility(View.GONE);
            } else if (RoomHelper.hasLimitFlag8(item)) {
                holder.priceText.setTextColor(ContextCompat.getColor(mContext, R.color.color_live_free_gift_num));
                holder.priceText.setText(NumberFormatUtil.formatDecimalTrim(item.silver));
                holder.coinIcon.setVisibility(View.GONE);
                holder.silverIcon.setVisibility(View.VISIBLE);
            } else {
                holder.priceText.setTextColor(ContextCompat.getColor(mContext, R.color.tip_text_A_color));
                holder.priceText.setText(NumberFormatUtil.formatDecimalTrim(item.coin));
                holder.coinIcon.setVisibility(View.VISIBLE);
                holder.silverIcon.setVisibility(View.GONE);
            }

            // The first matching condition shows the lock, and the lock is hidden only when none
            // match. For example, with lv 5 and level 3 the third check shows the lock even when
            // the gift has no limit flags.
            if (RoomHelper.hasLimitFlag2(item) && (listener == null || !listener.isGiftUnlocked())) {
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else if (RoomHelper.hasLimitFlag1(item) && !isGuardValid()) {
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else if (item.lv > level) {
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else if (RoomHelper.hasLimitFlag4(item) && (listener == null || !listener.isSpecialUnlocked())) {
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.GONE);
            }

            holder.nameText.setText(item.name);

            if (RoomHelper.isFreeGift(item)) {
                holder.isFree = true;
                holder.freeGiftLayout.setVisibility(View.VISIBLE);
                int freeGiftCount = FreeGiftManager.getInstance(mContext).getFreeGiftCount(userId);
                if (freeGiftCount > 0) {
                    // Maps the free-gift count to a fill level: 3 or more gives a full circle, 2
                    // gives two thirds, and 1 gives one third.
                    holder.waveAnimator.setWaterLevel(freeGiftCount >= 3 ? 1.0f : freeGiftCount == 2 ? 2f / 3 : 1f / 3);
                    holder.freeGiftNumText.setText(String.valueOf(freeGiftCount));
                } else {
                    // With no free gifts left, the wave shows the manager's progress ratio and the
                    // label shows its completed count.
                    holder.waveAnimator.setWaterLevel(FreeGiftManager.getInstance(mContext).getProgressRatio());
                    holder.freeGiftNumText.setText(String.valueOf(FreeGiftManager.getInstance(mContext).getCompletedCount()));
                }
                // Start the endless wave-shift animation unless it is already running
                WaveLevelAnimator waveAnimator = holder.waveAnimator;
                // The animator is rebuilt only when none exists or it has stopped, so rebinding a
                // row does not restart a wave that is already moving. It drives waveShiftRatio
                // from 0 to 1 every second with linear timing and repeats forever, so the wave
                // scrolls at a steady speed with no pause at each loop.
                waveAnimator.waveView.setShowWave(true);
                if (waveAnimator.animator == null || !waveAnimator.animator.isRunning()) {
                    waveAnimator.cancel();
                    ObjectAnimator animator = ObjectAnimator.ofFloat(waveAnimator.waveView, "waveShiftRatio", 0.0f, 1.0f);
                    animator.setRepeatCount(ObjectAnimator.INFINITE);
                    animator.setDuration(1000L);
                    animator.setInterpolator(new LinearInterpolator());
                    waveAnimator.waveView.setWaterLevelRatio(waveAnimator.waterLevelRatio);
                    waveAnimator.animator = animator;
                    waveAnimator.animator.start();
                    if (waveAnimator.animator != null) {
                        waveAnimator.animator.start();
                    }
                }
                // Registering the holder lets FreeGiftManager call onCountChanged when the count
                // changes; the else branch removes it, so a recycled holder that now shows a paid
                // gift stops reacting.
                FreeGiftManager.getInstance(mContext).listeners.add(holder);
            } else {
                holder.isFree = false;
                holder.freeGiftLayout.setVisibility(View.GONE);
                holder.waveAnimator.cancel();
                FreeGiftManager.getInstance(mContext).listeners.remove(holder);
            }
        }

        // Both branches set the background, so a recycled holder does not keep the outline of an
        // earlier selection.
        if (position == selectedPosition) {
            holder.backgroundLayout.setBackgroundResource(R.drawable.bg_round_corners_purple_stroke);
        } else {
            holder.backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        // The holder itself handles clicks, using the position stored above.
        holder.itemView.setOnClickListener(holder);
    }

    /**
     * Whether the current user is the room's guard and the guard period has not expired.
     */
    private static boolean isGuardValid() {
        ProfileAnchorInfo anchorInfo = LiveRoomApi.getAnchorInfo();
        LiveRoomModel roomModel = LiveModule.getInstance().getLiveRoomApi().liveRoom;
        // guardexpire is compared in seconds, so the current time in milliseconds is divided by
        // 1000 first.
        return anchorInfo != null && roomModel != null && roomModel.guarduser == anchorInfo.getICAUId()
                && System.currentTimeMillis() / 1000L < roomModel.guardexpire;
    }

    /**
     * Callback implemented by the screen that hosts the list: it is told about selection changes
     * and decides whether flag-2 and flag-4 gifts are unlocked.
     */
    public interface GiftListener {

        void onGiftSelected(Gifts gifts, int position, boolean selected);

        boolean isGiftUnlocked();

        boolean isSpecialUnlocked();
    }

    /**
     * Row holder that also serves as the row's click handler and as a free-gift count listener, so
     * it can update its own wave in place.
     */
    public final class GiftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, FreeGiftManager.GiftCountListener {
        public View itemView;
        public ImageView giftIcon;
        public ImageView lockIcon;
        public TextView priceText, nameText, countText, backgroundText;
        public ImageView coinIcon;
        public ImageView silverIcon;
        public LinearLayout backgroundLayout;
        public FrameLayout freeGiftLayout;
        public TextView freeGiftNumText;
        public WaveView waveView;
        public WaveLevelAnimator waveAnimator;

        /**
         * Adapter position from the last bind, read by onClick.
         */
        public int position;
        /**
         * Set on each bind to record whether the row currently shows a free gift.
         */
        public boolean isFree;

        public GiftViewHolder(View view) {
            super(view);
            this.itemView = view;
            giftIcon = view.findViewById(R.id.iv_gift_item);
            lockIcon = view.findViewById(R.id.iv_gift_lock);
            priceText = view.findViewById(R.id.tv_gift_item);
            nameText = view.findViewById(R.id.tv_gift_name);
            countText = view.findViewById(R.id.tv_gift_num);
            backgroundText = view.findViewById(R.id.tv_gift_bg);
            coinIcon = view.findViewById(R.id.iv_gift_item_coin);
            silverIcon = view.findViewById(R.id.iv_gift_item_silver);
            backgroundLayout = view.findViewById(R.id.ll_background);
            freeGiftLayout = view.findViewById(R.id.fl_free_gift);
            freeGiftNumText = view.findViewById(R.id.tv_free_gift_num);

            waveView = view.findViewById(R.id.wv_free_gift);
            int waveColor = mContext.getResources().getColor(R.color.color_live_free_gift_wave);

            waveView.setShapeType(WaveView.ShapeType.CIRCLE);
            waveView.waveColor = waveColor;
            // The wave shader depends on the view size, so it is rebuilt here only when the view
            // has already been laid out.
            if (waveView.getWidth() > 0 && waveView.getHeight() > 0) {
                waveView.waveShader = null;
                waveView.updateWaveShader();
                waveView.invalidate();
            }
            // The border paint is created lazily and then recoloured to match the wave; a stroke
            // width of 0 makes Android draw a one-pixel hairline.
            if (waveView.borderPaint == null) {
                waveView.borderPaint = new Paint();
                waveView.borderPaint.setAntiAlias(true);
                waveView.borderPaint.setStyle(Paint.Style.STROKE);
            }
            waveView.borderPaint.setColor(waveColor);
            waveView.borderPaint.setStrokeWidth(0.0f);
            waveView.invalidate();

            // The animator wraps this holder's waveView and is reused for every gift the holder
            // shows.
            waveAnimator = new WaveLevelAnimator(waveView);
        }

        @Override
        public final void onClick(View v) {
            // Tapping the selected gift clears the selection and reports false; tapping any other
            // gift selects it and reports true. notifyDataSetChanged then rebinds all rows so the
            // old outline disappears.
            if (position == selectedPosition) {
                selectedPosition = -1;
                if (listener != null) {
                    listener.onGiftSelected(items.get(position), position, false);
                }
            } else {
                selectedPosition = position;
                if (listener != null) {
                    listener.onGiftSelected(items.get(position), position, true);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public final void onCountChanged() {
            // Uses the same count-to-level mapping as onBindViewHolder, so the two must be kept in
            // step.
            int freeGiftCount = FreeGiftManager.getInstance(mContext).getFreeGiftCount(userId);
            if (freeGiftCount>0) {
                waveAnimator.setWaterLevel(freeGiftCount >= 3 ? 1.0f : freeGiftCount == 2 ? 2f / 3 : 1f / 3);
                freeGiftNumText.setText(String.valueOf(freeGiftCount));
            } else {
                waveAnimator.setWaterLevel(FreeGiftManager.getInstance(mContext).getProgressRatio());
                freeGiftNumText.setText(String.valueOf(FreeGiftManager.getInstance(mContext).getCompletedCount()));
            }
        }
    }
}
