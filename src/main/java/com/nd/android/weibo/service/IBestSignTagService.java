package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.tag.BestSignRandomTags;
import com.nd.android.weibo.bean.tag.BestSignTag;
import com.nd.android.weibo.bean.tag.BestSignTags;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.HashMap;
import java.util.List;

/**
 * The operations of IBestSignTagService, which BestSignTagDaoService implements.
 */
public interface IBestSignTagService {
    BestSignTags getRecommendedBestSignTags(String suid, int limit) throws DaoException;

    BestSignRandomTags getRandomBestSignTags(String uid, String style, boolean lang, int limit) throws DaoException;

    HashMap<String, Integer> getTagsCount(List<String> tids) throws DaoException;

    BestSignTag updateOrSaveBestSignTag(String tid, String name) throws DaoException;

    BestSignTag delBestSignTag(String tid) throws DaoException;
}
