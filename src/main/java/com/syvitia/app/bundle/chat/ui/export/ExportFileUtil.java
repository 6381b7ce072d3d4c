package com.syvitia.app.bundle.chat.ui.export;

import android.content.Context;

import com.syvitia.app.common.util.AppPaths;

import java.io.File;

/**
 * Clears the temporary files the chat leaves in the app's temp folder.
 */
public final class ExportFileUtil {

    private ExportFileUtil() {
    }

    /**
     * Deletes the temp files older than maxAgeDays days; 0 deletes them all. Folders are emptied
     * the same way and kept.
     */
    public static void clear(Context context, int maxAgeDays) {
        File dir = new File(AppPaths.getTempDir());
        long cutoff = System.currentTimeMillis() - maxAgeDays * 24L * 60 * 60 * 1000;
        delete(dir, cutoff, maxAgeDays == 0);
    }

    private static void delete(File dir, long cutoff, boolean all) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                delete(file, cutoff, all);
            } else if (all || file.lastModified() < cutoff) {
                file.delete();
            }
        }
    }
}
