package com.syvitia.app.live.core.db.dao.migration;

import android.annotation.TargetApi;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.util.Pair;

import com.syvitia.util.Logger;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/**
 * Handles database corruption reported by sqlite by deleting the affected database files.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class DbCorruptionHandler implements DatabaseErrorHandler {

    /**
     * defines the method to be invoked when database corruption is detected.
     * @param dbObj the {@link SQLiteDatabase} object representing the database on which corruption
     * is detected.
     */
    @Override
    public final void onCorruption(SQLiteDatabase dbObj) {
        Logger.e(TAG, "linmobai Corruption reported by sqlite on database: " + dbObj.getPath());
        // A closed database cannot list its attachments, so only the main file is removed.
        if (!dbObj.isOpen()) {
            deleteDatabaseFile(dbObj.getPath());
            return;
        }

        List<Pair<String, String>> attachedDbs = null;
        try {
            try {
                // The returned list includes the main database as well, so the finally loop
                // deletes its file too.
                attachedDbs = dbObj.getAttachedDbs();
            } catch (SQLiteException e) {
                // ignore.
            }
            // The database is closed before its files are deleted.
            try {
                // exceptions from close are ignored.
                dbObj.close();
            } catch (SQLiteException e) {
                // do nothing
            }
        } finally {
            // The finally block runs even if close throws something other than SQLiteException.
            if (attachedDbs != null ) {
                for (Pair<String, String> p : attachedDbs) {
                    deleteDatabaseFile(p.second);
                }
            } else {
                // attachedDbs is null when getAttachedDbs failed. delete the main database file
                deleteDatabaseFile(dbObj.getPath());
            }
        }
    }

    private static final String TAG = "DefaultDatabaseErrorHandler";

    /**
     * deletes the database file and its companion files.
     *
     * @param fileName the full path of database file to be deleted.
     */
    private static void deleteDatabaseFile(String fileName) {
        // In-memory and blank paths have no file on disk to delete.
        if (fileName.equalsIgnoreCase(":memory:") || fileName.trim().length() == 0) {
            return;
        }
        Logger.e(TAG, "linmobai deleting the database file: " + fileName);
        try {
            deleteDatabase(new File(fileName));
        } catch (Exception e) {
            /* print warning and ignore exception */
            Logger.e(TAG, "linmobai delete failed: " + e.getMessage());
        }
    }

    /**
     * Removes the file plus its -journal, -shm and -wal companions, and any file in the same
     * directory whose name starts with the database name plus "-mj". Returns true if at least one
     * of these was deleted.
     */
    private static boolean deleteDatabase(File file) {
        boolean deleted = false;
        deleted |= file.delete();
        deleted |= new File(file.getPath() + "-journal").delete();
        deleted |= new File(file.getPath() + "-shm").delete();
        deleted |= new File(file.getPath() + "-wal").delete();

        File dir = file.getParentFile();
        if (dir != null) {
            final String prefix = file.getName() + "-mj";
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File candidate) {
                    return candidate.getName().startsWith(prefix);
                }
            });
            // listFiles returns null when the directory cannot be read, so no master journals are
            // touched in that case.
            if (files != null) {
                for (File masterJournal : files) {
                    deleted |= masterJournal.delete();
                }
            }
        }
        return deleted;
    }
}
