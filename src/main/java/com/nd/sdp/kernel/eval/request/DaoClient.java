/*
 * Gets the exam journal DAO and the exam session DAO from the BizDatabase opened through
 * AppDataBase, each on first use, and caches them. It uses the same double-checked locking over
 * volatile static fields as ApiClient, so each DAO is fetched once and then reused.
 */
package com.nd.sdp.kernel.eval.request;

import com.nd.sdp.kernel.eval.request.dao.ExamJournalDao;
import com.nd.sdp.kernel.eval.request.dao.ExamSessionDao;
import com.nd.sdp.kernel.eval.storage.BizDatabase;
import com.nd.sdp.spanner.AppDataBase;

/**
 * 应用级数据库服务的请求客户端
 */
public final class DaoClient {

    /**
     * 考试交卷历史数据库表服务
     */
    private static volatile ExamJournalDao mExamJournalDao = null;

    /**
     * 考试状态服务
     */
    private static volatile ExamSessionDao mExamSessionDao = null;

    /**
     * 获取考试交卷历史服务
     * @return ExamJournalDao对象
     */
    public static ExamJournalDao getExamJournalDao() {
        if (mExamJournalDao == null) {
            synchronized (DaoClient.class) {
                if (mExamJournalDao == null) {
                    // AppDataBase.open is called separately for each DAO on its first request.
                    // Both getters lock on DaoClient.class, so the two first calls never run at
                    // the same time.
                    mExamJournalDao = AppDataBase.open(BizDatabase.class).useExamJournalDao();
                }
            }
        }
        return mExamJournalDao;
    }

    /**
     * 获取考试状态服务
     * @return ExamSessionDao对象
     */
    public static ExamSessionDao getExamSessionDao() {
        if (mExamSessionDao == null) {
            synchronized (DaoClient.class) {
                if (mExamSessionDao == null) {
                    mExamSessionDao = AppDataBase.open(BizDatabase.class).useExamSessionDao();
                }
            }
        }
        return mExamSessionDao;
    }
}
