/*
 * Staging base addresses, the default in debug builds through the AppUrls static block
 * (Env.DEBUG_FT). It shares its log, live-log and file bases with the development set, and
 * getAppUploadUrl gives it the test path because it is not ProdEnv.
 */
package com.syvitia.app.common.env;

public final class StagingEnv implements EnvConfig {

    public final String getHostPort() {
        return "10.0.3.155:80";
    }

    public final String getApiBaseUrl() {
        return "http://10.0.2.40:8001";
    }

    public final String getWebViewUrl() {
        return "http://10.0.2.40:8800";
    }

    public final String getLogBaseUrl() {
        return "http://10.0.2.63:6401";
    }

    public final String getSubmitBaseUrl() {
        return "http://10.0.2.128:8121";
    }

    public final String getEventBaseUrl(){return "http://10.0.2.40:8880";}
    @Override
    public String getLiveLogBaseUrl() {
        return "http://10.0.3.232:8089";
    }

    @Override
    public String getFileBaseUrl() {
        return "http://10.0.2.81";
    }

}
