package com.nd.android.coresdk.common.dbUpgrade.interfaces;

import com.nd.android.coresdk.common.orm.frame.DbUtils;

public interface IDbUpgrade {
    boolean upgrade(DbUtils dbUtils);
}
