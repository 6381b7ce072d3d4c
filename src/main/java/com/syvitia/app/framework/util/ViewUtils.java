/*
 * Static helpers for views, drawables, text and windows. Most of them check the platform API level
 * and then call either the newer or the older framework method. Some add or remove a trailing
 * zero-width space on text. The status bar colour methods pass their work to
 * StatusBarUtils.setStatusBarColor. The only state kept between calls is the long-click flag
 * stored in a view's tag.
 */
package com.syvitia.app.framework.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syvitia.app.framework.util.statusbar.StatusBarUtils;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

public final class ViewUtils {

    /**
     * Two spellings of one input method component name: package and class joined by '.' or by
     * '/.'.
     */
    public static final String[] inputMethodPackages = {
            "com.android.inputmethod.latin"+".LatinIME",
            "com.android.inputmethod.latin"+"/.LatinIME",
    };

    @SuppressLint("ClickableViewAccessibility")
    public static void preventClickAfterLongPress(View v) {
        // The flag starts as false, and the listener below acts only after other code sets this
        // tag to true.
        v.setTag(R.id.TAG_LONG_CLICK,false);
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the finger-up event is checked; returning false for every other event lets
                // normal touch handling, including long-press detection, go on.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                if (view == null) {
                    return false;
                }
                boolean isLongClick = (boolean) view.getTag(R.id.TAG_LONG_CLICK);
                // Returning true consumes the ACTION_UP, so the view's click listener does not
                // fire after a long press; resetting the flag lets the next plain tap click
                // normally.
                if (isLongClick) {
                    view.setTag(R.id.TAG_LONG_CLICK,false);
                    return true;
                }

                return false;
            }
        });
    }

    public static Drawable scaleDrawable(float scaleHeight, Drawable drawable) {
        // Keeps the aspect ratio, with width equal to height times width/height. Example: a
        // 200x100 drawable with scaleHeight 48 gives a ratio of 2.0 and bounds of 96x48. The int
        // casts cut off fractions, and the same drawable instance is changed and returned.
        float wh = (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
        int width = (int) (wh * scaleHeight);
        int height = (int) scaleHeight;
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    public static int getTextAscent(float textSize){
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        // FontMetrics.ascent is negative because it lies above the baseline, so its absolute value
        // is the pixel distance from the baseline to the top for this text size, cut to an int.
        return (int) Math.abs(textPaint.getFontMetrics().ascent);
    }

    @SuppressLint("NewApi")
    public static void setImageAlphaCompat(ImageView imageView, int alpha) {
        // ImageView.setImageAlpha exists from API 16; older devices fall back to setAlpha(int),
        // which takes the same 0-255 range.
        boolean isHighlevel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        if (isHighlevel) {
            imageView.setImageAlpha(alpha);
        } else {
            imageView.setAlpha(alpha);
        }
    }

    @SuppressLint("NewApi")
    public static void setStatusBarColorRes(Context mContext, Window mWindow, int color) {
        // Without a context the colour resource can't be resolved, so the call changes nothing.
        if (mContext == null) {
            return;
        }
        // The resource id is first resolved to a colour value; the trailing 0 is the alpha
        // argument.
        StatusBarUtils.setStatusBarColor(
                mContext, mWindow, ContextCompat.getColor(mContext, color), 0);
    }

    @SuppressLint("NewApi")
    public static void setStatusBarColorValue(Context mContext, Window mWindow, int color) {
        // Same as setStatusBarColorRes, but it takes a colour value that is already resolved.
        if (mContext == null) {
            return;
        }
        StatusBarUtils.setStatusBarColor(
                mContext, mWindow, color, 0);
    }

    public static CharSequence appendZeroWidthSpace(CharSequence data) {
        // Null or empty input is returned unchanged; otherwise at most one U+200B is added at the
        // end.
        if (!TextUtils.isEmpty(data)) {
            int pos = data.length() - 1;
            char lastChar = data.charAt(pos);
            if (lastChar == '\u200b') {
                // the last char is already a zero width space
                return data;
            } else if (data instanceof SpannableString) {
                // A SpannableString cannot grow, so its text and spans are copied into a new
                // builder.
                SpannableStringBuilder builder = new SpannableStringBuilder(data);
                builder.append('\u200b');
                return builder;
            } else if (data instanceof SpannableStringBuilder) {
                // The builder is appended to in place, so the caller's own object changes and is
                // also the one returned.
                SpannableStringBuilder builder = (SpannableStringBuilder)data;
                builder.append('\u200b');
                return builder;
            } else {
                // Any other CharSequence loses its spans; for example, a plain "abc" becomes a
                // String of "abc" followed by U+200B.
                return data.toString() + "\u200b";
            }
        }
        return data;
    }

    public static CharSequence removeZeroWidthSpace(CharSequence data) {
        if (!TextUtils.isEmpty(data)) {
            // Removes only one trailing U+200B, the kind appendZeroWidthSpace adds; a zero-width
            // space elsewhere in the text is kept.
            int pos = data.length() - 1;
            char lastChar = data.charAt(pos);
            if (lastChar == '\u200b') {
                // the last char is a zero width space
                return data.subSequence(0, pos);
            }
        }
        return data;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setHardwareLayer(View view, boolean isHardwareLayer) {
        // The layer type changes only when NetworkUtil.isHardwareAccelerationSupported() returns
        // true; otherwise the view keeps its current layer.
        if (NetworkUtil.isHardwareAccelerationSupported()) {
            if (isHardwareLayer)
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            else
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void applyWindowFlag(Window window, boolean isHardwareLayer) {
        // Sets FLAG_HARDWARE_ACCELERATED on the window under the same check as setHardwareLayer.
        if (NetworkUtil.isHardwareAccelerationSupported()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    public static int getItemWidth(View parentView, int number) {
        // Width of one of four equal columns: screen width, minus the parent's left and right
        // padding, minus three 1dp gaps, divided by 4 with integer division. Example: a 1080px
        // screen, 20px padding on each side and 1dp = 3px give (1080 - 40 - 9) / 4 = 257.
        return (DisplayUtil.getScreenWidth() - parentView.getPaddingLeft()
                - parentView.getPaddingRight() - DisplayUtil.dp2px(1.0f) * 3) / 4;
    }

    public static void setBackground(View view, Drawable background) {
        // View.setBackground was added in API 16; earlier releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    public static SpannableStringBuilder highlightNumber(int textSize, int colorResId, String text, int number) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        String numberStr = String.valueOf(number);
        // The number's decimal form must occur in text, and only its first occurrence gets the
        // spans. Example: text "3 of 13" with number 3 styles index 0 to 1.
        int start = text.indexOf(numberStr);
        int end = start + numberStr.length();
        // textSize is given in dp and converted to pixels for AbsoluteSizeSpan.
        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.dp2px(textSize)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // colorResId is used as the span's colour value as it is; the inclusive end makes text
        // later inserted right after the number take the colour too.
        spannable.setSpan(new ForegroundColorSpan(colorResId), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    public static boolean isLandscape(Context context) {
        // A null context gives false.
        return context != null && context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

}
