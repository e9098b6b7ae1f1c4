/*
 * Cache strategies, each tied to a stored int so that a saved value can be turned back into a
 * constant.
 */
package com.nd.brametra.cache.enumCon;

/**
 * 缓存策略
 */
public enum CacheStrategy {
    INDECACHE(0),//当前缓存时唯一，相当于文件
    HASHCACHE(1);//相同的key缓存内容不同

    private int value;

    public int value() {
        return value;
    }

    private CacheStrategy(int value) {
        this.value = value;
    }

    /**
     * Searches the constants one by one; an unknown value such as 2 yields null.
     */
    public static CacheStrategy getByValue(int value) {
        for (CacheStrategy strategy : CacheStrategy.values()) {
            if (value == strategy.value()) {
                return strategy;
            }
        }
        return null;
    }
}
