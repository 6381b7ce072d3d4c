/*
 * Displays a paged gift list, a count spinner, a send button and the user's coin and ticket
 * balances, and passes the user's choices to a host-supplied GiftListener. The adapter reports
 * taps through selectionListener, which stores selectedGift and enables or locks the send button
 * and spinner. onClick then reads that gift and the spinner count and hands them to the listener.
 * Paging, reset() and hide() clear the selection again. Without a listener, sending does nothing
 * and gifts count as locked; studioId stays -1 until setStudioId and keys the free-gift count.
 */
package com.syvitia.app.live.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvitia.app.live.cache.FreeGiftManager;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.live.GiftMarquee;
import com.syvitia.app.live.ui.live.adapter.GiftAdapter;
import com.syvitia.app.live.ui.live.adapter.GiftPagerAdapter;
import com.syvitia.app.live.ui.profile.balance.PurchaseActivity;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private View frontMask;
    private RelativeLayout pagerContainer; // 礼物界面容器
    private TextView presentButton; // 赠送按钮
    private TextView giftDescView; // 礼物描述
    private Spinner presentCountSpinner;
    private View spinnerFront;
    private LinearLayout sendGiftLayout;
    private TextView myCoinView; // 显示我的币
    private TextView myTicketView; // 显示我的钱票
    private ImageView addCoinButton; // 充值按钮

    /**
     * Public switch read by show(), hide() and onDetachedFromWindow; while false the marquee is
     * never resumed or paused from here.
     */
    public boolean marqueeEnabled; // 走马灯功能开关
    public GiftMarquee marquee;

    private ViewPager giftPager;
    private GiftPagerAdapter giftAdapter;
    private CirclePageIndicator pageIndicator;
    private List<Gifts> gifts = new ArrayList<>();

    /**
     * Set only by selectionListener for pager taps; null means nothing is chosen, and reset()
     * skips its work when it is already null.
     */
    private Gifts selectedGift;

    private GiftListener listener;
    /**
     * Starts at -1 until setStudioId; forwarded to the adapter and used in onClick as the key for
     * the free-gift count.
     */
    private long studioId = -1;

    public LiveGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_live_gift, this);
        pagerContainer = (RelativeLayout)findViewById(R.id.rl_pager);
        presentButton = (TextView)findViewById(R.id.tv_present);
        giftDescView = (TextView)findViewById(R.id.tv_gift_desc);
        sendGiftLayout = (LinearLayout)findViewById(R.id.rl_sendgift);
        myCoinView = (TextView)findViewById(R.id.tv_my_coin);
        myTicketView = (TextView)findViewById(R.id.tv_my_ticket);
        addCoinButton = (ImageView)findViewById(R.id.iv_add_coin);
        marquee = (GiftMarquee)findViewById(R.id.tv_marquee);
        giftPager = (ViewPager)findViewById(R.id.pager_gift);

        giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Changing page clears the adapter's highlight and disables sending until another
                // gift is tapped.
                giftAdapter.clearSelection();
                presentButton.setEnabled(false);
            }
        });

        giftAdapter = new GiftAdapter(mContext, gifts, selectionListener);
        // Only portrait orientation turns on grid mode; the orientation is read once, at
        // construction.
        giftAdapter.setGrid(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        giftPager.setAdapter(giftAdapter);

        pageIndicator = (CirclePageIndicator)findViewById(R.id.indicator_gift);
        pageIndicator.setExtraSpacing(DisplayUtil.dp2px(3.0f));
        pageIndicator.setViewPager(giftPager);

        presentButton.setOnClickListener(this);
        sendGiftLayout.setOnClickListener(this);
        presentButton.setEnabled(false);
        pagerContainer.setOnClickListener(this);
        addCoinButton.setOnClickListener(this);
        spinnerFront = findViewById(R.id.view_spinner_front);
        presentCountSpinner = (Spinner)findViewById(R.id.spinner_present_count);
        // setDropDownVerticalOffset needs API 16, so older devices keep the default dropdown
        // position.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {// SDK版本小于16时，无此属性
            presentCountSpinner.setDropDownVerticalOffset(-DisplayUtil.dp2px(5.0f));
        }
        presentCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The arrow shows only while the spinner is enabled, and the count text is light
                // only while the send button is enabled.
                View spinnerDefault = presentCountSpinner.findViewById(R.id.layout_default);
                if (spinnerDefault != null) {
                    ImageView ivArrow = (ImageView)spinnerDefault.findViewById(R.id.iv_arrow);
                    ivArrow.setVisibility(presentCountSpinner.isEnabled() ? VISIBLE : INVISIBLE);
                    ((TextView)spinnerDefault.findViewById(R.id.tv_count))
                        .setTextColor(presentButton.isEnabled() ? 0xFFECEFF4 : 0xFFB1B1B1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        String[] items = getResources().getStringArray(R.array.gift_present_count);
        ArrayAdapter<String> aa = new ArrayAdapter(getContext(), R.layout.item_gift_count_default, R.id.tv_count,
            items);
        aa.setDropDownViewResource(R.layout.item_gift_count_dropdown);
        presentCountSpinner.setAdapter(aa);
        // Starts on the first count entry and disabled, so the count cannot change until
        // selectionListener enables it for an eligible gift.
        presentCountSpinner.setSelection(0);
        presentCountSpinner.setEnabled(false);

        frontMask = findViewById(R.id.view_front_mask);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (frontMask != null) {
            // The mask is visible whenever the window lacks focus and hidden once focus returns.
            frontMask.setVisibility(hasWindowFocus ? GONE : VISIBLE);
        }
    }

    public final void show() {
        setVisibility(View.VISIBLE);

        // Forces the pager to rebind its pages each time the panel is shown.
        giftAdapter.notifyDataSetChanged();

        if (marquee != null && marqueeEnabled) {
            marquee.resume();
        }
    }

    public void setStudioId(long studioId) {
        this.studioId = studioId;
        giftAdapter.setStudioId(studioId);
    }

    public final void hide() {
        reset();
        setVisibility(View.GONE);
        // Clears every listener registered with the free-gift manager when the panel closes.
        FreeGiftManager.getInstance(mContext).listeners.clear();

        if (marquee != null && marqueeEnabled) {
            marquee.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Pauses the marquee when the view leaves the window; show() resumes it.
        if (marquee != null && marqueeEnabled) {
            marquee.pause();
        }
    }

    private void reset() {
        if (selectedGift != null) {
            giftAdapter.clearSelection();
            presentButton.setEnabled(false);
            selectedGift = null;
        }
    }

    com.syvitia.app.live.ui.profile.history.GiftAdapter.GiftListener selectionListener = new com.syvitia.app.live.ui.profile.history.GiftAdapter.GiftListener() {
        @Override
        public void onGiftSelected(Gifts gift, int position, boolean fromPager) {
            // A pager tap selects the gift; any other source clears the selection and locks the
            // controls.
            if (fromPager) {
                // Each newly chosen gift starts again from the first count option.
                presentCountSpinner.setSelection(0);
                selectedGift = gift;

                presentButton.setEnabled(true);

                if (!TextUtils.isEmpty(gift.desc)) {
                    giftDescView.setText(gift.desc);
                } else {
                    giftDescView.setText("");
                }

                // Free gifts and gifts with RoomHelper.hasSignFlag4 keep the spinner locked on
                // entry 0, so onClick always sends the first count for them.
                if (RoomHelper.isFreeGift(gift) || RoomHelper.hasSignFlag4(gift)) {
                    presentCountSpinner.setEnabled(false);
                } else {
                    presentCountSpinner.setEnabled(true);
                }
            } else {
                giftDescView.setText("");
                selectedGift = null;

                presentButton.setEnabled(false);
                presentCountSpinner.setEnabled(false);
            }

            // Syncs the spinner cover, arrow and count colour with the new state, like
            // onItemSelected but colouring by fromPager.
            spinnerFront.setSelected(fromPager);
            View spinnerDefault = presentCountSpinner.findViewById(R.id.layout_default);
            if (spinnerDefault != null) {
                ImageView ivArrow = (ImageView)spinnerDefault.findViewById(R.id.iv_arrow);
                ivArrow.setVisibility(presentCountSpinner.isEnabled() ? VISIBLE : INVISIBLE);
                ((TextView)spinnerDefault.findViewById(R.id.tv_count)).setTextColor(fromPager ? 0xFFECEFF4 : 0xFFB1B1B1);
            }
        }

        @Override
        public boolean isGiftUnlocked() {
            // With no listener set, gifts are reported locked.
            return listener != null ? listener.canSendGift() : false;
        }

        @Override
        public boolean isSpecialUnlocked() {
            return listener != null ? listener.canShowPurchase() : false;
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_present) {
            if (listener != null) {
                // Count is 1 when the spinner has no selected item; otherwise the item text is
                // parsed, so each entry in gift_present_count must be a plain integer or
                // Integer.valueOf throws.
                int count = 1;
                Object item = presentCountSpinner.getSelectedItem();
                if (item != null) {
                    count = Integer.valueOf(item.toString());
                }
                // Free only when the gift is a free type and the manager still reports a positive
                // count for this studio; a free gift with count 0 is sent with false.
                boolean freeGift = RoomHelper.isFreeGift(selectedGift)
                    && FreeGiftManager.getInstance(mContext).getFreeGiftCount(studioId) > 0;
                listener.onGiftSend(selectedGift, count, freeGift);
            }
        } else if (id == R.id.rl_pager) {
            if (listener != null) {
                listener.onPagerClick();
            }
        } else if (id == R.id.iv_add_coin) {
            // The cast requires an Activity context; onPagerClick is also called after the
            // purchase screen starts.
            PurchaseActivity.startForResult((Activity)mContext, 7563);
            StatisticsAgent.getInstance().onEvent("01010127");
            if (listener != null) {
                listener.onPagerClick();
            }
        }
    }

    /**
     * 判断是否有礼物数据
     */
    public final boolean hasGifts() {
        return gifts != null && gifts.size() > 0;
    }

    /**
     * 设置礼物列表数据
     */
    public void setData(List<Gifts> giftList) {
        // The field always takes the new value, but the adapter is updated only for a non-empty
        // list, so null or empty input makes hasGifts false while the pager keeps its old pages.
        gifts = giftList;
        if (gifts != null && !gifts.isEmpty() && giftAdapter != null) {
            giftAdapter.setList(gifts);
        }
    }

    /**
     * 设置用户等级
     */
    public final void setLevel(int lv) {
        if (giftAdapter != null) {
            giftAdapter.setLv(lv);
        }
    }

    /**
     * 设置用户货币&票
     */
    public final void setBalances(String coin, String ticket) {
        // Null or empty values leave the previous balance text in place.
        if (!TextUtils.isEmpty(coin)) {
            myCoinView.setText(coin);
        }
        if (!TextUtils.isEmpty(ticket)) {
            myTicketView.setText(ticket);
        }
    }

    /**
     * 礼物界面监听器
     */
    public interface GiftListener {
        /**
         * Backs selectionListener.isGiftUnlocked for the adapter.
         */
        boolean canSendGift();

        /**
         * Backs selectionListener.isSpecialUnlocked for the adapter.
         */
        boolean canShowPurchase();

        /**
         * count comes from the spinner and usingFreeGift from the free-gift check in onClick.
         */
        void onGiftSend(Gifts gift, int count, boolean usingFreeGift);

        void onPagerClick();
    }

    /**
     * 设置礼物界面监听器
     */
    public void setLiveGiftViewListener(GiftListener giftListener) {
        this.listener = giftListener;
    }

}
