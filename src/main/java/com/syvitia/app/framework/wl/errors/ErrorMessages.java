/*
 * Turns integer result codes into user-facing text taken from Android string resources, and shows
 * that text or a caller-supplied message as a short toast. Every lookup reads the static
 * appContext field, so it must be set before any method here is called; while it is null, each
 * lookup yields an empty string. errorMessage hands the code to resolveErrorText, which picks one
 * resource per code in a large switch. The three show methods call errorMessage and ToastUtil, and
 * differ only in how they treat the codes -65535, -1 and -65534.
 */
package com.syvitia.app.framework.wl.errors;

import android.content.Context;
import android.widget.Toast;

import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.util.DateTimeUtils;
import com.syvitia.util.DebugFlags;
import com.pocketsocial.streamcraft.R;

import java.util.List;

/**
 * 错误代码对应内容显示
 */
public final class ErrorMessages {

    /**
     * Shared, mutable state read by every lookup in this class. While it is null, errorMessage
     * returns "" and the show methods still pass that empty string to ToastUtil. Through
     * errorMessage this field and resolveErrorText's context parameter are the same object, so the
     * cases that read the field directly resolve from the same Context as the others.
     */
    public static Context appContext;

    /**
     * Looks up text with the static context and no extra list. Example: errorMessage(-12) returns
     * the err_txt_access_denied string, and errorMessage(-12) with appContext still null returns
     * "".
     */
    public static String errorMessage(int errorCode) {
        return resolveErrorText(appContext, errorCode, null);
    }

    /**
     * Gets its result by matching errorCode against constant case labels and loading one string
     * resource for it. Many codes share one resource. The result is "" when context is null, for
     * the explicit empty cases, and for unmatched codes unless the debug flag is on.
     */
    private static String resolveErrorText(final Context context,
                                           final int errorCode,
                                           final List<String> serviceErrorText) {
        // Returning before the switch means getString is never called on a null context, so
        // callers get "" instead of a NullPointerException.
        if (context == null) return "";
        // Starts empty because the default branch only assigns in debug builds. In release builds
        // an unknown code therefore falls through to the final return with "".
        String ret = "";
        // Java requires distinct case labels, so each code maps to exactly one branch and the
        // order of the cases has no effect. Positive codes (1 to 12, 102, 201 to 212 and 401) sit
        // beside negative ones, down to -65538.
        switch (errorCode) {
            case -1:
                // -1 is one of the three codes that showErrorToast never displays and that
                // showErrorOrMessage resolves through this table instead of using the caller's
                // message.
                ret = context.getString(R.string.err_txt_sys);
                break;
            case 1:
                ret = context.getString(R.string.err_txt_member_nouser);
                break;
            case 2:
                ret = context.getString(R.string.err_txt_member_usernameinvalid);
                break;
            case -2:
                ret = context.getString(R.string.err_txt_arg);
                break;
            case 3:
                // Codes 3 and 5 resolve to the same err_txt_member_blacklist string.
                ret = appContext.getString(R.string.err_txt_member_blacklist);
                break;
            case 4:
                ret = appContext.getString(R.string.err_txt_member_needverifyuser);
                break;
            case -4:
                ret = context.getString(R.string.mm_err_nouser);
                break;
            case 5:
                ret = appContext.getString(R.string.err_txt_member_blacklist);
                break;
            case 6:
                ret = context.getString(R.string.common_txt_serviceerror);
                break;
            case 7:
                ret = context.getString(R.string.err_txt_sys_account);
                break;
            case -508:
                ret = context.getString(R.string.sc_txt_emoticons_for_customize_app_modify_name_failure2);
                break;
            case -507:
                ret = context.getString(R.string.sc_txt_mall_soldout);
                break;
            case -501:
                ret = context.getString(R.string.autoreply_keyword_hint_repeat);
                break;
            case -500:
                ret = context.getString(R.string.live_sence_txt_kickout_limit);
                break;
            case -404:
                ret = context.getString(R.string.welive_public_msg_blacklist3);
                break;
            case -403:
                ret = context.getString(R.string.live_errorcode_80082);
                break;
            case -65538:
                // -65538 shares err_txt_connect_server_fail with 102 and -65534. Unlike -65534, it
                // is not one of the codes the show methods treat specially.
                ret = context.getString(R.string.err_txt_connect_server_fail);
                break;
            case -492:
                ret = context.getString(R.string.me_invite_txt_invitefail);
                break;
            case -490:
                // -490 and -389 both resolve to search_txt_none.
                ret = context.getString(R.string.search_txt_none);
                break;
            case -488:
                ret = context.getString(R.string.err_txt_verifycode_unmatch);
                break;
            case -480:
                ret = context.getString(R.string.sc_gift_txt_fans);
                break;
            case -476:
                ret = context.getString(R.string.sc_fans_txt_no);
                break;
            case -471:
                // -471 and -496 both resolve to live_activity_txt_alreadygetgold.
                ret = context.getString(R.string.live_activity_txt_alreadygetgold);
                break;
            case -469:
                ret = context.getString(R.string.sc_quiz_txt_onlynotstart_delete);
                break;
            case -468:
                ret = context.getString(R.string.sc_quiz_txt_endannounce);
                break;
            case -467:
                ret = context.getString(R.string.sc_quiz_txt_onlystart_end);
                break;
            case -466:
                ret = context.getString(R.string.sc_quiz_txt_onlynotstart);
                break;
            case -465:
                ret = context.getString(R.string.sc_quiz_txt_failure2);
                break;
            case -464:
                ret = context.getString(R.string.sc_quiz_txt_anchor);
                break;
            case -463:
                ret = context.getString(R.string.sc_quiz_txt_inadequate);
                break;
            case -462:
                // -462 gives the same err_txt_access_denied text as -12 and the four codes grouped
                // further down.
                ret = context.getString(R.string.err_txt_access_denied);
                break;
            case -448:
                ret = context.getString(R.string.nickname_edit_txt_limit3);
                break;
            case -446:
                ret = context.getString(R.string.sc_register_hint_repetition);
                break;
            case -410:
                ret = context.getString(R.string.me_invite_txt_emailtips);
                break;
            case -389:
                ret = context.getString(R.string.search_txt_none);
                break;
            case -388:
                ret = context.getString(R.string.live_errorcode_80062);
                break;
            case -387:
                ret = context.getString(R.string.live_scene_toast_errorcode12);
                break;
            case -386:
                ret = context.getString(R.string.live_defend_txt_alreadyguardian);
                break;
            case -385:
                ret = context.getString(R.string.live_scene_toast_errorcode8);
                break;
            case -384:
                ret = context.getString(R.string.live_defend_txt_bidfail);
                break;
            case -383:
                ret = context.getString(R.string.live_gift_tip_sentlimit);
                break;
            case -382:
                ret = context.getString(R.string.gamelive_txt_editingerr);
                break;
            case -381:
                ret = context.getString(R.string.me_privacy_tips_savefail);
                break;
            case -380:
                ret = context.getString(R.string.gamelive_err_videodeleted);
                break;
            case -379:
                ret = context.getString(R.string.live_scene_button_coinsout);
                break;
            case -378:
                ret = context.getString(R.string.live_scene_txt_videodelete);
                break;
            case -377:
                ret = context.getString(R.string.gamelive_app_txt_bannedlive);
                break;
            case -376:
            case -375:
            case -372:
            case -371:
                // The four labels above fall through to this one assignment, so -376, -375, -372
                // and -371 all give err_txt_access_denied.
                ret = context.getString(R.string.err_txt_access_denied);
                break;
            case -370:
                ret = context.getString(R.string.live_sence_txt_bannedtip);
                break;
            case -369:
                ret = context.getString(R.string.live_sence_txt_kickouttip2);
                break;
            case -362:
                ret = context.getString(R.string.vip_chat_msg_lower);
                break;
            case -354:
                ret = context.getString(R.string.faqcommunity_err_points);
                break;
            case -353:
                ret = context.getString(R.string.faqcommunity_err_deleted2);
                break;
            case -352:
                ret = context.getString(R.string.faqcommunity_err_cantdelete);
                break;
            case -351:
                ret = context.getString(R.string.faqcommunity_err_setbest);
                break;
            case -350:
                ret = context.getString(R.string.faqcommunity_err_deleted);
                break;
            case -340:
                ret = context.getString(R.string.groupchat_sspeakers_txt_norighttips);
                break;
            case -339:
                ret = context.getString(R.string.groupchat_sspeakers_txt_untips);
                break;
            case -331:
                ret = context.getString(R.string.messages_chat_hint_disable);
                break;
            case -328:
                ret = context.getString(R.string.me_err_tiedgame_repeatid);
                break;
            case -327:
                ret = context.getString(R.string.me_err_tiedgame_timeout);
                break;
            case -326:
                ret = context.getString(R.string.group_chat_warfire_txt_repeattips);
                break;
            case -325:
                ret = context.getString(R.string.group_chat_warfire_txt_alarmed);
                break;
            case -324:
                ret = context.getString(R.string.group_chat_txt_waralarmlimit);
                break;
            case -212:
                ret = context.getString(R.string.moments_import_vk_failure_txt);
                break;
            case -204:
                ret = context.getString(R.string.mm_err_forbid_chatuser);
                break;
            case -203:
                ret = context.getString(R.string.mm_err_forbid_create_chatroom);
                break;
            case -202:
                ret = context.getString(R.string.mm_err_chatroom_forbid_pupil);
                break;
            case -201:
                ret = context.getString(R.string.mm_err_forbid_join_chatroom);
                break;
            case -178:
                ret = context.getString(R.string.chat_err_img_format);
                break;
            case -138:
                ret = context.getString(R.string.err_txt_chatroomleft);
                break;
            case -137:
                ret = context.getString(R.string.err_txt_chatroomclosed);
                break;
            case -136:
                ret = context.getString(R.string.store_err_lackscore);
                break;
            case -135:
                ret = context.getString(R.string.group_activity_txt_userfull);
                break;
            case -128:
                ret = context.getString(R.string.group_activity_msg_cannotcancel);
                break;
            case -126:
                ret = context.getString(R.string.failed_to_send_message);
                break;
            case -124:
                ret = context.getString(R.string.group_activity_msg_remindtimeerror);
                break;
            case -123:
                ret = context.getString(R.string.group_activity_msg_cancelregister_fail);
                break;
            case -122:
                ret = context.getString(R.string.group_activity_msg_registerfail1);
                break;
            case -121:
                ret = context.getString(R.string.group_activity_msg_cancelregister_fai2);
                break;
            case -120:
                ret = context.getString(R.string.group_activity_msg_registerfail2);
                break;
            case -119:
                ret = context.getString(R.string.group_function_txt_activitymsg11);
                break;
            case -118:
                ret = context.getString(R.string.group_activity_edit_cannotmodify);
                break;
            case -117:
                ret = context.getString(R.string.group_activity_msg_cannottempgroup);
                break;
            case -110:
                ret = context.getString(R.string.regist_txt_error_email);
                break;
            case -107:
                ret = context.getString(R.string.error_post_stop_ban_txt);
                break;
            case -103:
                ret = context.getString(R.string.profile_age_txt_overchange);
                break;
            case -102:
            case -89:
                // -102 and -89 are matched explicitly so they never reach the default branch. They
                // resolve to "" even in debug builds, where an unmatched code would show its
                // number. A toast for either code therefore carries empty text.
                ret = "";
                break;
            case -101:
                ret = context.getString(R.string.mberr_too_many_rcpts);
                break;
            case -92:
                ret = context.getString(R.string.group_signin_msg_notallow);
                break;
            case -84:
                // The service_mail_address resource is resolved first and passed as the format
                // argument of msg_account_forbidden_no_name. Code -51 builds the identical string.
                ret = context.getString(R.string.msg_account_forbidden_no_name, context.getString(R.string.service_mail_address));
                break;
            case -80:
                ret = context.getString(R.string.chatroom_txt_mutedtips);
                break;
            case -79:
                ret = context.getString(R.string.secretchat_txt_version_low);
                break;
            case -77:
                ret = context.getString(R.string.mm_err_p2p_need_verify_user);
                break;
            case -76:
                ret = context.getString(R.string.mm_err_p2p_blacklist);
                break;
            case -73:
                // The current time from DateTimeUtils.currentDateTimeMinute is formatted into the
                // message when the text is resolved. Calling errorMessage(-73) twice a minute
                // apart can therefore return two different strings.
                ret = context.getString(R.string.welive_login_txt_conflictprompt, DateTimeUtils.currentDateTimeMinute());
                break;
            case -70:
                ret = context.getString(R.string.err_txt_not_qualified_chatroom_member_not_adult);
                break;
            case -69:
                ret = context.getString(R.string.err_txt_not_qualified_chatroom_member_not_children);
                break;
            case -67:
                ret = context.getString(R.string.err_txt_chatroomcount_createlimit);
                break;
            case -65:
                ret = context.getString(R.string.err_txt_chatroomcount_otherlimit);
                break;
            case -64:
                ret = context.getString(R.string.err_txt_chatroomcount_mylimit);
                break;
            case -63:
                ret = context.getString(R.string.err_txt_contactcount_otherlimit);
                break;
            case -62:
                ret = context.getString(R.string.err_txt_contactcount_mylimit);
                break;
            case -61:
                ret = context.getString(R.string.err_txt_chatroomname_format);
                break;
            case -60:
                ret = context.getString(R.string.err_txt_nickname_format);
                break;
            case -59:
                ret = context.getString(R.string.err_txt_pwd_exist);
                break;
            case -58:
                //FB token err
                ret = context.getString(R.string.err_txt_fb_token_invalid);
                break;
            case -57:
                ret = context.getString(R.string.err_txt_gag);
                break;
            case -56:
                ret = context.getString(R.string.err_txt_auth_fail);
                break;
            case -55:
                ret = context.getString(R.string.err_txt_verifycode_unknown_err);
                break;
            case -54:
                ret = context.getString(R.string.err_txt_verifycode_busy);
                break;
            case -53:
                ret = context.getString(R.string.err_txt_verifycode_bad_number);
                break;
            case -52:
                ret = context.getString(R.string.err_txt_add_self);
                break;
            case -51:
                // Same formatted text as -84: the mail address resource is inserted into
                // msg_account_forbidden_no_name.
                ret = context.getString(R.string.msg_account_forbidden_no_name, context.getString(R.string.service_mail_address));
                break;
            case -50:
                ret = context.getString(R.string.err_txt_fb_bind_already);
                break;
            case -49:
                ret = context.getString(R.string.err_txt_is_chatroom_contact);
                break;
            case -48:
                ret = context.getString(R.string.err_txt_system_account);
                break;
            case -47:
                ret = context.getString(R.string.err_txt_cdn_upload);
                break;
            case -46:
                ret = context.getString(R.string.err_txt_lbsfind_maxtake);
                break;
            case -45:
                ret = context.getString(R.string.err_txt_chatroom_closed);
                break;
            case -44:
                ret = context.getString(R.string.err_txt_chatroom_notexist);
                break;
            case -43:
                ret = context.getString(R.string.err_txt_is_not_owner);
                break;
            case -42:
                ret = context.getString(R.string.err_txt_member_toomuch);
                break;
            case -41:
                ret = context.getString(R.string.err_txt_readonly);
                break;
            case -36:
                ret = context.getString(R.string.err_txt_notfind_lbsmatch);
                break;
            case -35:
                ret = context.getString(R.string.err_txt_notchatroomcontact);
                break;
            case -34:
            case -33:
                // -34 and -33 share message_txt_notaccept, as does -399 further down.
                ret = context.getString(R.string.message_txt_notaccept);
                break;
            case -32:
                ret = context.getString(R.string.err_txt_msg_send_self);
                break;
            case -31:
                ret = context.getString(R.string.err_txt_sendmsg);
                break;
            case -30:
                ret = context.getString(R.string.err_txt_ticket_notmatch);
                break;
            case -29:
                ret = context.getString(R.string.err_txt_ticket_notexist);
                break;
            case -28:
                ret = context.getString(R.string.err_txt_username_hadmod);
                break;
            case -24:
                ret = context.getString(R.string.err_txt_verifycode_timeout);
                break;
            case -23:
                // -23 and -488 both resolve to err_txt_verifycode_unmatch.
                ret = context.getString(R.string.err_txt_verifycode_unmatch);
                break;
            case -22:
                ret = context.getString(R.string.err_txt_verifycode_notexist);
                break;
            case -18:
                ret = context.getString(R.string.err_txt_no_hdheadimg);
                break;
            case -17:
                ret = context.getString(R.string.err_txt_emoji_send);
                break;
            case -16:
                ret = context.getString(R.string.err_txt_email_notexist);
                break;
            case -15:
                ret = context.getString(R.string.err_txt_emailexist);
                break;
            case -14:
                ret = context.getString(R.string.err_txt_userexist);
                break;
            case -13:
                ret = context.getString(R.string.err_txt_need_verify);
                break;
            case -12:
                // -12 is one of six codes mapped to err_txt_access_denied, together with -462,
                // -376, -375, -372 and -371.
                ret = context.getString(R.string.err_txt_access_denied);
                break;
            case -11:
                ret = context.getString(R.string.err_txt_nouser);
                break;
            case -10:
                ret = context.getString(R.string.err_txt_password);
                break;
            case 8:
                ret = context.getString(R.string.err_txt_member_not_member);
                break;
            case 9:
                ret = context.getString(R.string.err_txt_member_is_admin);
                break;
            case 10:
                ret = context.getString(R.string.err_txt_member_is_not_admin);
                break;
            case 11:
                // 11 gives the same common_txt_serviceerror text as 6.
                ret = context.getString(R.string.common_txt_serviceerror);
                break;
            case 12:
                ret = context.getString(R.string.group_profile_gcard_txt_manatfulltips);
                break;
            case 102:
                // 102, -65534 and -65538 all resolve to err_txt_connect_server_fail.
                ret = context.getString(R.string.err_txt_connect_server_fail);
                break;
            // moments code
            case 201:
                // 201 reuses err_txt_ticket_notexist, the same text as -29.
                ret = context.getString(R.string.err_txt_ticket_notexist);
                break;
            case 202:
                ret = context.getString(R.string.moments_dissolutiongroup_txt_msg);
                break;
            case 203:
                ret = context.getString(R.string.err_txt_sns_privacy);
                break;
            case 204:
                ret = context.getString(R.string.err_txt_sns_comment_have_like);
                break;
            case 205:
                ret = context.getString(R.string.err_txt_sns_comment_not_allow);
                break;
            case 206:
                ret = context.getString(R.string.err_txt_sns_client_id_exist);
                break;
            case 207:
                ret = context.getString(R.string.err_txt_sns_is_all);
                break;
            case 208:
                ret = context.getString(R.string.moments_notgroupmember_txt_msg);
                break;
            case 209:
                ret = context.getString(R.string.err_txt_sns_comment_id_error);
                break;
            case 210:
                ret = context.getString(R.string.wenet_forward_msg_defalut);
                break;
            case 211:
                ret = context.getString(R.string.moment_moments_delete_txt);
                break;
            case 212:
                ret = context.getString(R.string.moment_comments_delete_txt);
                break;
            case 401:
                // As with -84 and -51, the mail address resource is passed as the format argument,
                // here of sc_ip_txt_noaccess.
                ret = context.getString(R.string.sc_ip_txt_noaccess, context.getString(R.string.service_mail_address));
                break;
            case -65535:
                // -65535 is excluded by showErrorToast and resolved through this table by
                // showErrorOrMessage, along with -1 and -65534.
                ret = context.getString(R.string.common_txt_neterror);
                break;
            case -65534:
                // The third code the show methods treat specially. It resolves to the same text as
                // 102 and -65538.
                ret = context.getString(R.string.err_txt_connect_server_fail);
                break;
            case -497:
                ret = context.getString(R.string.my_collection_msg_deletefail);
                break;
            case -496:
                // Matches -471: both give live_activity_txt_alreadygetgold.
                ret = context.getString(R.string.live_activity_txt_alreadygetgold);
                break;
            case -495:
                // Two resources are joined with plain concatenation, so no space or punctuation is
                // added between them beyond what the resources themselves contain.
                ret = context.getString(R.string.account_txt_protect_security)
                        + context.getString(R.string.account_txt_cannot_deleted);
                break;
            case -494:
                ret = context.getString(R.string.register_btn_failed);
                break;
            case -485:
                ret = context.getString(R.string.accountverify_txt_frequently);
                break;
            case -484:
                ret = context.getString(R.string.sc_verification_txt_invalid);
                break;
            case -483:
                ret = context.getString(R.string.accountverify_txt_detected);
                break;
            case -460:
                ret = context.getString(R.string.sc_quiz_txt_exceeds);
                break;
            case -459:
                ret = context.getString(R.string.sc_quiz_txt_short);
                break;
            case -458:
                ret = context.getString(R.string.sc_quiz_txt_morethan);
                break;
            case -457:
            case -456:
                // Both -457 and -456 fall through to sc_quiz_txt_improve.
                ret = context.getString(R.string.sc_quiz_txt_improve);
                break;
            case -452:
                ret = context.getString(R.string.wg_h5_txt_time_reselection);
                break;
            case -451:
                ret = context.getString(R.string.wg_h5_txt_time_reselection3);
                break;
            case -450:
                ret = context.getString(R.string.wg_h5_txt_time_reselection2);
                break;
            case -401:
                ret = context.getString(R.string.welive_public_msg_blacklist2);
                break;
            case -400:
                ret = context.getString(R.string.welive_public_msg_blacklist1);
                break;
            case -399:
                // -399 gives the same message_txt_notaccept text as -34 and -33.
                ret = context.getString(R.string.message_txt_notaccept);
                break;
            default:
                // unknown codes only show the raw code in debug builds
                if (DebugFlags.DEBUG) {
                    // The code is passed as text to error_unified_server_txt, so an unmatched code
                    // such as 999 is inserted as "999". Without the debug flag, ret stays "" and
                    // no text is produced for unknown codes.
                    ret = context.getString(R.string.error_unified_server_txt, String.valueOf(errorCode));
                }
        }
        // A single exit point, so every branch, including a default that did not assign, returns
        // whatever ret holds.
        return ret;
    }

    // Display error messages from the server
    public static boolean showErrorToast(int retCode){
        // The condition is true for every code except -65535, -1 and -65534. Example:
        // showErrorToast(-12) toasts the access-denied text and returns true. showErrorToast(-1)
        // shows nothing and returns false. The result reports only whether a toast was requested,
        // not whether the text was empty; an unknown code in a release build still returns true
        // with "".
        if (-65535 != retCode && -1 != retCode && -65534 != retCode) {
            ToastUtil.showToastWithDuration(errorMessage(retCode), Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    public static void showError(int retCode){
        // No codes are filtered here, so -65535, -1 and -65534 also toast their table text. A code
        // that resolves to "" still reaches ToastUtil.
        ToastUtil.showToastWithDuration(errorMessage(retCode), Toast.LENGTH_SHORT);
    }

    public static void showErrorOrMessage(int retCode, String message){
        // Uses the same three-code test as showErrorToast, but the branches choose the text rather
        // than whether to show it. For -65535, -1 and -65534 the caller's message is ignored.
        if (-65535 != retCode && -1 != retCode && -65534 != retCode) {
            // For any code outside the three, the caller's message is shown as given and the table
            // is not consulted. Example: showErrorOrMessage(-12, m) shows m.
            ToastUtil.showToastWithDuration(message, Toast.LENGTH_SHORT);
        } else {
            // The else branch covers only -65535, -1 and -65534, which resolve to
            // common_txt_neterror, err_txt_sys and err_txt_connect_server_fail respectively.
            ToastUtil.showToastWithDuration(errorMessage(retCode), Toast.LENGTH_SHORT);
        }
    }
}
