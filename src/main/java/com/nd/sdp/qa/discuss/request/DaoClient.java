/*
 * Lazily fetches and caches four DAOs from the BizDatabase opened through AppDataBase.open, each
 * held in its own volatile static field. Every getter uses double-checked locking on the DaoClient
 * class, so each DAO is fetched at most once and later calls return it without locking. All four
 * getters share that one class lock, so one getter's first call can briefly block the first call
 * of another.
 */
package com.nd.sdp.qa.discuss.request;

import com.nd.sdp.qa.discuss.request.dao.DiscussAnswerDao;
import com.nd.sdp.qa.discuss.request.dao.DiscussCreateDao;
import com.nd.sdp.qa.discuss.request.dao.DiscussFollowDao;
import com.nd.sdp.qa.discuss.request.dao.DiscussJoinDao;
import com.nd.sdp.qa.discuss.storage.BizDatabase;
import com.nd.sdp.spanner.AppDataBase;

public final class DaoClient {

    /**
     * volatile makes a DAO assigned inside the lock visible to threads that read the field outside
     * it.
     */
    private static volatile DiscussCreateDao mDiscussCreateDao = null;

    private static volatile DiscussFollowDao mDiscussFollowDao = null;

    private static volatile DiscussJoinDao mDiscussJoinDao = null;

    private static volatile DiscussAnswerDao mDiscussAnswerDao = null;

    /**
     *
     * 讨论 专属DAO
     *
     * @return DiscussCreateDao
     */
    public static DiscussCreateDao getDiscussCreateDao() {

        if (mDiscussCreateDao == null) {

            synchronized (DaoClient.class) {

                if (mDiscussCreateDao == null) {

                    // AppDataBase.open is called again on each DAO's first access; whether those
                    // calls share one database instance is up to AppDataBase.
                    mDiscussCreateDao = AppDataBase.open(BizDatabase.class).useDiscussCreateDao();
                }
            }
        }

        return mDiscussCreateDao;
    }

    /**
     *
     * 讨论专属 关注 DAO
     *
     * @return DiscussFollowDao
     */
    public static DiscussFollowDao getDiscussFollowDao() {
        if (mDiscussFollowDao == null) {
            synchronized (DaoClient.class) {

                if (mDiscussFollowDao == null) {
                    mDiscussFollowDao = AppDataBase.open(BizDatabase.class).useDiscussFollowDao();
                }
            }
        }

        return mDiscussFollowDao;
    }

    /**
     * 讨论专属 加入 DAO
     *
     * @return DiscussJoinDao
     */
    public static DiscussJoinDao getDiscussJoinDao() {
        if (mDiscussJoinDao == null) {
            synchronized (DaoClient.class) {

                if (mDiscussJoinDao == null) {
                    mDiscussJoinDao = AppDataBase.open(BizDatabase.class).useDiscussJoinDao();
                }
            }
        }

        return mDiscussJoinDao;
    }

    /**
     * 讨论专属Answer DAO
     *
     * @return DiscussAnswerDao
     */
    public static DiscussAnswerDao getDiscussAnswerDao() {
        if (mDiscussAnswerDao == null) {
            synchronized (DaoClient.class) {

                if (mDiscussAnswerDao == null) {
                    mDiscussAnswerDao = AppDataBase.open(BizDatabase.class).useDiscussAnswerDao();
                }
            }
        }

        return mDiscussAnswerDao;
    }

}
