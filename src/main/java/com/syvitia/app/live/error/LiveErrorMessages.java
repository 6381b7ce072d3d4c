/*
 * Maps a fixed set of error codes to Android string resources and shows the matching toast. A code
 * not listed shows nothing and returns false.
 */
package com.syvitia.app.live.error;

import com.syvitia.app.framework.util.ToastUtil;
import com.pocketsocial.streamcraft.R;

public final class LiveErrorMessages {
    /**
     * Some codes share a message: -65534 and -65538 share one resource, 80115 and 80143 share
     * another, and -210 uses the same text as 508.
     */
    public static boolean showErrorToast(int errorCode, String toastText) {
        int resId = 0;
        switch (errorCode) {
            case -65535:
                resId = R.string.common_txt_neterror;
                break;
            case -65534:
            case -65538:
                resId = R.string.err_txt_connect_server_fail;
                break;
            case -214:
                resId = R.string.live_scene_toast_errorcode11;
                break;
            case -215:
                resId = R.string.live_scene_toast_errorcode10;
                break;
            case -210:
                resId = R.string.live_errorcode_508;
                break;
            case 506:
                resId = R.string.live_errorcode_506;
                break;
            case 508:
                resId = R.string.live_errorcode_508;
                break;
            case 60029:
                resId = R.string.live_errorcode_60029;
                break;
            case 60030:
                resId = R.string.live_errorcode_60030;
                break;
            case 60033:
                resId = R.string.live_errorcode_60033;
                break;
            case 60034:
                resId = R.string.live_errorcode_60034;
                break;
            case 80003:
                resId = R.string.live_errorcode_80003;
                break;
            case 80011:
                resId = R.string.err_txt_auth_fail;
                break;
            case 80030:
                resId = R.string.live_errorcode_80030;
                break;
            case 80063:
                resId = R.string.live_errorcode_80063;
                break;
            case 80068:
                resId = R.string.live_errorcode_80068;
                break;
            case 80082:
                resId = R.string.live_errorcode_80082;
                break;
            case 80088:
                resId = R.string.gamelive_app_txt_titleillegal;
                break;
            case 80115:
            case 80143:
                resId = R.string.gamelive_app_txt_bannedlive;
                break;
            case 80146:
                resId = R.string.live_defend_txt_bidfail;
                break;
            case 80147:
                resId = R.string.live_defend_txt_alreadyguardian;
                break;
            case 80157:
                resId = R.string.live_gift_tip_sentlimit;
                break;
        }
        // resId stays 0 when no case matched, so 0 means the code is not listed here.
        if (0 == resId) {
            return false;
        }

        // Returns true only after a toast was requested, so the caller can tell whether this code
        // had a message.
        ToastUtil.showToastRes(resId, 0);
        return true;
    }
}
