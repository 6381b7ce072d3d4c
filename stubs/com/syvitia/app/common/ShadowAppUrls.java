// Stand-in setting for runs of the app: the environment AppUrls.init picks (dev, staging or prod)
// keeps its ports and paths, but every server it names (the 10.0.x.x addresses, the socket server,
// the web, file and log hosts) points at this machine, where the backend's stand-in answers.
// Registered with the LinkSocket stand-in in src/test/resources/robolectric.properties.
package com.syvitia.app.common;

import com.syvitia.app.common.env.DevEnv;
import com.syvitia.app.common.env.EnvConfig;
import com.syvitia.app.common.env.ProdEnv;
import com.syvitia.app.common.env.StagingEnv;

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

    static final class LocalEnv implements EnvConfig {
        private final EnvConfig env;

        LocalEnv(EnvConfig env) {
            this.env = env;
        }

        public String getHostPort() { return local(env.getHostPort()); }

        public String getApiBaseUrl() { return local(env.getApiBaseUrl()); }

        public String getWebViewUrl() { return local(env.getWebViewUrl()); }

        public String getLogBaseUrl() { return local(env.getLogBaseUrl()); }

        public String getSubmitBaseUrl() { return local(env.getSubmitBaseUrl()); }

        public String getEventBaseUrl() { return local(env.getEventBaseUrl()); }

        public String getLiveLogBaseUrl() { return local(env.getLiveLogBaseUrl()); }

        public String getFileBaseUrl() { return local(env.getFileBaseUrl()); }

        @Override
        public String toString() {
            return "local " + env;
        }
    }
}
