package com.nd.brametra.cache.service;

import android.content.Context;

import com.nd.brametra.cache.bean.CacheBean;
import com.nd.brametra.cache.dao.impl.CacheDbDaoImpl;
import com.nd.brametra.cache.enumCon.CacheStrategy;
import com.nd.brametra.cache.inter.ControlCache;

import java.util.concurrent.TimeUnit;

/**
 * 对缓存的保存操作
 *
 */
public class CacheDbServiceImpl implements ControlCache {
    private Context mContext;

    public CacheDbServiceImpl(Context context) {
        mContext = context;
    }

    /**
     * 将请求内容保存到数据库
     *
     * @param content 请求内容
     * @param key     key
     */
    @Override
    public void put(Long uid, String key, String content, CacheStrategy strategy, long overTime) {
        // A new DAO is built for each call, so no state is shared between operations.
        CacheDbDaoImpl cacheDao = new CacheDbDaoImpl(mContext);
        // When uid is set it is appended to the key so each user gets its own row, e.g. "list"
        // with uid 7 becomes "list7", as the lookup expects. HASHCACHE keeps the caller's expiry;
        // any other strategy, including null, ignores overTime and expires 10000 days from now.
        cacheDao.insertAndUpdate(strategy == CacheStrategy.HASHCACHE ? uid == null ? new CacheBean(key, content, System.currentTimeMillis(),
                overTime, uid) :
                new CacheBean(key + uid, content, System.currentTimeMillis(),
                        overTime, uid) :
                new CacheBean(uid == null ? key : key + uid, content, System.currentTimeMillis(),
                        System.currentTimeMillis() + TimeUnit.DAYS.toMillis(10000), uid));
    }

    /**
     * 得到key对应的内容结果
     *
     * @param key key
     * @return 内容结果
     */
    @Override
    public String get(String key, Long uid) {
        CacheDbDaoImpl cacheDao = new CacheDbDaoImpl(mContext);
        return cacheDao.query(key, uid);
    }

    /**
     * 删除请求结果的缓存
     *
     * @param key key
     */
    @Override
    public void remove(String key, Long uid) {
        CacheDbDaoImpl cacheDao = new CacheDbDaoImpl(mContext);
        cacheDao.remove(key, uid);
    }


}
