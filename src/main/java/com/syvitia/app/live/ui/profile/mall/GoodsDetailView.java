/*
 * Shows one goods item as an overlay with buy buttons. The constructor inflates the layout, sets
 * the content area to 90% of the screen height and sends every click to this view's onClick. The
 * close button only hides the overlay. A buy button first checks the network, then hides the
 * overlay and hands the goods, a currency code and mPosition to MallActivity.buy. Buy clicks do
 * nothing until setActivity has been called and goods is set.
 */
package com.syvitia.app.live.ui.profile.mall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.GoodsInfo;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.NetworkUtil;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

public class GoodsDetailView extends FrameLayout implements View.OnClickListener {

    /**
     * Buy clicks are ignored while this is null.
     */
    GoodsInfo goods;
    /**
     * Passed unchanged to MallActivity.buy.
     */
    int mPosition;

    ImageView pictureView;
    TextView titleView;
    TextView coinView;
    TextView silverView;
    TextView divisionView;
    TextView freeView;
    TextView stockView;
    TextView descriptionView;
    TextView previewLabelView;
    ImageView previewView;
    TextView buyView;
    TextView coinBuyView;
    TextView silverBuyView;
    private MallActivity activity;
    private PressedImageButton closeButton;

    public GoodsDetailView(Context context) {
        this(context, null);
    }

    public GoodsDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_goods_detail, this, true);

        // ARGB 0x80000000 is black at about half opacity, which dims whatever lies beneath the
        // overlay.
        setBackgroundColor(0x80000000);
        // Being clickable makes the backdrop take taps so they don't reach views below it. onClick
        // ignores taps on the view itself, so they don't close it.
        setOnClickListener(this);

        ViewGroup.LayoutParams layoutParams = findViewById(R.id.layout_content).getLayoutParams();
        // For example, a 1920px screen height gives a 1728px content area.
        layoutParams.height = (int) (DisplayUtil.getScreenHeight() * 0.9);

        closeButton = (PressedImageButton) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        findViewById(R.id.layout_goods_info).setBackgroundResource(R.color.transparent);

        pictureView = (ImageView) findViewById(R.id.iv_picture);
        titleView = (TextView) findViewById(R.id.tv_title);
        coinView = (TextView) findViewById(R.id.tv_coin);
        silverView = (TextView) findViewById(R.id.tv_silver);

        divisionView = (TextView) findViewById(R.id.tv_division);

        freeView = (TextView) findViewById(R.id.tv_free);
        stockView = (TextView) findViewById(R.id.tv_stock);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        previewLabelView = (TextView) findViewById(R.id.tv_preview_label);
        previewView = (ImageView) findViewById(R.id.iv_preview);

        buyView = (TextView) findViewById(R.id.tv_buy);
        buyView.setOnClickListener(this);
        coinBuyView = (TextView) findViewById(R.id.tv_coin_buy);
        coinBuyView.setOnClickListener(this);
        silverBuyView = (TextView) findViewById(R.id.tv_silver_buy);
        silverBuyView.setOnClickListener(this);
    }

    public void setActivity(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(v == closeButton) {
            setVisibility(View.GONE);
        } else if(v != this && activity != null && goods != null) {
            // The check comes before the hide, so without a network the overlay stays open and a
            // toast is shown.
            if(!NetworkUtil.isNetworkAvailable(getContext())) {
                ToastUtil.showNetworkError();
                return;
            }

            setVisibility(View.GONE);
            if(v == buyView) {
                // The generic button uses code 1 when the item has a coin price and code 2
                // otherwise, the same codes that the coin and silver buttons send.
                activity.buy(goods, goods.iCoin > 0 ? 1 : 2, false,mPosition);
            } else if(v == coinBuyView) {
                activity.buy(goods, 1, false,mPosition);
            } else if(v == silverBuyView) {
                activity.buy(goods, 2, false,mPosition);
            }
        }
    }
}
