/*
 * Fragment for the live video area. It shows a blurred cover image from the "thumb" argument, a
 * video view that asks the host to switch to page 1 when tapped, and a join tip whose visibility
 * and fade animation are managed by setJoinVisibility. The host activity must implement Host,
 * which supplies the presenter and page switching. While the fragment exists it receives
 * LiveEvents from EventBus on the main thread, and one action changes the join tip text.
 */
package com.syvitia.app.live.ui.golive;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.live.eventbus.model.LiveEvent;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.app.live.ui.golive.push.PushRecordService;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoLiveVideoFragment extends BaseFragment implements View.OnClickListener {
    private ImageView coverImage;
    private View joinView;
    TextView joinTextView;
    private Animation fadeAnimation;
    /**
     * The last requested join visibility, kept so it can be reapplied when the view is built; it
     * starts as GONE.
     */
    private int visibility = View.GONE;
    Host host;
    private View mView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the activity does not implement Host.
        host = (Host) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_golive_video, container, false);
        initView();
        return mView;
    }

    private void initView() {
        Logger.d("GoLiveVideoFragment", "GoLiveVideoFragment：initView");
        joinTextView = (TextView) mView.findViewById(R.id.tv_join);
        joinView = joinTextView;
        coverImage = (ImageView) mView.findViewById(R.id.iv_live_bg);
        mView.findViewById(R.id.lsv_video).setOnClickListener(this);
        // getArguments must return a bundle here; an empty or missing thumb leaves the cover
        // unset.
        String coverUrl = getArguments().getString("thumb");
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageShow.getInstance().displayImageByBlur(getActivity(), coverUrl, coverImage, R.drawable.ic_default_cover);
        }
        fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_anim);
        // Reapplies a visibility requested before the view existed, when joinView was still null
        // and only the field was updated.
        setJoinVisibility(visibility);
        // Registration happens on every view creation but unregistration only in onDestroy.
        // EventBus rejects registering the same subscriber twice, so registration is skipped
        // when already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.d("GoLiveVideoFragment", "onConfigurationChanged：" + newConfig.orientation);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.lsv_video){
            host.switchPage(1);
        }
    }

    @Override
    public void onDestroy() {
        Logger.d("GoLiveVideoFragment", "onDestroy");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LiveEvent event) {
        // The presenter is fetched for every event but is checked only in the handled case.
        final GoLivePresenter presenter = host.getLiveState();
        switch (event.action) {
            // For this action the tip text changes only when the host has a presenter; otherwise
            // the event is only logged.
            case 1000004: {
                Logger.e("GoLiveVideoFragment", "playStartRecordSuccess isStart:");
                if (presenter == null) {
                    Logger.e("GoLiveVideoFragment", "playStartRecordSuccess presenter = " + presenter);
                    return;
                }
                showWaitingDialog(false);
                joinTextView.setText(R.string.gamelive_app_txt_screenlivetips);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Static pass-throughs to PushRecordService that need no fragment instance.
     */
    public static void pausePush() {
        PushRecordService.pause();
    }

    public static void resumePush() {
        PushRecordService.resumePush();
    }

    /**
     * Can be called before onCreateView: the value is kept and applied in initView. The fade
     * animation runs only while the tip is visible and is cleared otherwise.
     */
    public final void setJoinVisibility(int visibility) {
        this.visibility = visibility;
        if (joinView != null) {
            joinView.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                joinView.startAnimation(fadeAnimation);
            } else {
                joinView.clearAnimation();
            }
        }
    }

    public interface Host {
        GoLivePresenter getLiveState();

        void switchPage(int page);
    }
}
