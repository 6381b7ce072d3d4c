/*
 * Manages image cache files keyed by URL. deleteCachedFile asks ImageShow for a URL's cached file,
 * deletes it on a background task and reports through ResultCallback. Each URL also maps to two
 * paths in the images cache directory: a pending one with the "orging_" prefix and an original one
 * with the "org_" prefix. finalizeCachedFile moves a URL from the first state to the second, and
 * the has* methods test either one. applyScrollState pauses ImageShow requests while a
 * RecyclerView moves and resumes them when it stops.
 */
package com.syvitia.app.framework.util.imagecache;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import bolts.Task;

import com.syvitia.app.common.util.AppPaths;
import com.syvitia.im.core.thread.AsyncTaskBase;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.FileUtil;

import java.io.File;

public final class ImageCache {

    /**
     * Receives the outcome of deleteCachedFile together with the URL the call was made for.
     */
    public interface ResultCallback {

        void onResult(boolean success, String url);

    }

    public static void deleteCachedFile(final Context context, final String url, final ResultCallback callback) {
        // The callback is handed to AsyncTaskBase as its parameter and read back as taskParam in
        // onPostExecute; with a null callback the result is dropped.
        Task.callInBackground(new AsyncTaskBase(callback) {
            @Override
            public Object doInBackground(Object param) {
                File file = ImageShow.getInstance().getFile(context, url);
                // true means a cached file was found and passed to FileUtil.deleteFile; a missing
                // or null file gives false.
                if (file != null && file.exists()) {
                    FileUtil.deleteFile(file, false);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPostExecute(Object result) {
                // The Boolean returned by doInBackground arrives here as result.
                Boolean success = (Boolean) result;
                if (taskParam != null) {
                    ((ResultCallback) taskParam).onResult(success, url);
                }
            }
        });
    }

    private static String hashKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Hashes each half of the URL and joins the two ints as decimal text. Example: "abcd"
        // splits into "ab" (3105) and "cd" (3169), giving the key "31053169". With an odd length
        // the extra char goes into the second half.
        int middle = url.length() / 2;
        int hcode1 = url.substring(0, middle).hashCode();
        int hcode2 = url.substring(middle).hashCode();
        return hcode1 + String.valueOf(hcode2);
    }

    private static String getOriginalFilePath(String url) {
        // For an empty URL hashKey returns null, so the name would end in "null"; the public
        // checks below return early on empty URLs before building a path.
        return AppPaths.getImagesCacheDir() + File.separator + "org_" + hashKey(url);
    }

    public static String getPendingFilePath(String url) {
        return AppPaths.getImagesCacheDir() + File.separator + "orging_" + hashKey(url);
    }

    public static boolean hasPendingFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String filePath = getPendingFilePath(url);
        return FileUtil.fileExists(filePath);
    }

    public static boolean hasOriginalFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String filePath = getOriginalFilePath(url);
        return FileUtil.fileExists(filePath);
    }

    public static boolean finalizeCachedFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The pending path is removed before the original path is created, so after this call the
        // URL no longer counts as pending.
        String pendingFilePath = getPendingFilePath(url);
        FileUtil.delete(pendingFilePath);
        String originalFilePath = getOriginalFilePath(url);
        File file = new File(originalFilePath);
        if (!file.exists()) {
            FileUtil.createFile(file);
        }
        // The result comes from checking the disk again, so it is false if the file could not be
        // created.
        return FileUtil.fileExists(originalFilePath);
    }

    public static void applyScrollState(final RecyclerView view, int scrollState) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        // Activity.isDestroyed exists only from API 17; on older releases, or when the context is
        // not an Activity, the destroyed check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
        && context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }

        // Loading resumes only at rest; both dragging and settling pause it.
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                ImageShow.getInstance().resumeRequests(context);
                break;
            }
            case RecyclerView.SCROLL_STATE_DRAGGING: {
                ImageShow.getInstance().pauseRequests(context);
                break;
            }
            case RecyclerView.SCROLL_STATE_SETTLING:
                ImageShow.getInstance().pauseRequests(context);
                break;
            default:
                break;
        }
    }

}
