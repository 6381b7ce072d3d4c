/*
 * Applies versioned SQL upgrade scripts to a database in order, skipping empty entries and
 * ignoring any statement that fails.
 */
package com.syvitia.app.live.core.db.dao.migration;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public final class MigrationHelper {

    // statements[i] holds the scripts for upgrading to version i + 2
    public static final void executeStatements(SQLiteDatabase database, int old_version, int new_version, String[][] statements) {
        // Upgrading from 2 to 4 runs rows 1 and 2; rows up to new_version - 2 must exist.
        for (int i = old_version - 1; i < new_version - 1; i++) {
            for (String v : statements[i]) {
                if (!TextUtils.isEmpty(v)) {
                    try {
                        database.execSQL(v);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

}
