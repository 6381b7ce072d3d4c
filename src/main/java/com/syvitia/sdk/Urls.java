/*
 * Builds the SDK's service URLs, choosing hosts by IGGSDK.getFamily, the IGGIDC or the PayDNS
 * value. Every builder except getHttpPrefix passes its result through local, which can redirect it
 * to the host named by the sdk.http.host system property.
 */
package com.syvitia.sdk;

import java.util.HashMap;
import java.util.Map;

public final class Urls
{
    private static Map<IGGSDKConstant.IGGFamily, String> familyDomains = new HashMap<IGGSDKConstant.IGGFamily, String>();
    private static Map<IGGSDKConstant.IGGIDC, String> idcSuffixes = new HashMap<IGGSDKConstant.IGGIDC, String>();
    private static String gameCardUrlFp = "pay.partnerhost.example/api/get_game_card.php";
    private static String gameCardUrl = "pay-fb.sdkhost.example/api/get_game_card.php";
    private static String policiesUrl = "https://policies.sdkhost.example/api/";
    private static String payGatewayUrl = "https://pay-gateway.sdkhost.example/";

    /**
     * Setting: the system property "sdk.http.host" (e.g. "127.0.0.1:8080"). When it is set, the
     * translation, payment and push URLs below go to that host over http instead, so that runs reach
     * this machine; path and query are kept.
     */
    public static final String HOST_SETTING = "sdk.http.host";

    /**
     * Keeps everything from the first slash after the authority and replaces scheme and host with
     * http and the setting. For example, a translate URL whose path is /api/translate.php keeps
     * that path under the set host. A URL with nothing after its host, or with neither "://" nor a
     * slash, is reduced to the set host plus "/".
     */
    static String local(String url)
    {
        String host = System.getProperty(HOST_SETTING);
        if (host == null || host.length() == 0)
        {
            return url;
        }
        int start = url.indexOf("://");
        // Skips past "://" when present; otherwise the scan for the path starts at index 0.
        start = start < 0 ? 0 : start + 3;
        int end = url.indexOf('/', start);
        return "http://" + host + (end < 0 ? "/" : url.substring(end));
    }

    /**
     * path is appended straight after the host, so it needs its own leading slash.
     */
    public static String pushUrl(String path)
    {
        String url;

        if (IGGSDK.getInstance().getFamily() == IGGSDKConstant.IGGFamily.FP)
        {
            url = "http://".concat("push.partnerhost.example");
        }
        else
        {
            url = "http://".concat("push.sdkhost.example");
        }

        url = url.concat(path);

        return local(url);
    }

    public static String getGameCardUrl()
    {
        if (IGGSDK.getInstance().getFamily() == IGGSDKConstant.IGGFamily.FP)
        {
            return local(Urls.getHttpPrefix().concat(gameCardUrlFp));
        }
        else
        {
            return local(Urls.getHttpPrefix().concat(gameCardUrl));
        }
    }

    /**
     * idc must not be null, since switching on a null enum throws NullPointerException. Only TW
     * checks the family; SG, EU and SND ignore it.
     */
    public static String translateUrl(IGGSDKConstant.IGGIDC idc)
    {
        String result;

        switch (idc)
        {
            case TW:
            {
                if (IGGSDK.getInstance().getFamily() == IGGSDKConstant.IGGFamily.FP)
                {
                    result = "http://translate-tw.partnerhost.example/api/translate.php";
                }
                else
                {
                    result = "http://translate-tw.sdkhost.example/api/translate.php";
                }

                break;
            }

            case SG:
            {
                result = "http://translate-sg.sdkhost.example/api/translate.php";
                break;
            }

            case EU:
            {
                result = "http://translate-eu.sdkhost.example/api/translate.php";
                break;
            }

            case SND:
            default:
            {
                result = "http://translate.sdkhost.example/api/translate.php";
                break;
            }
        }

        return local(result);
    }

    /**
     * PAY_SKYUNION and the default branch both give the family-dependent pay host, while
     * PAY_APP_IGG always uses the same host. path is appended after the host's trailing slash, so
     * unlike pushUrl it needs no leading slash.
     */
    public static String payUrl(IGGSDKConstant.PayDNS payDNS, String path)
    {
        String result;

        switch (payDNS)
        {
            case PAY_SKYUNION:
            {
                if (IGGSDK.getInstance().getFamily() == IGGSDKConstant.IGGFamily.FP)
                {
                    result = Urls.getHttpPrefix().concat("pay.partnerhost.example/").concat(path);
                }
                else
                {
                    result = Urls.getHttpPrefix().concat("pay.payhost.example/").concat(path);
                }

                break;
            }

            case PAY_APP_IGG:
            {
                result = Urls.getHttpPrefix().concat("pay-app.sdkhost.example/").concat(path);
                break;
            }

            default:
            {
                if (IGGSDK.getInstance().getFamily() == IGGSDKConstant.IGGFamily.FP)
                {
                    result = Urls.getHttpPrefix().concat("pay.partnerhost.example/").concat(path);
                }
                else
                {
                    result = Urls.getHttpPrefix().concat("pay.payhost.example/").concat(path);
                }

                break;
            }
        }

        return local(result);
    }

    /**
     * Scheme shared by the game card and pay URLs; local still rewrites it to http when the
     * setting is present.
     */
    public static String getHttpPrefix()
    {

        return "https://";
    }

    public static String getPayGatewayUrl()
    {
        return local(payGatewayUrl);
    }

    /**
     * Fills the family-to-domain and IDC-to-suffix maps; SND gets no suffix entry, so looking it
     * up returns null.
     */
    static
    {
        familyDomains.put(IGGSDKConstant.IGGFamily.IGG, "sdkhost.example");
        familyDomains.put(IGGSDKConstant.IGGFamily.FP, "partnerhost.example");

        idcSuffixes.put(IGGSDKConstant.IGGIDC.TW, "-tw.");
        idcSuffixes.put(IGGSDKConstant.IGGIDC.SG, "-sg.");
        idcSuffixes.put(IGGSDKConstant.IGGIDC.EU, "-eu.");
    }
}
