/*
 * Full-screen host for the photo browser. It reads the starting page, the photo and thumbnail URL
 * arrays, the more-menu flag and the picture type from the launching intent, or from its own saved
 * state after recreation. It hands them to a new PhotoBrowserFragment placed in
 * R.id.photo_browse_view, and the listener it installs on that fragment ends the activity when
 * browsing stops.
 */
package com.syvitia.android.gamelive.ui.photo;

import android.content.Intent;
import android.os.Bundle;

import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.pocketsocial.streamcraft.R;

public class PhotoBrowserActivity extends BaseActivity {
    private int photoIndex;
    private String[] photoUrls;
    private String[] photoMiniUrls;
    private boolean hasMorePhotos;
    private String picType;

    public PhotoBrowserFragment photoFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_photo_broswer);
        // A null bundle means a fresh launch. A missing index defaults to 0 and a missing more
        // flag defaults to true, so the more button shows unless the caller turns it off.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            photoIndex = intent.getIntExtra(PhotoBrowserFragment.EXTRA_PHOTO_INDEX, 0);
            photoUrls = intent.getStringArrayExtra(PhotoBrowserFragment.EXTRA_PHOTO_URLS);
            photoMiniUrls = intent.getStringArrayExtra(PhotoBrowserFragment.EXTRA_PHOTO_MINIURLS);
            hasMorePhotos = intent.getBooleanExtra(PhotoBrowserFragment.EXTRA_PHOTO_MORE, true);
            picType = intent.getStringExtra(PhotoBrowserFragment.EXTRA_PIC_TYPE);
        } else {
            photoIndex = savedInstanceState.getInt(PhotoBrowserFragment.EXTRA_PHOTO_INDEX);
            photoUrls = savedInstanceState.getStringArray(PhotoBrowserFragment.EXTRA_PHOTO_URLS);
            photoMiniUrls = savedInstanceState.getStringArray(PhotoBrowserFragment.EXTRA_PHOTO_MINIURLS);
            hasMorePhotos = savedInstanceState.getBoolean(PhotoBrowserFragment.EXTRA_PHOTO_MORE);
            picType = savedInstanceState.getString(PhotoBrowserFragment.EXTRA_PIC_TYPE);
        }
        // The transaction inside newInstance is committed but runs later on the main thread, so
        // the listener assigned just below is in place before the fragment's onCreate checks for
        // it.
        photoFragment = PhotoBrowserFragment.newInstance(this, R.id.photo_browse_view, photoIndex, photoUrls, photoMiniUrls, hasMorePhotos, picType);
        photoFragment.listener = new PhotoBrowserFragment.PhotoBrowserListener() {

            @Override
            public final void onBrowseFinished(boolean saved, boolean freshResult) {
                finish();
            }

            @Override
            public final void close() {
                // RESULT_OK is reported only on this path, which the fragment takes from onCreate
                // when it has no URLs to show.
                setResult(RESULT_OK);
                finish();
            }

        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PhotoBrowserFragment.EXTRA_PHOTO_INDEX, photoIndex);
        outState.putStringArray(PhotoBrowserFragment.EXTRA_PHOTO_URLS, photoUrls);
        outState.putStringArray(PhotoBrowserFragment.EXTRA_PHOTO_MINIURLS, photoMiniUrls);
        outState.putBoolean(PhotoBrowserFragment.EXTRA_PHOTO_MORE, hasMorePhotos);
        outState.putString(PhotoBrowserFragment.EXTRA_PIC_TYPE, picType);
    }
}
