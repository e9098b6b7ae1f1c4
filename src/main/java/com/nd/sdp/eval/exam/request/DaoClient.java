/*
 * Lazily obtains and caches one DAO per kind of stored data, each taken from the BizDatabase
 * opened through AppDataBase.open on first request. All five getters use the same double-checked
 * locking on DaoClient.class over volatile fields, so every caller receives the same DAO instance
 * once it exists. Each getter opens the database on its own, so no call order between getters is
 * required.
 */
package com.nd.sdp.eval.exam.request;

import com.nd.sdp.eval.exam.request.dao.AnswerInteractiveModeDao;
import com.nd.sdp.eval.exam.request.dao.EvalUserDataBackupDao;
import com.nd.sdp.eval.exam.request.dao.ExamLastTimeTipDao;
import com.nd.sdp.eval.exam.request.dao.ExamPassedTipDao;
import com.nd.sdp.eval.exam.request.dao.OnlineExamDao;
import com.nd.sdp.eval.exam.storage.BizDatabase;
import com.nd.sdp.spanner.AppDataBase;

/**
 * Dao Client.
 * Use db wisely.
 */
public final class DaoClient {

    /**
     * 以下是需要被被控制的DAO,禁止在外部实例化
     */
    private static volatile OnlineExamDao mOnlineExamDao = null;
    /**
     * Volatile for the same reason as the field above: readers outside the lock must see a fully
     * built DAO.
     */
    private static volatile ExamPassedTipDao mExamPassedTipDao = null;
    private static volatile ExamLastTimeTipDao mExamLastTimeTipDao = null;
    private static volatile EvalUserDataBackupDao mEvalUserDataBackupDao = null;
    private static volatile AnswerInteractiveModeDao mAnswerInteractiveModeDao = null;

    /**
     * 只允许DaoClient通过这些API获取上部DAO，禁止其它地方实例化
     */
    public static OnlineExamDao getOnlineExamDao() {
        // Fast path without locking once the DAO has been cached.
        if (mOnlineExamDao == null) {
            synchronized (DaoClient.class) {
                // Rechecked under the lock so that threads racing on the first call do not each
                // open the database and replace the cached DAO.
                if (mOnlineExamDao == null) {
                    mOnlineExamDao = AppDataBase.open(BizDatabase.class).useOnlineExamDao();
                }

            }
        }
        return mOnlineExamDao;
    }

    /**
     * @return ExamPassedTipDao
     */
    public static ExamPassedTipDao getExamPassedTipDao() {
        // The pattern repeats for every remaining getter, differing only in which use...Dao
        // accessor is called on the opened database.
        if (mExamPassedTipDao == null) {
            synchronized (DaoClient.class) {
                if (mExamPassedTipDao == null) {
                    mExamPassedTipDao = AppDataBase.open(BizDatabase.class).useExamPassedTipDao();
                }
            }
        }
        return mExamPassedTipDao;
    }

    public static ExamLastTimeTipDao getExamLastTimeTipDao() {
        if (mExamLastTimeTipDao == null) {
            synchronized (DaoClient.class) {
                if (mExamLastTimeTipDao == null) {
                    mExamLastTimeTipDao = AppDataBase.open(BizDatabase.class).useExamLastTimeTipDao();
                }
            }
        }
        return mExamLastTimeTipDao;
    }

    public static EvalUserDataBackupDao getEvalUserDataBackupDao() {
        if (mEvalUserDataBackupDao == null) {
            synchronized (DaoClient.class) {
                if (mEvalUserDataBackupDao == null) {
                    mEvalUserDataBackupDao = AppDataBase.open(BizDatabase.class).useEvalUserDataBackupDao();
                }
            }
        }
        return mEvalUserDataBackupDao;
    }

    public static AnswerInteractiveModeDao getAnswerInteractiveModeDao() {
        if (mAnswerInteractiveModeDao == null) {
            synchronized (DaoClient.class) {
                if (mAnswerInteractiveModeDao == null) {
                    mAnswerInteractiveModeDao = AppDataBase.open(BizDatabase.class).useAnswerInteractiveModeDao();
                }
            }
        }
        return mAnswerInteractiveModeDao;
    }
}
