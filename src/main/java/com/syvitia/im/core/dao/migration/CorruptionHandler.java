/*
 * Deletes a corrupted SQLite database's files when SQLite reports corruption. onCorruption picks
 * the paths, closing an open connection first, and passes each one to deleteDatabaseFile. That
 * method skips in-memory and blank paths, has deleteDatabase remove the file with its -journal,
 * -shm, -wal and -mj siblings, then notifies the DAO layer through ModuleManager.
 */
package com.syvitia.im.core.dao.migration;

import android.annotation.TargetApi;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.util.Pair;

import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.Logger;

import java.io.File;
import java.io.FileFilter;
import java.util.Iterator;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class CorruptionHandler implements DatabaseErrorHandler {
    @Override
    public final void onCorruption(SQLiteDatabase dbObj) {
        Logger.e("DefaultDatabaseErrorHandler", "Corruption reported by sqlite on database: " + dbObj.getPath());
        if (dbObj.isOpen()) {
            List<Pair<String, String>> attachedDbs = null;
            try {
                try {
                    // Each pair holds an attached name and its file path, the main database
                    // included; if this call fails the list stays null and only the main path is
                    // deleted.
                    attachedDbs = dbObj.getAttachedDbs();
                } catch (SQLiteException e) {
                }
                try {
                    // The connection is closed before deletion so no open handle keeps using the
                    // removed files; a close failure is swallowed and deletion still runs.
                    dbObj.close();
                } catch (SQLiteException e) {
                }
            } finally {
                // Remove the files even if closing failed unexpectedly
                if (attachedDbs != null) {
                    Iterator it = attachedDbs.iterator();
                    while (it.hasNext()) {
                        deleteDatabaseFile((String) ((Pair) it.next()).second);
                    }
                } else {
                    deleteDatabaseFile(dbObj.getPath());
                }
            }
            // Returning here keeps the main path from being deleted a second time below.
            return;
        }
        deleteDatabaseFile(dbObj.getPath());
    }

    private static void deleteDatabaseFile(String fileName) {
        // In-memory and blank paths have no file to remove.
        if (!fileName.equalsIgnoreCase(":memory:") && fileName.trim().length() != 0) {
            Logger.e("DefaultDatabaseErrorHandler", "jdoe deleting the database file: " + fileName);
            try {
                deleteDatabase(new File(fileName));
                // This runs once per deleted path, so a database with attachments notifies several
                // times; an exception from either call is only logged.
                ModuleManager.getInstance().getSystemHelper().dao.onDatabaseDeleted();
            } catch (Exception e) {
                Logger.e("DefaultDatabaseErrorHandler", "delete failed: " + e.getMessage());
            }
        }
    }

    private static boolean deleteDatabase(File file) {
        int i = 0;
        boolean deleted = file.delete() | false;
        // Non-short-circuit |= makes every delete run, so the result is true when any one file was
        // removed.
        deleted |= new File(file.getPath() + "-journal").delete();
        deleted |= new File(file.getPath() + "-shm").delete();
        deleted |= new File(file.getPath() + "-wal").delete();
        File dir = file.getParentFile();
        if (dir != null) {
            // This also sweeps sibling files whose names start with the database name plus -mj,
            // e.g. data.db-mj01 next to data.db.
            final String prefix = file.getName() + "-mj";
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public final boolean accept(File candidate) {
                    return candidate.getName().startsWith(prefix);
                }
            });
            if (files != null) {
                int length = files.length;
                while (i < length) {
                    deleted |= files[i].delete();
                    i++;
                }
            }
        }
        return deleted;
    }
}
