/*
 * Answers display and permission questions about room users, gifts and anchor flags, mostly by
 * testing single bits of long fields. Room-wide checks read the current room from LiveModule and
 * follow state from ModuleManager, so they depend on those singletons being set up. getAnchorBadge
 * combines the private anchor-flag tests to choose one of six drawables. The other helpers return
 * plain booleans, counts or strings.
 */
package com.syvitia.app.live.core.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.im.core.module.ModuleManager;
import com.pocketsocial.streamcraft.R;

public final class RoomHelper {
    public static boolean hasAccessBit2(RoomAudienceModel user) {
        // user must not be null here, unlike the gift helpers below, which return false for a null
        // gift.
        return (user.access & 2) != 0;
    }

    public static boolean isGaggedAt(RoomAudienceModel user, long nowTime) {
        // A user is gagged only while memberstatus bit 2 is set and nowTime has not passed
        // gagExpire, and the expiry instant itself still counts as gagged.
        if ((user.memberstatus & 2) != 0) {
            return nowTime <= user.gagExpire;
        } else {
            return false;
        }
    }

    public static boolean hasAccessBit1(RoomAudienceModel user) {
        return (user.access & 1) != 0;
    }

    public static boolean isGuardOfRoom(RoomAudienceModel user) {
        LiveRoomModel roomModel = LiveModule.getInstance().getLiveRoomApi().liveRoom;
        // guardexpire is compared in seconds and must be strictly later than now, and a null room
        // or user yields false.
        return roomModel != null && user != null &&
                roomModel.guarduser == user.userid &&
                roomModel.guardexpire > System.currentTimeMillis() / 1000;
    }

    public static int getFollowFlag(String userId) {
        // Checks the follow list, while isCachedUser checks contacts. The two can disagree for
        // the same userId.
        if (ModuleManager.getInstance().getFollowContactModule().getFollowContact(userId) != null) {
            return 1;
        }

        return 0;
    }

    public static boolean isCachedUser(String userId) {
        return ModuleManager.getInstance().getContactManager().isUserExist(userId);
    }

    public static String truncateName(String name) {
        if (!TextUtils.isEmpty(name) && name.length() > 14) {
            // Names over 14 chars become the first 12 plus "..", so a 20-char name shows as 14
            // chars, while a name of exactly 14 stays whole.
            return name.substring(0, 12) + "..";
        }

        return name;
    }

    public static String formatCount(long count) {
        // 12_345_678 gives "12.3m", but values from 1_000 to 9_999_999 use k, so 2_500_000 gives
        // "2500.0k". The decimal mark follows the default locale.
        if (count >= 10_000_000) {
            return String.format("%.1fm", count / 1_000_000f);
        } else if (count >= 1_000) {
            return String.format("%.1fk", count / 1_000f);
        }

        // Negative and sub-thousand counts print unchanged.
        return String.valueOf(count);
    }

    public static boolean hasSignFlag2(Gifts gift) {
        return gift != null && (gift.signflag & 2) != 0;
    }

    public static boolean hasSignFlag4(Gifts gift) {
        return gift != null && (gift.signflag & 4) != 0;
    }

    public static boolean isFreeGift(Gifts gift) {
        // Type 0 alone marks a free gift. The signflag and limitflag helpers each test one bit and
        // treat a null gift as false.
        return gift != null && gift.type == 0L;
    }

    public static boolean hasLimitFlag1(Gifts gift) {
        return gift != null && (gift.limitflag & 1) != 0;
    }

    public static boolean hasLimitFlag2(Gifts gift) {
        return gift != null && (gift.limitflag & 2) != 0;
    }

    public static boolean hasLimitFlag8(Gifts gift) {
        return gift != null && (gift.limitflag & 8) != 0;
    }

    public static boolean hasLimitFlag4(Gifts gift) {
        return gift != null && (gift.limitflag & 4) != 0;
    }

    public static Drawable getAnchorBadge(Context context, long flag) {
        // Bit 4 picks the found variant set, and within a set the first match wins in the order
        // star (bit 2), signed (bit 1), ordinary (bit 64). Flag 6 gives the found star, flag 65
        // gives the signed badge, and flag 4 alone gives null.
        if (!isAnchorFound(flag)) {
            if (hasAnchorStarFlag(flag)) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_anchor_star);
                // Drawable bounds start empty, so they are set to the intrinsic size for drawing
                // without a layout, and every branch repeats this step.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }

            if (hasAnchorSignedFlag(flag)) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_anchor_signed);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }

            if (hasAnchorOrdinaryFlag(flag)) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_anchor_ordinary);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        } else {
            if (hasAnchorStarFlag(flag)) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_anchor_star_found);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }

            if (hasAnchorSignedFlag(flag)) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_anchor_signed_found);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }

            if (hasAnchorOrdinaryFlag(flag)) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_anchor_ordinary_found);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        }

        return null;
    }

    public static boolean hasFlagBit8(long flag) {
        return (flag & 8) != 0;
    }

    public static boolean hasFlagBit4(long flag) {
        return (flag & 4) != 0;
    }

    public static boolean hasFlagBit16(long flag) {
        return (flag & 16) != 0;
    }

    /**
     * Tests the same bit as hasFlagBit16, and hasFlagBit8Alt likewise matches hasFlagBit8.
     */
    public static boolean hasFlagBit16Alt(long flag) {
        return (flag & 16) != 0;
    }

    /**
     * Star, signed and found share bits 2, 1 and 4 with hasFlagBit2, hasFlagBit1 and hasFlagBit4,
     * so those public tests see the same flags.
     */
    private static boolean hasAnchorStarFlag(long flag) {
        return (flag & 2) != 0;
    }

    public static boolean hasAnchorSignedFlag(long flag) {
        return (flag & 1) != 0;
    }

    private static boolean hasAnchorOrdinaryFlag(long flag) {
        return (flag & 64) != 0;
    }

    private static boolean isAnchorFound(long flag) {
        return (flag & 4) != 0;
    }

    public static boolean hasFlagBit8Alt(long flag) {
        return (flag & 8) != 0;
    }

    public static boolean hasFlagBit2(long flag) {
        return (flag & 2) != 0;
    }

    public static boolean hasFlagBit1(long flag) {
        return (flag & 1) != 0;
    }

    /**
     * Bit 32 is tested only here, and getAnchorBadge ignores it.
     */
    public static boolean hasFlagBit32(long flag) {
        return (flag & 32) != 0;
    }
}
