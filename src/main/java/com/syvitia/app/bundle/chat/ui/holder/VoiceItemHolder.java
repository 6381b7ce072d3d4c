/*
 * Shows one voice message in a chat list: a bubble whose width grows with the clip length, a
 * length label, a sound icon and, for incoming messages, an unread marker. createContentView looks
 * up the views and the width limits, then bindMessage sizes the bubble and wires click and long
 * click, while refreshMessage rebinds state for an updated message. Playback goes through the
 * shared AudioPlayer singleton, and a row counts as playing whenever the player's filePath equals
 * the message's local path. A once-a-second runnable on chatContext.mHandler counts the label down
 * and stops playback when it runs out, and bindVoiceState redraws the label and icon after each
 * change.
 */
package com.syvitia.app.bundle.chat.ui.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitia.util.NetworkUtil;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.DateTimeUtils;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.util.MediaPathHelper;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.ui.callback.MessageMenuListener;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.extend.voice.AudioPlayer;
import com.syvitia.app.bundle.chat.ui.message.holder.BaseChatHolder;
import com.pocketsocial.streamcraft.R;

import java.io.File;

public class VoiceItemHolder extends BaseChatHolder {
    private ImageView unreadIcon;
    private TextView lengthText;
    private ImageView soundIcon;
    public ChatMsg chatMsg;

    @Override
    public View createContentView(boolean incoming) {
        // Widths are kept in dp: baseVoiceWidth is the bubble width for a zero-length clip, and
        // maxBubbleWidth is what remains of the screen width after two avatar widths, two gaps and
        // the base width.
        baseVoiceWidth = DisplayUtil.px2dp(mActivity.getResources().getDimension(R.dimen.chat_voice_length));
        maxBubbleWidth = DisplayUtil.px2dp(DisplayUtil.getScreenWidth()) - DisplayUtil.px2dp(mActivity.getResources().getDimension(R.dimen.avatar_size_normal)) * 2 -  DisplayUtil.px2dp(mActivity.getResources().getDimension(R.dimen.normal_size_dp_twenty)) * 2 - baseVoiceWidth;
        if (incoming) {
            // Only incoming rows look up the unread marker, so for outgoing rows unreadIcon stays
            // null and any direct use of it must be guarded by the incoming flag.
            unreadIcon = (ImageView) itemView.findViewById(R.id.chat_unread_state);
        }
        sendProgressView = (ProgressBar) itemView.findViewById(R.id.chat_send_state_progress);
        soundIcon = (ImageView) itemView.findViewById(R.id.iv_show_sound);
        sendFailView = (ImageView) itemView.findViewById(R.id.chat_send_state_fail);
        lengthText = (TextView) itemView.findViewById(R.id.tv_show_sound_length_value);
        selectCheckBox = (CheckBox) itemView.findViewById(R.id.chk_select);
        return itemView;
    }

    private int baseVoiceWidth;
    public int maxBubbleWidth = 0;

    @Override
    public void bindMessage(final ChatMsg msg, final boolean isOther) {
        chatMsg = msg;
        // A message without its own file path falls back to the stream voice path derived from its
        // client message ID. refreshMessage and countdownRunnable repeat the same rule, and all
        // three must agree for the player's filePath to match this row.
        final String localPath;
        if (!TextUtils.isEmpty(msg.getFilePath())) {
            localPath = msg.getFilePath();
        } else {
            localPath = MediaPathHelper.getStreamVoiceFilePath(msg.getClientMsgID());
        }
        int voiceLength = msg.getLength();
        final int dp;
        // quarter widths use integer division before conversion to float
        if (voiceLength <= 60) {
            // Up to 60 s the bubble grows linearly to a quarter of maxBubbleWidth. With
            // maxBubbleWidth 200, a 30 s clip gives base + 25 and a 60 s clip gives base + 50,
            // which is exactly where the next branch starts.
            dp = (int) (baseVoiceWidth + voiceLength * ((float) (maxBubbleWidth / 4 * 1) / 60f));
        } else if (voiceLength <= 100) {
            // With maxBubbleWidth 200 this is base + 50 + (length - 60) * 95 / 40. So 61 s gives
            // base + 52 and 100 s gives base + 145.
            dp = (int) (baseVoiceWidth + (float) (maxBubbleWidth / 4 * 1) + (voiceLength - 60) * ((float) (maxBubbleWidth / 4 * 2) - 5f) / 40f);
        } else {
            // Above 100 s the width is held at the 100 s value, which is base + 145 when
            // maxBubbleWidth is 200.
            dp = (int) (baseVoiceWidth + (float) (maxBubbleWidth / 4 * 1) + (float) (maxBubbleWidth / 4 * 2) - 5f);
        }

        hideNickname(nicknameView, msg);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parentView.getLayoutParams();
        // dp2px converts the width back to pixels for the layout. The rule places the bubble to
        // the right of the avatar for others' messages and to its left for the user's own.
        layoutParams.width = DisplayUtil.dp2px(dp);
        if (isOther) {
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ll_head);
        } else {
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.ll_head);
        }
        parentView.setLayoutParams(layoutParams);

        // The tag must be set before bindVoiceState runs, because startCountdown schedules nothing
        // when the length view has no tag.
        lengthText.setTag(msg.getClientMsgID());
        bindVoiceState(this, msg, localPath, isOther);

        // 未读状态
        setStatusVisibility(unreadIcon, msg, isOther);
        // 点击语音时的动作
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When toggleSelection returns false, the click ends here, before any resend or
                // playback.
                if(!toggleSelection(msg))
                    return;
                File f = new File(localPath);
                MessageMenuListener messageMenuListener = chatContext.menuListener;

                // Status 1 or 3 sends the message to the menu listener's resend path instead of
                // playing it.
                if (msg.getStatus() == 1 || msg.getStatus() == 3) {
                    if (messageMenuListener != null) {
                        messageMenuListener.onMessageResend(msg, true);
                    }
                    return;
                }

                if (!NetworkUtil.isSdCardAvailable()) {// SD卡不可用
                    Toast.makeText(mActivity, R.string.send_voice_sdcard_error,
                            Toast.LENGTH_LONG).show();
                    return;
                }

                // A missing local file also goes to onMessageResend rather than to the player.
                if (!f.exists()) {
                    if (messageMenuListener != null) {
                        messageMenuListener.onMessageResend(msg, true);
                    }
                    return;
                }

                // Clicking the row whose file is already loaded in the player stops playback and
                // the countdown. Any other file starts from position 0, and the countdown restarts
                // from the full clip length.
                if (f.getPath().equals(AudioPlayer.getInstance().filePath)) {
                    AudioPlayer.getInstance().stop();
                    stopCountdown();
                } else {
                    AudioPlayer.getInstance().togglePlay(f.getPath(), 0);
                    startCountdown(lengthText, msg.getLength());
                    //消息未读状态的修改
                    if(isOther && msg.getStatus() != 5){
                        msg.setStatus(5);
                        unreadIcon.setVisibility(View.GONE);
                        ChatCoreService.getInstance().getChatDBHelper().updateMsgStatus(msg.getChatFriend(), msg.getClientMsgID(), 5);
                        if(chatContext.clickListener != null)
                            chatContext.clickListener.onMessageClick(msg);
                    }
                }

                // 修改语音显示
                bindVoiceState(VoiceItemHolder.this, msg, f.getPath(), isOther);
            }
        });
        parentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The menu is only offered outside selection mode. In selection mode returning
                // false leaves the press unconsumed, so the click listener can still run on release.
                if(!isCheckBoxHidden()) {
                    return false;
                }
                msgHelper.showRetractableMenu(msg);
                return true;
            }
        });
        bindAvatar(avatarView, msg);

        super.bindMessage(msg, isOther);
    }

    @Override
    public void refreshMessage(ChatMsg msg, boolean incoming) {
        // The base refresh runs first. Replacing chatMsg afterwards makes countdownRunnable read
        // the updated message.
        super.refreshMessage(msg, incoming);
        this.chatMsg = msg;
        // 未读状态
        setStatusVisibility(unreadIcon, msg, incoming);

        String currentPath = !TextUtils.isEmpty(msg.getFilePath()) ? msg.getFilePath() : MediaPathHelper.getStreamVoiceFilePath(msg.getClientMsgID());
        bindVoiceState(this, msg, currentPath, incoming);
    }

    @Override
    public void bindContent(ChatMsg msg, boolean incoming, boolean isGroup) {
        bindSendState(msg);
        bindReadState(incoming, isGroup, msg.getStatus());
    }

    /**
     * Refreshes the length text and icon. If this row's path is the player's current file and no
     * countdown is running for it here, the countdown starts from the full message length.
     */
    private void bindVoiceState(VoiceItemHolder holder, ChatMsg msg, final String voiceLocalPath, boolean isOther) {
        if (!TextUtils.isEmpty(voiceLocalPath) && voiceLocalPath.equals(AudioPlayer.getInstance().filePath)
                && !(holder.lengthText == playingLengthView && msg.getClientMsgID().equals(playingTag))) {
            lengthText.setTag(msg.getClientMsgID());
            mLength = msg.getLength();
            startCountdown(holder.lengthText,mLength);
        }

        // Only the row that owns the running countdown shows the remaining seconds from mLength.
        // Every other row shows the full clip length.
        if (holder.lengthText == playingLengthView && msg.getClientMsgID().equals(playingTag)) {
            lengthText.setText(DateTimeUtils.formatDuration(mLength));
        } else {
            lengthText.setText(DateTimeUtils.formatDuration(msg.getLength()));
        }

        // The flag is true when the path is set and differs from the player's file, and then the
        // static icon is used. An empty path, or a path that matches the player, picks the
        // animated drawable.
        final boolean isPlayingVoiceInOtherContext = !TextUtils.isEmpty(voiceLocalPath) && !voiceLocalPath.equals(AudioPlayer.getInstance().filePath);
        int voiceIconRes = (isPlayingVoiceInOtherContext) ? (isOther ? R.drawable.ic_chat_voice : R.drawable.ic_chat_voice_me)
                : (isOther ? R.drawable.voice_play_come_animation : R.drawable.voice_play_to_animation);
        soundIcon.setBackgroundResource(voiceIconRes);
        // Starting the animation also marks this row's length view as the playing one and tags it
        // with the message ID.
        if(!isPlayingVoiceInOtherContext) {
            AnimationDrawable anim = (AnimationDrawable) soundIcon.getBackground();
            if (anim != null) {
                anim.start();
                playingLengthView = lengthText;
                playingLengthView.setTag(msg.getClientMsgID());
            }
        }
        int status = msg.getStatus();
        // Both branches leave the sound icon visible, so the status does not change what is shown
        // here.
        if (status != 2 && status != 11 && status != 15) {
            soundIcon.setVisibility(View.VISIBLE);
            return;
        }
        soundIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on chatContext.mHandler once per second. With a length of 3 the text shows 2, 1, 0 on
     * the first three ticks. On the fourth tick mLength is -1, playback of this row's file stops and
     * the row is redrawn.
     */
    public final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            --mLength;
            // Once the count passes zero, playback stops only if the player still holds this row's
            // file, so a clip started from another row keeps playing. The row is then redrawn,
            // with the incoming flag worked out from the message.
            if (mLength < 0) {
                final String voiceLocalPath = !TextUtils.isEmpty(chatMsg.getFilePath()) ? chatMsg.getFilePath() : MediaPathHelper.getStreamVoiceFilePath(chatMsg.getClientMsgID());
                if (voiceLocalPath.equals(AudioPlayer.getInstance().filePath)) {
                    AudioPlayer.getInstance().stop();
                }
                stopCountdown();

                boolean isOther = CardMsgHelper.isIncoming(chatMsg);
                bindVoiceState(VoiceItemHolder.this, chatMsg, voiceLocalPath, isOther);

                return;
            }
            // Ticks continue only while a playing view and tag are set, and stopCountdown clears
            // both. If the view has been rebound to another message, its tag no longer matches
            // playingTag, so its text is left alone while the tick is still rescheduled.
            if (playingLengthView != null && !TextUtils.isEmpty(playingTag)) {
                if (playingLengthView.getTag() != null) {
                    String tag = playingLengthView.getTag().toString();
                    if(!TextUtils.isEmpty(playingTag)){
                        if (playingTag.equals(tag)) {
                            playingLengthView.setText(DateTimeUtils.formatDuration(mLength));
                        }
                    }
                }
                chatContext.mHandler.postDelayed(countdownRunnable, 1000);
            }
        }
    };
    /**
     * Seconds left on the countdown. startCountdown sets it, and each tick lowers it by one.
     */
    public int mLength;
    /**
     * Length view that the running countdown writes to. It is null when no countdown runs.
     */
    public TextView playingLengthView;
    /**
     * Message ID captured from the length view's tag when the countdown starts.
     */
    public String playingTag;


    private void startCountdown(TextView lengthTextView, int length) {
        mLength = length;
        playingLengthView = lengthTextView;
        // Without a tag no tick is scheduled, and playingTag keeps its earlier value.
        if(playingLengthView.getTag() == null) {
            return;
        }
        playingTag = playingLengthView.getTag().toString();
        // Removing the pending tick before posting keeps at most one tick queued for this holder,
        // so a restart does not make the count run faster.
        chatContext.mHandler.removeCallbacks(countdownRunnable);
        chatContext.mHandler.postDelayed(countdownRunnable, 1000);
    }

    public void stopCountdown() {
        // Clearing the view and tag makes bindVoiceState treat this row as not counting down, so
        // it shows the full length again.
        chatContext.mHandler.removeCallbacks(countdownRunnable);
        playingLengthView = null;
        playingTag = null;
        mLength = 0;
    }
}
