/*
 * Hint overlay with a volume panel, a too-short panel, a cancel panel, a time counter and a
 * caption. onFinishInflate caches every child view and the default send caption, so the other
 * methods work only after the view has been inflated from its layout. setHintViewState chooses the
 * visible panel for a HintState, fades the whole overlay in if it was hidden, then sets the
 * caption through setStateText. setDuration and setVolumeLevel update the counter text and the
 * amplitude image.
 */
package com.syvitia.app.bundle.chat.ui.extend.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;

public class VoiceRecordHintView extends RelativeLayout {

    private TextView   countText;
    private TextView   recordUpText;
    private TextView   recordUpWarnText;
    private View       cancelView;
    private ImageView  cancelBgView;
    private View       tooShortView;
    private View       volumeView;
    private ImageView  volumeImage;
    private ImageView  volumeBgView;
    private Animation  alphaAnimation;
    private HintState  state;
    /**
     * Caption for the RECORDING and RECIPROCAL states; onFinishInflate loads the default and
     * setStrRes can replace it.
     */
    private String sendText = "";

    public VoiceRecordHintView(Context context) {
        super(context);
    }

    public VoiceRecordHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceRecordHintView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tooShortView = this
                .findViewById(R.id.voice_rcd_hint_tooshort);
        volumeView = this
                .findViewById(R.id.voice_rcd_hint_showvalume);
        volumeImage = (ImageView) this
                .findViewById(R.id.volume);
        volumeBgView = (ImageView) this
                .findViewById(R.id.volume_bg);
        countText = (TextView) this
                .findViewById(R.id.voice_rcd_hint_reciprocal_count2);
        recordUpText = (TextView) this
                .findViewById(R.id.tv_record_up);
        recordUpWarnText = (TextView) this
                .findViewById(R.id.tv_record_up_warn);
        cancelView = findViewById(R.id.voice_rcd_cancel);
        cancelBgView = (ImageView) findViewById(R.id.voice_cancel_bg);
        sendText = getResources().getString(R.string.chat_voice_txt_send);
    }

    /**
     * Read only when setStateText next runs, that is on a change of state; a value set before
     * onFinishInflate is overwritten by the default there.
     */
    public void setStrRes(String text){
        sendText = text;
    }

    public HintState getHintViewState() {
        return state;
    }

    public void setHintViewState(HintState state) {
        // 如果状态相同则直接返回
        if ((this.state != null)
                && (this.state.name().equals(state.name()))) {
            return;
        }

        // 保存当前状态
        this.state = state;

        if (state != null) {
            if (state == HintState.LOADING) {
                volumeView.setVisibility(View.GONE);
                cancelView.setVisibility(View.GONE);
                tooShortView.setVisibility(View.GONE);
                countText.setText("");
            } else if (state == HintState.RECORDING) {  // 音量监测布局
                volumeView.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.GONE);
                tooShortView.setVisibility(View.GONE);

                // The rotating background animation is attached afresh each time RECORDING is
                // entered; SHOWCANCEL does the same for the cancel background.
                volumeBgView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_voice_bg));

                showAndAnimate();
            } else if (state == HintState.TOOSHORT) {
                volumeView.setVisibility(View.GONE);
                tooShortView.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.GONE);
                showAndAnimate();
            } else if (state == HintState.GONE) {
                volumeView.setVisibility(View.GONE);
                cancelView.setVisibility(View.GONE);
                tooShortView.setVisibility(View.GONE);
                // Only GONE hides the overlay itself; the next visible state brings it back
                // through showAndAnimate with a fade.
                this.setVisibility(View.GONE);
            } else if (state == HintState.SHOWCANCEL) {
                volumeView.setVisibility(View.GONE);
                tooShortView.setVisibility(View.GONE);
                cancelView.setVisibility(View.VISIBLE);

                cancelBgView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_voice_bg));

                showAndAnimate();
            } else if (state == HintState.RECIPROCAL) { // 倒计时布局
                volumeView.setVisibility(View.GONE);
                tooShortView.setVisibility(View.GONE);
                cancelView.setVisibility(View.GONE);
                // RECIPROCAL ends with the volume panel shown, as in RECORDING, and setStateText
                // gives it the same send caption.
                volumeView.setVisibility(View.VISIBLE);
                showAndAnimate();
            }
        }

        // 下方文字
        setStateText(state);
    }

    // 显示并且执行透明的动画
    private void showAndAnimate() {
        // Fading only when coming from GONE means switching between visible states does not flash
        // the overlay.
        if (this.getVisibility() == View.GONE) {
            this.setVisibility(View.VISIBLE);
            startFadeAnimation(this, 100);
        }
    }

    /**
     * One AlphaAnimation from 0 to 1 over 100 ms is created on first use and then reused;
     * cancelling it first lets a new fade start from the beginning.
     */
    private void startFadeAnimation(View v, int duration) {
        if (alphaAnimation != null) {
            alphaAnimation.cancel();
        } else {
            alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(100);
        }
        v.startAnimation(alphaAnimation);
    }

    /**
     * RECORDING and RECIPROCAL show sendText with the warning line visible, SHOWCANCEL shows the
     * cancel string, and LOADING, TOOSHORT and GONE clear the caption; the warning is otherwise
     * INVISIBLE, so it keeps its layout space.
     */
    private void setStateText(HintState state) {
        if (state != null) {
            if (state == HintState.LOADING) {
                recordUpText.setText("");
                recordUpWarnText.setVisibility(View.INVISIBLE);
                return;
            }
            if (state == HintState.RECORDING) {
                recordUpText.setText(sendText);
                recordUpWarnText.setVisibility(View.VISIBLE);
                return;
            }
            if (state == HintState.TOOSHORT) {
                recordUpText.setText("");
                recordUpWarnText.setVisibility(View.INVISIBLE);
                return;
            }
            if (state == HintState.GONE) {
                recordUpText.setText("");
                recordUpWarnText.setVisibility(View.INVISIBLE);
                return;
            }
            if (state == HintState.SHOWCANCEL) {
                recordUpText.setText(R.string.chat_voice_txt_cancel);
                recordUpWarnText.setVisibility(View.INVISIBLE);
            } else if (state == HintState.RECIPROCAL) {
                recordUpText.setText(sendText);
                recordUpWarnText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Formats milliseconds as minutes'seconds'': 75000 ms gives 75 s and the text 1'15''; seconds
     * are not zero-padded, so 65000 ms gives 1'5''.
     */
    public final void setDuration(long time, boolean isPauseAfterRun) {
        long time_s = time / 1000;
        String text = time_s / 60 + "\'" + time_s % 60 + "\'\'";
        // 闪烁时若当前已有文字则清空
        if (isPauseAfterRun && countText.getText().toString().length() != 0) {
            countText.setText("");
            return;
        }
        countText.setText(text);
    }

    /**
     * The cast applies before the multiply, so amp is truncated and then doubled: 3.7 becomes 3
     * and level 6, which picks ic_amp6. An amp of 7 or more gives 14 or above and falls to
     * ic_amp14, as does any negative level.
     */
    public final void setVolumeLevel(double amp) {
        int level = (int) amp * 2;
        final int ampRes;
        switch (level) {
            case 0:
                ampRes = R.drawable.ic_amp0;
                break;
            case 1:
                ampRes = R.drawable.ic_amp1;
                break;
            case 2:
                ampRes = R.drawable.ic_amp2;
                break;
            case 3:
                ampRes = R.drawable.ic_amp3;
                break;
            case 4:
                ampRes = R.drawable.ic_amp4;
                break;
            case 5:
                ampRes = R.drawable.ic_amp5;
                break;
            case 6:
                ampRes = R.drawable.ic_amp6;
                break;
            case 7:
                ampRes = R.drawable.ic_amp7;
                break;
            case 8:
                ampRes = R.drawable.ic_amp8;
                break;
            case 9:
                ampRes = R.drawable.ic_amp9;
                break;
            case 10:
                ampRes = R.drawable.ic_amp10;
                break;
            case 11:
                ampRes = R.drawable.ic_amp11;
                break;
            case 12:
                ampRes = R.drawable.ic_amp12;
                break;
            case 13:
                ampRes = R.drawable.ic_amp13;
                break;
            default:
                ampRes = R.drawable.ic_amp14;
                break;
        }
        volumeImage.setImageResource(ampRes);
    }
}
