package com.nd.android.coresdk.common.dbUpgrade.interfaces;

import android.database.sqlite.SQLiteDatabase;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

public interface IDbUpgrade {
    boolean upgrade(DbUtils dbUtils);
}
