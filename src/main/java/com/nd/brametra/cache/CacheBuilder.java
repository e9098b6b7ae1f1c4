package com.nd.brametra.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.concurrent.TimeUnit;

/**
 * Thin facade: every call builds a fresh CacheRequestBuilder from the stored context, so this
 * class keeps no cache state itself.
 */
public class CacheBuilder {
    private Context mContext;

    public CacheBuilder(Context context) {
        this.mContext = context;
    }

    /**
     * 缓存
     * 缓存超时
     *
     * @param key    通过key标识缓存数据
     * @param result 需要缓存的数据
     * @param time   缓存超时时间
     * @param unit   时间单位
     */
    public void put(String key, String result, long time, TimeUnit unit) {
        // A null uid stores the entry without tying it to a user.
        put(key, result, null, time, unit);
    }

    /**
     * 缓存
     * 缓存超时
     *
     * @param key    通过key标识缓存数据
     * @param result 需要缓存的数据
     * @param time   缓存超时时间
     * @param unit   时间单位
     */
    public void put(String key, Object result, long time, TimeUnit unit) {
        // Objects are serialized to JSON with fastjson; read them back with a matching getObject.
        put(key, JSON.toJSONString(result), null, time, unit);
    }

    /**
     * 缓存
     * 缓存超时
     *
     * @param key    通过key标识缓存数据
     * @param result 需要缓存的数据
     * @param uid    用户id
     * @param time   缓存超时时间
     * @param unit   时间单位
     */
    public void put(String key, Object result, Long uid, long time, TimeUnit unit) {
        put(key, JSON.toJSONString(result), uid, time, unit);
    }


    /**
     * 缓存
     * 缓存超时
     *
     * @param key    通过key标识缓存数据
     * @param result 需要缓存的数据
     * @param uid    用户id
     * @param time   缓存超时时间
     * @param unit   时间单位
     */
    public void put(String key, String result, Long uid, long time, TimeUnit unit) {
        // A time of -1 stores with no expiry; any other value counts from now in the given unit.
        new CacheRequestBuilder(mContext).put(uid, key, result, time, unit);
    }

    /**
     * 根据key删除数据
     *
     * @param key
     */
    public void remove(String key) {
        remove(key, null);
    }

    /**
     * 根据key删除当前用户数据
     *
     * @param key
     * @param uid 用户id
     */
    public void remove(String key, Long uid) {
        new CacheRequestBuilder(mContext).remove(key, uid);
    }

    /**
     * Parses whatever string get returns for the key with fastjson.
     */
    public <R> R getObject(String key, Class<R> clazz) {
        return JSON.parseObject(get(key), clazz);
    }

    public <R> R getObject(String key, Long uid, Class<R> clazz) {
        return JSON.parseObject(get(key, uid), clazz);
    }

    public <R> R getObject(String key, TypeReference<R> type) {
        return JSON.parseObject(get(key), type);
    }

    public <R> R getObject(String key, Long uid, TypeReference<R> type) {
        return JSON.parseObject(get(key, uid), type);
    }

    /**
     * 根据key获取数据
     *
     * @param key
     * @return 返回缓存的字符串
     */
    public String get(String key) {
        // Reads the entry stored without a uid; entries saved with a uid need the uid overload.
        return get(key, null);
    }

    /**
     * 根据key获取当前用户数据
     *
     * @param key
     * @param uid 用户id
     * @return 返回缓存的字符串
     */
    public String get(String key, Long uid) {

        return new CacheRequestBuilder(mContext).get(key, uid);
    }
}
