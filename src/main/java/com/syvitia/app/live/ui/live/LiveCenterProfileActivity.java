/*
 * Hosts one LiveCenterProfileFragment, tagged "live_center", in a portrait window that keeps the
 * screen on, and forwards activity-level events to it. Its arguments come from saved state or the
 * launching intent and are saved again for recreation. Back presses, activity results and login
 * events act on the fragment's fields directly. Touch dispatch drops focus from an edit field when
 * a tap lands outside its input container. The activity is registered on the default EventBus from
 * onCreate until onDestroy.
 */
package com.syvitia.app.live.ui.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.ui.live.presenter.LiveChatView;
import com.syvitia.apng.lib.ApngInitializer;
import com.syvitia.im.core.eventbus.model.LoginEvent;
import com.syvitia.im.core.module.ModuleManager;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveCenterProfileActivity extends BaseActivity {
    private LiveCenterProfileFragment profileFragment;
    /**
     * Arguments handed to the fragment; stored under "bundle" so a recreated activity reuses them
     * instead of reading the intent again.
     */
    private Bundle argsBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When LiveNavigator.startGoLiveProfile returns true, the activity finishes at once and
        // skips all setup below.
        if (LiveNavigator.startGoLiveProfile(this)) {
            finish();
            return;
        }
        if (savedInstanceState != null) {
            argsBundle = savedInstanceState.getBundle("bundle");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                argsBundle = intent.getExtras();
                if (argsBundle == null) {
                    argsBundle = new Bundle();
                }
                // Marks the arguments as coming from an activity launch. Only a fresh start sets
                // it; a restored bundle keeps whatever the first launch stored.
                argsBundle.putBoolean("fromactivity", true);
            } else {
                argsBundle = new Bundle();
            }
        }
        setContentView(R.layout.activity_live_center_profile);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ApngInitializer.init(this);
        setTitle(R.string.live_scene_txt_newestlive);
        final FragmentManager localFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the tagged fragment, so a new one is made
        // only when none exists; otherwise the restored instance is reused with its own arguments.
        final Fragment centerFragment = localFragmentManager.findFragmentByTag("live_center");
        if (centerFragment == null) {
            profileFragment = new LiveCenterProfileFragment();
            profileFragment.setArguments(argsBundle);
            final FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();
            localFragmentTransaction.replace(R.id.fl_live_center, profileFragment, "live_center");
            localFragmentTransaction.commitAllowingStateLoss();
        } else {
            profileFragment = (LiveCenterProfileFragment) centerFragment;
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("bundle", argsBundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final LiveCenterProfileFragment fragment = LiveCenterProfileActivity.this.profileFragment;
        if (fragment != null) {
            fragment.showControls(true);
            // Controls are shown again after every result. Only request code 7563 with RESULT_OK
            // hides the first-recharge layouts of the chat and comment panels, each checked for
            // null on its own.
            if (requestCode == 7563 && resultCode == RESULT_OK) {
                if (fragment.detailBottomFragment != null) {
                    if (fragment.detailBottomFragment.chatPanel != null) {
                        fragment.detailBottomFragment.chatPanel.firstRechargeLayout.setVisibility(View.GONE);
                    }
                    if (fragment.detailBottomFragment.commentPanel != null) {
                        fragment.detailBottomFragment.commentPanel.firstRechargeLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        final LiveCenterProfileFragment fragment = profileFragment;
        // Back never reaches super: it is swallowed when the fragment is missing, detached or
        // finished, and otherwise handleBack decides.
        if (fragment == null || fragment.isDetached()) {
            return;
        }
        if (fragment.finished) {
            return;
        }
        fragment.handleBack();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN gets the focus check; every other action goes to the window first and
        // then to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View localView = getCurrentFocus();
            if (localView instanceof EditText) {
                // Drop the edit field's focus when the touch lands outside its input container
                View parentView = (View) localView.getParent();
                boolean canClear = true;
                // Focus is kept unless the field's parent is a LinearLayout with id ll_edit or
                // v_edit. A v_edit parent is swapped for its own parent, so the hit test uses that
                // enclosing view.
                if (parentView == null || !(parentView instanceof LinearLayout) || (parentView.getId() != R.id.ll_edit && parentView.getId() != R.id.v_edit)) {
                    canClear = false;
                } else {
                    if (parentView.getId() == R.id.v_edit) {
                        parentView = (View) parentView.getParent();
                    }
                    if (parentView != null) {
                        int[] vLocation = new int[2];
                        parentView.getLocationInWindow(vLocation);
                        final int top = vLocation[1];
                        final int bottom = top + parentView.getHeight();
                        final int right = vLocation[0] + parentView.getWidth();
                        // The bounds are strict and the left edge is the container's own. Example: a container at
                        // (0, 1500) sized 1080x120 keeps focus only for 0 < x < 1080 and 1500 < y
                        // < 1620. A touch exactly on an edge clears focus.
                        if (ev.getX() > vLocation[0] && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                            canClear = false;
                        }
                    }
                }
                if (canClear) {
                    localView.clearFocus();
                    // Returning false means this down event is not dispatched to any view.
                    return false;
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LoginEvent event) {
        final LiveCenterProfileFragment fragment = LiveCenterProfileActivity.this.profileFragment;
        if (fragment != null) {
            if (fragment.liveVideoFragment != null) {
                fragment.liveVideoFragment.releasePlayer();
            }
            ((LiveChatView) fragment.getPresenter()).onRelease();
        }
    }

    @Override
    public final boolean isStatusBarTintEnabled() {
        return false;
    }

    @Override
    public final int getStatusBarColorRes() {
        return R.color.black;
    }
}
