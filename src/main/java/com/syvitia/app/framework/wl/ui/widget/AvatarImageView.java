/*
 * Avatar image view that loads pictures through the shared ImageShow loader with request options
 * chosen by avatar type, and paints them with rounded corners and an optional identity badge. Load
 * calls pick cached or fresh Glide options, clear loadedUrl when the target changes, and pass this
 * view as the request listener. The listener then records which URL actually loaded. onDraw uses
 * loadedUrl and usePlaceholder to choose between a placeholder drawn on a background-coloured
 * rounded rect and the bitmap drawn through a shader. setFrame and onMeasure reserve room for a
 * border that holds the badge, in a way set by borderMode.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.syvitia.app.framework.wl.PwdFocusListener;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

/**
 * ImageView that draws avatars with rounded corners and an optional identity badge.
 */
@SuppressLint("AppCompatCustomView")
public class AvatarImageView extends ImageView implements RequestListener {
    /**
     * Lazily built option sets, one per type and placeholder choice, shared by every instance of
     * the view.
     */
    private static RequestOptions maleWithPlaceholderOptions;
    private static RequestOptions femaleWithPlaceholderOptions;
    private static RequestOptions defaultWithPlaceholderOptions;
    private static RequestOptions unknownWithPlaceholderOptions;
    private static RequestOptions linkWithPlaceholderOptions;

    private static RequestOptions maleNoPlaceholderOptions;
    private static RequestOptions femaleNoPlaceholderOptions;
    private static RequestOptions defaultNoPlaceholderOptions;
    private static RequestOptions unknownNoPlaceholderOptions;
    private static RequestOptions linkNoPlaceholderOptions;

    private RectF mRectF = new RectF();
    private boolean usePlaceholder = true;
    private BitmapShader bitmapShader;
    private Bitmap cachedBitmap;
    private int cornerRadius;
    private int borderWidth;
    private int identityOffset;
    /**
     * -1 insets the picture by half the border on both sides, -2 reserves half the border on the
     * right and shifts the image, and -3 skips the onMeasure widening.
     */
    private int borderMode = -2;
    /**
     * Bit 1 is set through setTalent and bit 2 through setVipTalent; the badge is drawn only while
     * either bit is set.
     */
    private long identityFlags = 0;
    private Drawable identityIcon;
    private Paint mPaint;
    private Matrix imageMatrix = new Matrix();
    private int   mBackgroundColor;
    /**
     * Stays 0 when borderWidth is 0, so the setFrame and onMeasure adjustments become no-ops.
     */
    private int   halfBorderWidth;
    /**
     * URL reported by the last successful load; it is empty while a placeholder, an error image or
     * a resource is shown.
     */
    private String loadedUrl;

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, PwdFocusListener.Styleable.AvatarImageView);
        // Radius defaults to the avatar_radius_corners dimension, and borderMode defaults to -2,
        // the same value as the field initializer.
        cornerRadius = (int)a.getDimension(PwdFocusListener.Styleable.AvatarImageView_cornerRadius,
                getContext().getResources().getDimension(R.dimen.avatar_radius_corners));
        borderWidth = a.getDimensionPixelSize(PwdFocusListener.Styleable.AvatarImageView_borderWidth, 0);
        borderMode = a.getInt(PwdFocusListener.Styleable.AvatarImageView_borderMode, -2);
        identityOffset = a.getDimensionPixelSize(PwdFocusListener.Styleable.AvatarImageView_identityOffset, 0);
        a.recycle();
        if (borderWidth > 0)
            halfBorderWidth = borderWidth / 2;
        setScaleType(ScaleType.CENTER_CROP);
        mBackgroundColor = ContextCompat.getColor(getContext(), R.color.color_avatar_backgroud);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setTalent(boolean value) {
        setIdentity(ConvertUtil.setFlag(identityFlags, 1L, value));
    }

    public void setVipTalent(boolean value) {
        setIdentity(ConvertUtil.setFlag(identityFlags, 2L, value));
    }

    /**
     * The icon is fetched only while none is held, and bit 1 is checked first, so the first flag
     * set decides the icon for the view's lifetime. Clearing the flags hides the badge but keeps
     * the icon.
     */
    public void setIdentity(long flags) {
        if (identityFlags != flags) {
            identityFlags = flags;
            if ((identityFlags & 1L) == 1L && identityIcon == null) {
                identityIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_game_mast_icon);
            }
            if ((identityFlags & 2L) == 2L && identityIcon == null) {
                identityIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_vip_privilige_small);
            }
        }
    }

    /**
     * postInvalidate lets this be called off the UI thread; a radius of 0 or less makes onDraw
     * fall back to plain ImageView drawing.
     */
    public void setCornerPix(int corner) {
        cornerRadius = corner;
        postInvalidate();
    }

    public final void showAvatar(String url, int type, String defaultUrl) {
        showAvatarWithFlag(url, type, defaultUrl, true);
    }

    public final void showAvatarWithFlag(String url, int type, String defaultUrl, boolean usePlaceholder) {
        loadAvatar(url, type, defaultUrl, usePlaceholder, 0);
    }

    public final void showAvatarWithMode(String url, int type, String defaultUrl, int errorMode) {
        loadAvatar(url, type, defaultUrl, true, errorMode);
    }

    /**
     * The image requested is defaultUrl, and a nonzero errorMode is used directly as the error and
     * placeholder drawable resource. When defaultUrl equals the URL already shown, options without
     * a placeholder are chosen.
     */
    private void loadAvatar(String url, int type, String defaultUrl, boolean usePlaceholder, int errorMode) {
        this.usePlaceholder = usePlaceholder;
        RequestOptions options;
        boolean bothUrl = false;
        if (this.loadedUrl != null && this.loadedUrl.equals(defaultUrl)) {
            bothUrl = true;
        }
        if (errorMode == 0)
            options = getRequestOptions(type, usePlaceholder && !bothUrl);
        else
            options = createErrorOptions(errorMode, usePlaceholder && !bothUrl);
        // Forgetting the old URL makes onDraw treat the view as a placeholder until
        // onResourceReady stores the new URL.
        if (this.loadedUrl != null && !this.loadedUrl.equals(defaultUrl)) {
            this.loadedUrl = null;
        }
        displayImage2(defaultUrl, options);
    }

    /**
     * Any exception thrown while starting the load is printed and dropped, leaving the current
     * image in place.
     */
    private void displayImage2(String defaultUrl, RequestOptions options) {
        try {
            ImageShow.getInstance().displayImage(getContext(), defaultUrl, this, options, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 3 falls through to the default avatar options in getRequestOptions.
     */
    public final void loadAvatarUrl(String defaultUrl, int errorMode) {
        showAvatarWithMode(null, 3, defaultUrl, errorMode);
    }

    /**
     * Turning off usePlaceholder makes onDraw paint the resource as a rounded bitmap rather than
     * centering it on the background.
     */
    public void setAvatar(int drawableId) {
        this.usePlaceholder = false;
        setImageResource(drawableId);
    }

    public void setAvatar(String defaultUrl) {
        loadAvatarUrl(defaultUrl, 0);
    }

    public final void showAvatarWithDefault(int type, String url, String defaultUrl) {
        showAvatarWithCategory(type, url, defaultUrl, 0);
    }

    /**
     * If defaultUrl is empty or matches url, url itself is loaded with the normal options.
     * Otherwise defaultUrl is loaded with no-placeholder options: nErrCategory as the error
     * resource when nonzero, else the drawable for type (2 female, 1 male, -1 unknown, 4 link,
     * anything else default).
     */
    public final void showAvatarWithCategory(int type, String url, String defaultUrl, int nErrCategory) {
        usePlaceholder = true;
        if (TextUtils.isEmpty(defaultUrl) || defaultUrl.equals(url)) {
            showAvatarWithMode(null, type, url, nErrCategory);
        } else {
            RequestOptions options;
            if (nErrCategory != 0) {
                options = createErrorOptions(nErrCategory, false);
            } else {
                if (type == 2) {
                    options = getFemaleOptions(false);
                } else if (type == 1) {
                    options = getMaleOptions(false);
                } else if (type == -1) {
                    options = getUnknownOptions(false);
                } else if (type == 4) {
                    options = getLinkOptions(false);
                } else {
                    options = getDefaultAvatarOptions(false);
                }
            }
            displayImage2(defaultUrl, options);
        }
    }

    /**
     * Dropping the bitmap and shader frees them after detach; the next bitmap draw builds a new
     * shader.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cachedBitmap = null;
        bitmapShader = null;
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        boolean frame = super.setFrame(left, top, right, bottom);
        // Copied after super.setFrame, so it holds the CENTER_CROP matrix computed for the new
        // size; the bitmap shader uses this copy as its local matrix.
        imageMatrix.set(getImageMatrix());
        mRectF.left = getPaddingLeft();
        mRectF.top = getPaddingTop();
        mRectF.right = getWidth() - getPaddingRight();
        mRectF.bottom = getHeight() - getPaddingBottom();
        // Example: a 100x100 view with no padding and borderWidth 20 gives halfBorderWidth 10.
        // Mode -1 yields the rect 10..90 wide; mode -2 yields 0..90 with the image shifted 5px
        // left.
        if (borderWidth > 0) {
            if (borderMode == -1) {
                mRectF.left += halfBorderWidth;
                mRectF.right -= halfBorderWidth;
            } else if (borderMode == -2) {
                mRectF.right -= halfBorderWidth;
                imageMatrix.postTranslate(-halfBorderWidth / 2.0F, 0);
            }
        }
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius <= 0 || isInEditMode()) {
            super.onDraw(canvas);
            return;
        }
        boolean borderEnable = borderWidth > 0;
        Drawable drawable = getDrawable();
        // Drawables that are not bitmaps cannot feed a BitmapShader, so they are drawn unrounded.
        if (!(drawable instanceof BitmapDrawable)) {
            super.onDraw(canvas);
        } else if (TextUtils.isEmpty(loadedUrl) && usePlaceholder) {
            cachedBitmap = null;
            bitmapShader = null;
            mPaint.setShader(null);
            mPaint.setColor(mBackgroundColor);
            canvas.drawRoundRect(mRectF, cornerRadius, cornerRadius, mPaint);
            Rect bound = drawable.getBounds();
            float dx = (mRectF.width() - bound.width()) / 2;
            float dy = (mRectF.height() - bound.height()) / 2;
            canvas.save();
            canvas.translate(dx, dy);
            drawable.draw(canvas);
            canvas.restore();
        } else {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The shader is rebuilt only when the bitmap instance changes, but its matrix is
            // refreshed on every draw to follow setFrame.
            if (cachedBitmap != bitmap) {
                bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                cachedBitmap = bitmap;
            }
            BitmapShader shader = bitmapShader;
            shader.setLocalMatrix(imageMatrix);
            mPaint.setShader(shader);
            mPaint.setColor(Color.WHITE);
            canvas.drawRoundRect(mRectF, cornerRadius, cornerRadius, mPaint);
        }
        // The badge sits in the bottom-right border strip: it is borderWidth wide with the icon's
        // aspect ratio. Example: a 58x48 view, border 20 and a 30x24 icon give scale 0.8 and
        // bounds (38, 32, 58, 48).
        if (borderEnable && identityIcon != null) {
            if ((identityFlags & 1L) != 0
                    || (identityFlags & 2L) != 0) {
                int width = getWidth();
                int height = getHeight();
                float scale = (float) identityIcon.getIntrinsicHeight() / identityIcon.getIntrinsicWidth();
                identityIcon.setBounds(width - borderWidth, height - Math.round(scale * borderWidth), width,
                            height);
                if (identityOffset != 0) {
                    // getBounds returns the drawable's own rect, so offsetting it moves the badge
                    // in place.
                    identityIcon.getBounds().offset(identityOffset, 0);
                }
                identityIcon.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only when the layout gives a fixed height: the view becomes square on that height plus
        // room for the border. For example, a height of 48 with border 20 measures 58x48 in mode
        // -2 and 68x48 in mode -1.
        if (borderWidth > 0 && borderMode != -3) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null && params.height > 0) {
                // widen the view by the border so the identity badge fits beside the avatar
                int extraWidth = borderMode == -2 ? halfBorderWidth : borderWidth;
                setMeasuredDimension(params.height + extraWidth, params.height);
            }
        }
    }

    /**
     * Type 4 builds new link options on each call through getPlaceholderOptions rather than
     * reusing a cached set.
     */
    private static RequestOptions getRequestOptions(int type, boolean usePlaceholder) {
        if (type == -1) {
            return getUnknownOptions(usePlaceholder);
        } else if (type == 2) {
            return getFemaleOptions(usePlaceholder);
        } else if (type == 1) {
            return getMaleOptions(usePlaceholder);
        } else if (type == 4) {
            return getPlaceholderOptions(4, usePlaceholder);
        }
        return getDefaultAvatarOptions(usePlaceholder);
    }

    private static RequestOptions getPlaceholderOptions(int type, boolean usePlaceholder) {
        int errRid;
        if (type == 2) {
            errRid = R.drawable.ic_contact_default_female;
        } else if (type == 1) {
            errRid = R.drawable.ic_contact_default_male;
        } else if (type == 4) {
            errRid = R.drawable.ic_default_link;
        } else {
            errRid = R.drawable.ic_contact_default;
        }
        return createErrorOptions(errRid, usePlaceholder);
    }

    /**
     * The same resource serves as the error image and, when requested, as the placeholder; the
     * options center-crop, load at high priority and use automatic disk caching.
     */
    private static RequestOptions createErrorOptions(int errRid, boolean usePlaceholder) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(errRid)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        if (usePlaceholder) {
            options.placeholder(errRid);
        }
        return options;
    }

    private static RequestOptions getEmpDisplayImageOptions() {
        return new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    private static RequestOptions getFemaleOptions(boolean usePlaceholder) {
        if (usePlaceholder) {
            if (femaleWithPlaceholderOptions == null) {
                femaleWithPlaceholderOptions = getPlaceholderOptions(2, true);
            }
            return femaleWithPlaceholderOptions;
        }
        if (femaleNoPlaceholderOptions == null) {
            femaleNoPlaceholderOptions = getPlaceholderOptions(2, false);
        }
        return femaleNoPlaceholderOptions;
    }

    private static RequestOptions getMaleOptions(boolean usePlaceholder) {
        if (usePlaceholder) {
            if (maleWithPlaceholderOptions == null) {
                maleWithPlaceholderOptions = getPlaceholderOptions(1, true);
            }
            return maleWithPlaceholderOptions;
        }
        if (maleNoPlaceholderOptions == null) {
            maleNoPlaceholderOptions = getPlaceholderOptions(1, false);
        }
        return maleNoPlaceholderOptions;
    }

    /**
     * Returns the no-placeholder link options whatever usePlaceholder is.
     */
    private static RequestOptions getLinkOptions(boolean usePlaceholder) {
        if (linkNoPlaceholderOptions == null) {
            linkNoPlaceholderOptions = getPlaceholderOptions(4, false);
        }
        return linkNoPlaceholderOptions;
    }

    private static RequestOptions getDefaultAvatarOptions(boolean usePlaceholder) {
        if (usePlaceholder) {
            if (defaultWithPlaceholderOptions == null) {
                defaultWithPlaceholderOptions = getPlaceholderOptions(3, true);
            }
            return defaultWithPlaceholderOptions;
        }
        if (defaultNoPlaceholderOptions == null) {
            defaultNoPlaceholderOptions = getPlaceholderOptions(3, false);
        }
        return defaultNoPlaceholderOptions;
    }

    private static RequestOptions getUnknownOptions(boolean usePlaceholder) {
        if (usePlaceholder) {
            if (unknownWithPlaceholderOptions == null) {
                unknownWithPlaceholderOptions = getPlaceholderOptions(-1, true);
            }
            return unknownWithPlaceholderOptions;
        }
        if (unknownNoPlaceholderOptions == null) {
            unknownNoPlaceholderOptions = getPlaceholderOptions(-1, false);
        }
        return unknownNoPlaceholderOptions;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        loadedUrl = null;
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The model is cast to String, so loads through this listener are expected to use string
        // URLs.
        loadedUrl = (String) model;
        return false;
    }
}
