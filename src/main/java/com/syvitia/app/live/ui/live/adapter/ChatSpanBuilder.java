/*
 * Turns chat message beans into styled CharSequence lines for a live-room chat list. A line is
 * built as optional prefix image, fan medal, privilege badges, clickable nickname, then the
 * message body. buildContent chooses the layout from the message type. Remote images for the
 * prefix and medal are first shown as placeholder spans; when the image arrives the placeholder is
 * swapped in the same builder, the span is cached by URL in spanCache, and the adapter is told to
 * redraw through mHandler. initColors must run before any line is built, because the color and
 * style spans it creates are used unchecked.
 */
package com.syvitia.app.live.ui.live.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvitia.app.live.cache.TextTranslator;
import com.syvitia.app.live.core.api2.FanMedalModule;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.widget.CenteredImageSpan;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.sdk.translate.IGGTranslation;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.DisplayUtil;
import com.syvitia.app.live.cache.LiveUtils;
import com.pocketsocial.streamcraft.R;
import android.support.v4.content.ContextCompat;

public final class ChatSpanBuilder {
    /**
     * Square size in pixels of chat-prefix icons and their transparent placeholder; downloaded
     * prefix drawables are bounded to it.
     */
    public static final int ICON_SIZE = DisplayUtil.dp2px(20.0F);
    /**
     * Padding in pixels given to every PaddedImageSpan drawn behind a medal name.
     */
    private static int medalIconPadding = DisplayUtil.dp2px(10.0F);
    /**
     * When true, a chat message body gets a clickable translate span instead of a plain color
     * span.
     */
    public boolean translateEnabled;
    /**
     * 1 selects the dark palette in initColors and nickColor for nicknames; any other value
     * selects the light set.
     */
    private int chatRoomType;

    /**
     * Image spans keyed by prefix or medal skin URL, shared by all lines this builder makes, so
     * one loaded image serves every later message with the same URL.
     */
    private android.support.v4.util.SimpleArrayMap<String, ImageSpan> spanCache = new android.support.v4.util.SimpleArrayMap<>();
    private Context mContext;
    /**
     * Notified after an async image load or a translation toggle so visible lines are rebuilt; may
     * be null.
     */
    RecyclerView.Adapter<?> adapter;
    private ForegroundColorSpan agentNameSpan;
    private ForegroundColorSpan highlightNameSpan;
    private ForegroundColorSpan adminNameSpan;
    private ForegroundColorSpan contextNameSpan;
    private ForegroundColorSpan thankSpan;
    private StyleSpan giftBoldSpan;
    private ForegroundColorSpan giftTextSpan;
    private ImageSpan vipBadge;
    private ImageSpan guardBadge;
    private ImageSpan bookBadge;
    private ImageSpan adminBadge;
    private ImageSpan superAdminBadge;
    private int nickColor;
    private int nickColorLight;
    private int translateColor;
    /**
     * Receives profile and medal taps; each use checks it for null.
     */
    ChatAdapter.ChatCallback callback;

    private ImageSpan placeholderSpan;
    private ImageSpan medalPlaceholderSpan;

    /**
     * Created with the builder, so adapter refreshes from image or translation callbacks are
     * posted to the looper of the thread that built this object.
     */
    Handler mHandler = new Handler();

    public ChatSpanBuilder(Context context, RecyclerView.Adapter<?> adapter, int chatRoomType) {
        this.mContext = context;
        this.adapter = adapter;
        this.chatRoomType = chatRoomType;
    }

    /**
     * Returns null for types not handled and for types 2, 10 and 12 when the content is empty;
     * those types return the raw content unstyled. content prefers bean.emojiStr, which the
     * translate toggle swaps, so a rebuilt line shows whichever text is current.
     */
    public CharSequence buildContent(ChatMsgBean bean, Context context, boolean isIgnoreLevel) {
        CharSequence content = bean.emojiStr != null ? bean.emojiStr : bean.getContent();
        int msgType = bean.getMsgType();
        long buildStart = System.currentTimeMillis();
        CharSequence result = null;
        SpannableStringBuilder ssContent;
        switch (msgType) {
            case 2:
            case 12:
            case 10:
                if (!TextUtils.isEmpty(content)) {
                    result = content;
                }
                break;
            case 1:
                String nickName = bean.getNickName();
                ssContent = new SpannableStringBuilder();
                appendPrefix(ssContent, bean, context);
                // The nickname is followed by one space, so contentStart falls right after it and
                // the body span never covers the name.
                appendText(ssContent, nickName, nickNameSpan(bean));
                int contentStart = ssContent.length();
                if (!TextUtils.isEmpty(content)) {
                    ssContent.append(content);
                    if (translateEnabled) {
                        // The whole body becomes the tap target that requests, then toggles, a
                        // translation.
                        ssContent.setSpan(translateSpan(bean), contentStart, ssContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ssContent.setSpan(getNameSpan(bean), contentStart, ssContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                result = ssContent;
                break;
            case 9:
                ssContent = new SpannableStringBuilder();
                appendPrefix(ssContent, bean, context);
                appendText(ssContent, bean.getNickName(), nickNameSpan(bean));
                int textStart = ssContent.length();
                if (!TextUtils.isEmpty(content)) {
                    ssContent.append(content);
                    ssContent.setSpan(giftTextSpan, textStart, ssContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                result = ssContent;
                break;
            case 4:
                ssContent = new SpannableStringBuilder();
                // Only this case passes isIgnoreLevel through; all other types always build the
                // full prefix.
                appendPrefix(ssContent, bean, context, isIgnoreLevel);
                appendText(ssContent, bean.getNickName(), nickNameSpan(bean));
                int start = ssContent.length();
                if (!TextUtils.isEmpty(content)) {
                    ssContent.append(content);
                    int end = ssContent.length();
                    // A fresh span copying the gift color is used here because giftTextSpan itself
                    // is set on the count below, and one span object can hold only one range in a
                    // builder.
                    ssContent.setSpan(new ForegroundColorSpan(giftTextSpan.getForegroundColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = end;
                }
                if (bean.giftIcon != null) {
                    CenteredImageSpan giftSpan = new CenteredImageSpan(bean.giftIcon);
                    // Worked trace: if the body ends at 20, the text appended is " ★ x3" for
                    // giftNum 3; index 20 is a space, 21 the star covered by the gift icon, 22 a
                    // space, and 23 onward "x3", which gets the gift color and bold italic.
                    ssContent.append(" ").append("★").append(" x").append(String.valueOf(bean.giftNum));
                    ssContent.setSpan(giftSpan, start + 1, start + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssContent.setSpan(giftTextSpan, start + 3, ssContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssContent.setSpan(giftBoldSpan, start + 3, ssContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                result = ssContent;
                break;
            case 8:
                ssContent = new SpannableStringBuilder();
                appendPrefix(ssContent, bean, context);
                appendText(ssContent, bean.getNickName(), nickNameSpan(bean));
                int nameEnd = ssContent.length();
                // isReceive picks the received or sent resource; the sent form also takes the
                // target's nickname, and both take content as an argument.
                ssContent.append(bean.isReceive ? context.getString(R.string.gamelive_app_txt_getthst, content) : context.getString(R.string.gamelive_app_txt_sdthst, bean.getToNickName()
                        , content));
                // The thank color covers everything after the nickname, including the resource's
                // fixed words.
                ssContent.setSpan(thankSpan, nameEnd, ssContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                result = ssContent;
                break;
            default:
                break;
        }
        // In debug builds, logs the build time when it exceeds 2 ms.
        if (DebugFlags.isDebug) {
            buildStart = System.currentTimeMillis() - buildStart;
            if (buildStart > 2) {
                Log.d("ChatList", "time: " + buildStart);
            }
        }
        return result;
    }

    /**
     * Builds the shared color spans once; these are the same instances set on every line, so they
     * are replaced only by calling this again.
     */
    public void initColors(Context context) {
        Resources resources = context.getResources();
        if (chatRoomType == 1) {
            agentNameSpan = new ForegroundColorSpan(resources.getColor(R.color.color_live_chat_agent_dark));
            highlightNameSpan = new ForegroundColorSpan(resources.getColor(R.color.color_come_highlight_dark));
            adminNameSpan = new ForegroundColorSpan(resources.getColor(R.color.color_live_chat_admin_dark));
            contextNameSpan = new ForegroundColorSpan(resources.getColor(R.color.color_chat_context_txt));
            thankSpan = new ForegroundColorSpan(resources.getColor(R.color.color_live_chat_thank_dark));
            giftTextSpan = new ForegroundColorSpan(resources.getColor(R.color.color_chat_gift_txt_light));
        } else {
            agentNameSpan = new ForegroundColorSpan(resources.getColor(R.color.color_live_chat_agent));
            highlightNameSpan = new ForegroundColorSpan(resources.getColor(R.color.color_come_highlight));
            adminNameSpan = new ForegroundColorSpan(resources.getColor(R.color.color_live_chat_admin));
            contextNameSpan = new ForegroundColorSpan(resources.getColor(R.color.text_color_t2));
            thankSpan = new ForegroundColorSpan(resources.getColor(R.color.color_live_chat_admin));
            giftTextSpan = new ForegroundColorSpan(resources.getColor(R.color.color_chat_gift_txt));
        }
        translateColor = resources.getColor(R.color.green_light);
        giftBoldSpan = new StyleSpan(Typeface.BOLD_ITALIC);
        nickColor = resources.getColor(R.color.color_chat_nick_name_txt);
        nickColorLight = resources.getColor(R.color.color_chat_nick_name_txt_light);
    }

    /**
     * Checks flags in order agent, admin, highlight, so a bean matching several rules gets the
     * first; with none it falls back to the context color.
     */
    private ForegroundColorSpan getNameSpan(ChatMsgBean bean) {
        if (RoomHelper.hasFlagBit2(bean.studioFlag))
            return agentNameSpan;
        if (RoomHelper.hasFlagBit8(bean.studioFlag) || RoomHelper.hasFlagBit8Alt(bean.globalFlag))
            return adminNameSpan;
        if (RoomHelper.hasFlagBit4(bean.studioFlag) || RoomHelper.hasFlagBit16(bean.globalFlag) || RoomHelper.hasFlagBit16Alt(bean.studioFlag))
            return highlightNameSpan;
        return contextNameSpan;
    }

    /**
     * The first tap marks the bean as translated and translating, then asks TextTranslator for a
     * translation. On success the original emojiStr is kept in tempContent, the translation
     * becomes emojiStr and the adapter is refreshed through mHandler. On failure both flags are
     * cleared so a later tap retries. Later taps swap emojiStr and tempContent to switch between
     * original and translation, and are ignored while a request is still in flight.
     */
    private ClickableSpan translateSpan(final ChatMsgBean bean) {
        return new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(translateColor);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View view) {
                if (view == null) return;
                if (!bean.isTranslate) {
                    bean.isTranslate = true;
                    bean.isTranslating = true;
                    TextTranslator.getInstance().translate(mContext, bean.getClientMsgID(), bean.getContent(), null, null, new TextTranslator.TranslateCallback() {
                        @Override
                        public void onTranslated(String clientMsgId, IGGTranslation translation, String tag) {
                            bean.tempContent = bean.emojiStr;
                            bean.emojiStr = translation.getText();

                            bean.showTranslate = true;
                            bean.displayStr = null;
                            bean.isTranslating = false;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onTranslateFailed(String clientMsgId, String tag) {
                            bean.isTranslate = false;
                            bean.isTranslating = false;
                        }
                    });
                    return;
                }
                // Blocks the swap until the first translation returns, since tempContent is not
                // yet filled.
                if (bean.isTranslating) return;
                bean.showTranslate = !bean.showTranslate;
                CharSequence temp = bean.tempContent;
                bean.tempContent = bean.emojiStr;
                bean.emojiStr = temp;
                bean.displayStr = null;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Draws the nickname in the room's nickname color without underline. A tap opens the profile
     * through callback, except when hasFlagBit8Alt holds on the global flag.
     */
    private ClickableSpan nickNameSpan(final ChatMsgBean bean) {
        return new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                if (chatRoomType == 1) {
                    ds.setColor(nickColor);
                } else {
                    ds.setColor(nickColorLight);
                }
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                if (callback != null && bean != null && !RoomHelper.hasFlagBit8Alt(bean.globalFlag)) {
                    callback.onProfileClick(bean);
                }
            }
        };
    }

    /**
     * Despite its name, this fires callback.onMessageLongClick on an ordinary tap of the span's
     * range; appendMedal sets it over the medal name.
     */
    private ClickableSpan messageLongClickSpan(final ChatMsgBean bean) {
        return new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                if (callback != null && bean != null) {
                    callback.onMessageLongClick(bean);
                }
            }
        };
    }

    private int appendPrefix(SpannableStringBuilder ssContent, ChatMsgBean bean, Context context) {
        return appendPrefix(ssContent, bean, context, false);
    }

    /**
     * Prefix for a line that has no message bean (the floating message window): the flags and
     * level icon of the sender are given directly.
     */
    public int appendPrefix(Context context, SpannableStringBuilder ssContent, long globalFlag, long studioFlag, long iconRes) {
        ChatMsgBean bean = new ChatMsgBean();
        bean.globalFlag = globalFlag;
        bean.studioFlag = studioFlag;
        bean.iconRes = iconRes;
        return appendPrefix(ssContent, bean, context, false);
    }

    /**
     * Appends the chat-prefix image, the medal, then badges, and returns the builder length after
     * them. The first branch wins: hasFlagBit8Alt adds only the super-admin badge; hasFlagBit2
     * adds level icon and admin badge; otherwise the level icon is followed by each matching
     * admin, VIP, guard and book badge in that order. isIgnoreLevel drops prefix, medal and all
     * badges but keeps the level icon.
     */
    private int appendPrefix(SpannableStringBuilder ssContent, ChatMsgBean bean, Context context, boolean isIgnoreLevel) {
        if (!isIgnoreLevel) {
            appendChatPrefix(ssContent, bean, context);
            appendMedal(ssContent, bean, context);
        }

        if (RoomHelper.hasFlagBit8Alt(bean.globalFlag)) {
            if (!isIgnoreLevel) {
                appendText(ssContent, "★", superAdminSpan());
            }
        } else if (RoomHelper.hasFlagBit2(bean.studioFlag)) {
            ImageSpan iconSpan = toSpan(LiveUtils.getAnchorIconByLevel(context, bean.iconRes));
            if (iconSpan != null) {
                appendText(ssContent, "★", iconSpan);
            }
            if (!isIgnoreLevel) {
                appendText(ssContent, "★", adminSpan());
            }
        } else {
            ImageSpan iconSpan = toSpan(LiveUtils.getAnchorIconByLevel(context, bean.iconRes));
            if (iconSpan != null) {
                appendText(ssContent, "★", iconSpan);
            }
            if (RoomHelper.hasFlagBit8(bean.studioFlag) && !isIgnoreLevel)
                appendText(ssContent, "★", adminSpan());
            if (RoomHelper.hasFlagBit16(bean.globalFlag) && !isIgnoreLevel)
                appendText(ssContent, "★", vipSpan());
            if (RoomHelper.hasFlagBit4(bean.studioFlag) && !isIgnoreLevel)
                appendText(ssContent, "★", guardSpan());
            if (RoomHelper.hasFlagBit16Alt(bean.studioFlag) && !isIgnoreLevel)
                appendText(ssContent, "★", bookSpan());
        }
        return ssContent.length();
    }

    /**
     * Does nothing when the medal name is empty. The name text is covered by an image span: the
     * cached skin for the URL, or the shared default placeholder while the skin loads or when no
     * URL is given. The tap span covers the same range in every case.
     */
    private void appendMedal(final SpannableStringBuilder ssContent, final ChatMsgBean bean, final Context context) {
        final String skinUrl = bean.getMedalSkinUrl();
        final String medalName = bean.getMedalShowName();
        if (!TextUtils.isEmpty(medalName)) {
            int start;
            if (!TextUtils.isEmpty(skinUrl)) {
                ImageSpan spanCached = spanCache.get(skinUrl);
                if (spanCached != null) {
                    start = appendText(ssContent, medalName, spanCached);
                } else {
                    start = appendText(ssContent, medalName, medalPlaceholder());
                    // The start index is captured because the builder keeps growing after this
                    // call and the callback must target the name's original range.
                    final int medalStart = start;
                    ImageShow.getInstance().displayNinePatch(context, skinUrl, 4 * 120, new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            NinePatchDrawable image = (NinePatchDrawable) resource;
                            // When the load fails or the context is destroyed, the placeholder
                            // stays and nothing is cached, so the next line with this URL tries
                            // again.
                            if (!ImageShow.isDestroyed(context) && image != null) {
                                PaddedImageSpan span = new PaddedImageSpan(image, medalIconPadding, -1, true);
                                spanCache.put(skinUrl, span);
                                // Removes the placeholder only from this builder; other lines
                                // holding the same shared placeholder keep it until rebuilt, then
                                // find the cached skin.
                                ssContent.removeSpan(medalPlaceholder());
                                ssContent.setSpan(span, medalStart, medalStart + medalName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                            return false;
                        }
                    });
                }
            } else {
                start = appendText(ssContent, medalName, medalPlaceholder());
            }
            ssContent.setSpan(messageLongClickSpan(bean), start, start + medalName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Created lazily once per builder from the module's default medal skin and shared by all
     * lines.
     */
    private ImageSpan medalPlaceholder() {
        if (medalPlaceholderSpan == null) {
            Drawable drawable = ContextCompat.getDrawable(mContext, FanMedalModule.defaultMedalSkinRes);
            medalPlaceholderSpan = new PaddedImageSpan(drawable, medalIconPadding, -1, true);
        }
        return medalPlaceholderSpan;
    }

    /**
     * Nothing is added when the prefix URL is empty. A cached span is reused; otherwise a
     * transparent ICON_SIZE square holds the place of one star character until the download
     * arrives.
     */
    private void appendChatPrefix(final SpannableStringBuilder ssContent, ChatMsgBean bean, final Context context) {
        final String prefixUrl = bean.getChatPrefixUrl();
        if (!TextUtils.isEmpty(prefixUrl)) {
            ImageSpan spanCached = spanCache.get(prefixUrl);
            if (spanCached != null) {
                appendText(ssContent, "★", spanCached);
            } else {
                if (placeholderSpan == null) {
                    Drawable placeholder = new ColorDrawable(Color.TRANSPARENT);
                    placeholder.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
                    placeholderSpan = new CenteredImageSpan(placeholder);
                }
                final int prefixStart = appendText(ssContent, "★", placeholderSpan);
                ImageShow.getInstance().downloadImage(context, prefixUrl, new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        Drawable image = (Drawable) resource;
                        if (!ImageShow.isDestroyed(context)) {
                            // Downloaded images are forced to ICON_SIZE so the swap does not
                            // change the line height.
                            image.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
                            CenteredImageSpan span = new CenteredImageSpan(image);
                            spanCache.put(prefixUrl, span);
                            ssContent.removeSpan(placeholderSpan);
                            ssContent.setSpan(span, prefixStart, prefixStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }

                        return false;
                    }
                });
            }
        }
    }

    /**
     * Appends text and a trailing space, sets span over the text alone, and returns the start
     * index. Example: on a builder of length 5, "Bob" with a span gives "Bob " at 5 to 8, span on
     * 5 to 8, returns 5. Empty text appends nothing, not even the space, and returns the current
     * length.
     */
    private static int appendText(Editable editable, String text, Object span) {
        int start = editable.length();
        if (TextUtils.isEmpty(text)) {
            return start;
        }
        editable.append(text);
        if (span != null) editable.setSpan(span, start, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.append(" ");
        return start;
    }

    private ImageSpan getPrivilegeSpan(int resId) {
        // Uses mContext rather than a caller's context, so badge images come from the context
        // given to the constructor.
        return toSpan(mContext.getResources().getDrawable(resId));
    }

    /**
     * Sets the bounds to the drawable's own size so the image span can measure itself; null in
     * gives null out, which callers check before appending.
     */
    private static ImageSpan toSpan(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return new CenteredImageSpan(drawable);
        } else {
            return null;
        }
    }

    /**
     * Each badge getter creates its span on first use and returns that same instance to every line
     * afterward.
     */
    private ImageSpan superAdminSpan() {
        if (superAdminBadge == null) {
            superAdminBadge = getPrivilegeSpan(R.drawable.ic_super_admin_privilige_small);
        }
        return superAdminBadge;
    }

    private ImageSpan adminSpan() {
        if (adminBadge == null) {
            adminBadge = getPrivilegeSpan(R.drawable.ic_admin_new_privilige_small);
        }
        return adminBadge;
    }

    private ImageSpan guardSpan() {
        if (guardBadge == null) {
            guardBadge = getPrivilegeSpan(R.drawable.ic_guard_privilige_small);
        }
        return guardBadge;
    }

    private ImageSpan bookSpan() {
        if (bookBadge == null) {
            bookBadge = getPrivilegeSpan(R.drawable.ic_book_privilige_small);
        }
        return bookBadge;
    }

    private ImageSpan vipSpan() {
        if (vipBadge == null) {
            vipBadge = getPrivilegeSpan(R.drawable.ic_vip_privilige_small);
        }
        return vipBadge;
    }

    /**
     * Lays out the same badge rules as the full prefix, without the isIgnoreLevel switch, the
     * chat-prefix image or the medal, and returns the builder length.
     */
    public int appendPrivileges(Context context, SpannableStringBuilder ssb, long globalFlag, long studioFlag, long iconRes) {
        if (RoomHelper.hasFlagBit8Alt(globalFlag)) {
            appendText(ssb, "★", superAdminSpan());
        } else if (RoomHelper.hasFlagBit2(studioFlag)) {
            ImageSpan iconSpan = toSpan(LiveUtils.getAnchorIconByLevel(context, iconRes));
            if (iconSpan != null) {
                appendText(ssb, "★", iconSpan);
            }
            appendText(ssb, "★", adminSpan());//管理员
        } else {
            ImageSpan iconSpan = toSpan(LiveUtils.getAnchorIconByLevel(context, iconRes));
            if (iconSpan != null) {
                appendText(ssb, "★", iconSpan);
            }
            if (RoomHelper.hasFlagBit8(studioFlag))
                appendText(ssb, "★", adminSpan());//管理员
            if (RoomHelper.hasFlagBit16(globalFlag))
                appendText(ssb, "★", vipSpan());

            if (RoomHelper.hasFlagBit4(studioFlag))
                appendText(ssb, "★", guardSpan());//守護
            if (RoomHelper.hasFlagBit16Alt(studioFlag))
                appendText(ssb, "★", bookSpan());
        }
        return ssb.length();
    }
}
