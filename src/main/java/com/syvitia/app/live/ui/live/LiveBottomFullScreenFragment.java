/*
 * Runs the bottom overlay of a live room in full-screen mode: the chat input, gift picker, gift
 * bag, like button and charm count, emoji panel, ad strip, mic-connect avatar and two gift effect
 * slots. onCreateView inflates the layout, registers with the presenter and wires every view in
 * initViews. It then hands the presenter's room model to setRoomModel, which picks a default panel
 * status from olstatus. setViewStatue switches among five statuses, and onPageHidden falls back to
 * the default. The presenter reports events through the LiveRoomListener methods, several of which
 * forward to the parent listener. The fields keyboardVisible, emojiPanelShown and emojiOpenPending
 * keep the soft keyboard and the emoji panel from showing together.
 */
package com.syvitia.app.live.ui.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.AdvItem;
import com.syvitia.android.aidlbean.model.BettingInfo;
import com.syvitia.android.aidlbean.model.ChatConf;
import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.android.aidlbean.model.HistoryVideoCommentInfo;
import com.syvitia.android.aidlbean.model.InteractInfo;
import com.syvitia.android.aidlbean.model.LiveStickerInfo;
import com.syvitia.android.aidlbean.model.ReplyCommentInfo;
import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.model.WatchLiveReward;
import com.syvitia.android.aidlbean.response.AcceptRewardResponse;
import com.syvitia.android.aidlbean.response.GetBettingRankingListResponse;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.im.bean.respones.GiftBagResponse;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.model.AdvItemBean;
import com.syvitia.app.live.model.SendCommentBean;
import com.syvitia.app.live.ui.live.dialog.SendGiftBagDialog;
import com.syvitia.app.live.ui.live.dialog.WatchRewardDialog;
import com.syvitia.app.live.ui.live.presenter.LiveRoomView;
import com.syvitia.app.live.ui.live.presenter.impl.LiveBottomPresenter;
import com.syvitia.app.live.ui.live.presenter.model.RecvGiftModel;
import com.syvitia.app.live.ui.profile.balance.PurchaseActivity;
import com.syvitia.app.live.ui.profile.betbalance.GetBetCoinActivity;
import com.syvitia.app.live.ui.profile.privilege.MyMedalActivity;
import com.syvitia.app.live.ui.sticker.LiveEmojiFragment;
import com.syvitia.app.live.ui.widget.AdsDetailView;
import com.syvitia.app.live.ui.widget.AnchorThanksEffectView;
import com.syvitia.app.live.ui.widget.ComeEffectView;
import com.syvitia.app.live.ui.widget.FlowAnimView;
import com.syvitia.app.live.ui.widget.GiftEffectView;
import com.syvitia.app.live.ui.widget.LiveGiftView;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.util.LanguageUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.KeyboardUtils;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.util.List;

/**
 * A bottom fragment for full-screen viewing that uses the inherited listener, dialog and presenter
 * from LiveBottomFragment and serves as its own click handler and room listener. The listener is
 * registered in onAttach, and the presenter is re-bound whenever the fragment is created or shown
 * again.
 */
public class LiveBottomFullScreenFragment extends LiveBottomFragment implements View.OnClickListener, LiveRoomView.LiveRoomListener {
    public static final String TAG = "LiveBottomFullScreenFragment";

    /** 主布局View */
    private View rootView;
    /** 输入View */
    private View editLayout;
    private View waveLayout;
    /** 默认界面状态 */
    private int defaultViewStatus;
    /** 当前界面状态 */
    private int viewStatus = 1;
    private int lastViewStatus = 0;

    private TextView charmNumText;
    private ImageView likeButton;
    private ImageView giftButton;
    private ImageView giftBagButton;
    private LiveGiftView giftView;
    private ImageView sendButton;
    private ImageView emojiButton;
    private Animation fadeOutAnimation;
    private Animation fadeInAnimation;
    private FlowAnimView flowAnimView;
    private GiftEffectView effectView1;
    private GiftEffectView effectView2;
    private Animation bottomFadeOutAnimation;
    private TextView bubbleText;
    private View bubbleLayout;
    private RelativeLayout micConnectLayout;
    private AvatarImageView micAvatar;
    private View bottomLayout;
    private TextView inputHintText;
    private AnchorThanksEffectView thanksEffectView;
    private WatchGiftView interactPanel;
    private LiveEmojiFragment emojiFragment;
    private View emojiContainer;
    /**
     * Last keyboard state passed to onAudienceStateChanged. The emoji button reads it to decide
     * whether the panel can open at once or must wait for the keyboard to close.
     */
    private boolean keyboardVisible;
    /**
     * Set true by the show path of toggleBottomPanels and false by the hide path. The fade-out end
     * listener hides bottomLayout and stops the ads only while it is false, so a fade-out that
     * finishes after a show request leaves the bar visible.
     */
    private boolean bottomAnimating;
    private AdsDetailView adsView;
    EditText chatInput;
    /**
     * Room state cached from setRoomModel and onHiddenChanged; olstatus, micUserName, charms,
     * studioid and viewer are read from it across the class.
     */
    LiveRoomModel roomModel;
    private ComeEffectView comeEffectView;
    private Dialog giftBagDialog;
    /**
     * Stays false until showGiftList receives full data; onCreateView keeps the gift button
     * invisible while it is false.
     */
    private boolean hasGifts;
    /**
     * True while the emoji panel is open. The emoji button toggles between closing it and opening
     * it, and a keyboard opening clears it.
     */
    private boolean emojiPanelShown;
    /**
     * Set when the emoji button is tapped while the keyboard is up. onAudienceStateChanged opens
     * the panel once the keyboard reports closed, instead of falling back to status 1.
     */
    private boolean emojiOpenPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_live_bottom, container, false);
        // Registers this fragment as the presenter's view before initViews and setRoomModel, both
        // of which call into the presenter.
        if (getPresenter() != null) {
            getPresenter().setView(this);
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            initViews(true);
        } else {
            initViews(false);
        }
        // The gift button stays hidden until showGiftList delivers full gift data; this covers a
        // view rebuilt before that happens.
        if (!hasGifts) {
            giftButton.setVisibility(View.INVISIBLE);
        }
        // The gift bag button starts hidden and is shown only when onStateChanged receives
        // orderType 1, which setRoomModel triggers just below.
        giftBagButton.setVisibility(View.INVISIBLE);

        // Must run after initViews, because setRoomModel writes to the charm text, ad view and mic
        // layout found there.
        setRoomModel(getPresenter().getLiveRoomModel());
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Lets the parent keep a reference to this fragment as soon as it is attached.
        if (listener != null) {
            listener.attachFragment(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(TAG, TAG + " onPause");
        if (interactPanel != null) {
            interactPanel.setPaused(true);
        }
        // Ads play only while the fragment is visible; onHiddenChanged handles the hidden case, so
        // pause and resume touch the ad view only when not hidden.
        if (!isHidden()) {
            adsView.setPlaying(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(TAG, TAG + " onResume");
        if (interactPanel != null) {
            interactPanel.setPaused(false);
        }
        if (!isHidden()) {
            adsView.setPlaying(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, the view is re-registered with the presenter and the UI is
        // rebuilt from the presenter's current room model, since events may have gone to another
        // view while this one was hidden.
        if (!hidden) {
            //重新注册监听
            if (getPresenter() != null) {
                getPresenter().setView(this);
                roomModel = getPresenter().getLiveRoomModel();
                if (roomModel != null) {
                    // refreshOnly true with a like count of 0 only redraws the charm number and
                    // starts no like animations.
                    onCharmsChanged(true, roomModel.charms, 0);
                    if (listener != null) {
                        // When the viewer is watching their own audience seat (selfaudience), both
                        // panel flags are off. Otherwise the first flag follows whether the live
                        // has started.
                        if (!roomModel.selfaudience) {
                            listener.setPanelsEnabled(getPresenter().isLiveStarted(), true);
                        } else {
                            listener.setPanelsEnabled(false, false);
                        }
                    }
                    showMicUser(roomModel);
                    if (TextUtils.isEmpty(roomModel.micUserName)) {
                        this.micConnectLayout.setVisibility(View.GONE);
                    } else {
                        this.micConnectLayout.setVisibility(View.VISIBLE);
                        micAvatar.setAvatar(roomModel.micUserHead);
                    }
                    // The watch-gift panel is refreshed only when the model carries at least one
                    // reward.
                    if (roomModel.mWatchGifts != null) {
                        if (roomModel.mWatchGifts.rewards != null && roomModel.mWatchGifts.rewards.length > 0) {
                            if (interactPanel != null) {
                                interactPanel.setWatchGifts(roomModel.mWatchGifts, true, false);
                            }
                        }
                    }
                    adsView.setPlaying(true);
                }
            }
            // Recentres the wave layout, which may have changed size while hidden.
            adjustLayout();
        } else {
            // When hidden, the interact panel is released and the ads stop, so nothing keeps
            // playing behind another screen.
            if (interactPanel != null) {
                interactPanel.release();
            }
            adsView.setPlaying(false);
        }
    }

    /**
     * Shows the mic-connect layout with the guest's avatar only when micUserName is non-empty;
     * otherwise it removes the layout.
     */
    private void showMicUser(LiveRoomModel liveRoomModel) {
        if (TextUtils.isEmpty(liveRoomModel.micUserName)) {
            this.micConnectLayout.setVisibility(View.GONE);
        } else {
            this.micConnectLayout.setVisibility(View.VISIBLE);
            micAvatar.setAvatar(liveRoomModel.micUserHead);
        }
    }

    private void initViews(boolean isPortrait) {
        getContext();
        giftView = (LiveGiftView) rootView.findViewById(R.id.view_livegift);
        LiveRoomModel liveRoomModel = getPresenter().getLiveRoomModel();
        if (liveRoomModel != null) {
            // The gift view needs the studio id; if the presenter has no room model yet, none is
            // set here.
            giftView.setStudioId(liveRoomModel.studioid);
        }
        waveLayout = rootView.findViewById(R.id.ll_wave);
        editLayout = rootView.findViewById(R.id.ll_edit);
        bottomLayout = rootView.findViewById(R.id.ll_bottom);
        inputHintText = (TextView) rootView.findViewById(R.id.tv_input_edit);
        charmNumText = (TextView) rootView.findViewById(R.id.tv_charm_num);
        giftButton = (ImageView) rootView.findViewById(R.id.iv_btn_gift);
        giftBagButton = (ImageView) rootView.findViewById(R.id.iv_btn_gift_bag);
        effectView1 = (GiftEffectView) rootView.findViewById(R.id.layout_effect_1);
        effectView2 = (GiftEffectView) rootView.findViewById(R.id.layout_effect_2);
        comeEffectView = (ComeEffectView) rootView.findViewById(R.id.eff_come);
        bubbleText = (TextView) rootView.findViewById(R.id.tv_bubble);
        bubbleLayout = rootView.findViewById(R.id.fl_bubble);
        likeButton = (ImageView) rootView.findViewById(R.id.iv_btn_like);
        sendButton = (ImageView) rootView.findViewById(R.id.iv_btn_send);
        chatInput = (EditText) rootView.findViewById(R.id.et_chat);
        micConnectLayout = (RelativeLayout) rootView.findViewById(R.id.rl_full_connect_mic);
        micAvatar = (AvatarImageView) rootView.findViewById(R.id.iv_full_connect_avatar);
        emojiButton = (ImageView) rootView.findViewById(R.id.iv_emoji);
        emojiContainer = rootView.findViewById(R.id.fl_emoji);
        adsView = (AdsDetailView) rootView.findViewById(R.id.view_ads);
        // The ad strip takes 48/70 of the screen width in integer math, for example 1920 px wide
        // gives 1920 * 48 / 70 = 1316 px.
        adsView.getLayoutParams().width = DisplayUtil.getScreenWidth() * 48 / 70;
        adsView.requestLayout();
        // Tapping inside the watch-gift panel shows the waiting dialog and mutes through the
        // presenter; the dialog is closed again by the result callbacks such as onSeatChanged and
        // onRewardAccepted.
        interactPanel = new WatchGiftView(rootView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitingDialog(true);
                getPresenter().setMuted(true);
            }
        });

        flowAnimView = (FlowAnimView) rootView.findViewById(R.id.fav_anim_view);
        // Supplies the thirteen drawables the flowing like animation picks from; each addLikeView
        // call in onCharmsChanged floats one of them.
        flowAnimView.setParams(R.drawable.ic_live_profile_good1,
                R.drawable.ic_live_profile_good2, R.drawable.ic_live_profile_good3,
                R.drawable.ic_live_profile_good4, R.drawable.ic_live_profile_good5,
                R.drawable.ic_live_profile_good6, R.drawable.ic_live_profile_good7,
                R.drawable.ic_live_profile_good8, R.drawable.ic_live_profile_good9,
                R.drawable.ic_live_profile_good10, R.drawable.ic_live_profile_good11,
                R.drawable.ic_live_profile_good12, R.drawable.ic_live_profile_good13);
        thanksEffectView = (AnchorThanksEffectView) rootView.findViewById(R.id.rl_thank);
        thanksEffectView.setAvatarSize(DisplayUtil.dp2px(34.0f));

        inputHintText.setOnClickListener(LiveBottomFullScreenFragment.this);
        giftButton.setOnClickListener(LiveBottomFullScreenFragment.this);
        giftBagButton.setOnClickListener(LiveBottomFullScreenFragment.this);
        likeButton.setOnClickListener(LiveBottomFullScreenFragment.this);
        sendButton.setOnClickListener(LiveBottomFullScreenFragment.this);
        emojiButton.setOnClickListener(LiveBottomFullScreenFragment.this);
        waveLayout.setOnClickListener(LiveBottomFullScreenFragment.this);
        rootView.findViewById(R.id.rl_sendgift).setOnClickListener(LiveBottomFullScreenFragment.this);
        bubbleText.setOnClickListener(LiveBottomFullScreenFragment.this);
        micConnectLayout.setOnClickListener(LiveBottomFullScreenFragment.this);

        // The wave layout starts hidden; setViewStatue and toggleBottomPanels make it visible
        // later.
        waveLayout.setVisibility(View.GONE);
        fadeOutAnimation = new AlphaAnimation(1.0f, 0f);
        fadeOutAnimation.setDuration(500);

        // A separate fade-out for bottomLayout, because only its end listener removes the bar and
        // stops the ads; the plain fadeOutAnimation has no listener.
        bottomFadeOutAnimation = new AlphaAnimation(1.0f, 0f);
        bottomFadeOutAnimation.setDuration(500);
        bottomFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Acts only when no show request came in during the fade. A show sets
                // bottomAnimating true, and in that case the flag is just reset.
                if (!bottomAnimating) {
                    bottomLayout.setVisibility(View.GONE);
                    adsView.setPlaying(false);
                }
                bottomAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeInAnimation = new AlphaAnimation(0f, 1.0f);
        fadeInAnimation.setDuration(500);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Ads resume when any fade-in starts, since a fade-in always brings the bar back.
                adsView.setPlaying(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        chatInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus on the chat field, for example after a send or a tap elsewhere,
                // returns the panels to the default status.
                if (!hasFocus) onPageHidden();
            }
        });
        chatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Send action goes through the same path as the send button; other
                // actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendChatMessage();
                    return true;
                }
                return false;
            }
        });

        giftView.setLiveGiftViewListener(new LiveGiftView.GiftListener() {
            @Override
            public void onGiftSend(Gifts gift, int gifType, boolean noSend) {
                // Nothing happens unless the user is logged in (or has just been prompted). The
                // effect is shown only for a non-null gift, and the statistics event depends on
                // olstatus: 1 or 2 with free and paid codes, 3 with its own code.
                if (checkLoginOrPrompt(true)) {
                    if (gift != null) {
                        getPresenter().showGiftEffect(gift, gifType, noSend);
                    }
                    if (roomModel != null) {
                        if (roomModel.olstatus == 1 || roomModel.olstatus == 2) {
                            if (RoomHelper.isFreeGift(gift)) {
                                StatisticsAgent.getInstance().onEvent("01010118");
                            } else {
                                StatisticsAgent.getInstance().onEvent("01010115");
                            }
                        } else if (roomModel.olstatus == 3) {
                            StatisticsAgent.getInstance().onEvent("01010112");
                        }
                    }
                }
            }

            @Override
            public void onPagerClick() {
                // A tap on the gift pager closes the gift list only when a non-default status is
                // showing.
                if (viewStatus != defaultViewStatus) {
                    onPageHidden();
                }
            }

            @Override
            public boolean canSendGift() {
                // Gifts can be sent only once the live has started, as reported by the presenter.
                return getPresenter().isLiveStarted();
            }

            @Override
            public boolean canShowPurchase() {
                return getPresenter().isFanClubMember();
            }
        });

        adsView.setCallback(new AdsDetailView.AdsCallback() {
            @Override
            public void onAdClick(AdvItem item) {
                // Ad taps go to the presenter with this fixed source code, which is passed through
                // unchanged.
                getPresenter().showAdvItem(item, 200204);
            }

            @Override
            public void onAdPaged() {
                // Paging the ad strip asks the parent listener to refresh.
                if (listener != null) {
                    listener.onRefreshRequested();
                }
            }

            @Override
            public void onAdJump() {
                // An ad jump leaves full-screen mode through the parent listener.
                if (listener != null) {
                    listener.changeActivityScreen(false);
                }
            }
        });
    }

    /**
     * Blank or whitespace-only input shows a toast and clears the field. Non-blank input is logged
     * and passed to the presenter's isBlockedWord, and the field is cleared when that returns
     * true. Either way the panels then return to the default status.
     */
    private void sendChatMessage() {
        if (!TextUtils.isEmpty(chatInput.getText().toString().trim())) {
            StatisticsAgent.getInstance().onEvent("01010103");
            boolean blocked = getPresenter().isBlockedWord(chatInput.getText().toString());
            if (blocked) {
                chatInput.setText("");
            }
        } else {
            ToastUtil.showToastRes(R.string.photoedit_txt_taptoedit);
            chatInput.setText("");
        }
        onPageHidden();
    }

    private static void cancelAnimation(Animation anim) {
        if (anim != null) {
            anim.cancel();
        }
    }

    /**
     * Hides the bottom bar, wave layout and mic layout when isOn is true, and shows them when it
     * is false. With equlsVisihle true it skips both the "already in that state" guard and the
     * fades and only sets visibility. Calls that come before initViews has built the animations
     * are ignored.
     */
    public void toggleBottomPanels(boolean isOn, boolean equlsVisihle) {
        if (fadeOutAnimation == null) {
            return;
        }

        if (isOn) {
            if (!equlsVisihle) {
                if (roomModel != null) {
                    // For olstatus 1 the bar counts as shown when VISIBLE, and for olstatus 3 when
                    // INVISIBLE, which the show path below sets for non-1 rooms. A hide request
                    // for a bar that is not shown returns early.
                    if (roomModel.olstatus == 1 && this.bottomLayout.getVisibility() != View.VISIBLE) {
                        return;
                    } else if (roomModel.olstatus == 3 && this.bottomLayout.getVisibility() != View.INVISIBLE) {
                        return;
                    }
                }
            }
            // Running fades are cancelled first, and bottomAnimating is cleared, so the fade-out
            // listener is free to finish hiding the bar.
            cancelAnimation(this.fadeOutAnimation);
            cancelAnimation(this.fadeInAnimation);
            cancelAnimation(this.bottomFadeOutAnimation);
            this.bottomAnimating = false;
            this.bottomLayout.clearAnimation();
            if (roomModel != null) {
                // Only olstatus 1 fades the bar; it is marked INVISIBLE during the fade, and the
                // listener makes it GONE at the end. Every other status drops it to GONE at once.
                if (roomModel.olstatus == 1) {
                    if (!equlsVisihle) {
                        this.bottomLayout.startAnimation(this.bottomFadeOutAnimation);
                        this.bottomLayout.setVisibility(View.INVISIBLE);
                    } else {
                        this.bottomLayout.setVisibility(View.GONE);
                    }
                } else {
                    this.bottomLayout.setVisibility(View.GONE);
                }
            }
            this.waveLayout.clearAnimation();
            this.micConnectLayout.clearAnimation();
            if (!equlsVisihle) {
                this.waveLayout.startAnimation(this.fadeOutAnimation);
                if (roomModel != null) {
                    if (!TextUtils.isEmpty(roomModel.micUserName)) {
                        // The mic layout shares the fade only when a mic guest is present; it is
                        // made INVISIBLE regardless.
                        this.micConnectLayout.startAnimation(this.fadeOutAnimation);
                    }
                }
            }
            this.waveLayout.setVisibility(View.INVISIBLE);
            this.micConnectLayout.setVisibility(View.INVISIBLE);
        } else {
            if (!equlsVisihle) {
                if (roomModel != null) {
                    // The mirror of the hide guard: the bar is already shown when olstatus 1 has
                    // it VISIBLE or olstatus 3 has it INVISIBLE.
                    if (roomModel.olstatus == 1 && this.bottomLayout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (roomModel.olstatus == 3 && this.bottomLayout.getVisibility() == View.INVISIBLE) {
                        return;
                    }
                }
            }
            cancelAnimation(this.fadeInAnimation);
            cancelAnimation(this.fadeOutAnimation);
            cancelAnimation(this.bottomFadeOutAnimation);
            // Marks a show in progress so that a fade-out ending afterwards leaves the bar
            // visible.
            this.bottomAnimating = true;
            if (roomModel != null) {
                // Only olstatus 1 fades the bar back to VISIBLE; other statuses use INVISIBLE as
                // their shown state.
                if (roomModel.olstatus == 1) {
                    this.bottomLayout.clearAnimation();
                    if (!equlsVisihle) {
                        this.bottomLayout.startAnimation(this.fadeInAnimation);
                    }
                    this.bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    this.bottomLayout.setVisibility(View.INVISIBLE);
                }
            }
            this.waveLayout.clearAnimation();
            this.micConnectLayout.clearAnimation();
            if (!equlsVisihle) {
                this.waveLayout.startAnimation(this.fadeInAnimation);
                if (roomModel != null) {
                    if (!TextUtils.isEmpty(roomModel.micUserName)) {
                        this.micConnectLayout.startAnimation(this.fadeInAnimation);
                    }
                }
            }
            this.waveLayout.setVisibility(View.VISIBLE);
            if (roomModel != null) {
                // The mic layout comes back only when a mic guest exists, so an empty avatar stays
                // hidden.
                if (!TextUtils.isEmpty(roomModel.micUserName)) {
                    this.micConnectLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getDefaultViewStatus() {
        return defaultViewStatus;
    }


    @Override
    public void onPageHidden() {
        setViewStatue(defaultViewStatus);
    }

    /**
     * Applies one of five panel statuses; other values only update viewStatus. Statuses 1 and 2 to
     * 3 turn the parent's gift flag off and on; 4 and 5 hide the bar behind the wave layout and
     * hide the charm count and like button. Statuses 1, 4 and 5 also close the keyboard.
     */
    public void setViewStatue(int newStatue) {
        viewStatus = newStatue;
        // The main bar: the edit row, emoji panel and gift list are closed, and the emoji button
        // goes back to its expression icon.
        if (newStatue == 1) {//主界面
            if (listener != null) {
                listener.setGiftEnabled(false);
            }
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.inputHintText.setVisibility(View.VISIBLE);
            this.waveLayout.setVisibility(View.VISIBLE);
            this.editLayout.setVisibility(View.GONE);
            chatInput.clearFocus();
            emojiContainer.setVisibility(View.GONE);
            emojiButton.setImageResource(R.drawable.ic_live_chat_expression);
            hideKeyboard();
            giftView.hide();
        } else if (newStatue == 2) {//礼物列表
            if (listener != null) {
                listener.setGiftEnabled(true);
            }
            this.inputHintText.setVisibility(View.VISIBLE);
            this.waveLayout.setVisibility(View.GONE);
            this.editLayout.setVisibility(View.GONE);
            giftView.show();
        } else if (newStatue == 3) {//输入
            if (listener != null) {
                listener.setGiftEnabled(true);
            }
            this.inputHintText.setVisibility(View.GONE);
            this.waveLayout.setVisibility(View.GONE);
            this.editLayout.setVisibility(View.VISIBLE);
            giftView.hide();
        } else if (newStatue == 4) {
            if (listener != null) {
                listener.setGiftEnabled(false);
            }
            this.bottomLayout.setVisibility(View.INVISIBLE);
            this.inputHintText.setVisibility(View.GONE);
            this.waveLayout.setVisibility(View.VISIBLE);
            this.editLayout.setVisibility(View.INVISIBLE);
            this.charmNumText.setVisibility(View.GONE);
            this.likeButton.setVisibility(View.GONE);
            giftView.hide();
            hideKeyboard();
        } else if (newStatue == 5) {
            if (listener != null) {
                listener.setGiftEnabled(false);
            }
            this.bottomLayout.setVisibility(View.INVISIBLE);
            this.waveLayout.setVisibility(View.VISIBLE);
            this.editLayout.setVisibility(View.GONE);
            this.charmNumText.setVisibility(View.GONE);
            this.charmNumText.setVisibility(View.GONE);
            this.likeButton.setVisibility(View.GONE);
            giftView.hide();
            hideKeyboard();
        }
    }

    @Override
    public void setRoomModel(LiveRoomModel liveRoomModel) {
        super.setRoomModel(liveRoomModel);
        if (liveRoomModel != null) {
            roomModel = liveRoomModel;
            charmNumText.setText(RoomHelper.formatCount(roomModel.charms));
            if (liveRoomModel.olstatus == 1) {
                setViewStatue(1);
                defaultViewStatus = 1;
                getPresenter().setMuted(false);

                List<AdvItemBean> advItemBeans = getPresenter().getAdvItems();
                ProfileAnchorInfo anchorInfo = getPresenter().getAnchorInfo();
                // Ads are shown only when anchor info exists and the presenter has at least one ad
                // item.
                if (anchorInfo != null && advItemBeans != null && advItemBeans.size() > 0) {
                    adsView.setVisibility(View.VISIBLE);
                    adsView.setAds(advItemBeans, false, anchorInfo.getICAUId(), liveRoomModel.userid);
                }
            } else if (liveRoomModel.olstatus == 3) {
                setViewStatue(5);
                defaultViewStatus = 5;
            } else {
                setViewStatue(4);
                defaultViewStatus = 4;
            }
            // The mic layout is first made visible and then corrected by showMicUser, which
            // removes it when there is no mic guest.
            this.micConnectLayout.setVisibility(View.VISIBLE);
            adjustLayout();
            // orderType here is the room's olstatus, so the gift bag button appears only for
            // olstatus 1; this also sets the chat length filter.
            onStateChanged(roomModel.olstatus, roomModel.selfaudience);
            showMicUser(liveRoomModel);
            getPresenter().setLandscapeMode(true);
            ProfileAnchorInfo anchorInfo = getPresenter().getAnchorInfo();
            if (anchorInfo != null) {
                // The displayed balance is fBalance minus preUseCoin, the same figure the gift bag
                // dialog and its send check use.
                updateBalance(NumberFormatUtil.formatDecimalTrim(anchorInfo.getFBalance() - anchorInfo.preUseCoin),
                        NumberFormatUtil.formatDecimalTrim(anchorInfo.getDTotalSilver()));
            }
        }
    }

    /**
     * Centres the wave layout vertically from its unconstrained measured height, then lifts the
     * flow animation so that its bottom sits 55 dp below the wave's top. For example, a screen
     * 1920 px tall with a wave of 300 px gives a margin of 810. A flow view 600 px tall at 3x
     * density (55 dp = 165 px) then gets 810 - 435 = 375.
     */
    private void adjustLayout() {
        waveLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int margin = (DisplayUtil.getScreenHeight() - waveLayout.getMeasuredHeight()) / 2;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) waveLayout.getLayoutParams();
        params.topMargin = margin;
        waveLayout.requestLayout();
        if (flowAnimView != null) {
            params = (ViewGroup.MarginLayoutParams) flowAnimView.getLayoutParams();
            params.topMargin = margin - (params.height - DisplayUtil.dp2px(55.0f));
            flowAnimView.requestLayout();
        }
    }

    @Override
    public void onCharmsChanged(boolean refreshOnly, long charms, long likeCount) {
        // Adds one floating like view per like. With refreshOnly true only the charm count is
        // refreshed, as onHiddenChanged does with a count of 0.
        if (!refreshOnly) {
            if (flowAnimView != null) {
                // One addLikeView call per like; a likeCount of 0 or less adds nothing.
                for (int i = 0; i < likeCount; i++) {
                    flowAnimView.addLikeView();
                }
            }
        }

        charmNumText.setText(RoomHelper.formatCount(charms));
    }

    @Override
    public void onAudienceSwap(RoomAudienceModel audience, RoomAudienceModel target, LiveRoomModel room) {
        showAudienceMenu(audience, target, room);
    }

    @Override
    public void onMessageAdded(String userName, long userId, int relationType, boolean showDialog) {
        showFollowDialog(userName, userId, relationType, showDialog);
    }

    @Override
    public void showMicUserAvatar(String headImgUrl) {
        this.micConnectLayout.setVisibility(View.VISIBLE);
        micAvatar.setAvatar(headImgUrl);
    }

    @Override
    public void onLiveStart() {
        micConnectLayout.setVisibility(View.GONE);
    }

    @Override
    public void onVoteResult(int code, long validUntil, int countVotes) {
        // Code 0 shows the success text with the formatted validity time and re-enables the
        // panels. Any other code goes to the shared error display.
        if (code == 0) {
            StringBuilder message = new StringBuilder();
            message.append(getString(R.string.sc_subscription_txt_success)).
                    append("\n").
                    append(getString(R.string.sc_subscription_txt_validity,
                            DateTimeUtil.formatDateTime(validUntil)));
            DialogUtil.showTextDialog(getHostActivity(), message, null, getString(R.string.btn_ok), null).show();
            if (listener != null) {
                listener.setPanelsEnabled(getPresenter().isLiveStarted(), true);
            }
        } else {
            ErrorMessages.showError(code);
        }
    }

    @Override
    public void onSubscriptionRequired() {
        DialogUtil.showConfirmDialogRes(getHostActivity(), R.string.sc_subscription_txt_gif,
                0, R.string.btn_ok, R.string.btn_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming closes the dialog, returns to the default status and opens
                        // the book-profile dialog in mode 0.
                        dialog.dismiss();
                        onPageHidden();
                        showBookProfileDialog(0);
                    }
                }, null).show();
    }

    @Override
    public void showBettingRanking(int code, BettingInfo bettingInfo, GetBettingRankingListResponse rankingResult) {
        showWaitingDialog(false);
    }

    @Override
    public void onBettingPlaced(int errCode) {
        showWaitingDialog(false);
    }

    @Override
    public void onBettingPermissionResult(int errCode, long permission, String message) {
        showWaitingDialog(false);
    }

    @Override
    public void onSeatChanged(WatchGiftList watchGifts, boolean showDialog) {
        showWaitingDialog(false);
        if (interactPanel != null) {
            interactPanel.setWatchGifts(watchGifts, true, false);
        }
        adjustLayout();
        if (showDialog && listener != null && getHostActivity() != null) {

            // The reward dialog is stored in the inherited dialog field so that onRewardAccepted
            // can refresh its list and onStreamStopped can dismiss it. It opens only when
            // requested and a listener and host activity exist.
            dialog = WatchRewardDialog.showWatchRewardDialog(getHostActivity(), watchGifts, new WatchRewardDialog.WatchRewardListener() {
                @Override
                public void onRewardSelected(WatchLiveReward reward) {
                    // Picking a reward shows the waiting dialog until onRewardAccepted closes it.
                    showWaitingDialog(true);
                    getPresenter().showWatchReward(reward);
                }

                @Override
                public void onDismiss() {
                    if (interactPanel != null) {
                        interactPanel.refreshGiftStatus();
                    }
                    // Clearing the field on dismiss stops later callbacks from reaching a closed
                    // dialog.
                    dialog = null;
                }
            }, listener.getOrientionHelper());
        }
    }

    @Override
    public void onRewardAccepted(int err, AcceptRewardResponse response) {
        // The waiting dialog is closed before the result is handled; a non-zero err shows a toast,
        // yet the list is still refreshed.
        showWaitingDialog(false);
        if (err != 0) {
            ErrorMessages.showErrorToast(err);
        }
        if (dialog != null) {
            // Redraws the reward list in the open dialog so that accepted rewards show their new
            // state.
            RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.rv_list);
            rv.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onGiftBagShow(GiftBagResponse giftBagResponse) {
        if (listener != null) {
            listener.onGiftBagLoaded(giftBagResponse);
        }
    }

    @Override
    public void showFanClubJoined(String title) {
        DialogUtil.showNoticeDialog(getHostActivity(),
                getString(R.string.sc_fans_txt_join, title),
                R.string.wg_h5_txt_gonow, R.string.btn_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyMedalActivity.launch(getHostActivity());
                        dialog.dismiss();
                        onPageHidden();
                    }
                }, null).show();
    }

    @Override
    public void showGiftUnavailable() {
        DialogUtil.showNoticeDialog(getHostActivity(), getString(R.string.sc_gift_txt_join1),
                R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getPresenter().hideLoading();
                    }
                }, null).show();
    }

    /**
     * Logs the ad-list event and shows the strip even when advItems is null; the ads are replaced
     * only when a list is given.
     */
    @Override
    public void showAdvList(List<AdvItemBean> advItems, long iICAUId, long userId) {
        StatisticsAgent.getInstance().onEvent("01011304");
        adsView.setVisibility(View.VISIBLE);
        if (advItems != null) {
            adsView.setAds(advItems, false, iICAUId, userId);
        }
    }

    @Override
    public void showWarningTip(String message) {
        DialogUtil.showSimpleDialog(getContext(), message, R.string.btn_ok, null).show();
    }

    @Override
    public void showSilverShortage(double silverNeeded) {
        DialogUtil.showNoticeDialogRes(getHostActivity(), R.string.sc_quiz_txt_inadequate,
                R.string.sc_quiz_txt_go, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming leaves the default status before opening the screen for
                        // getting betting coins.
                        dialog.dismiss();
                        onPageHidden();
                        GetBetCoinActivity.start(getHostActivity());
                    }
                }, null).show();
    }

    @Override
    public int getFlag() {
        return viewStatus;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens text input: focus, status 3 and the keyboard, through refreshChatInput.
        if (id == R.id.tv_input_edit) {//打开输入
            refreshChatInput();

        } else if (id == R.id.iv_btn_gift) {//打开礼物
            StatisticsAgent.getInstance().onEvent("01010113");
            // The gift button only logs and asks the presenter to leave landscape mode; the gift
            // list itself opens later, through showGiftList when its data is not full.
            getPresenter().setLandscapeMode(false);

        } else if (id == R.id.iv_btn_gift_bag) {//礼物袋
            ProfileAnchorInfo anchorInfo = getPresenter().getAnchorInfo();
            // Without anchor info no dialog is built. roomModel is read here without a null check,
            // so it is expected to be set by then.
            if (anchorInfo != null) {
                OrientationHelper helper = null;
                if (listener != null) {
                    helper = listener.getOrientionHelper();
                }
                // The dialog is given the spendable balance, fBalance minus preUseCoin, truncated
                // to long, for example 12.8 - 2.0 gives 10.
                giftBagDialog = SendGiftBagDialog.createDialog(getHostActivity(), roomModel.viewer,
                        (long) (anchorInfo.getFBalance() - anchorInfo.preUseCoin), false, new SendGiftBagDialog.GiftSendListener() {

                            @Override
                            public void onSend(Dialog dialog, int count, int fCost) {
                                dialog.dismiss();
                                ProfileAnchorInfo anchorInfo = getPresenter().getAnchorInfo();
                                // Anchor info is read again at send time, because the balance may
                                // have changed while the dialog was open. If the spendable amount
                                // is below fCost, a recharge prompt appears instead of a send.
                                if (anchorInfo.getFBalance() - anchorInfo.preUseCoin < fCost) {//提示充值
                                    DialogUtil.showNoticeDialogRes(getHostActivity(),
                                            R.string.live_scene_button_coinsout,
                                            R.string.live_scene_button_gorecharge,
                                            R.string.btn_cancel,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // Recharge from the gift bag uses request code 7563,
                                                    // the same one showCoinShortage uses; the add-coin
                                                    // button below passes 0.
                                                    PurchaseActivity.startForResult(getHostActivity(), 7563);
                                                }
                                            }, null).show();
                                } else {//发送用户礼物袋
                                    StatisticsAgent.getInstance().onEvent("01010100");
                                    // A send passes the count, the cost and the room's studio id
                                    // to the presenter, then returns to the main bar.
                                    getPresenter().onRoomStatusChanged(count, fCost, roomModel.studioid);
                                    setViewStatue(1);
                                }
                            }

                            @Override
                            public void onAddCoin(Dialog dialog) {
                                dialog.dismiss();
                                PurchaseActivity.startForResult(getHostActivity(), 0);
                            }
                        }, helper, false);
            }

        } else if (id == R.id.iv_btn_like) {//点赞
            ProfileAnchorInfo anchorInfo = getPresenter().getAnchorInfo();
            // A like needs both anchor info and a room model. It first reports the follow status,
            // then refuses with a toast when the signed-in user id equals the room's owner id.
            if (anchorInfo != null && roomModel != null) {
                onFollowStatusChanged(true);
                if (anchorInfo.getICAUId() == roomModel.userid) {
                    ToastUtil.showToastRes(R.string.live_scene_toast_errorcode13);
                    return;
                }
                // Queues the presenter's delayed refresh, so the server count can later replace
                // the local increment below.
                scheduleDelayedRefresh();
                // Charms are raised locally by one and one like animation plays; passing isPaused
                // false is what lets onCharmsChanged add it.
                roomModel.charms++;
                onCharmsChanged(false, roomModel.charms, 1);
            }

        } else if (id == R.id.iv_btn_send) {//发送按钮点击
            sendChatMessage();

        } else if (id == R.id.rl_pager || id == R.id.ll_wave) {
            if (this.viewStatus != defaultViewStatus) {
                onPageHidden();
            }

        } else if (id == R.id.rl_full_connect_mic) {
            if (listener != null) {
                listener.onPrepareLive();
            }

        } else if (id == R.id.iv_emoji) {
            // Closing the panel hands input back to the keyboard, forcing it open on the chat
            // field.
            if (emojiPanelShown) {
                emojiPanelShown = false;
                emojiContainer.setVisibility(View.GONE);
                emojiButton.setImageResource(R.drawable.ic_live_chat_expression);
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(chatInput, InputMethodManager.SHOW_FORCED);
            } else {
                StatisticsAgent.getInstance().onEvent("01011340");
                // The button is disabled until the panel actually opens, either below or in
                // onAudienceStateChanged after the keyboard closes, so repeated taps cannot start
                // a second open.
                emojiButton.setEnabled(false);
                // The first open reuses a child fragment still held by the child manager under the
                // same tag, for example after the view is recreated, and otherwise creates one.
                // commitAllowingStateLoss lets the swap go through even after state is saved.
                if (emojiFragment == null) {
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    Fragment fragment = childFragmentManager.findFragmentByTag("tag_emoji_full");
                    if (fragment instanceof LiveEmojiFragment) {
                        emojiFragment = (LiveEmojiFragment) fragment;
                    } else {
                        emojiFragment = new LiveEmojiFragment();
                    }
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    transaction.replace(R.id.fl_emoji, emojiFragment, "tag_emoji_full");
                    transaction.commitAllowingStateLoss();
                } else {
                    emojiFragment.refreshPages();
                }
                // The listener is assigned on every open, so a reused or restored emoji fragment
                // always writes into the current chat field.
                emojiFragment.listener = new LiveEmojiFragment.LiveEmojiListener() {
                    @Override
                    public void onStickerClick(StickerItem item) {
                        // A sticker name is appended with a trailing space when the field is empty
                        // or the cursor is at the end. At position 0 it becomes "name " at the
                        // start; elsewhere " name " is inserted. With text "hi" and the cursor at
                        // 1, "hi" becomes "h name i".
                        if (TextUtils.isEmpty(chatInput.getText().toString())
                                || chatInput.getSelectionStart() == chatInput.length()) {
                            chatInput.append(item.pcStickerName);
                            chatInput.append(" ");
                        } else {
                            int startPosition = chatInput.getSelectionStart();
                            if (startPosition == 0) {
                                chatInput.getText().insert(0, item.pcStickerName + " ");
                            } else {
                                chatInput.getText().insert(startPosition, " " + item.pcStickerName + " ");
                            }
                        }
                    }

                    @Override
                    public void onLevelRequested(int levelRequirement) {
                        showBookProfileDialog(1);
                    }
                };
                // While the keyboard is up, the panel waits for the keyboard to close, so the two
                // never share the screen.
                if (keyboardVisible) {
                    // 键盘收起后再显示表情面板
                    emojiOpenPending = true;
                    KeyboardUtils.hideSoftInput(chatInput);
                } else {
                    emojiPanelShown = true;
                    emojiButton.setEnabled(true);
                    emojiButton.setImageResource(R.drawable.ic_chat_keyboard);
                    emojiContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (interactPanel != null) {
            interactPanel.release();
        }
    }

    @Override
    public void onGiftReceived(RecvGiftModel gift) {
        // Only gifts that pass hasSignFlag2 are shown, and gifts from users the parent reports as
        // banned are dropped.
        if (!RoomHelper.hasSignFlag2(gift.gift) || listener == null || listener.isUserBanned(gift.userId))
            return;
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            // In portrait, two slots are kept per sender. A repeat from slot 1's sender falls
            // through to slot 1; a repeat from slot 2's sender stays in slot 2. A new sender fills
            // slot 2 when slot 1 is busy and slot 2 is free.
            if (effectView1.getTemp() == null || effectView1.getTemp().userId != gift.userId) {
                if (effectView2.getTemp() != null && effectView2.getTemp().userId == gift.userId) {
                    showGiftEffect(effectView2, gift);
                    return;
                }
                else if (effectView1.getVisibility() != View.GONE) {
                    if (effectView2.getVisibility() == View.GONE) {
                        showGiftEffect(effectView2, gift);
                        return;
                    }
                    // With both slots busy, slot 2's gift moves up to slot 1 and the new gift
                    // takes slot 2, so the oldest gift in slot 1 is replaced.
                    showGiftEffect(effectView1, effectView2.getTemp());
                    showGiftEffect(effectView2, gift);
                    return;
                }
            }
        } else if (effectView1.getTemp() != null) {
            effectView1.getTemp();
        }
        // Landscape, a free slot 1 and a repeat from slot 1's sender all end here.
        showGiftEffect(effectView1, gift);
    }

    /**
     * The view is shown before the model is set on it; each gift effect placement goes through
     * this helper.
     */
    private static void showGiftEffect(GiftEffectView giftEffectView, RecvGiftModel gift) {
        giftEffectView.show();
        giftEffectView.setGiftModel(gift);
    }

    @Override
    public void onLevelChanged(int level) {
        if (giftView != null) {
            giftView.setLevel(level);
        }
    }

    @Override
    public void onGiftSent(RecvGiftModel gift) {
        if (listener != null) {
            listener.onRecvGift(gift);
        }
    }

    @Override
    public void onStudioMsg(StudioAddMsg msg) {
        if (listener != null) {
            listener.onStudioMsg(msg);
        }
    }

    @Override
    public void onChatHistoryLoaded(boolean initial, List<ChatMsgBean> list) {
        getPresenter().addChatMessages(list);
    }

    @Override
    public void sendGiftToAudience(RoomAudienceModel audience, Gifts gift, int comboStart, int comboEnd, int groupCount) {
        // A gift to an audience member is built into the same model as a received gift and sent
        // through the same slot logic.
        RecvGiftModel model = getPresenter().buildRecvGift(audience, gift, comboStart, comboEnd, groupCount);
        onGiftReceived(model);
    }

    @Override
    public void setAnchorInfo(ProfileAnchorInfo anchorInfo) {
        super.setAnchorInfo(anchorInfo);
        // Shows fBalance as it is, without the preUseCoin deduction that setRoomModel applies;
        // anchorInfo is expected to be non-null here.
        updateBalance(NumberFormatUtil.formatDecimalTrim(anchorInfo.getFBalance()), NumberFormatUtil.formatDecimalTrim(anchorInfo.getDTotalSilver()));
    }

    @Override
    public void onStateChanged(long orderType, boolean isViewer) {
        if (orderType == 1) {
            giftBagButton.setVisibility(View.VISIBLE);
        } else {
            giftBagButton.setVisibility(View.GONE);
            adjustLayout();
        }

        // Same rule as onHiddenChanged: a viewer on their own seat gets both panels off; anyone
        // else gets them tied to whether the live has started.
        if (!isViewer) {
            if (listener != null) {
                listener.setPanelsEnabled(getPresenter().isLiveStarted(), true);
            }
        } else {
            if (listener != null) {
                listener.setPanelsEnabled(false, false);
            }
        }
        if (chatInput != null) {
            ChatConf chatConf = LiveModule.getInstance().getStateModule().chatConf;
            // The chat length limit defaults to 200 characters and uses the server chat config
            // when one is loaded, cast to int. Setting a new filter array replaces any earlier
            // filter.
            int chatContentLen = 200;
            if (chatConf != null) {
                chatContentLen = (int) chatConf.iChatContentLen;
            }
            chatInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(chatContentLen)});
        }
    }

    @Override
    public void showGiftList(List<Gifts> gifts, boolean fullData) {
        // Full data stores the gifts and reveals the gift button. A partial call only opens the
        // gift list, and only if gifts are already loaded.
        if (fullData) {
            hasGifts = true;
            giftButton.setVisibility(View.VISIBLE);
            giftView.setData(gifts);
        } else {
            if (giftView.hasGifts()) {
                setViewStatue(2);
            }
        }
    }

    @Override
    public void showBalance(String balance, String totalSilver) {
        updateBalance(balance, totalSilver);
    }

    @Override
    public void updateBalance(String balance, String totalSilver) {
        if (giftView != null) {
            giftView.setBalances(balance, totalSilver);
        }
    }

    @Override
    public void showCoinShortage(final double deficit) {
        final Activity activity = getHostActivity();
        // The dialogs need a host activity; without one the shortage is dropped silently.
        if (activity == null) {
            return;
        }
        // A deficit of -1 asks for a plain recharge. Any other value is shown in the message, for
        // example 30.0 gives text built from "30.0". Both paths return to the default status
        // before opening the purchase screen.
        if (deficit == -1) {//提示充值
            DialogUtil.showNoticeDialogRes(activity,
                    R.string.live_scene_button_coinsout,
                    R.string.live_scene_button_gorecharge,
                    R.string.btn_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onPageHidden();
                            PurchaseActivity.startForResult(activity, 7563);
                        }
                    }, null).show();
        } else {//提示收费
            String message = getString(R.string.live_scene_button_coinsout) + "\n"
                    + getString(R.string.sc_subscription_txt_notenough, String.valueOf(deficit));
            DialogUtil.showConfirmDialog(activity, message, 0,
                    R.string.live_scene_button_gorecharge, R.string.btn_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onPageHidden();
                            PurchaseActivity.startForResult(activity, 7563);
                        }
                    }, null).show();
        }
    }

    @Override
    public void showSticker(LiveStickerInfo sticker, String msg) {
        // The thanks effect is shown with its avatar before the sticker and message are queued.
        thanksEffectView.setNoAvatar(false);
        thanksEffectView.addThanks(sticker, msg);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the saved locale after a configuration change and redraws the current status,
        // so the panels keep their state after rotation.
        LanguageUtil.applySavedLocale(getHostActivity());
        setViewStatue(viewStatus);
    }
    @Override
    public void onAudienceStateChanged(boolean opened, int keyHeight) {
        keyboardVisible = opened;
        if (!opened) {
            if (emojiOpenPending) {
                emojiOpenPending = false;
                emojiPanelShown = true;
                emojiContainer.setVisibility(View.VISIBLE);
                emojiButton.setEnabled(true);
                emojiButton.setImageResource(R.drawable.ic_chat_keyboard);
            } else {
                // Without a pending emoji open, closing the keyboard means input is over, so the
                // main bar returns.
                setViewStatue(1);
            }
        } else if (emojiPanelShown) {
            emojiPanelShown = false;
            emojiContainer.setVisibility(View.GONE);
            emojiButton.setImageResource(R.drawable.ic_live_chat_expression);
        }
    }

    @Override
    public void onStreamStopped() {
        if (interactPanel != null) {
            interactPanel.release();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onStatusUpdated(int code, int relationType, boolean showDialog) {
        super.onStatusUpdated(code, relationType, showDialog);
    }

    /**
     * Does nothing before the fragment has a context. Otherwise it closes the keyboard for the
     * chat field's window and lets the parent enable its chat again.
     */
    public void hideKeyboard() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
        if (listener != null) {
            listener.setChatEnabled(true);
        }
    }

    @Override
    public void refreshChatInput() {
        chatInput.requestFocus();
        setViewStatue(3);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(chatInput, InputMethodManager.SHOW_FORCED);
        listener.setChatEnabled(false);
    }

    @Override
    public void showOnlineAudience(List<RoomAudienceModel> list) {
        setAudiences(list);
    }

    @Override
    public void showGuestAudience(List<RoomAudienceModel> list) {
        setAudiences(list);
    }

    @Override
    public void showBlockedAudience(List<RoomAudienceModel> list) {
        setAudiences(list);
    }

    @Override
    public void onUserUpdated(UserInfo info) {
        if (listener != null) {
            listener.onUserInfoLoaded(info);
        }
    }

    @Override
    public LiveRoomView createPresenter() {
        if (listener != null) {
            LiveRoomView presenter = listener.getPresenter();
            if (presenter != null) {
                return presenter;
            }
        }
        return new LiveBottomPresenter(getActivity(), this);
    }

    /**
     * The rest of the listener callbacks have empty bodies; this full-screen bar takes no action
     * on contribution, viewer count, comment, chat, notice, fan, media-control, follow or
     * live-list events.
     */
    @Override
    public void onContributionList(int playerCount, List<ContributionInfo> infos, boolean changed) {

    }

    @Override
    public void onViewerCountChanged(long viewers, long totalViews) {

    }

    @Override
    public void onRoomModelUpdated(LiveRoomModel liveRoomModel, boolean fromPolling) {

    }

    @Override
    public void onCommentResult(SendCommentBean sendCommentBean, long commentId) {

    }

    @Override
    public void showComments(long hot_position, List<HistoryVideoCommentInfo> infos, boolean newComment, boolean fromInteract) {

    }

    @Override
    public void onInteractUpdated(int result, InteractInfo interactInfo) {

    }

    @Override
    public void showReplyComments(List<ReplyCommentInfo> infos, long commentId, long lastId, long replyCount) {

    }

    @Override
    public void showContributionPage(int type, List<ContributionInfo> infos, boolean successful, long positionCount, long commentCount, boolean isFirstRequest) {
    }

    @Override
    public void onPageClosed() {

    }

    @Override
    public void onStreamStarted() {

    }

    @Override
    public void onPraiseChanged(int praiseCount, boolean isPraise) {

    }

    @Override
    public void onStudioMessage(StudioAddMsg msg) {

    }

    @Override
    public void onChatMessage(ChatMsgBean item) {

    }

    @Override
    public void onNoticeChanged(String notice) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onResultReceived(boolean success, String message) {

    }

    @Override
    public void onFansInfoUpdated(long fansCount, long followCount, long sex) {

    }

    @Override
    public void setMicEnabled(boolean state) {

    }

    @Override
    public void setCameraEnabled(boolean state) {

    }

    @Override
    public void onFollowStateChanged(long userId, int followState) {

    }

    @Override
    public void showLiveList(int errCode, List<LiveListBean> lives) {

    }
}
