/*
 * Text view that shows a user's name with an optional account-type icon on the right, keyword
 * highlighting and a whole-name identity color. Every name setter goes through
 * setTextWithIdentity. That method picks the icon from an account type (a bundled drawable for
 * types 2 and 5, or a downloaded image for type −1), builds the styled text, and then calls
 * updateCompoundDrawables. updateCompoundDrawables merges the icon with any right drawable set
 * separately, using a HorizontalDrawable. Identity flags, the keyword and the keyword color must
 * be set before a name setter, because only that call applies them.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvitia.util.DisplayUtil;
import com.syvitia.app.framework.util.TextHighlighter;
import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

public class OfficeTextView extends AdjustTextView {

    private static final int defaultPadding = DisplayUtil.dp2px(5.0F);
    Drawable officeIcon;
    /**
     * Padding to apply once an icon is present; it is kept apart from the padding actually set on
     * the view so it can be applied later.
     */
    int drawablePadding = defaultPadding;
    private String keyWord;
    private float imageScale = 1f;
    private boolean highlighted = false;
    private String imageUrl;
    private Drawable rightDrawable;
    private Drawable officeDrawable;
    /**
     * Sentinel meaning that no color was chosen; the t4 text color is then used, so a keyword
     * color that resolves to exactly white cannot take effect.
     */
    private int keywordColor = 0xFFFFFFFF;
    /**
     * Stays false until the first name is set, so a right drawable set earlier is shown without
     * any icon.
     */
    private boolean hasIcon = false;
    private long identity = 0;

    public OfficeTextView(Context context) {
        super(context);
        setAutoMinWidth(false);
    }

    public OfficeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAutoMinWidth(false);
    }

    public OfficeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAutoMinWidth(false);
    }

    @Override
    public void setCompoundDrawablePadding(int pad) {
        super.setCompoundDrawablePadding(pad);
        // Recorded so setTextWithIdentity can apply the same padding again.
        drawablePadding = pad;
    }

    /**
     * Changes the padding on the view without altering drawablePadding.
     */
    final void setSuperDrawablePadding(int pad) {
        super.setCompoundDrawablePadding(pad);
    }

    @Override
    public CharSequence getText() {
        // Strips the zero-width space that setTextWithIdentity appends, so callers get back the
        // plain name.
        return ViewUtils.removeZeroWidthSpace(super.getText());
    }

    public void setLeftDrawable(Drawable drawable) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
    }

    public void setRightDrawable(Drawable drawable) {
        if (drawable != null) {
            Rect bounds = drawable.getBounds();
            // Compound drawables are drawn using their bounds, so a drawable with empty bounds
            // gets its intrinsic size.
            if (bounds.width() == 0 || bounds.height() == 0) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
        this.rightDrawable = drawable;
        updateCompoundDrawables();
    }

    /**
     * Fills only the right slot and keeps the left, top and bottom drawables.
     */
    final void updateCompoundDrawables() {
        Drawable[] drawables = getCompoundDrawables();

        Drawable icon = rightDrawable;
        Drawable o = officeIcon;
        if (o != null && hasIcon) {
            if (icon != null) {
                // Mode 2 keeps the bounds already set on both drawables, with the icon placed
                // before the right drawable.
                icon = new HorizontalDrawable(new Drawable[]{o, icon}, getCompoundDrawablePadding(), 2);
            } else {
                icon = o;
            }
        }

        setCompoundDrawables(drawables[0], drawables[1], icon, drawables[3]);
    }

    /**
     * Created once and cached; changes to imageScale or the text size made later do not resize it.
     */
    private Drawable getOfficeDrawable() {
        if (officeDrawable == null) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_office);
            float size = getTextSize() * imageScale;
            // Example: text size 40, scale 1 and a 30×20 icon give bounds of 60×40.
            int w = (int) ((float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() * size);
            int h = (int) size;
            drawable.setBounds(0, 0, w, h);
            officeDrawable = drawable;
        }
        return officeDrawable;
    }

    /**
     * The type chooses the icon, and identity is an image URL used only for type −1.
     */
    private void setTextWithIdentity(CharSequence chars, int type, String identity) {
        officeIcon = null;
        imageUrl = identity;
        try {

            if (type == 2 || type == 5) {
                officeIcon = getOfficeDrawable();
            } else if (type == -1) {
                if (!TextUtils.isEmpty(identity)) {
                    final String finalIdentity = identity;
                    ImageShow.getInstance().downloadImage(getContext(), identity, new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The URL is checked again because a later call may have replaced
                            // imageUrl; the stale image is then dropped.
                            if (resource != null && finalIdentity.equals(imageUrl)) {
                                setSuperDrawablePadding(drawablePadding);
                                // Downloaded icons are sized to 1.2 times the text size, not by
                                // imageScale.
                                float size = getTextSize() * 1.2f;
                                int w = (int) ((float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight() * size);
                                int h = (int) size;
                                resource.setBounds(0, 0, w, h);
                                officeIcon = resource;
                                updateCompoundDrawables();
                            }
                            return false;
                        }
                    });
                }
            }
            if (officeIcon != null) {
                setSuperDrawablePadding(drawablePadding);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        chars = ViewUtils.appendZeroWidthSpace(chars);

        int identityColor = 0;
        int colorId = 0;
        // Flag 1 in the identity field (set by setTalent) gives the whole name the talent color.
        if (ConvertUtil.hasFlag(this.identity, 1L)) {
            colorId = R.color.talent_name_color;
        }

        if (colorId != 0) {
            identityColor = getContext().getResources().getColor(colorId);
        }

        if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(chars)) {

            int keyColor = keywordColor;
            if (keyColor == 0xFFFFFFFF) {
                keyColor = ContextCompat.getColor(getContext(), R.color.text_color_t4);
            }

            // Highlighting is skipped when it would use the same color as the identity span.
            if (keyColor != identityColor) {
                chars = TextHighlighter.highlightBySeparators(chars, keyWord, false, keyColor);
            }
        }

        if (identityColor != 0) {
            Spannable ssb;
            // A Spannable input receives the span itself instead of a new SpannableString.
            if (chars instanceof Spannable) {
                ssb = (Spannable) chars;
            } else {
                ssb = new SpannableString(chars);
                chars = ssb;
            }
            ssb.setSpan(new ForegroundColorSpan(identityColor), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(chars);

        // Set after setText so that the icon is attached from now on, including by later
        // setRightDrawable calls.
        hasIcon = true;
        updateCompoundDrawables();
    }

    /**
     * @param talent 是否是达人
     */
    public void setTalent(boolean talent) {
        setIdentity(ConvertUtil.setFlag(identity, 1L, talent));
    }

    public void setIdentity(long identity) {
        // Only stores the flags; the displayed text keeps its color until the next name setter.
        if (this.identity != identity) {
            this.identity = identity;
        }
    }

    public void setImageScale(float scale) {
        this.imageScale = scale;
    }

    public void setName(UserInfo user) {
        CharSequence name = ContactHelper.getDisplayName(user);
        // A null user gives type 0, which shows no icon.
        setTextWithIdentity(name, user != null ? ContactHelper.getAccountType(user.getUserName()) : 0, null);
    }

    public final void setHighlightedName(CharSequence hName, String userName) {
        if (hName == null) {
            // Replaces null so the fallback passed to getDisplayNameOr is an empty string.
            hName = "";
        }
        CharSequence name = ContactHelper.getDisplayNameOr(userName, hName);
        setTextWithIdentity(name, ContactHelper.getAccountType(userName), null);

    }

    public final void setNameWithUserType(CharSequence hName, String userName) {
        setTextWithIdentity(hName, ContactHelper.getAccountType(userName), null);
    }

    public void setName(CharSequence name) {
        // Type 1 matches neither icon case, so any earlier icon is cleared.
        setTextWithIdentity(name, 1, null);
    }

    public void setKeyWord(String keyword) {
        if (keyword != null) {
            // Stored in lowercase; setKeyWordLowerCase stores its argument as given.
            this.keyWord = keyword.toLowerCase();
        } else {
            this.keyWord = null;
        }
    }

    public void setKeyWordLowerCase(String keyword) {
        this.keyWord = keyword;
    }

    public void setKeywordColorId(int keywordColor) {
        // The argument is a color resource ID, resolved here to a color value.
        this.keywordColor = getResources().getColor(keywordColor);
    }
}
