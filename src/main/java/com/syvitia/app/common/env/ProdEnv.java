/*
 * Production base addresses, selected by AppUrls.init for RELEASE or any unrecognised code.
 * getAppUploadUrl also tests for this class to pick its production upload path. The values are
 * constant, have no trailing slash, and the host and port carry no scheme.
 */
package com.syvitia.app.common.env;

public final class ProdEnv implements EnvConfig {

    public final String getHostPort() {
        return "srv.liveapp.example:80";
    }

    public final String getApiBaseUrl() {
        return "https://webapi.liveapp.example";
    }

    public final String getWebViewUrl() {
        return "https://m.liveapp.example";
    }

    public final String getLogBaseUrl() {
        return "http://livelog.liveapp.example:6401";
    }

    public final String getSubmitBaseUrl() {
        return "http://crec.liveapp.example:96";
    }

    public final String getEventBaseUrl(){return "https://liveapp.example";}

    @Override
    public String getLiveLogBaseUrl() {
        return "http://sclivelog.liveapp.example";
    }

    @Override
    public String getFileBaseUrl() {return "http://file.gamehub.example";}
}
