/*
 * Declares the album presenter's contract: loading album lists for a context, the selection
 * checks, and the AlbumCallback through which results come back.
 */
package com.syvitia.android.gamelive.ui.photo.album;

import android.content.Context;

import com.syvitia.android.gamelive.model.SelectAlbumBean;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface AlbumView extends LifecycleHandler {
    void loadAlbums(Context context, boolean force);

    boolean checkSelection(long maxPictureCount);

    void cancelSelection(long maxPictureCount);

    /**
     * Receives the ordered album list together with whether it is empty.
     */
    public static interface AlbumCallback {
        void onAlbumsLoaded(boolean empty, List<SelectAlbumBean> albums);
    }
}
