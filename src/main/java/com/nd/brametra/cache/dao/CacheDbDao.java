package com.nd.brametra.cache.dao;

import com.nd.brametra.cache.bean.CacheBean;

public interface CacheDbDao {

    /**
     * 插入或更新数据
     *
     * @param bean 需要存储的数据
     */
    void insertAndUpdate(CacheBean bean);

    /**
     * 根据uuid查询并返回内容
     *
     * @param uuid 需要查询的uuid
     *             如果uuid存在返回对应的内容
     *             不存在返回null
     */
    String query(String uuid, Long uid);

    /**
     * 根据uuid删除缓存数据
     *
     * @param uuid
     */
    void remove(String uuid, Long uid);
}
