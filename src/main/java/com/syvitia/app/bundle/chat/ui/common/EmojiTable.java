/*
 * Holds static lookup tables for chat smileys: parallel arrays pairing each text code such as
 * "(smile/)" with its drawable id, a map built from the full pair, and two shorter page-sized
 * slices. Arrays are matched by index, so entry i of a code array goes with entry i of the thumb
 * array of the same suffix. Adding, removing or reordering an entry in one array without the other
 * shifts every later pairing. All fields are public, static and mutable, so every user of the
 * class sees the same arrays.
 */
package com.syvitia.app.bundle.chat.ui.common;

import android.support.v4.util.ArrayMap;

import com.pocketsocial.streamcraft.R;

import java.util.Map;

public final class EmojiTable {
    /**
     * 56 drawable ids, smiley_thumb01 to smiley_thumb56, in the same order as smileyCodes.
     */
    public static int[] smileyThumbs = {
            R.drawable.smiley_thumb01,
            R.drawable.smiley_thumb02,
            R.drawable.smiley_thumb03,
            R.drawable.smiley_thumb04,
            R.drawable.smiley_thumb05,
            R.drawable.smiley_thumb06,
            R.drawable.smiley_thumb07,
            R.drawable.smiley_thumb08,
            R.drawable.smiley_thumb09,
            R.drawable.smiley_thumb10,
            R.drawable.smiley_thumb11,
            R.drawable.smiley_thumb12,
            R.drawable.smiley_thumb13,
            R.drawable.smiley_thumb14,
            R.drawable.smiley_thumb15,
            R.drawable.smiley_thumb16,
            R.drawable.smiley_thumb17,
            R.drawable.smiley_thumb18,
            R.drawable.smiley_thumb19,
            R.drawable.smiley_thumb20,
            R.drawable.smiley_thumb21,
            R.drawable.smiley_thumb22,
            R.drawable.smiley_thumb23,
            R.drawable.smiley_thumb24,
            R.drawable.smiley_thumb25,
            R.drawable.smiley_thumb26,
            R.drawable.smiley_thumb27,
            R.drawable.smiley_thumb28,
            R.drawable.smiley_thumb29,
            R.drawable.smiley_thumb30,
            R.drawable.smiley_thumb31,
            R.drawable.smiley_thumb32,
            R.drawable.smiley_thumb33,
            R.drawable.smiley_thumb34,
            R.drawable.smiley_thumb35,
            R.drawable.smiley_thumb36,
            R.drawable.smiley_thumb37,
            R.drawable.smiley_thumb38,
            R.drawable.smiley_thumb39,
            R.drawable.smiley_thumb40,
            R.drawable.smiley_thumb41,
            R.drawable.smiley_thumb42,
            R.drawable.smiley_thumb43,
            R.drawable.smiley_thumb44,
            R.drawable.smiley_thumb45,
            R.drawable.smiley_thumb46,
            R.drawable.smiley_thumb47,
            R.drawable.smiley_thumb48,
            R.drawable.smiley_thumb49,
            R.drawable.smiley_thumb50,
            R.drawable.smiley_thumb51,
            R.drawable.smiley_thumb52,
            R.drawable.smiley_thumb53,
            R.drawable.smiley_thumb54,
            R.drawable.smiley_thumb55,
            R.drawable.smiley_thumb56};

    /**
     * 56 codes, one per thumb; for example index 0, "(smile/)", pairs with smiley_thumb01 and
     * index 23, "(cute/)", pairs with smiley_thumb24.
     */
    public static String[] smileyCodes = {
            "(smile/)",
            "(blush/)",
            "(flirt/)",
            "(silly/)",
            "(grin/)",
            "(excited/)",
            "(clap/)",
            "(pout/)",
            "(giggle/)",
            "(snicker/)",
            "(cool/)",
            "(wow/)",
            "(confused/)",
            "(dizzy/)",
            "(panic/)",
            "(awk/)",
            "(drool/)",
            "(sweat/)",
            "(rage/)",
            "(yell/)",
            "(tantrum/)",
            "(cry/)",
            "(tear/)",
            "(cute/)",
            "(beg/)",
            "(angry/)",
            "(shh/)",
            "(sick/)",
            "(whine/)",
            "(sleep/)",
            "(wave/)",
            "(frown/)",
            "(pet/)",
            "(party/)",
            "(sigh/)",
            "(good/)",
            "(bad/)",
            "(shake/)",
            "(come/)",
            "(peace/)",
            "(ok/)",
            "(no/)",
            "(hug/)",
            "(jump/)",
            "(salute/)",
            "(kiss/)",
            "(cheers/)",
            "(poo/)",
            "(heart/)",
            "(heartbreak/)",
            "(cake/)",
            "(rose/)",
            "(cat/)",
            "(doubt/)",
            "(angel/)",
            "(devil/)"};
    
    /**
     * Keyed by code with the drawable id as value; it holds exactly the 56 pairs from smileyCodes
     * and smileyThumbs, so the page delete codes below are not keys.
     */
    public static Map<String, Integer> smileyIndexMap = new ArrayMap<>();
    static {
        // Static initializers run in source order, so this loop must stay after both arrays;
        // placed above them it would read null arrays. It reads smileyThumbs[i] for every code, so
        // smileyThumbs must be at least as long as smileyCodes.
        for (int i = 0; i < smileyCodes.length; i++) {
            smileyIndexMap.put(smileyCodes[i], smileyThumbs[i]);
        }
    }

    /**
     * 24 entries: thumbs 24 to 46, the same ids as smileyThumbs[23] to [45], then the delete
     * button drawable in the last slot.
     */
    public static int[] smileyThumbsMid = {
            R.drawable.smiley_thumb24,
            R.drawable.smiley_thumb25,
            R.drawable.smiley_thumb26,
            R.drawable.smiley_thumb27,
            R.drawable.smiley_thumb28,
            R.drawable.smiley_thumb29,
            R.drawable.smiley_thumb30,
            R.drawable.smiley_thumb31,
            R.drawable.smiley_thumb32,
            R.drawable.smiley_thumb33,
            R.drawable.smiley_thumb34,
            R.drawable.smiley_thumb35,
            R.drawable.smiley_thumb36,
            R.drawable.smiley_thumb37,
            R.drawable.smiley_thumb38,
            R.drawable.smiley_thumb39,
            R.drawable.smiley_thumb40,
            R.drawable.smiley_thumb41,
            R.drawable.smiley_thumb42,
            R.drawable.smiley_thumb43,
            R.drawable.smiley_thumb44,
            R.drawable.smiley_thumb45,
            R.drawable.smiley_thumb46, R.drawable.del_btn_nor};

    /**
     * Paired index for index with smileyThumbsMid; "(cute/)" at 0 matches smileyCodes[23], and the
     * trailing "(delete2)" goes with the delete button. Because it lacks the "/" form it is not in
     * smileyIndexMap.
     */
    public static String[] smileyCodesMid = {
            "(cute/)",
            "(beg/)",
            "(angry/)",
            "(shh/)",
            "(sick/)",
            "(whine/)",
            "(sleep/)",
            "(wave/)",
            "(frown/)",
            "(pet/)",
            "(party/)",
            "(sigh/)",
            "(good/)",
            "(bad/)",
            "(shake/)",
            "(come/)",
            "(peace/)",
            "(ok/)",
            "(no/)",
            "(hug/)",
            "(jump/)",
            "(salute/)",
            "(kiss/)", "(delete2)"};

    /**
     * 11 entries: thumbs 47 to 56, equal to smileyThumbs[46] to [55], with the delete button last.
     */
    public static int[] smileyThumbsLast = {
            R.drawable.smiley_thumb47,
            R.drawable.smiley_thumb48,
            R.drawable.smiley_thumb49,
            R.drawable.smiley_thumb50,
            R.drawable.smiley_thumb51,
            R.drawable.smiley_thumb52,
            R.drawable.smiley_thumb53,
            R.drawable.smiley_thumb54,
            R.drawable.smiley_thumb55,
            R.drawable.smiley_thumb56, R.drawable.del_btn_nor};

    /**
     * Codes for smileyThumbsLast by index, from "(cheers/)" to "(devil/)", then "(delete3)" for
     * the delete slot.
     */
    public static String[] smileyCodesLast = {
            "(cheers/)",
            "(poo/)",
            "(heart/)",
            "(heartbreak/)",
            "(cake/)",
            "(rose/)",
            "(cat/)",
            "(doubt/)",
            "(angel/)",
            "(devil/)", "(delete3)"};

    /**
     * Sixteen names, custom_emoji_1 through custom_emoji_16, in numeric order; unlike the smiley
     * tables, no paired array is kept for them.
     */
    public static String[] customEmojiNames = {
            "custom_emoji_1",
            "custom_emoji_2",
            "custom_emoji_3",
            "custom_emoji_4",
            "custom_emoji_5",
            "custom_emoji_6",
            "custom_emoji_7",
            "custom_emoji_8",
            "custom_emoji_9",
            "custom_emoji_10",
            "custom_emoji_11",
            "custom_emoji_12",
            "custom_emoji_13",
            "custom_emoji_14",
            "custom_emoji_15",
            "custom_emoji_16"};
}
