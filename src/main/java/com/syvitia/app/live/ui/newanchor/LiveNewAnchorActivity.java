/*
 * Shows a list of new anchors and lets the user follow one anchor by tapping it, or follow every
 * eligible anchor at once. The AnchorPageFragment asks this activity for data through onRefresh.
 * The response is kept in anchorItems and filtered into followUsers, which is the list the
 * follow-all button sends and whose emptiness enables that button. The same filter runs again when
 * the follow contact module reports removed names, so the list is rebuilt against RoomHelper's
 * current follow flags. Both follow paths go through followUsers(...), which checks blacklist and
 * login before calling the contact manager, and reports the outcome with toasts.
 */
package com.syvitia.app.live.ui.newanchor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.syvitia.android.aidlbean.model.AnchorItem;
import com.syvitia.android.aidlbean.model.FollowUser;
import com.syvitia.android.aidlbean.model.FollowUserResult;
import com.syvitia.android.aidlbean.response.FollowUserResponse;
import com.syvitia.android.aidlbean.response.GetNewAnchorListResponse;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.util.NotificationGuide;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.stardom.AnchorPageFragment;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.FollowContactModule;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveNewAnchorActivity extends BaseActivity implements View.OnClickListener,
        AnchorPageFragment.Callback {

    /**
     * Opens the screen and records a statistics event for each launch.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LiveNewAnchorActivity.class);
        context.startActivity(intent);

        StatisticsAgent.getInstance().onEvent("01010027");
    }

    /**
     * Enabled only while followUsers holds at least one anchor.
     */
    private View btnFollowAll;

    private AnchorPageFragment anchorPageFragment;
    /**
     * Anchors the user can still follow: a non-empty name, not the current user, and a follow flag
     * other than 1. It is rebuilt from anchorItems after every load and every blacklist removal.
     */
    private List<FollowUser> followUsers = new ArrayList<FollowUser>();
    /**
     * Last list returned by the server; it stays null until the first successful load, and both
     * rebuild paths skip it while null.
     */
    private AnchorItem[] anchorItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_live_newanchor);

        titleBar.setTitleBarResId(0);
        titleBar.setTitleResId(R.string.sc_newanchor_txt_intr);
        titleBar.setBackClickFinish(this);
        titleBar.setTitleRightImage(R.drawable.ic_live_guard_help);
        titleBar.setTitleRightImageBtnClickListener(this);

        btnFollowAll = findViewById(R.id.btn_follow_all);
        btnFollowAll.setOnClickListener(this);
        // Starts disabled because followUsers is empty until the first load finishes.
        btnFollowAll.setEnabled(false);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.layout_content);
        // After recreation the fragment manager may already hold the fragment; reusing it avoids
        // stacking a second copy in layout_content.
        if (fragment instanceof AnchorPageFragment) {
            anchorPageFragment = ((AnchorPageFragment) fragment);
        } else {
            anchorPageFragment = AnchorPageFragment.newInstance(0, R.string.sc_newanchor_txt_none);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.layout_content, anchorPageFragment);
            transaction.commit();
        }

        final FollowContactModule contactModule = ModuleManager.getInstance().getFollowContactModule();
        // When names leave the blacklist, the rows and the follow-all list can change, so this
        // callback redraws the adapter and reapplies the same filter that onRefresh uses.
        BlacklistCallback blacklistCallback = new BlacklistCallback() {
            @Override
            public void onNamesRemoved(List<String> names) {
                if (anchorPageFragment != null) {
                    // The adapter is only touched while the fragment is attached and has built its
                    // adapter.
                    if (anchorPageFragment.isAdded() && anchorPageFragment.stardomAdapter != null) {
                        anchorPageFragment.stardomAdapter.notifyDataSetChanged();
                    }
                }

                // reload followUsers.
                followUsers.clear();
                if (anchorItems != null) {
                    String myUserName = ModuleManager.getInstance().getAccountService().getUserName();
                    for (AnchorItem anchorItem : anchorItems) {
                        if (!TextUtils.isEmpty(anchorItem.pcUserName)
                                && !anchorItem.pcUserName.equals(myUserName)
                                && RoomHelper.getFollowFlag(anchorItem.pcUserName) != 1) {
                            FollowUser followUser = new FollowUser();
                            followUser.pcUserName = anchorItem.pcUserName;
                            followUsers.add(followUser);
                        }
                    }
                }
                // An empty result, for example when every anchor is already followed, disables
                // follow-all.
                btnFollowAll.setEnabled(!followUsers.isEmpty());

            }
        };
        // Registers the callback with the follow contact module through the presenter.
        getPresenter().registerWithFlag(contactModule, blacklistCallback, false);
    }

    @Override
    public int getStatusBarColorRes() {
        return R.color.base_action_bar;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_follow_all) {
            // The list is passed as a snapshot array, so a later rebuild of followUsers does not
            // alter a request that is already running.
            if (!followUsers.isEmpty()) {
                followUsers(followUsers.toArray(new FollowUser[0]), true);
            }
            StatisticsAgent.getInstance().onEvent("01010030");
        } else if (id == TitleBarView.RIGHT_BTN_ID) {
            LiveBridge.openBrowser(this, getString(R.string.sc_newanchor_txt_intr),
                    AppUrls.getCommonUrl("newanchor", SystemConfig.getLanguage()), true, false);
        }
    }

    /**
     * Shared by follow-all and single-item taps. It returns early with a toast when the account is
     * blacklisted, and returns silently when not logged in, because checkLoginOrPrompt has already
     * shown its prompt. Otherwise it shows a waiting dialog and sends the request. The isFollow
     * argument is not read in this body.
     */
    private void followUsers(final FollowUser[] followUsers, final boolean isFollow) {
        if (ModuleManager.getInstance().getAccountInfo().isBlackListed()) {
            ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
            return;
        }

        if (!checkLoginOrPrompt(true)) {
            // prompt is already shown
            return;
        }

        showWaitingDialog(true);

        ModuleManager.getInstance().getContactManager().followUsers(
                followUsers, false, true, new RequestCallback(getPresenterModel()){
            @Override
            public void deliver(int status, Object data) {
                // The cast happens before the status check; a null response is caught by the check
                // below.
                FollowUserResponse response = (FollowUserResponse) data;
                showWaitingDialog(false);

                if ((status == 0)
                        && response != null) {
                    // Holds the first non-zero per-user result code. For results 0, 12 and 7,
                    // mainRet becomes 12, and the loop stops there.
                    int mainRet = 0;
                    FollowUserResult[] followUserResults = response.ptUserList;
                    int count = 0;
                    if (followUserResults != null) {
                        count = followUserResults.length;
                        for (FollowUserResult followUserResult : followUserResults) {
                            if (followUserResult.iRet != 0) {
                                mainRet = followUserResult.iRet;
                                break;
                            }
                        }
                    }
                    if (mainRet == 0) {
                        ToastUtil.showToastRes(R.string.live_scene_msg_successfollow);
                    } else {
                        // A single-user request shows that user's specific error. Batches show one
                        // generic failure, since only the first code is kept.
                        if (count == 1) {
                            ErrorMessages.showErrorToast(mainRet);
                        } else {
                            ToastUtil.showToastRes(R.string.live_scene_toast_errorcode5);
                        }

                        return;
                    }

                    // The follow tip is skipped once the activity is finishing, so no guide opens
                    // over a closing screen.
                    if (!finished) {
                        NotificationGuide.showFollowTip(LiveNewAnchorActivity.this);
                    }
                } else {
                    ToastUtil.showToastRes(R.string.live_scene_toast_errorcode5);
                }
            }
        });
    }

    // AnchorPageFragment.Callback begin
    @Override
    public void onRefresh(final AnchorPageFragment fragment) {
        LiveModule.getInstance().getLiveRoomApi();
        // Each fragment refresh reloads the whole new-anchor list; there is no paging here.
        LiveRoomApi.getNewAnchorList(new RequestCallback(getPresenterModel()){

            @Override
            public void deliver(int status, Object data) {
                GetNewAnchorListResponse response = (GetNewAnchorListResponse) data;
                if ((status == 0) && response != null) {
                    // Stored so that a later blacklist removal can rebuild followUsers without
                    // another request.
                    anchorItems = response.ptList;

                    // reload followUsers.
                    followUsers.clear();
                    if (anchorItems != null) {
                        String myUserName = ModuleManager.getInstance().getAccountService().getUserName();
                        for (AnchorItem anchorItem : anchorItems) {
                            if (!TextUtils.isEmpty(anchorItem.pcUserName)
                                    && !anchorItem.pcUserName.equals(myUserName)
                                    && RoomHelper.getFollowFlag(anchorItem.pcUserName) != 1) {
                                FollowUser followUser = new FollowUser();
                                followUser.pcUserName = anchorItem.pcUserName;
                                followUsers.add(followUser);
                            }
                        }
                    }
                    // follow all.
                    btnFollowAll.setEnabled(!followUsers.isEmpty());

                    // A null list becomes an empty one, so the fragment shows its empty state
                    // rather than receiving null.
                    fragment.setItems(response.ptList != null
                            ? Arrays.asList(response.ptList) : new ArrayList<AnchorItem>());
                } else {
                    // On failure, the fragment shows the error state and follow-all is disabled,
                    // even if a previous load had enabled it.
                    fragment.onLoadFailed(status);

                    btnFollowAll.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onItemSelected(AnchorPageFragment fragment, AnchorItem item, int position) {
        StatisticsAgent.getInstance().onEvent("01010029");
        if (item != null) {
            FollowUser followUser = new FollowUser();
            followUser.pcUserName = item.pcUserName;
            followUsers(new FollowUser[]{followUser}, true);
        }
    }

    @Override
    public int getItemLayoutRes(AnchorPageFragment fragment) {
        return R.layout.layout_live_newanchor_item;
    }
    // AnchorPageFragment.Callback end
}
