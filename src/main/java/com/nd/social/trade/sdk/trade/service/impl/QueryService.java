/*
 * Lazily created singleton that forwards statistics queries to the one QueryDao it owns. The
 * holder class puts off construction until getInstance first runs, and JVM class initialization
 * makes that creation happen once, even under concurrent calls.
 */
package com.nd.social.trade.sdk.trade.service.impl;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.trade.bean.TradeConfigParam;
import com.nd.social.trade.sdk.trade.dao.QueryDao;
import com.nd.social.trade.sdk.trade.service.IQueryService;

/**
 * 查询服务类
 */
public class QueryService implements IQueryService {

    private QueryDao mQueryDao;

    public static QueryService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, which happens on the first
         * getInstance call.
         */
        public static final QueryService INSTANCE = new QueryService();
    }

    private QueryService() {
        // Only NoSuchMethodError is caught; any other error thrown while building the dao surfaces
        // from the first getInstance call as an ExceptionInInitializerError.
        try {
            mQueryDao = new QueryDao();
        }catch (NoSuchMethodError e){
            //忽略该错误，此时dao为空
        }
    }

    @Override
    public String queryStatistics(TradeConfigParam configParam, String argStr) throws DaoException{
        // Passes both arguments straight to the dao; a DaoException from the request reaches the
        // caller unchanged.
        return mQueryDao.queryStatistics(configParam, argStr);
    }
}
