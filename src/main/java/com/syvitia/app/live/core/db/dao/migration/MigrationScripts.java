package com.syvitia.app.live.core.db.dao.migration;

import com.syvitia.app.live.core.db.dao.GiftsEntityDao;
import com.syvitia.app.live.core.db.dao.GoodsEntityDao;
import com.syvitia.app.live.core.db.dao.LiveRoomFreeGiftDao;
import com.syvitia.app.live.core.db.dao.LiveSearchModeDao;

/**
 * 所有升级脚本放置在这里
 */
public final class MigrationScripts {

    /**
     * 所有升级脚本
     */
    public static final String[][] scripts = {
            // 升级到版本 2
            {
                    LiveSearchModeDao.createTableSql(true, LiveSearchModeDao.TABLENAME),
                    LiveSearchModeDao.createUniqueIndexSql(true),
                    "ALTER TABLE " + LiveSearchModeDao.TABLENAME + " ADD " + LiveSearchModeDao.Properties.Username.columnName + " TEXT;"
            },
            // 升级到版本 3
            {
                    "ALTER TABLE " + GiftsEntityDao.TABLENAME + " ADD " + GiftsEntityDao.Properties.giftsLangdata.columnName + " TEXT;",
                    "ALTER TABLE " + GiftsEntityDao.TABLENAME + " ADD " + GiftsEntityDao.Properties.giftsContinuity.columnName + " INTEGER;",
                    "ALTER TABLE " + GiftsEntityDao.TABLENAME + " ADD " + GiftsEntityDao.Properties.giftsSicon.columnName + " TEXT;"
            },
            // 升级到版本 4
            {
                LiveRoomFreeGiftDao.createTableSql(true, LiveRoomFreeGiftDao.TABLENAME)
            },
            // 升级到版本 5
            {
                GoodsEntityDao.createTableSql(true, GoodsEntityDao.TABLENAME)
            },

            {
                // 升级到版本 6
            "ALTER TABLE " + GoodsEntityDao.TABLENAME + " ADD " + GoodsEntityDao.Properties.Platform.columnName + " INTEGER;",
            "ALTER TABLE " + GoodsEntityDao.TABLENAME + " ADD " + GoodsEntityDao.Properties.Attributes.columnName + " INTEGER;"
            }

    };


}
