package com.syvitia.app.bundle.chat.core.dao.helper;

public final class UpgradeSqlScripts
{

    /** String array for each DB version. These scripts will be ran for the corresponding version to migrate the database. */
    public static final String[][] UPGRADE_SQL = new String[][] { };

}
