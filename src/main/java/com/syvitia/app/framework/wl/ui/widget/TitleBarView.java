/*
 * Title bar layout whose child views are looked up by id in onFinishInflate, so it works only when
 * inflated from XML with those children; built in code, every view field stays null. Its setters
 * drive the title, a back area that shows either an image or text, and a right side holding a text
 * button, an image button or a custom view. They also drive an optional red dot and message count,
 * and a background view whose image, color and alpha can change. Some setters skip a view that is
 * missing, while others call it directly and need it present. find locates the bar inside a
 * window.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.im.core.dao.model.UserInfo;
import com.pocketsocial.streamcraft.R;

public class TitleBarView extends RelativeLayout {

    /**
     * Public ids, so callers can reach the parts of the bar themselves.
     */
    public static final int BACK_LAYOUT_ID = R.id.rl_title_bar_back, BACK_BTN_ID = R.id.title_bar_back,
            BACK_REDOT_ID = R.id.back_redot_notify, TITLE_ID = R.id.title_bar_title,
            RIGHT_TXT_BTN_ID = R.id.title_bar_right_txt_btn, RIGHT_BTN_ID = R.id.title_bar_right_btn;
    private OfficeTextView titleTextView;
    private View backgroundView;
    private View backView;
    private ImageView backImageView;
    private TextView backTextView;
    private View backRedotView;

    private View rightImageBtn;
    private ImageView rightImageView;

    private LinearLayout rightLayout;

    /**
     * Public fields, filled in onFinishInflate; msgCountView backs setTitleMsgCount.
     */
    public TextView rightTextView, msgCountView;

    /** Optional loading indicator (id title_bar_loading); null when the layout has none. */
    public View loadingBar;

    public TitleBarView(Context context) {
        super(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Tries the bar's own id first. Failing that, it finds the background view and returns its
     * direct parent if that parent is a TitleBarView. Returns null when neither matches.
     */
    public static TitleBarView find(Window window) {
        View v = window.findViewById(R.id.layout_title_bar);
        if (v instanceof TitleBarView) {
            return (TitleBarView) v;
        } else {
            v = window.findViewById(R.id.title_bar_background_view);
            if (v != null) {
                ViewParent parent = v.getParent();
                if (parent instanceof TitleBarView) {
                    return (TitleBarView) parent;
                }
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // An id missing from the layout leaves its field null; the casts require each found view
        // to be of the type named.
        backgroundView = findViewById(R.id.title_bar_background_view);
        backView = findViewById(BACK_LAYOUT_ID);
        titleTextView = (OfficeTextView) findViewById(TITLE_ID);
        backImageView = (ImageView) findViewById(BACK_BTN_ID);
        backTextView = (TextView) findViewById(R.id.tv_title_bar_back);
        backRedotView = findViewById(BACK_REDOT_ID);
        msgCountView = (TextView) findViewById(R.id.tv_msg_count);
        rightTextView = (TextView) findViewById(RIGHT_TXT_BTN_ID);
        rightImageBtn = findViewById(RIGHT_BTN_ID);

        rightLayout = (LinearLayout) findViewById(R.id.title_bar_right_layout);
        rightImageView = (ImageView) findViewById(R.id.iv_title_bar_right);
        loadingBar = findViewById(R.id.title_bar_loading);
    }

    /**
     * 设置标题栏背景图片
     *
     * @param resId 图片资源ID
     */
    public void setTitleBarBackgroundResource(int resId) {
        if (backgroundView != null) {
            backgroundView.setBackgroundResource(resId);
        }
    }

    /**
     * 移除背景View
     */
    public final void removeBackgroundView() {
        // The field becomes null after removal, so the background setters and setTitleBarAlpha do
        // nothing from then on.
        if (backgroundView != null) {
            removeView(backgroundView);
            this.backgroundView = null;
        }
    }

    /**
     * 左上角返回按钮小红点
     *
     * @param isVisible
     */
    public void setShowTitleLeftRedot(boolean isVisible) {
        if (backRedotView != null) {
            if (isVisible) {
                backRedotView.setVisibility(View.VISIBLE);
            } else {
                backRedotView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置标题栏背景资源id
     *
     * @param resId
     */
    public void setTitleBarResId(int resId) {
        if (backgroundView != null) {
            backgroundView.setBackgroundResource(resId);
        }
    }

    /**
     * 设置标题栏颜色
     *
     * @param color 颜色值
     */
    public void setTitleBarColor(int color) {
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(color);
        }
    }

    /**
     * 设置标题栏透明度
     *
     * @param alpha 0-1的透明度值
     */
    public void setTitleBarAlpha(float alpha) {
        if (backgroundView != null) {
            // Needs a background already set; a background view without one is left unchanged.
            Drawable background = backgroundView.getBackground();
            if (background != null) {
                // mutate keeps the alpha change from spreading to other views that share the same
                // drawable state.
                background = background.mutate();
                if (alpha > 1) {
                    alpha = 1;
                } else if (alpha < 0) {
                    alpha = 0;
                }
                // Alpha is clamped to the range 0 to 1 and then scaled to 0 to 255. For example,
                // 0.5 gives Math.round(127.5) = 128, and 1.7 is clamped to 1, giving 255.
                int oldAlpha = Math.round(alpha * 0xFF);
                background.setAlpha(oldAlpha);
            }
        }
    }

    public void setTitle(CharSequence title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    /**
     * 设置标题
     *
     * @param resId 资源id
     */
    public final String setTitleResId(int resId) {
        // Id 0 clears the title and returns null. Any other id shows that string and returns the
        // same string to the caller.
        if (resId == 0) {
            if (titleTextView != null) {
                titleTextView.setText(null);
            }
            return null;
        } else {
            if (titleTextView != null) {
                titleTextView.setText(resId);
            }
            return getContext().getString(resId);
        }
    }

    /**
     * 设置名字标题
     *
     * @param nick 名字
     */
    public void setTitle(final UserInfo nick) {
        if (titleTextView != null) {
            titleTextView.setName(nick);
        }
    }

    public OfficeTextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitleClickListener(OnClickListener l) {
        // Unlike setTitle, this method and setTitleResColor call the title view without a null
        // check, so the layout must contain it.
        titleTextView.setOnClickListener(l);
    }

    /**
     * 设置标题文字颜色
     *
     * @param colorRes
     */
    public void setTitleResColor(int colorRes) {
        // The value goes straight to setTextColor, so it must be a color value, not a resource id.
        titleTextView.setTextColor(colorRes);
    }

    /**
     * 设置右上角文字
     *
     * @param resId 资源id
     */
    public final TextView setRightTextResId(int resId) {
        // A zero id hides the text button but keeps whatever text it had before.
        if (resId != 0) {
            rightTextView.setText(resId);
        }
        rightTextView.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        return rightTextView;
    }

    /**
     * 设置右上角图
     *
     * @param resId 资源id
     */
    public void setTitleRightImage(int resId) {
        // Zero hides the image button and also clears its image.
        rightImageBtn.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        rightImageView.setImageResource(resId);
    }

    /**
     * 设置右上角按钮自定义View
     *
     * @param view
     */
    public final void setRightCustomView(View view) {
        // Old custom views are always removed. A non-null view hides the stock image and text
        // buttons, but passing null does not show them again.
        rightLayout.removeAllViews();
        if (view != null) {
            rightLayout.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            rightImageBtn.setVisibility(View.GONE);
            rightTextView.setVisibility(View.GONE);
        }
    }

    public void setTitleRightImageVisibility(int visibility) {
        rightImageBtn.setVisibility(visibility);
    }

    public void setTitleRightTextVisibility(int visibility) {
        rightTextView.setVisibility(visibility);
    }

    /**
     * 设置文字颜色
     *
     * @param resId 资源id
     */
    public final TextView setRightTextColorRes(int resId) {
        if (rightTextView != null) {
            // Resolved as a color state list, so a selector resource supplies colors for states
            // such as pressed and disabled.
            rightTextView.setTextColor(ContextCompat.getColorStateList(getContext(), resId));
        }
        return rightTextView;
    }

    public final TextView setRightTextColor(int color) {
        if (rightTextView != null) {
            rightTextView.setTextColor(color);
        }
        return rightTextView;
    }

    /**
     * 设置右上角按钮点击监听事件
     *
     * @param listener
     */
    public void setTitleRightImageBtnClickListener(OnClickListener listener) {
        rightImageBtn.setOnClickListener(listener);
    }

    public void setTitleRightTextBtnClickListener(OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }

    /**
     * 设置左上角按钮点击监听事件
     *
     * @param listener
     */
    public void setBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    /**
     * 设置左上角按钮包括activity退出功能
     *
     * @param activity
     */
    public void setBackClickFinish(final Activity activity) {
        // Replaces any listener set through setBackClickListener, since the back view keeps only
        // one click listener.
        backView.setOnClickListener(new OnClickListener() {

            @Override
            public final void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setTitleBackBtnVisibility(int visibility) {
        backView.setVisibility(visibility);
    }

    /**
     * 设计返回按钮资源，支持text和图片模式，图片与资源id二选一。
     *
     * @param resId string资源id
     */
    public void setTitleBackText(int resId) {
        // 0 becomes null, which selects image mode in the String overload.
        setTitleBackText(resId == 0 ? null : getContext().getString(resId));
    }

    /**
     * 设计返回按钮资源，支持text模式和图片模式
     *
     * @param content 文字内容，若为空则显示图片
     */
    public void setTitleBackText(String content) {
        // Empty or null text shows the image and hides the text; otherwise the image is hidden, so
        // the two modes never show at once.
        if (TextUtils.isEmpty(content)) {
            backImageView.setVisibility(View.VISIBLE);
            backTextView.setVisibility(View.GONE);
        } else {
            backImageView.setVisibility(View.GONE);
            backTextView.setText(content);
            backTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleBackTextColor(int resId) {
        // Here the argument is a color resource id, resolved through getResources before use.
        backTextView.setTextColor(getResources().getColor(resId));
    }

    /**
     * 设置左上角图标资源
     *
     * @param resId 图片资源id
     */
    public void setTitleBackBtnImage(int resId) {
        backImageView.setImageResource(resId);
    }

    /**
     * 设置标题栏右侧图标与点击响应的可用状态
     *
     * @param enable
     */
    public void setTitleRightEnable(boolean enable) {
        rightTextView.setEnabled(enable);
        // Dims the right image to 0x80, 128 of 255 or about half, when disabled. The alpha change
        // is skipped when no image is set, but the enabled flags change either way.
        if (rightImageView.getDrawable() != null) {
            if (enable) {
                ViewUtils.setImageAlphaCompat(rightImageView, 0xFF);
            } else {
                ViewUtils.setImageAlphaCompat(rightImageView, 0x80);
            }
        }
        rightImageBtn.setEnabled(enable);
    }

    public void setTitleLeftEnable(boolean enable) {
        // Same dimming rule as the right side: 0xFF when enabled, 0x80 when disabled, only when an
        // image is set.
        if (backImageView.getDrawable() != null) {
            if (enable) {
                ViewUtils.setImageAlphaCompat(backImageView, 0xFF);
            } else {
                ViewUtils.setImageAlphaCompat(backImageView, 0x80);
            }
        }
        backView.setEnabled(enable);
    }

    public View getTitleBarBackBtn() {
        return backView;
    }

    public View getTitleRightImageBtn() {
        return rightImageBtn;
    }

    public void setTitleMsgCount(int count) {
        // Zero or negative counts hide the badge. Positive counts are shown as plain numbers, so
        // 120 shows "120".
        if (count > 0) {
            msgCountView.setVisibility(View.VISIBLE);
            msgCountView.setText(String.valueOf(count));
        } else {
            msgCountView.setVisibility(View.GONE);
        }
    }

}
