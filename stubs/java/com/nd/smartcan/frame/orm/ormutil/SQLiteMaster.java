// Stand-in for the maker's ORM SDK (com.nd.smartcan.frame.orm.ormutil): a row of SQLite's own table of tables.
package com.nd.smartcan.frame.orm.ormutil;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "sqlite_master")
public class SQLiteMaster {
    @DatabaseField
    public String type;
    @DatabaseField(id = true)
    public String name;
    @DatabaseField(columnName = "tbl_name")
    public String tblName;
    @DatabaseField
    public String sql;
}
