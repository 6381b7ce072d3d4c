package com.syvitia.app.live.ui.golive;

import android.app.Activity;

/**
 * Picks and crops the cover image of a live room. The album and crop screens belong to the app
 * module, so the app installs an implementation in GoLiveStartActivity.coverImageHandler; while
 * none is installed, tapping the cover does nothing.
 */
public interface CoverImageHandler {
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
}
