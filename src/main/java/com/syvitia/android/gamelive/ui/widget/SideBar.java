/*
 * A vertical letter index strip. onDraw divides the height into 28 equal slots and centres the
 * letters vertically by padding the unused slots. It draws the star entry as a bitmap and
 * highlights selectedIndex. dispatchTouchEvent maps the touch y back to a slot with the same
 * 28-slot layout, and updates selectedIndex and the optional hint TextView while a finger is down.
 * On ACTION_UP it calls the overridden invalidate, which clears the selection and hides the hint.
 */
package com.syvitia.android.gamelive.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

/**
 * @des 联系人字母索引
 */
@SuppressLint("DrawAllocation")
public class SideBar extends View {

    private final String TAG = SideBar.class.getSimpleName();
    /**
     * 28 entries, matching the 28 slots that drawing and touch mapping divide the height into.
     */
    private final String[] defaultLetters = {"★", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
                                      "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
                                      "V", "W", "X", "Y", "Z", "#" };

    private String[] letters;
    /**
     * -1 means nothing is selected; invalidate() resets it to this value.
     */
    private int selectedIndex = -1; // 选中项索引
    private OnTouchingLetterChangedListener listener;
    private Paint paint = new Paint();
    private TextView hintView;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 为SideBar设置显示索引的TextView
     */
    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }

    @Override
    public void invalidate() {
        // Every call to this override resets the selection and hides the hint. Touch moves use
        // super.invalidate() to redraw without this reset.
        super.invalidate();
        try {
            if (NetworkUtil.isConnected()) {
                setBackgroundResource(R.color.transparent);
            }
        } catch (StackOverflowError e) {
        }

        selectedIndex = -1;
        if(hintView != null)
            hintView.setVisibility(View.INVISIBLE);
    }

    /**
     * The largest height seen so far. Drawing and touch mapping both use it, so a view that
     * shrinks keeps its slot size.
     */
    int cachedHeight = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters == null) {
            letters = defaultLetters;
        }

        int height = getHeight();
        int width = getWidth();

        // 获取实际高度
        if (height > cachedHeight) {
            cachedHeight = height;
        } else {
            height = cachedHeight;
        }
        // 平均每个字母的高度
        float singleHeight = (height) / 28;

        // Half the unused slots go above the letters. With 26 letters emptyCount is 1; the 28
        // default letters give 0.
        int emptyCount = (28 - letters.length) / 2;
        float blankOffset = 0f;
        // Blank slots only draw spaces. blankOffset ends at the y of the last blank slot, or
        // stays 0 when there are none.
        for (int i = 0; i < emptyCount; i++) {
            paint.setColor(Color.rgb(0x8b, 0x8b, 0x8b));
            paint.setTextSize(getResources().getDimension(R.dimen.txt_guide_btn_size));
            // 消除锯齿
            paint.setAntiAlias(true);
            float xPos = width / 2 - paint.measureText(" ") / 2;
            float yPos = singleHeight * i + (singleHeight);
            if(i == (emptyCount -1)){
                blankOffset = yPos;
            }
            canvas.drawText(" ", xPos, yPos, paint);
            paint.reset();
        }

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.rgb(0x8b, 0x8b, 0x8b));
            // 字母上色
            paint.setAntiAlias(true);
            paint.setTextSize(getResources().getDimension(R.dimen.txt_small_size));
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }

            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // Letters start at blankOffset, the baseline of the last blank slot. Each non-star
            // letter then adds singleHeight: with singleHeight 25 and one blank slot, blankOffset
            // is 25 and letter 0's baseline is 50.
            float yPos = singleHeight * i + blankOffset;

            Bitmap bitmap = null;
            try{
                if ("★".equals(letters[i])) {
                    // The star bitmap's top edge goes at yPos. Its y therefore adds the bitmap
                    // height less a dimension offset, instead of a full slot.
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_contact_star);
                    yPos = yPos + bitmap.getHeight() - getResources().getDimension(R.dimen.sort_contact_sidebar_star_y);
                    xPos = width/2 - bitmap.getWidth()/2;
                } else {
                    yPos = yPos + singleHeight;
                }
            }catch (OutOfMemoryError e){
                Logger.d(TAG, e.getMessage());
            }catch (Exception e){
                Logger.d(TAG, e.getMessage());
            }
            if ("★".equals(letters[i])) {
                // 星星处理
                if(bitmap != null && !bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, xPos, yPos, paint);
                }else{
                    canvas.drawText(letters[i], xPos, yPos, paint);
                }
            }else{
                canvas.drawText(letters[i], xPos, yPos, paint);
            }
            paint.reset();// 重置画笔
        }
        // An empty letter array hides the strip and any other array shows it, on every draw.
        if(letters.length == 0){
            setVisibility(View.INVISIBLE);
        }else{
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY(); // 点击y坐标
        final int oldSelectedIndex = selectedIndex;
        if (letters == null) {
            letters = defaultLetters;
        }
        // Uses the same integer division as onDraw, so touch slots line up with drawn slots.
        final float singleHeight = Math.max(getHeight(), cachedHeight) / 28; // 算一个高度

        // Subtracts the blank slots above the letters: with 26 letters, singleHeight 25 and y 60,
        // the result is (60-25)/25 = 1, the second letter. The cast truncates toward zero, so a
        // touch up to one slot above the first letter also yields 0.
        final int newSelectedIndex = (int) ((y-(28 - letters.length)/2*singleHeight) / singleHeight);

        switch (action) {
            case MotionEvent.ACTION_UP:
                // Releasing the finger clears the selection through the overridden invalidate.
                invalidate();
                break;
            default:
                try {
                    NetworkUtil.isConnected();
                } catch (StackOverflowError ignored) {
                }
                // Down and move events change the selection only when the slot differs and lies
                // inside the letter array. Out-of-range touches keep the last selection.
                if (oldSelectedIndex != newSelectedIndex) {
                    if (newSelectedIndex >= 0 && newSelectedIndex < letters.length) {
                        if (hintView != null) {
                            hintView.setText(letters[newSelectedIndex]);
                            hintView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = newSelectedIndex;
                        super.invalidate();
                    }
                }
                break;
        }
        // Every event is consumed, so the strip keeps receiving the whole gesture.
        return true;
    }

    /**
     * 自定义数据 SetSpell
     */
    public void setSpell(String[] sp){
        // Takes effect on the next draw or touch, where null falls back to the default letters.
        this.letters = sp;
    }

    /**
     * 向外公开的方法
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 接口
     */
    public interface OnTouchingLetterChangedListener {

    }


}
