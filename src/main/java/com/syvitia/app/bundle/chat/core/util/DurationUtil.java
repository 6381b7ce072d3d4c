package com.syvitia.app.bundle.chat.core.util;

public final class DurationUtil {
    public static int toSeconds(int duration) {
        // Values below 1000 are returned unchanged and larger ones are divided by 1000. So 5000
        // gives 5 and 800 gives 800.
        return duration < 1000 ? duration : duration / 1000;
    }

    public static int toMillis(boolean isConfigGroup, int duration) {
        return isConfigGroup ? duration : duration * 1000;
    }
}
