/*
 * Groups the SDK's enums and converts IGGLoginType to and from lowercase type names.
 * getLoginTypeValue and getInstanceFromTypeName are inverses: for each constant, including NONE by
 * way of the empty string, a round trip gives the same constant back. Other classes read
 * DeviceIdStrategy, IGGFamily, IGGIDC and PayDNS to choose device id handling and URL hosts.
 */
package com.syvitia.sdk;

import android.text.TextUtils;

public final class IGGSDKConstant
{
    public enum CDNType
    {
        STATIC_ADDRESS,
        DYNAMIC_ADDRESS,
    }

    /**
     * EmulatorCheckCallback compares against LEGACY; IGGSDK starts out with STANDARD.
     */
    public enum DeviceIdStrategy
    {
        LEGACY,
        STANDARD,
    }

    public enum IGGAppConfigContentFormat
    {
        DEFAULT,
        JSON,
        XML,
    }

    public enum IGGAppSource
    {
        REMOTE,
        LOCAL,
        RESCUE,
    }

    /**
     * Urls sends FP to partner hosts and IGG to the default hosts; IGGSDK.getFamily returns IGG
     * when no family is set.
     */
    public enum IGGFamily
    {
        IGG,
        FP,
    }

    /**
     * Urls.translateUrl gives TW, SG and EU their own hosts; SND uses the default one.
     */
    public enum IGGIDC
    {
        SND,
        TW,
        SG,
        EU,
    }

    public enum IGGLoginType
    {
        NONE,
        GUEST,
        GOOGLE_PLAY,
        IGG,
        Email,
        FACEBOOK,
        PHONE_NO,
        WECHAT,
        AMAZON,
        VK,
        TWITTER,
        LINE,
        INSTAGRAM;

        /**
         * Maps by constant name: the input is trimmed and must then match a constant exactly, case
         * included. For example " GOOGLE_PLAY " gives "googleplus", while NONE gives the empty
         * string. "facebook" also gives the empty string, because valueOf throws
         * IllegalArgumentException for it and that exception is caught. Only that exception is
         * caught, so loginType must not be null.
         */
        public static String getLoginTypeValue(String loginType)
        {
            String result = "";

            try
            {
                IGGLoginType type = Enum.valueOf(IGGLoginType.class, loginType.trim());

                switch (type)
                {
                    case FACEBOOK:
                        result = "facebook";
                        break;
                    case GOOGLE_PLAY:
                        result = "googleplus";
                        break;
                    case TWITTER:
                        result = "twitter";
                        break;
                    case WECHAT:
                        result = "wechat";
                        break;
                    case VK:
                        result = "vk";
                        break;
                    case LINE:
                        result = "line";
                        break;
                    case INSTAGRAM:
                        result = "instagram";
                        break;
                    case AMAZON:
                        result = "amazon";
                        break;
                    case PHONE_NO:
                        result = "phone_no";
                        break;
                    case IGG:
                        result = "igg";
                        break;
                    case GUEST:
                        result = "guest";
                        break;
                    case Email:
                        result = "email";
                        break;
                    case NONE:
                    default:
                        break;
                }
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Inverse of getLoginTypeValue, matched exactly and case-sensitively through the null-safe
         * TextUtils.equals; for example "googleplus" gives GOOGLE_PLAY, while "GUEST", null or any
         * unknown text gives NONE.
         */
        public final static IGGLoginType getInstanceFromTypeName(String type)
        {
            IGGLoginType result;

            if (TextUtils.equals("facebook", type))
            {
                result = IGGLoginType.FACEBOOK;
            }
            else if (TextUtils.equals("googleplus", type))
            {
                result = IGGLoginType.GOOGLE_PLAY;
            }
            else if (TextUtils.equals("twitter", type))
            {
                result = IGGLoginType.TWITTER;
            }
            else if (TextUtils.equals("wechat", type))
            {
                result = IGGLoginType.WECHAT;
            }
            else if (TextUtils.equals("vk", type))
            {
                result = IGGLoginType.VK;
            }
            else if (TextUtils.equals("line", type))
            {
                result = IGGLoginType.LINE;
            }
            else if (TextUtils.equals("instagram", type))
            {
                result = IGGLoginType.INSTAGRAM;
            }
            else if (TextUtils.equals("amazon", type))
            {
                result = IGGLoginType.AMAZON;
            }
            else if (TextUtils.equals("phone_no", type))
            {
                result = IGGLoginType.PHONE_NO;
            }
            else if (TextUtils.equals("igg", type))
            {
                result = IGGLoginType.IGG;
            }
            else if (TextUtils.equals("guest", type))
            {
                result = IGGLoginType.GUEST;
            }
            else if (TextUtils.equals("email", type))
            {
                result = IGGLoginType.Email;
            }
            else
            {
                result = IGGLoginType.NONE;
            }

            return result;
        }
    }

    public enum IGGMobileDeviceMessageState
    {
        OFFLINE_ARRIVAL,
        OFFLINE_READ,
        ONLINE_ARRIVAL,
    }

    public enum IGGTranslationType
    {
        NORMAL,
        NAME,
    }

    public enum OrderType
    {
        NORMAL,
        FRAUD_REPAY,
    }

    public enum PaymentType
    {
        GOOGLE_PLAY,
        BAZAAR,
    }

    public enum PushMessageBusinessType
    {
        CRM,
        SDK,
    }

    /**
     * Urls.payUrl turns PAY_SKYUNION into the family-dependent pay host and PAY_APP_IGG into a
     * fixed host.
     */
    public enum PayDNS
    {
        PAY_SKYUNION,
        PAY_APP_IGG,
    }
}
