/*
 * Reacts to SQLite reporting a corrupt database by removing its files from disk, so a later open
 * starts over with a new file. It tries to close the connection first. If it can still list the
 * attached databases, it deletes each of them; otherwise it deletes the main path only. Deletion
 * covers the journal, shared-memory, write-ahead-log and master-journal companions of each file.
 */
package com.syvitia.app.bundle.chat.core.dao.helper;

import android.annotation.TargetApi;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Pair;

import com.syvitia.util.Logger;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

@TargetApi(11)
public final class CorruptionHandler implements DatabaseErrorHandler
{
    private final static String TAG = "DefaultDatabaseErrorHandler";

    @Override
    public final void onCorruption(final SQLiteDatabase dbObj)
    {
        Logger.e(TAG, "jdoe Corruption reported by sqlite on database: " + dbObj.getPath());
        // A closed handle cannot be asked for its attached databases, so only the main file is
        // removed.
        if (!dbObj.isOpen()) {
            deleteDatabaseFile(dbObj.getPath());
            return;
        }

        List<Pair<String, String>> attachedDbs = null;
        try
        {
            try
            {
                // The list holds the main database as well, so when it is available it replaces
                // the single-path fallback below.
                attachedDbs = dbObj.getAttachedDbs();
            }
            catch (final SQLiteException e)
            {
                // the main database file is deleted instead
            }

            try
            {
                dbObj.close();
            }
            catch (final SQLiteException e)
            {
                // ignored, the files are deleted below
            }
        }
        finally
        {
            // Runs even if close throws something other than SQLiteException; a null list means
            // the lookup failed or threw.
            if (attachedDbs != null)
            {
                for (final Pair<String, String> p : attachedDbs)
                {
                    deleteDatabaseFile(p.second);
                }
            }
            else
            {
                deleteDatabaseFile(dbObj.getPath());
            }
        }

    }

    private static void deleteDatabaseFile(final String fileName)
    {
        // In-memory and blank names have no file on disk to remove.
        if (fileName.equalsIgnoreCase(":memory:") || fileName.trim().length() == 0)
        {
            return;
        }
        Logger.e(TAG, "jdoe deleting the database file: " + fileName);
        try
        {
            deleteDatabase(new File(fileName));
        }
        catch (final Exception e)
        {
            Logger.e(TAG, "jdoe delete failed: " + e.getMessage());
        }
    }

    private static boolean deleteDatabase(final File file)
    {
        boolean deleted = false;
        // Uses |= so every deletion is attempted; the result is true if any one file went away,
        // e.g. only the -wal file.
        deleted |= file.delete();
        deleted |= new File(file.getPath() + "-journal").delete();
        deleted |= new File(file.getPath() + "-shm").delete();
        deleted |= new File(file.getPath() + "-wal").delete();

        final File dir = file.getParentFile();
        if (dir != null)
        {
            // Master journals carry a suffix after this prefix, so they are matched by a filter
            // over the parent directory.
            final String prefix = file.getName() + "-mj";
            final File[] files = dir.listFiles(new FileFilter() {
                @Override
                public final boolean accept(final File candidate) {
                    return candidate.getName().startsWith(prefix);
                }
            });
            if (files != null)
            {
                for (final File masterJournal : files)
                {
                    deleted |= masterJournal.delete();
                }
            }
        }
        return deleted;
    }
}
