package com.syvitia.app.bundle.chat.core.dao.model;

/**
 * One row of SQLite's own sqlite_master table: a table, index, view or trigger of the chat
 * database.
 */
public class SqliteMaster {

    private String type;
    private String name;
    private String tableName;

    public SqliteMaster(String type, String name, String tableName) {
        this.type = type;
        this.name = name;
        this.tableName = tableName;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTableName() {
        return tableName;
    }
}
