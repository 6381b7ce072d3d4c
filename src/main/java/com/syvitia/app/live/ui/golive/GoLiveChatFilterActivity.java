/*
 * Hosts a ChatFilterView that fills the main frame and reads the chat configuration from the
 * presenter, closing at once if there is none. On leaving, by the title-bar back button or the
 * back key, submitChanges compares the view's switch with the configuration's anchor chat switch.
 * If they differ, it shows a waiting dialog and asks the presenter to set the chat type, and
 * ChatTypeListener closes the screen when the change is reported; otherwise the screen simply
 * closes.
 */
package com.syvitia.app.live.ui.golive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvitia.android.aidlbean.model.ChatConf;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.live.ui.golive.model.ChatConfView;
import com.syvitia.app.live.ui.golive.presenter.GoLiveConfPresenter;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

/**
 * 聊天过滤设置
 *
 */
public class GoLiveChatFilterActivity extends BaseActivity {

    private ChatFilterView filterView;
    private ChatConf chatConf;

    public static void start(Context context){
        context.startActivity(new Intent(context, GoLiveChatFilterActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_filter_switch);
        titleBar.setBackClickListener(new ChatFilterBackListener(this));
        OfficeTextView tvTitle = (OfficeTextView)titleBar.findViewById(R.id.title_bar_title);
        // The title is capped at 250dp and redrawn before its text is set.
        tvTitle.setMaxWidth(DisplayUtil.dp2px(250.0F));//限制一下最大的宽度
        tvTitle.invalidate();
        setTitle(R.string.welivetool_livesetting_newsmanagement1);

        filterView = new ChatFilterView(this, false);
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        final ViewGroup filterLayout = (ViewGroup)findViewById(R.id.layout_chat_filter_main);
        filterLayout.addView(filterView, layoutParam);

        filterView.setPresenter((ChatConfView)getPresenter());

        //获取聊天类型
        chatConf = ((ChatConfView)getPresenter()).getChatConf();
        // Without a ChatConf from the presenter, the screen closes at once.
        if (chatConf == null){
            finish();
        }
    }

    final void submitChanges() {
        final int old = (int)chatConf.iAnchorChatSwitch;
        // A null view or an unchanged switch closes the screen directly, without contacting the
        // presenter.
        if (filterView != null && filterView.getOrgSwitch() != old) {
            // The dialog stays up until ChatTypeListener's callback hides it and finishes the
            // screen.
            showWaitingDialog(true);
            ((ChatConfView)getPresenter()).setChatConfType(old);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The super method is not called, so the back key always goes through submitChanges.
        submitChanges();
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // The presenter reports chat-type changes to ChatTypeListener, not to the activity itself.
        return new GoLiveConfPresenter(new ChatTypeListener(this));
    }
}
