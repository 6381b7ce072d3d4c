/*
 * Contract for one deployment's base addresses; AppUrls holds one instance and appends paths to
 * these.
 */
package com.syvitia.app.common.env;

public interface EnvConfig {
    String getHostPort();

    String getApiBaseUrl();

    String getWebViewUrl();

    String getLogBaseUrl();

    String getSubmitBaseUrl();

    String getEventBaseUrl();

    String getLiveLogBaseUrl();

    String getFileBaseUrl();
}
