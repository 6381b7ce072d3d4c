package com.syvitia.app.live.ui.golive;

import android.app.Activity;
import android.content.Context;

/**
 * Screens of the app module that the go-live screens open: the album and crop screens for the
 * room cover, the fans page and the login screen. The app installs a Callback at startup; while
 * none is installed the taps that need one do nothing.
 */
public final class GoLiveHost {
    /** Installed by the app. */
    public static Callback callback;

    private GoLiveHost() {
    }

    public interface Callback {
        /**
         * Opens the album for one image. The result must arrive in activity.onActivityResult under
         * requestCode, with the picked image left in ImagePicker.
         */
        void pickImage(Activity activity, int requestCode);

        /**
         * Crops the image at path. The result must arrive under requestCode with the cropped file
         * path in the extra "key_ret_bmp_path".
         */
        void cropImage(Activity activity, int requestCode, String path);

        /** Opens the fans list of the user userName, who has fansCount fans. */
        void openFansPage(Activity activity, String userName, long fansCount);

        /** Opens the login screen. */
        void startLogin(Context context);
    }
}
