/*
 * Provides the audience-management panel of a live room: a tab bar that switches a member list
 * between online, mic-guest, kicked and viewer lists, plus per-member actions. The constructor
 * builds the tab bar for portrait or compact use, or for landscape, and setPresenter then
 * setRoomData must follow before any tab is used, because both the list loads and the audience
 * count go through the presenter. A tap on a row's more button builds a bitmask of allowed
 * actions, turns it into a list dialog from menuItems, and routes the chosen code to
 * performMemberAction. Mic state is shared with the rest of the app through GoLiveEvent posts on
 * the default EventBus.
 */
package com.syvitia.app.live.ui.golive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.ItemClickHolder;
import com.syvitia.app.framework.wl.ui.widget.ItemIdClickForwarder;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.WrapRecyclerView;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.golive.adapter.MemberSettingAdapter;
import com.syvitia.app.live.ui.golive.dialogs.MemberDialogs;
import com.syvitia.app.live.ui.golive.model.AudienceView;
import com.syvitia.app.live.ui.live.dialog.LiveKickDialog;
import com.syvitia.im.core.eventbus.model.GoLiveEvent;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.widget.dialog.CustomListAdapter;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MemberSettingView extends LinearLayout implements View.OnClickListener, MemberSettingAdapter.MemberActionListener {
    /**
     * Each row pairs an action bit with its label string; the row order is the order entries
     * appear in the more-button menu, and the bits are the same codes performMemberAction
     * dispatches on, so a new action needs a row here and a branch there.
     */
    public static final int[][] menuItems = new int[][] {
        new int[] { 1, R.string.gamelive_app_btn_cancelmanager },
        new int[] { 2, R.string.gamelive_app_btn_setmanager },
        new int[] { 4, R.string.gamelive_app_btn_cancelbanned },
        new int[] { 8, R.string.gamelive_app_btn_setbanned },
        new int[] { 16, R.string.gamelive_app_btn_kickout },
        new int[] { 256, R.string.sc_txt_change_kickout },
        new int[] { 32, R.string.gamelive_app_btn_expressthanks },
        new int[] { 64, R.string.gamelive_conmic_btn_invitecm },
        new int[] { 128, R.string.gamelive_conmic_btn_oversbcm }
    };

    private WrapRecyclerView memberList;
    private RelativeLayout titleTabLayout;
    private View dividerLine;

    private static final int TAB_MEMBER = 0;
    private static final int TAB_MIC = 1;
    private static final int TAB_KICKED = 2;
    private static final int TAB_FAMILY = 3;

    /**
     * Mirrors the tab whose list the adapter currently holds; the refresh listener and onMoreClick
     * both read it to decide what to reload and which actions to offer.
     */
    private int selectedTab = TAB_MEMBER;

    private MemberSettingAdapter adapter;

    private AudienceView presenter;

    private LiveRoomModel room;
    /**
     * Username of the current mic guest, or null; kept in step with the adapter's currentUserName
     * so the menu can offer stopping the mic for that user instead of inviting them.
     */
    private String micUserName;
    /**
     * Compact mode hides the "all" tab, opens on the mic tab, leaves the activity title alone and
     * drops the thanks and mic actions from the menu.
     */
    private boolean compactMode;

    private TextView ivAll;
    private TextView ivFamily;
    private TextView ivMic;
    private TextView ivKick;

    /**
     * Non-null only while a more-button menu is on screen; it blocks a second menu until the
     * dismiss listener clears it.
     */
    Dialog actionDialog;

    public MemberSettingView(Context context, boolean compactMode) {
        super(context);
        this.compactMode = compactMode;

        setOrientation(VERTICAL);

        // The layout must be inflated into this view before the findViewById calls below, since
        // they look up children of that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_golive_member_setting, this);
        if (this.compactMode) {
            setBackgroundResource(R.color.background);
        }

        memberList = (WrapRecyclerView)findViewById(R.id.lv_searchlist);
        titleTabLayout = (RelativeLayout)findViewById(R.id.rl_title_tab);
        dividerLine = findViewById(R.id.dividerline);
        memberList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MemberSettingAdapter(getContext(), this);

        // Portrait and compact mode share the vertical tab layout; only a non-compact landscape
        // view gets the horizontal one placed in the title bar.
        int orientation = getResources().getConfiguration().orientation;
        View view;
        if (orientation == Configuration.ORIENTATION_PORTRAIT || compactMode) {
            view = View.inflate(getContext(), R.layout.tab_golive_member_setting_vertical, null);
        } else {
            view = View.inflate(getContext(), R.layout.tab_golive_member_setting, null);
        }

        ivAll = (TextView)view.findViewById(R.id.tv_all);
        ivKick = (TextView)view.findViewById(R.id.tv_kicked);
        ivFamily = (TextView)view.findViewById(R.id.tv_admin);
        ivMic = (TextView)view.findViewById(R.id.tv_banned);
        if (orientation == Configuration.ORIENTATION_PORTRAIT || compactMode) {
            titleTabLayout.setVisibility(VISIBLE);
            dividerLine.setVisibility(VISIBLE);
            if (!compactMode) {
                ((BaseActivity)getContext()).setTitle(R.string.gamelive_app_btn_audiencemanager);
            }
            titleTabLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(44)));
            // showMoreButton is true only for the vertical layout, so the per-row more menu exists
            // there, while the landscape layout sets it false.
            adapter.showMoreButton = true;
        } else {
            titleTabLayout.setVisibility(GONE);
            dividerLine.setVisibility(GONE);
            // In landscape the tabs sit centred in the title bar with a 50dp gap after "all" and
            // the viewer tab, and start with "all" in the selected colour.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dp2px(44));
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            RelativeLayout titleBar = (RelativeLayout)findViewById(R.id.layout_title_bar);
            // If the inflated layout has no title bar, the tab row is never attached, but the tab
            // views still get listeners and colours.
            if (titleBar != null) {
                titleBar.addView(view, params);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,DisplayUtil.dp2px(50),0);
            layoutParams.gravity = Gravity.CENTER;
            ivAll.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams_left = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams_left.setMargins(0,0,DisplayUtil.dp2px(50),0);
            layoutParams_left.gravity = Gravity.CENTER;
            ivFamily.setLayoutParams(layoutParams_left);

            LinearLayout.LayoutParams layoutParams_mic = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams_mic.gravity = Gravity.CENTER;
            ivMic.setLayoutParams(layoutParams_mic);

            ivAll.setTextColor(getResources().getColor(R.color.text_color_t4));
            ivFamily.setTextColor(getResources().getColor(R.color.tip_text_A_color));
            ivMic.setTextColor(getResources().getColor(R.color.tip_text_A_color));
            ivKick.setTextColor(getResources().getColor(R.color.tip_text_A_color));
            adapter.showMoreButton = false;
        }

        ivAll.setOnClickListener(this);
        ivFamily.setOnClickListener(this);
        ivMic.setOnClickListener(this);
        ivKick.setOnClickListener(this);

        memberList.setAdapter(adapter);
        // Compact mode starts on the mic tab without loading any items; the list fills once
        // setRoomData or a presenter refresh supplies it.
        if (this.compactMode) {
            ivAll.setVisibility(GONE);
            selectedTab = TAB_MIC;
            adapter.hideMode = selectedTab;
            setEnableTab(ivMic);
        }
    }

    /**
     * Needs setPresenter to have run first, because a non-null room triggers an audience-count
     * request and any args trigger a list load through the presenter.
     */
    public void setRoomData(Bundle args, LiveRoomModel room) {
        this.room = room;
        if (this.room != null) {
            this.micUserName = this.room.micUserName;
            adapter.currentUserName = micUserName;

            presenter.updateAudienceCount(this.room.studioid, this.room.userid, compactMode);
        }

        if (args != null) {
            // A missing "selected" key reads as 0, which selects the member tab; a value outside 0
            // to 3 updates selectedTab but loads no list and highlights no tab.
            selectedTab = args.getInt("selected");
            if (selectedTab == TAB_MEMBER) {
                adapter.hideMode = selectedTab;
                adapter.setItems(presenter.getOnlineList());
                setEnableTab(ivAll);
            } else if (selectedTab == TAB_MIC) {
                adapter.hideMode = selectedTab;
                List<RoomAudienceModel> viewerList = presenter.getMicGuestList();
                adapter.setItems(viewerList);
                setEnableTab(ivMic);
            } else if (selectedTab == TAB_KICKED) {
                adapter.hideMode = selectedTab;
                adapter.setItems(presenter.getOfflineList());
                setEnableTab(ivKick);
            } else if (selectedTab == TAB_FAMILY) {
                adapter.hideMode = selectedTab;
                adapter.setItems(presenter.getViewerList());
                setEnableTab(ivFamily);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps a detached view from receiving
        // events and from being held by the bus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoLiveEvent event) {
        if (event.action == 1) {
            micUserName = event.userName;
        } else if (event.action == 2) {
            micUserName = null;
        }
        adapter.currentUserName = micUserName;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreClick(final RoomAudienceModel audience, int position) {
        int actions = 0;
        // Manager actions are left out on the mic tab, and ban actions are left out on the viewer
        // tab.
        if (selectedTab != TAB_MIC) {
            if (RoomHelper.hasAccessBit2(audience)) {
                actions |= 1;
            } else {
                actions |= 2;
            }
        }

        if (selectedTab != TAB_FAMILY) {
            long now = System.currentTimeMillis() / 1000;
            if (RoomHelper.isGaggedAt(audience, now)) {
                actions |= 4;
            } else {
                actions |= 8;
            }
        }

        // A kickTime of 0 or more offers 256 (the change-kick entry) instead of 16, so exactly one
        // of the two always appears.
        if (audience.kickTime >= 0) {
            actions |= 256;
        } else {
            actions |= 16;
        }

        if (!compactMode) {
            actions |= 32;

            if (!TextUtils.isEmpty(micUserName) && micUserName.equals(audience.username)) {
                actions |= 128;
            } else {
                actions |= 64;
            }
        }

        // For a member with no username, the whole mask is replaced by a single kick code, so only
        // that entry appears.
        if (TextUtils.isEmpty(audience.username)) {
            // 未注册用户
            if (audience.kickTime >= 0) {
                actions = 256;
            } else {
                actions = 16;
            }
        }

        // The menu's target is looked up by position in the adapter's current items, so position
        // must index that list.
        final RoomAudienceModel target = adapter.items.get(position);
        if (actionDialog == null) {
            final Context ctx = getContext();
            final List<String> labelList = new ArrayList<String>();
            // Only the first c slots are filled with codes, matching labels one to one; the rest
            // stay 0.
            final int[] items = new int[menuItems.length];
            int c = 0;
            for (int i = 0; i < menuItems.length; ++i) {
                int[] cfg = menuItems[i];
                if ((actions & cfg[0]) != 0) {
                    labelList.add(ctx.getString(cfg[1]));
                    items[c++] = cfg[0];
                }
            }

            String[] labels = labelList.toArray(new String[labelList.size()]);

            // This local CustomListAdapter shadows the member list adapter field inside this
            // block.
            CustomListAdapter adapter = new CustomListAdapter(ctx, labels, items);
            adapter.leftAligned = true;

            Dialog dialog = DialogUtil.showListDialog(ctx, null, adapter, new ItemIdClickForwarder(new ItemClickHolder.OnItemClickCallback(){
                @Override
                public void onItemClick(int which, View view) {
                    // A which of 0 is ignored; any other value is passed on as the action code.
                    if (which == 0) {
                        return;
                    }

                    performMemberAction(which, target);
                }
            }));
            Window window = dialog.getWindow();
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            // Using the shorter display side keeps the menu at portrait width even in landscape.
            params.width = Math.min(display.getWidth(), display.getHeight());
            window.setAttributes(params);
            // Outside an Activity the dialog needs the overlay window type to be shown at all.
            if (!(ctx instanceof Activity)) {
                DialogUtil.setOverlayWindowType(dialog);
            }
            dialog.show();
            actionDialog = dialog;

            // The listener is set after show, and clearing actionDialog on dismiss is what lets
            // the next more tap open a menu again.
            actionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    actionDialog = null;
                }
            });
        }
    }

    @Override
    public void onOptionClick(RoomAudienceModel audience, int option) {
        switch (option) {
            case 0:
                if (RoomHelper.hasFlagBit8(audience.studioflag)) {
                    performMemberAction(1, audience);
                } else {
                    performMemberAction(2, audience);
                }
                break;
            case 1:
                if (RoomHelper.isGaggedAt(audience, System.currentTimeMillis() / 1000)) {
                    performMemberAction(4, audience);
                } else {
                    performMemberAction(8, audience);
                }
                break;
            case 2:
                if (audience.kickTime >= 0) {
                    performMemberAction(256, audience);
                } else {
                    performMemberAction(16, audience);
                }
                break;
            case 3:
                performMemberAction(32, audience);
                break;
            case 4:
                if (!TextUtils.isEmpty(micUserName) && micUserName.equals(audience.username)) {
                    performMemberAction(128, audience);
                } else {
                    performMemberAction(64, audience);
                }
                break;
        }
    }

    private void showKickDialog(final LiveRoomModel room, final RoomAudienceModel kick, final int kickType) {
        // Members carrying flag bit 8 cannot be kicked, so a notice is shown and the kick dialog
        // is never built.
        if (RoomHelper.hasFlagBit8(kick.studioflag)) {
            Dialog dialog = DialogUtil.showSimpleDialogRes(getContext(), R.string.live_sence_txt_cantkickout1, R.string.login_txt_account_locked_i_know, null);
            if (compactMode) {
                DialogUtil.setOverlayWindowType(dialog);
            }
            dialog.show();
            return;
        }
        // kickType 0 is a new kick and 1 is a change to an existing one; the current kickTime is
        // passed so the dialog can reflect it.
        Dialog dialog = LiveKickDialog.createDialog(getContext(), kickType, kick.kickTime, compactMode, new LiveKickDialog.KickCallback() {
            @Override
            public void onKickDuration(long duration) {
                // Durations of 0 and 86400 each log their own statistics event per kick type;
                // other durations log nothing but are still applied.
                if (kickType == 0) {
                    if (duration == 0) {
                        StatisticsAgent.getInstance().onEvent("01011314");
                    } else if (duration == 86400) {
                        StatisticsAgent.getInstance().onEvent("01011313");
                    }
                } else {
                    if (duration == 0) {
                        StatisticsAgent.getInstance().onEvent("01011315");
                    } else if (duration == 86400) {
                        StatisticsAgent.getInstance().onEvent("01011316");
                    }
                }
                presenter.showRoomWithDelay(room, kick, duration);
            }

            @Override
            public void onClearKick() {
                StatisticsAgent.getInstance().onEvent("01011317");
                presenter.showRoom(room, kick);
            }
        }, null, true);
        if (compactMode) {
            DialogUtil.setOverlayWindowType(dialog);
        }
        dialog.show();
    }

    /**
     * Dispatches on the codes used in menuItems; an unknown code falls through every branch and
     * does nothing, and nothing runs unless the user is logged in.
     */
    private void performMemberAction(int action, final RoomAudienceModel target) {
        if (!checkLoggedIn(true)) {
            return;
        }

        final AudienceView audience = presenter;
        if (action == 1) {
            audience.updateRoomAudienceFlag(room, target, false);
        } else if (action == 2) {
            // Making a kicked member a manager asks for confirmation first; the flag is only
            // updated from the OK button.
            if (target.kickTime >= 0) {
                Dialog dialog = DialogUtil.showNoticeDialogRes(getContext(),
                        R.string.live_sence_txt_administrator_release_kickout,
                        R.string.btn_ok,
                        R.string.btn_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                audience.updateRoomAudienceFlag(room, target, true);
                            }
                        }, null);
                if (!(getContext() instanceof Activity)) {
                    DialogUtil.setOverlayWindowType(dialog);
                }
                dialog.show();
            } else {
                audience.updateRoomAudienceFlag(room, target, true);
            }
        } else if (action == 4) {
            audience.showRoomWithFlag(room, target, false);
        } else if (action == 8) {
            audience.showRoomWithFlag(room, target, true);
        } else if (action == 16) {
            showKickDialog(room, target, 0);
        } else if (action == 256) {
            showKickDialog(room, target, 1);
        } else if (action == 32) {
            StatisticsAgent.getInstance().onEvent("06030201");
            // Of the sticker dialog callbacks, only onStickerSelected acts: it logs, closes the
            // dialog and sends the chosen sequence for the target.
            MemberDialogs.showStickerDialog(getContext(), target, new MemberDialogs.Callback() {
                @Override
                public void onDialogReady(Dialog dialog, View panel) {
                }

                @Override
                public void onChat(Dialog dialog, RoomAudienceModel target) {
                }

                @Override
                public void onManager(Dialog dialog, RoomAudienceModel target) {
                }

                @Override
                public void onKick(Dialog dialog, RoomAudienceModel target, RoomAudienceModel kick) {
                }

                @Override
                public void onBan(Dialog dialog, RoomAudienceModel target) {
                }

                @Override
                public void onHome(Dialog dialog, RoomAudienceModel target) {
                }

                @Override
                public void onReport(Dialog dialog, RoomAudienceModel target) {
                }

                @Override
                public void onMic(Dialog dialog, RoomAudienceModel target) {
                }

                @Override
                public void onStickerSelected(Dialog dialog, RoomAudienceModel target, long sequence) {
                    StatisticsAgent.getInstance().onEvent("06030202");
                    dialog.dismiss();
                    audience.updateRoomAudience(room, target, sequence);
                }

                @Override
                public void onDismissed(Dialog dialog) {
                }
            });
        } else if (action == 64) {
            StatisticsAgent.getInstance().onEvent("06020103");

            Dialog dialog = DialogUtil.showNoticeDialog(getContext(),
                    String.format(getResources().getString(R.string.gamelive_conmic_txt_invitect), target.nickname),
                    R.string.btn_ok,
                    R.string.btn_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            StatisticsAgent.getInstance().onEvent("06020104");

                            // Action 3 with the target's username asks whichever subscriber
                            // handles mic invites to invite this user; this view's own subscriber
                            // also receives it.
                            GoLiveEvent event = new GoLiveEvent();
                            event.action = 3;
                            event.userName = target.username;
                            EventBus.getDefault().post(event);

                            dialog.dismiss();
                        }
                    },
                    null);
            if (!(getContext() instanceof Activity)) {
                DialogUtil.setOverlayWindowType(dialog);
            }
            dialog.show();
        } else if (action == 128) {
            Dialog dialog = DialogUtil.showNoticeDialog(getContext(),
                    String.format(getResources().getString(R.string.gamelive_conmic_txt_stopsbcmtips), target.nickname),
                    R.string.btn_ok,
                    R.string.btn_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            StatisticsAgent.getInstance().onEvent("06020107");

                            // Action 4 carries no username and asks to end the current mic
                            // session.
                            GoLiveEvent event = new GoLiveEvent();
                            event.action = 4;
                            EventBus.getDefault().post(event);

                            dialog.dismiss();
                        }
                    },
                    null);
            if (!(getContext() instanceof Activity)) {
                DialogUtil.setOverlayWindowType(dialog);
            }
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_all) {
            if (selectedTab == TAB_MEMBER) {
                return;
            }
            selectedTab = TAB_MEMBER;
            adapter.hideMode = selectedTab;
            adapter.setItems(presenter.getOnlineList());
            setEnableTab(ivAll);
        } else if (v.getId() == R.id.tv_banned) {
            if (selectedTab == TAB_MIC) {
                return;
            }
            selectedTab = TAB_MIC;
            adapter.hideMode = selectedTab;
            List<RoomAudienceModel> viewerList = presenter.getMicGuestList();
            adapter.setItems(viewerList);
            setEnableTab(ivMic);
        } else if (v.getId() == R.id.tv_kicked) {
            if (selectedTab == TAB_KICKED) {
                return;
            }
            selectedTab = TAB_KICKED;
            adapter.hideMode = selectedTab;
            adapter.setItems(presenter.getOfflineList());
            setEnableTab(ivKick);
        } else if (v.getId() == R.id.tv_admin) {
            if (selectedTab == TAB_FAMILY) {
                return;
            }
            selectedTab = TAB_FAMILY;
            adapter.hideMode = selectedTab;
            adapter.setItems(presenter.getViewerList());
            setEnableTab(ivFamily);
        }
    }

    /**
     * Resets all four tabs to the unselected colour with no drawable, then marks only the given
     * tab with the selected colour and an underline drawable below its text.
     */
    private void setEnableTab(TextView view) {
        Drawable draw = getResources().getDrawable(R.drawable.btn_golive_setting_member_sel);
        if (draw != null) {
            // setCompoundDrawables uses the drawable's own bounds, so they must be set here or the
            // underline would draw with empty bounds.
            draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
        }
        ivAll.setTextColor(getResources().getColor(R.color.tip_text_A_color));
        ivFamily.setTextColor(getResources().getColor(R.color.tip_text_A_color));
        ivMic.setTextColor(getResources().getColor(R.color.tip_text_A_color));
        ivKick.setTextColor(getResources().getColor(R.color.tip_text_A_color));
        ivAll.setCompoundDrawables(null, null, null, null);
        ivFamily.setCompoundDrawables(null, null, null, null);
        ivMic.setCompoundDrawables(null, null, null, null);
        ivKick.setCompoundDrawables(null, null, null, null);

        view.setTextColor(getResources().getColor(R.color.text_color_t4));
        view.setCompoundDrawables(null, null, null, draw);
        view.setCompoundDrawablePadding(DisplayUtil.dp2px(2));
    }

    /**
     * Returns true when the login module reports a logged-in user; otherwise shows the
     * network-error toast and returns false.
     */
    private static boolean checkLoggedIn(boolean toast) {
        if (ModuleManager.getInstance().getLoginModule().isLogined()) {
            return true;
        }

        ToastUtil.showNetworkError();
        return false;
    }

    public int getSelected() {
        return selectedTab;
    }

    /**
     * Must run before setRoomData and before any tab tap, since both read the presenter field.
     */
    public void setPresenter(AudienceView presenter) {
        this.presenter = presenter;
        // The listener reloads only the list of the tab selected at refresh time, so a refresh
        // never moves the user to another tab.
        this.presenter.addChild(new AudienceView.AudienceListener() {
            @Override
            public void onAudienceRefreshed() {
                switch (selectedTab) {
                    case TAB_MIC:
                        adapter.setItems(MemberSettingView.this.presenter.getMicGuestList());
                        break;
                    case TAB_FAMILY:
                        adapter.setItems(MemberSettingView.this.presenter.getViewerList());
                        break;
                    case TAB_KICKED:
                        adapter.setItems(MemberSettingView.this.presenter.getOfflineList());
                        break;
                    case TAB_MEMBER:
                        adapter.setItems(MemberSettingView.this.presenter.getOnlineList());
                        break;
                }
            }

            @Override
            public void onAudienceMessage(String message) {
                // Presenter messages appear as a simple OK dialog, given the overlay window type
                // in compact mode.
                Dialog dialog = DialogUtil.showSimpleDialog(getContext(), message, R.string.btn_ok, null);
                if (compactMode) {
                    DialogUtil.setOverlayWindowType(dialog).show();
                } else {
                    dialog.show();
                }
            }
        });
    }
}
