package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.tag.BestSignRandomTags;
import com.nd.android.weibo.bean.tag.BestSignTag;
import com.nd.android.weibo.bean.tag.BestSignTags;
import com.nd.android.weibo.dao.tag.BestSignTagDao;
import com.nd.android.weibo.service.IBestSignTagService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

/**
 * Service实现类，个人最佳表现Tag接口。
 */
public class BestSignTagDaoService implements IBestSignTagService {
    /**
     * 获取系统推荐的最佳表现Tag。
     *
     * @param suid Session用户UID。
     * @param limit 返回个数。
     * @return 最佳表现Tag列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public BestSignTags getRecommendedBestSignTags(final String suid, final int limit) throws DaoException {
        // The service keeps no fields. Each call builds a new BestSignTagDao for that one request
        // and returns its result as is, so a DaoException reaches the caller unchanged.
        return new BestSignTagDao().getRecommendedBestSignTags(suid, limit);
    }

    /**
     * 随机获取最佳表现Tag。
     *
     * @param uid 用户UID。
     * @param style Tag风格。
     * @param lang lang字段。
     * @param limit 个数限制。
     * @return 最佳表现Tag列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public BestSignRandomTags getRandomBestSignTags(final String uid, final String style, final boolean lang,
                                                    final int limit) throws DaoException {
        // lang is a boolean here and is forwarded in third place. uid, style and limit go to the
        // DAO with no range or null check.
        return new BestSignTagDao().getRandomBestSignTags(uid, style, lang, limit);
    }

    /**
     * 获得一系列最佳表现tag的使用次数。
     *
     * @param tids tag ID列表。
     * @return tag使用次数Map映射（key为tag ID）。
     * @throws DaoException Dao异常。
     */
    @Override
    public HashMap<String, Integer> getTagsCount(final List<String> tids) throws DaoException {
        // The returned map is keyed by tag ID. tids is handed over without a null, empty or
        // duplicate check.
        return new BestSignTagDao().getTagsCount(tids);
    }

    /**
     * 用户自定义签名标签。
     *
     * @param tid tag ID。
     * @param name tag内容。
     * @return 最佳表现Tag定义。
     * @throws DaoException Dao异常。
     */
    @Override
    public BestSignTag updateOrSaveBestSignTag(final String tid, final String name) throws DaoException {
        // tid and name are forwarded in this order. Both are Strings, so swapping them still
        // compiles.
        return new BestSignTagDao().updateOrSaveBestSignTag(tid, name);
    }

    /**
     * 删除一条最佳表现 tag。
     *
     * @param tid tag ID。
     * @return 最佳表现Tag定义。
     * @throws DaoException Dao异常。
     */
    @Override
    public BestSignTag delBestSignTag(final String tid) throws DaoException {
        return new BestSignTagDao().delBestSignTag(tid);
    }
}
