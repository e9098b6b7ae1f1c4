/*
 * Hands out one lazily created, process-wide record DAO, opened from BizDatabase on the first
 * request.
 */
package com.nd.sdp.eval.pract.request;

import com.nd.sdp.eval.pract.request.dao.CustomPractRecordDao;
import com.nd.sdp.eval.pract.storage.BizDatabase;
import com.nd.sdp.spanner.AppDataBase;

/**
 * 本地客户端
 *
 */
public final class DaoClient {

    private volatile static CustomPractRecordDao mCustomPractRecordDao;

    public static CustomPractRecordDao getCustomPractRecordDao(){
        // Double-checked locking on the volatile field: only the first caller opens the database,
        // and later calls skip the lock.
        if (mCustomPractRecordDao == null){
            synchronized (DaoClient.class){
                if (mCustomPractRecordDao == null){
                    mCustomPractRecordDao = AppDataBase.open(BizDatabase.class).useCustomPractRecordDao();
                }
            }
        }
        return mCustomPractRecordDao;
    }

}
