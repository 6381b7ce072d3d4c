/*
 * Shows who shared a gift bag, its summary text and the members who claimed from it, either inline
 * or as a floating panel with its own title bar and close button. updateDetail fills the header
 * and asks the presenter to load data, and the presenter reports back through onMembersLoaded and
 * onGiftBagUpdate. A placeholder view covers the content area while loading or on a network error,
 * and a main-thread handler swaps it out shortly after members arrive.
 */
package com.syvitia.app.live.ui.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.live.core.model.GiftBagMember;
import com.syvitia.app.live.ui.live.adapter.GiftBagDetailAdapter;
import com.syvitia.app.live.ui.live.presenter.GiftBagView;
import com.syvitia.im.core.module.ModuleManager;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class GiftBagDetailView extends LinearLayout implements GiftBagView.GiftBagListener {
    //是否浮层显示
    private boolean floating;

    //用户头像
    private AvatarImageView avatarView;
    //用于显示加载状态
    CommonNoDataView noDataView;
    //内容部分视图
    View contentView;
    //详情文字
    private TextView msgView;
    //此红包是谁分享的
    private TextView shareView;

    //成员列表
    private ListView listView;
    //成员列表的适配器
    private GiftBagDetailAdapter adapter;
    //红包用户
    private List<GiftBagMember> giftBagList = new ArrayList<>();

    //浮层模式下关闭按钮的点击回调
    private View.OnClickListener floatCloseListener;

    /**
     * Null until setPresenter is called; without it updateDetail shows the network error and
     * requests nothing.
     */
    private GiftBagView presenter;
    /**
     * Tied to the main looper so the delayed swap in onMembersLoaded runs on the UI thread; its
     * queue is cleared on detach.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * @param context Context
     * @param floating 是否显示成浮层显示
     */
    public GiftBagDetailView(Context context, boolean floating) {
        super(context);
        this.floating = floating;

        setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.view_giftbag_detail, this);

        //在对话框模式下，要额外显示一个标题
        if (this.floating) {
            setBackgroundResource(R.color.background);
            View topView = findViewById(R.id.layout_float_title);
            topView.setVisibility(View.VISIBLE);

            View closeBtn = topView.findViewById(R.id.iv_close);
            // floatCloseListener is read at click time, so it can be set after construction; with
            // none set the click is ignored.
            closeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (floatCloseListener != null) {
                        floatCloseListener.onClick(v);
                    }
                }
            });
        }

        avatarView = (AvatarImageView) findViewById(R.id.iv_avatar);
        noDataView = (CommonNoDataView) findViewById(R.id.cndv_no_data);
        contentView = findViewById(R.id.layout_content);
        msgView = (TextView) findViewById(R.id.tv_msg);
        shareView = (TextView) findViewById(R.id.tv_share);
        listView = (ListView) findViewById(R.id.lv_list);

        // The adapter starts on the empty giftBagList; onMembersLoaded later replaces its list
        // outright.
        adapter = new GiftBagDetailAdapter(getContext(), giftBagList);
        listView.setAdapter(adapter);
    }

    /**
     * An empty nickName or avatarUrl keeps whatever text or avatar was already shown. A request is
     * made only when logged in and a presenter is set. Otherwise the network error placeholder is
     * shown and nothing is requested.
     */
    public void updateDetail(long studioId, String goldBoxId, String nickName, String avatarUrl) {
        if (!TextUtils.isEmpty(nickName)) {
            String who = getContext().getString(R.string.live_goldbox_txt_whoshare, nickName);
            shareView.setText(who);
        }

        if (!TextUtils.isEmpty(avatarUrl)) {
        	avatarView.setAvatar(avatarUrl);
        }

        if (isLoggedIn(false) && presenter != null) {
            showLoading();
            presenter.showFollow(studioId, goldBoxId);
        }
        else {
            showNetworkError();
        }
    }

    public void setPresenter(GiftBagView presenter) {
        this.presenter = presenter;
    }

    public void setOnFloatCloseClickListener(OnClickListener onClickListener) {
        this.floatCloseListener = onClickListener;
    }

    private void showNetworkError() {
        noDataView.showNoData(R.drawable.ic_no_network_global, getContext().getString(R.string.message_msg_networkerror));
        noDataView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    private void showLoading() {
        // Skips when the placeholder is already visible, so a network error already shown stays on
        // screen instead of switching to loading.
        if (noDataView.getVisibility() != View.VISIBLE) {
            //显示正在加载中
            noDataView.showLoading(getContext().getString(R.string.recent_chat_msg_loading));
            noDataView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMembersLoaded(List<GiftBagMember> members) {
        // The placeholder is hidden 100 ms later, while the list is updated at once; an empty
        // member list still reveals the content.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                noDataView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            }
        }, 100);

        adapter.list = members;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGiftBagUpdate(long total, long left, long currency, long rank) {
        // The four values fill the detail text in the order total, left, currency and rank.
        msgView.setText(String.format(getResources().getString(R.string.live_goldbox_txt_getdetail),
                String.valueOf(total), String.valueOf(left), String.valueOf(currency), String.valueOf(rank)));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Drops the pending placeholder swap so it cannot run after the view leaves the
            // window.
            mHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The argument is not used; the result is simply the login module's logged-in state.
     */
    private static boolean isLoggedIn(boolean openLoginPage) {
        if (ModuleManager.getInstance().getLoginModule().isLogined()) {
            return true;
        }
        return false;
    }
}
