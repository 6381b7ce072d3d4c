/*
 * Applies upgrade scripts step by step, where row i of the array holds the statements that take
 * version i+1 to i+2.
 */
package com.syvitia.app.bundle.chat.core.dao.helper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syvitia.util.Logger;

public final class SqlUpgrader
{

    public static final void migrate(final SQLiteDatabase db, final int oldVersion, final int newVersion, final String[][] upgradeSQL)
    {
        // run the scripts of every step between the old and the new version
        for (int i = oldVersion - 1; i < newVersion - 1; i++)
        {
            final String[] sql_n = upgradeSQL[i];

            for (final String sql_x : sql_n)
            {
                if (!TextUtils.isEmpty(sql_x))
                {
                    try {
                        // A failing statement is logged and skipped, and the remaining statements
                        // and steps still run.
                        db.execSQL(sql_x);
                    } catch (Exception e) {
                        Logger.e("jdoe : update sql = " + sql_x + " , e:" + e.getMessage());
                    }
                }
            }
        }
    }
}
