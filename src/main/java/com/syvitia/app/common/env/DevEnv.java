/*
 * Supplies fixed development base addresses for every EnvConfig endpoint, chosen only by
 * AppUrls.init(Env.DEBUG). The host and port value carries no scheme, and the others have no
 * trailing slash, since AppUrls appends paths that begin with a slash.
 */
package com.syvitia.app.common.env;

public final class DevEnv implements EnvConfig {
    @Override
    public final String getHostPort() {
        return "10.0.3.81:80";
    }

    @Override
    public final String getApiBaseUrl() {
        return "http://10.0.2.121:8001";
    }

    @Override
    public final String getWebViewUrl() {
        return "http://10.0.2.121:8800";
    }

    @Override
    public final String getLogBaseUrl() {
        return "http://10.0.2.63:6401";
    }

    @Override
    public final String getSubmitBaseUrl() {
        return "http://10.0.2.128:8122";
    }

    @Override
    public final String getEventBaseUrl(){return "http://10.0.2.121:8880";}

    @Override
    public final String getLiveLogBaseUrl(){return "http://10.0.3.232:8089";}

    @Override
    public final String getFileBaseUrl(){return "http://10.0.2.81";}
}
