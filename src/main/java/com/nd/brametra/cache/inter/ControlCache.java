package com.nd.brametra.cache.inter;

import com.nd.brametra.cache.enumCon.CacheStrategy;

/**
 * 操作缓存内容的方法
 */

public interface ControlCache {

    /**
     * 存储缓存
     *
     * @param uid          用户id
     * @param key          key
     * @param content      缓存的内容
     * @param tactic       缓存策略
     * @param overdueTime  过期时间
     */
    void put(Long uid, String key, String content, CacheStrategy tactic, long overdueTime);

    /**
     * 得到对应key缓存的内容
     *
     * @param key key
     * @return 缓存的内容
     */
    String get(String key, Long uid);


    /**
     * 删除缓存
     *
     * @param key key
     */
    void remove(String key, Long uid);
}
