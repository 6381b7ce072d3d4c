/*
 * Holds the one active EnvConfig and builds the app's endpoint URLs by appending fixed paths to
 * its base addresses. The static block picks staging for debug builds and production otherwise.
 * init can switch the choice at any later time. Every getter reads the current choice on each
 * call, so a URL fetched before a switch keeps the old host.
 */
package com.syvitia.app.common;

import com.syvitia.app.common.env.DevEnv;
import com.syvitia.app.common.env.EnvConfig;
import com.syvitia.app.common.env.StagingEnv;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;

public final class AppUrls {
	public final static boolean isRelease = !DebugFlags.enabled;
	
	/**
	 * 默认系统环境配置, 不影响通途通过调用方法切换
	 */
	static {
		// Debug builds start on DEBUG_FT, which is StagingEnv, not DEBUG; DevEnv is reached only
		// by an explicit init(Env.DEBUG) call.
		if(DebugFlags.enabled) {
			AppUrls.init(Env.DEBUG_FT);
		} else {
			AppUrls.init(Env.RELEASE);
		}
	}
	
    /**
     * This field has no initializer, so the instance set by the static block above is not
     * overwritten when this declaration is reached.
     */
    private static EnvConfig environment;
    
    public static String lastUrl = "http://qrlink.example/qr/";
    
	/** 设置全局配置 */
    public static void init(final int env) {
        // Unknown codes fall to the default, so RELEASE (11) and any unrecognised value, such as
        // 0, select ProdEnv.
        switch (env) {
        case Env.DEBUG:
            environment = new DevEnv();
            break;
        case Env.DEBUG_FT:
            environment = new StagingEnv();
            break;
        default:
            environment = new com.syvitia.app.common.env.ProdEnv();
            break;
        }
        Logger.d("GlobalConst", "current global const :" + environment.toString());
    }

    public static String getHostPort() {
        return environment.getHostPort();
    }

    /**
     * Fixed at class load, e.g. android13 when the OS release string is 13.
     */
    public final static String osVersionTag = "android" + android.os.Build.VERSION.RELEASE;

    public static String getWebViewUrl() {
        return environment.getWebViewUrl();
    }

    public static String getSubmitTextUrl() {
        return environment.getSubmitBaseUrl() + "/submitText";
    }

    public static String getUploadLogUrl() {
        return environment.getLogBaseUrl() + "/uploadlog";
    }

    public static String getUploadActionUrl() {
        return environment.getLogBaseUrl() + "/uploaduseaction";
    }
    
    public static String getUploadPullUrl() {
        return environment.getLogBaseUrl() + "/uploadpull";
    }

    public static String getLoginUrl(final String orginalUrl) {
        return environment.getWebViewUrl() + "/views/wegamerslogin.html?lang=" + orginalUrl;
    }

    public static String getCashUrl() {
        return environment.getWebViewUrl() + "/views/cash.html";
    }

    /** Base address of the HTTP API (plugins, reports). */
    public static String getApiHost() {
        return environment.getApiBaseUrl();
    }

    public static String getPluginsUrl() {
        return environment.getApiBaseUrl() + "/plugins";
    }

    public static String getVideoUrl() {
        return environment.getWebViewUrl() + "/views/video.html?clipid=";
    }

    public static String getFaqUrl() {
        return environment.getWebViewUrl() + "/views/newfaq.html?lang=";
    }

    public static String getChallengeUrl() {
        return environment.getWebViewUrl() + "/views/challenge.html";
    }
    
    public static String getInvitationUrl() {
        return environment.getEventBaseUrl() + "/invitationevent";
    }
    
    /**
     * Constant per build: 9 with DebugFlags enabled, 100 otherwise.
     */
    public final static int retryLimit = DebugFlags.enabled ? 9 : 100;
    
    public static String getLiveCatonFeedbackUrl() {
        return environment.getLiveLogBaseUrl() + "/sc-livelogs/es/live/feedback/indexLiveCatonFeedback";
    }

    /**
     * 上传接口地址
     */
    public static  String getAppUploadUrl(){
        // Only ProdEnv selects the app_api path; DevEnv and StagingEnv both get the test path
        // under their file base.
        if(environment instanceof com.syvitia.app.common.env.ProdEnv){
            return environment.getFileBaseUrl()+"/app_api/app_upload.php";
        }else{
            return environment.getFileBaseUrl()+"/test/app_upload.php";
        }
    }
	
    public static String getCommonUrl(String actionType, String lang) {
    	// String.format inserts both values as given, e.g. ("pay", "en") gives the webview base
    	// plus /views/common.html?type=pay&lang=en; a null argument appears as the text null.
    	return getWebViewUrl() + String.format("/views/common.html?type=%s&lang=%s", actionType, lang);
    }

    interface Env {
        int DEBUG = 22;
        int RELEASE = 11;
        int DEBUG_FT = 33;
    }
}
