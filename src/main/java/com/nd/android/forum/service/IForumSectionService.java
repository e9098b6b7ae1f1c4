package com.nd.android.forum.service;

import com.nd.android.forum.bean.section.ForumCategoryList;
import com.nd.android.forum.bean.section.ForumSearchList;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.android.forum.bean.tag.ForumTagList;
import com.nd.android.forum.dao.section.bean.ForumSectionCreateInfo;
import com.nd.android.forum.dao.section.bean.ForumSectionParam;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 版块服务：版块，标签、分类，版块列表及其缓存
 */
public interface IForumSectionService {

    ForumSectionInfo createSection(ForumSectionParam param) throws DaoException;

    ForumSectionInfo editSection(String sectionId, ForumSectionParam param) throws DaoException;

    ForumSectionInfo getSectionInfo(String sectionId) throws DaoException;

    ForumTagList getTagList(int offset, int limit, boolean count) throws DaoException;

    ForumSectionList getMyFollowSectionList(int offset, int limit, boolean count) throws DaoException;

    ForumSectionList getMyManageSectionList(int offset, int limit, boolean count) throws DaoException;

    ForumSectionList getHotSectionList(int offset, int limit, boolean count) throws DaoException;

    ForumSectionList searchSectionList(String keywords, String sectinName, int offset, int limit, boolean count)
            throws DaoException;

    ForumCategoryList getCategoryList(int offset, int limit, boolean count) throws DaoException;

    ForumSectionList getSectionListByCategoryId(String categoryId, int offset, int limit, boolean count)
            throws DaoException;

    ForumSearchList getSearchInfoList(int offset, int limit, boolean count) throws DaoException;

    /** The hot sections saved for the user (no server call). */
    ForumSectionList getCacheHotSectionList(long currentUid);

    void clearCacheHotSectionList(long currentUid);

    void saveHotSectionList(ForumSectionList sectionList, long currentUid);

    ForumSectionInfo getSectionCreateInfo(ForumSectionCreateInfo sectionCreateInfo) throws DaoException;
}
