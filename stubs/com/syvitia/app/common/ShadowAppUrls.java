// Stand-in setting for runs of the app: the environment AppUrls.init picks (dev, staging or prod)
// keeps its paths, but every server it names points at this machine: the socket server (host and
// port, where the backend's stand-in answers) and the web, API, file and log hosts (HTTP, at the
// port of HttpServices, the HTTP stand-in, which this setting starts; the vendor SDK's hosts go
// there too, through Urls.HOST_SETTING).
// Registered with the LinkSocket stand-in in src/test/resources/robolectric.properties.
package com.syvitia.app.common;

import com.syvitia.app.common.env.DevEnv;
import com.syvitia.app.common.env.EnvConfig;
import com.syvitia.app.common.env.ProdEnv;
import com.syvitia.app.common.env.StagingEnv;
import com.syvitia.sdk.Urls;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

@Implements(AppUrls.class)
public class ShadowAppUrls {
    static final String LOCAL_HOST = "127.0.0.1";

    @Implementation
    protected static void init(int env) {
        EnvConfig chosen;
        switch (env) {
            case AppUrls.Env.DEBUG:
                chosen = new DevEnv();
                break;
            case AppUrls.Env.DEBUG_FT:
                chosen = new StagingEnv();
                break;
            default:
                chosen = new ProdEnv();
                break;
        }
        if (System.getProperty(Urls.HOST_SETTING) == null) {
            System.setProperty(Urls.HOST_SETTING, HttpServices.address());
        }
        try {
            Field field = AppUrls.class.getDeclaredField("environment");
            field.setAccessible(true);
            field.set(null, new LocalEnv(chosen));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An environment's address with its host replaced by this machine's. */
    static String local(String address) {
        if (address == null) {
            return null;
        }
        int start = address.indexOf("://");
        start = start < 0 ? 0 : start + 3;
        int end = start;
        while (end < address.length() && address.charAt(end) != ':' && address.charAt(end) != '/') {
            end++;
        }
        return address.substring(0, start) + LOCAL_HOST + address.substring(end);
    }

    /** An environment's http(s) address as plain http to the HTTP stand-in, its path kept. */
    static String http(String address) {
        int start = address.indexOf("://") + 3;
        int end = address.indexOf('/', start);
        return "http://" + HttpServices.address() + (end < 0 ? "" : address.substring(end));
    }

    static final class LocalEnv implements EnvConfig {
        private final EnvConfig env;

        LocalEnv(EnvConfig env) {
            this.env = env;
        }

        public String getHostPort() { return local(env.getHostPort()); }

        public String getApiBaseUrl() { return http(env.getApiBaseUrl()); }

        public String getWebViewUrl() { return http(env.getWebViewUrl()); }

        public String getLogBaseUrl() { return http(env.getLogBaseUrl()); }

        public String getSubmitBaseUrl() { return http(env.getSubmitBaseUrl()); }

        public String getEventBaseUrl() { return http(env.getEventBaseUrl()); }

        public String getLiveLogBaseUrl() { return http(env.getLiveLogBaseUrl()); }

        public String getFileBaseUrl() { return http(env.getFileBaseUrl()); }

        @Override
        public String toString() {
            return "local " + env;
        }
    }
}
