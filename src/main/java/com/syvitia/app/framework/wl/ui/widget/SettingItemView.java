/*
 * Settings row inflated from layout_setting_item, with a left and a right text view. It is set up
 * from XML attributes in the constructor or through the setters afterwards. Both icons are
 * compound drawables of the left text view, at its left and right ends, so updateIcons rebuilds
 * the pair whenever either resource id or either visibility flag changes. The left text is kept in
 * a field and shown or blanked by updateLeftText, while the right-text setters write straight to
 * the view.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvitia.app.framework.wl.FrameworkRes;
import com.pocketsocial.streamcraft.R;

public class SettingItemView extends FrameLayout {

    private TextView leftTextView;
    private TextView rightTextView;
    /**
     * Icon ids are stored apart from their visibility flags, so hiding and then showing an icon
     * brings back the same resource.
     */
    private int leftIconResId;
    private int rightIconResId;
    private boolean leftImgVisible = true;
    private boolean leftTextVisible = true;
    /**
     * Last text given to setLeftText; it is shown only while leftTextVisible is true.
     */
    private String leftText;
    private boolean rightImgVisible = true;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates into this FrameLayout, so both text views exist before any setter below runs.
        LayoutInflater.from(context).inflate(R.layout.layout_setting_item, this);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.list_item_height_3));
        setBackgroundResource(R.drawable.default_item_selector);
        leftTextView = (TextView) findViewById(R.id.tv_left_text);
        rightTextView = (TextView) findViewById(R.id.tv_right_text);
        // Without attributes, as when built in code, nothing is applied and rightIconResId stays
        // 0, so the row has no right arrow until setRightImgResource is called.
        if (null != attrs) {
            // showLeftImg and showRightImg are integers where 0, the default, means visible and
            // any other value hides the icon.
            TypedArray a = context.obtainStyledAttributes(attrs, FrameworkRes.Styleable.SettingItemView);
            // left
            setLeftImgVisible(a.getInteger( FrameworkRes.Styleable.SettingItemView_showLeftImg, 0) == 0);
            setLeftImgResource(a.getResourceId(FrameworkRes.Styleable.SettingItemView_leftIcon, 0));
            CharSequence leftText = a.getText(FrameworkRes.Styleable.SettingItemView_leftText);
            if (null != leftText) {
                setLeftText(leftText.toString());
            }
            int defColor = context.getResources().getColor(R.color.text_color_t1);
            setLeftTextColor(a.getColor( FrameworkRes.Styleable.SettingItemView_leftTextColor, defColor));
            // showLeftText and showRightText are read as View visibility constants; their default
            // 0 equals View.VISIBLE.
            setLeftTextVisible(a.getInteger( FrameworkRes.Styleable.SettingItemView_showLeftText, 0));
            int defSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_3);
            setLeftTextSize(a.getDimensionPixelSize( FrameworkRes.Styleable.SettingItemView_leftTextSize, defSize));
            // right
            setRightImgVisible(a.getInteger( FrameworkRes.Styleable.SettingItemView_showRightImg, 0) == 0);
            // The right icon defaults to the arrow unless the rightIcon attribute names another
            // resource.
            int defIcon = R.drawable.ic_right_arrow;
            setRightImgResource(a.getResourceId( FrameworkRes.Styleable.SettingItemView_rightIcon, defIcon));
            CharSequence rightText = a.getText(FrameworkRes.Styleable.SettingItemView_rightText);
            if (null != rightText) {
                setRightText(rightText.toString());
            }
            // Right text color falls back to the same default color as the left text.
            setRightTextColor(a.getColor( FrameworkRes.Styleable.SettingItemView_rightTextColor, defColor));
            setRightTextVisible(a.getInteger( FrameworkRes.Styleable.SettingItemView_showRightText, 0));

            defSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_5);
            setRightTextSize(a.getDimensionPixelSize( FrameworkRes.Styleable.SettingItemView_rightTextSize, defSize));
            // 0 means the attribute was not given, so the layout's own max width is kept.
            int rightMaxWidth = a.getDimensionPixelSize( FrameworkRes.Styleable.SettingItemView_rightMaxWidth, 0);
            if (rightMaxWidth != 0) {
                rightTextView.setMaxWidth(rightMaxWidth);
            }
            // Recycles the TypedArray after all reads; nothing may read from it after this.
            a.recycle();
        }
    }

    public void setRightTextSize(float textSize) {
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Puts the bubble image at the left of the right text; false clears every compound drawable of
     * that view.
     */
    public void setRightRedot(boolean enable) {
        if (enable) {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chat_bubbles3, 0, 0, 0);
        } else {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void setRightTextVisible(int visibility) {
        rightTextView.setVisibility(visibility);
    }

    public void setRightTextColor(int color) {
        rightTextView.setTextColor(color);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }

    public void setRightImgResource(int resId) {
        rightIconResId = resId;
        updateIcons();
    }

    public void setRightImgVisible(boolean visible) {
        rightImgVisible = visible;
        updateIcons();
    }

    public void setLeftTextSize(float textSize) {
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Only View.VISIBLE counts as visible; INVISIBLE and GONE both blank the text instead of
     * hiding the view.
     */
    public void setLeftTextVisible(int visibility) {
        leftTextVisible = visibility == View.VISIBLE;
        updateLeftText();
    }

    public void setLeftTextColor(int color) {
        leftTextView.setTextColor(color);
    }

    public void setLeftText(String text) {
        leftText = text;
        updateLeftText();
    }

    private void updateLeftText() {
        if (leftTextVisible) {
            leftTextView.setText(leftText);
        } else {
            // Clearing the text rather than hiding the view keeps both compound icons, which live
            // on this same view, on screen.
            leftTextView.setText(null);
        }
    }

    public void setLeftImgResource(int resId) {
        leftIconResId = resId;
        updateIcons();
    }

    public void setLeftImgVisible(boolean visible) {
        leftImgVisible = visible;
        updateIcons();
    }

    private void updateIcons() {
        // Id 0 means no drawable, so a hidden or unset icon is left out. For example, a hidden
        // left icon with the arrow set on the right gives (0, 0, arrow, 0).
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(getLeftIconId(), 0, getRightIconId(), 0);
    }

    private int getRightIconId() {
        return rightImgVisible ? rightIconResId : 0;
    }

    private int getLeftIconId() {
        return leftImgVisible ? leftIconResId : 0;
    }

    /**
     * Returns the text on screen, which is empty while the left text is hidden, not the stored
     * leftText field.
     */
    public String getLeftText(){
        return leftTextView.getText().toString();
    }
}
