package com.nd.sdp.star.starmodule.dao;

/**
 * A piece of work that {@link StarCommandHelper} runs off the main thread. HTTP work goes through {@link #getDao()}.
 */
public abstract class StarRequest<T> {

    private StarHttpDao mDao;

    public abstract T execute() throws Exception;

    public StarHttpDao getDao() {
        if (mDao == null) {
            mDao = new StarHttpDaoImpl();
        }
        return mDao;
    }
}
