package com.nd.android.coresdk.dbAction.interfaceDeclare;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;

public interface IDbAction {
    void execute() throws DbException;

    void combine(IDbAction action);
}
