/*
 * Applies stored upgrade statements to a database, one row of statements per version step.
 */
package com.syvitia.im.core.dao.migration;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syvitia.util.Logger;

public final class SqlScriptRunner {
    public static final void executeScripts(SQLiteDatabase db, int oldVersion, int newVersion, String[][] upgradeStatements) {
        int i;
        int downgradeVersion = oldVersion - 1;
        // Rows oldVersion-1 through newVersion-2 run, e.g. old 3 and new 5 run rows 2 and 3; row i
        // moves the schema from version i+1 to i+2.
        for (i = downgradeVersion; i < newVersion - 1; i++) {
            for (String sql : upgradeStatements[i]) {
                if (!TextUtils.isEmpty(sql)) {
                    try {
                        db.execSQL(sql);
                    } catch (Exception e) {
                        // A failing statement is logged and skipped, and the later statements and
                        // rows still run.
                        Logger.e("jdoe : update sql = " + sql + " , e:" + e.getMessage());
                    }
                }
            }
        }
    }
}
