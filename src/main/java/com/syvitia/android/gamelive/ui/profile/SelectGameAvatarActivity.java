/*
 * Shows system avatar images in a four-column grid and returns the chosen one's large and small
 * image URLs to the caller. The presenter from createPresenter does the loading: onCreate asks for
 * the first load with setLoading(true), the load-more handler asks for further pages with
 * setLoading(false), and results come back through onAvatarsLoaded or onError. Tapping an avatar
 * stores it in selectedAvatar and enables the confirm button; confirming puts both URLs in the
 * result intent and finishes.
 */
package com.syvitia.android.gamelive.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvitia.android.aidlbean.model.SysHeadImgItem;
import com.syvitia.android.gamelive.model.GameAvatarBean;
import com.syvitia.android.gamelive.ui.profile.adapter.GameAvatarAdapter;
import com.syvitia.android.gamelive.ui.profile.contract.ProfileView;
import com.syvitia.android.gamelive.ui.profile.presenter.SysHeadImgPresenter;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PtrHeaderFactory;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 选择游戏头像
 */
public class SelectGameAvatarActivity extends BaseActivity implements ProfileView.ProfileViewListener {

    private RecyclerView avatarList;
    private LoadMoreContainer loadMoreView;
    private SysHeadImgItem selectedAvatar;

    private SpanSizeAdapter adapter;
    private GameAvatarAdapter gameAvatarAdapter;

    /**
     * Keeps the latest selection; a null item leaves the confirm button's enabled state as it was.
     */
    GameAvatarAdapter.OnAvatarSelectedListener itemSelectListener= new GameAvatarAdapter.OnAvatarSelectedListener() {

        @Override
        public void onAvatarSelected(SysHeadImgItem item) {
            selectedAvatar = item;
            if (selectedAvatar != null) {
                titleBar.setTitleRightEnable(true);
            }
        }
    };


    /**
     * Always starts with request code 100, so the caller's onActivityResult must check for 100.
     */
    public static void start(Activity activity, int requesType) {
        activity.startActivityForResult(new Intent(activity, SelectGameAvatarActivity.class), 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_game_avatar);
        // Default result, so leaving by the back button reports RESULT_CANCELED with no data.
        setResult(RESULT_CANCELED);

        setTitle(R.string.me_txt_avatar_official);
        titleBar.setRightTextResId(R.string.btn_ok);
        titleBar.setBackClickFinish(this);
        // Confirm stays disabled until itemSelectListener receives a non-null avatar, so
        // selectedAvatar is expected to be set by the time the click handler below runs.
        titleBar.setTitleRightEnable(false);
        titleBar.setRightTextColorRes(R.color.btn_text_color_selector);
        titleBar.setTitleRightTextBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the selection is kept and the screen stays open, so the user can
                // confirm again later.
                if (!NetworkUtil.isNetworkAvailable(SelectGameAvatarActivity.this)) {
                    ToastUtil.showToastRes(R.string.announcement_network_txt);
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("key_ret_sourceurl", selectedAvatar.pcBigHeadImgUrl);
                intent.putExtra("key_ret_thumburl", selectedAvatar.pcSmallHeadImgUrl);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        avatarList = (RecyclerView) findViewById(R.id.lv_game_avatar_list);

        GridLayoutManager manager = new GridLayoutManager(this, 4);
        avatarList.setLayoutManager(manager);

        gameAvatarAdapter = new GameAvatarAdapter(this);
        // The same GameAvatarAdapter is passed as both arguments of the SpanSizeAdapter wrapper,
        // which becomes the RecyclerView's adapter, while items and the selection listener stay on
        // gameAvatarAdapter.
        adapter = new SpanSizeAdapter(gameAvatarAdapter, gameAvatarAdapter);
        avatarList.setAdapter(adapter);
        gameAvatarAdapter.setListener(itemSelectListener);

        loadMoreView = PtrHeaderFactory.createLoadMore(avatarList, R.string.moments_comments_empty_tips2_txt);
        loadMoreView.setAutoLoadMore(true);
        loadMoreView.setShowLoadingForFirstPage(false);
        // Called by the load-more container for each further page request; it asks the presenter
        // for the next page with setLoading(false), whereas the first load below uses true.
        loadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                ((ProfileView) getPresenter()).setLoading(false);
            }
        });
        loadMoreView.loadMoreFinish(true, true, null);

        showProgressById(R.string.msg_waiting, true);
        ((ProfileView) getPresenter()).setLoading(true);
    }

    @Override
    public void showWaitingDialog(boolean cancelable) {
        showProgressById(R.string.msg_waiting, cancelable);
    }

    @Override
    public void onAvatarsLoaded(boolean set, List<GameAvatarBean> avatars) {
        showProgressById(R.string.msg_waiting, false);
        gameAvatarAdapter.setItems(avatars);
        // Skipped when set is true. Otherwise loadMoreView is given whether the adapter holds
        // no items after setItems, plus the no-more text.
        if (!set) {
            loadMoreView.loadMoreFinish(gameAvatarAdapter.items.isEmpty(), false, getString(R.string.custom_listview_txt_nomore));
        }
    }


    @Override
    public void onError(int err) {
        // err is an error code that ErrorMessages turns into a toast.
        showProgressById(R.string.msg_waiting, false);
        ErrorMessages.showErrorToast(err);
    }

    @Override
    public LifecycleHandler createPresenter() {
        // The getPresenter() calls in onCreate cast this presenter to ProfileView to request
        // loads.
        return new SysHeadImgPresenter(this);
    }

}
