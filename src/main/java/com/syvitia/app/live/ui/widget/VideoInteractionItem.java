/*
 * Compound view that pairs a PressedImageButton with a TextView inside this LinearLayout,
 * configured from EditItemStyleable attributes. Those attributes set the image size, the side of
 * the text the image sits on, the gap between them, the text, its size and colour, and the image.
 * The constructor reads every attribute first and then creates both children with WRAP_CONTENT
 * params. It then applies the values through setters in a fixed order, because the setters write
 * into those params and the padding setter depends on the position already chosen. After
 * construction only the text, text colour and image can be changed.
 */
package com.syvitia.app.live.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.app.live.resource.EditItemStyleable;
import com.syvitia.util.DisplayUtil;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

import android.support.v4.content.ContextCompat;

public class VideoInteractionItem extends LinearLayout {
    
    private PressedImageButton imageButton;
    private TextView textView;

    private Drawable drawable;
    /**
     * 0 puts the image before the text horizontally, 1 above it, 2 after it and 3 below it.
     */
    private int drawablePosition;
    private int drawableWidth;
    private int drawableHeight;
    private int drawablePadding;

    private String text;
    private int textSize;
    private int mTextColor;

    public VideoInteractionItem(Context context) {
        this(context, null);
    }

    public VideoInteractionItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public VideoInteractionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获取自定义属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, EditItemStyleable.VideoInteractionItem);

        // Default -2 is WRAP_CONTENT; getLayoutDimension also accepts match_parent (-1) or a pixel
        // size.
        drawableWidth = typedArray.getLayoutDimension(EditItemStyleable.VideoInteractionItem_drawable_width, -2);
        drawableHeight = typedArray.getLayoutDimension(EditItemStyleable.VideoInteractionItem_drawable_height, -2);
        drawablePadding = typedArray.getDimensionPixelSize(EditItemStyleable.VideoInteractionItem_drawable_padding, 0);
        // Without the attribute, the text size falls back to a plain TextView's default size in
        // pixels.
        textSize = typedArray.getDimensionPixelSize(EditItemStyleable.VideoInteractionItem_text_size, (int) new TextView(getContext()).getTextSize());
        mTextColor = typedArray.getColor(EditItemStyleable.VideoInteractionItem_text_color, getResources().getColor(R.color.text_color_t5));
        text = typedArray.getString(EditItemStyleable.VideoInteractionItem_text);
        drawable = typedArray.getDrawable(EditItemStyleable.VideoInteractionItem_drawable);
        drawablePosition = typedArray.getInt(EditItemStyleable.VideoInteractionItem_drawable_position, 0);

        typedArray.recycle();

        // 初始化两个控件
        imageButton = new PressedImageButton(getContext());
        textView = new TextView(getContext());

        // Params must exist before the setters below, which modify getLayoutParams() in place.
        imageButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);

        textView.setTextColor(mTextColor);

        // setDrawablePosition must run before setDrawablePadding, which picks the margin side from
        // the stored position; it must also run only once, since adding children that already have
        // a parent throws IllegalStateException.
        setDrawableWidth(drawableWidth);
        setDrawableHeight(drawableHeight);
        setDrawablePosition(drawablePosition);
        setDrawablePadding(drawablePadding);
        setText(text);
        setDrawable(drawable);

        setGravity(Gravity.CENTER);
    }

    /**
     * 设置图片的宽度
     * @param drawableWidth
     */
    private void setDrawableWidth(int drawableWidth) {
        // Anything below -2 becomes WRAP_CONTENT; -1 (MATCH_PARENT) and pixel sizes of 0 or more
        // are kept.
        if (drawableWidth < -2) {
            this.drawableWidth = -2;
        } else {
            this.drawableWidth = drawableWidth;
        }

        imageButton.getLayoutParams().width = this.drawableWidth;
    }

    /**
     * 设置图片的高度
     * @param drawableHeight
     */
    private void setDrawableHeight(int drawableHeight) {
        if (drawableHeight < -2) {
            this.drawableHeight = -2;
        } else {
            this.drawableHeight = drawableHeight;
        }

        imageButton.getLayoutParams().height = this.drawableHeight;
    }

    /**
     * 设置图片和文字的边距
     * @param drawablePadding
     */
    private void setDrawablePadding(int drawablePadding) {
        this.drawablePadding = drawablePadding;

        // The margin goes on the side of the text that faces the image, e.g. position 1 (image
        // above) puts the gap as the text's top margin.
        LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        switch (drawablePosition) {
            case 1:
                layoutParams.setMargins(0, drawablePadding, 0, 0);
                break;
            case 2:
                layoutParams.setMargins(0, 0, drawablePadding, 0);
                break;
            case 3:
                layoutParams.setMargins(0, 0, 0, drawablePadding);
                break;
            case 0:
            default:
                layoutParams.setMargins(drawablePadding, 0, 0, 0);
                break;
        }
    }

    /**
     * 设置图片位置
     * @param drawablePosition
     */
    private void setDrawablePosition(int drawablePosition) {
        if (drawablePosition < 0 || drawablePosition > 3) {
            this.drawablePosition = 0;
        } else {
            this.drawablePosition = drawablePosition;
        }

        // Switches on the raw argument, but out-of-range values reach default, which matches the
        // clamp to 0 above.
        switch (drawablePosition) {
            case 1:
                setOrientation(LinearLayout.VERTICAL);
                addView(imageButton);
                addView(textView);
                break;
            case 2:
                setOrientation(LinearLayout.HORIZONTAL);
                addView(textView);
                addView(imageButton);
                break;
            case 3:
                setOrientation(LinearLayout.VERTICAL);
                addView(textView);
                addView(imageButton);
                break;
            case 0:
            default:
                setOrientation(LinearLayout.HORIZONTAL);
                addView(imageButton);
                addView(textView);
                break;
        }
    }

    /**
     * 设置文字内容
     * @param text
     */
    public void setText(String text) {
        this.text = text;
        textView.setText(text);
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through ContextCompat
     * against the current context.
     */
    public void setTextColor(int colorId) {
        this.mTextColor = ContextCompat.getColor(getContext(), colorId);
        textView.setTextColor(mTextColor);
    }

    /**
     * 设置图片
     *
     * @param drawable
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        imageButton.setImageDrawable(drawable);
    }

}
