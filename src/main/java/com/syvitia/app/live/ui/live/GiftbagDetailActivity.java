/*
 * Shows the details of one gift bag in a full-size GiftBagDetailView under a styled title bar.
 * start packs the studio id, packet id, nickname and avatar into the Intent. onCreate reads them
 * back under the same keys and passes them to updateDetail. The presenter built by createPresenter
 * is cast to GiftBagView. The detail view is given it and registered as its child before
 * updateDetail runs.
 */
package com.syvitia.app.live.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.live.ui.live.presenter.GiftBagView;
import com.syvitia.app.live.ui.live.presenter.impl.GiftBagPresenter;
import com.pocketsocial.streamcraft.R;

public class GiftbagDetailActivity extends BaseActivity {

    private GiftBagDetailView detailView;

    /**
     * Extra keys here must match the ones read in onCreate.
     */
    public static void start(Context ctx, long callid, String packetid, String name, String avatar){
        Intent intent = new Intent(ctx, GiftbagDetailActivity.class);
        intent.putExtra("gift_bag_studioid", callid);
        intent.putExtra("gift_bag_packetid", packetid);
        intent.putExtra("gift_bag_nickname", name);
        intent.putExtra("gift_bag_avatar", avatar);
        ctx.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftbag_detail);
        setTitle(R.string.live_goldbox_title_getdetail2);
        // Title bar, back icon, title text and status bar all use the gift-bag colors, so changing
        // one means matching the others.
        titleBar.setTitleBarResId(R.color.color_live_profit_giftbag_bg);
        titleBar.setBackClickFinish(this);
        ((ImageView)findViewById(TitleBarView.BACK_BTN_ID)).setImageResource(R.drawable.ic_giftbag_detail_back);
        ((OfficeTextView) findViewById(TitleBarView.TITLE_ID)).setTextColor(getResources().getColor(R.color.general_color_0));
        detailView =new GiftBagDetailView(this, false);
        FrameLayout.LayoutParams params =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup)findViewById(R.id.layout_giftbag_detail_main)).addView(detailView,params);
        // The presenter is wired before updateDetail so the view has it when the detail is
        // requested.
        detailView.setPresenter((GiftBagView)getPresenter());
        ((GiftBagView)getPresenter()).addChild(detailView);
        Intent intent=getIntent();
        // A missing id extra reads as 0, and missing string extras read as null.
        long  callid=intent.getLongExtra("gift_bag_studioid",0L);
        String packetid=intent.getStringExtra("gift_bag_packetid");
        String name=intent.getStringExtra("gift_bag_nickname");
        String avatar=intent.getStringExtra("gift_bag_avatar");
        detailView.updateDetail(callid,packetid,name,avatar);
    }

    @Override
    public final int getStatusBarColorRes() {
        return R.color.color_live_profit_giftbag_bg;
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new GiftBagPresenter(null);
    }
}
