package com.nd.android.forum.dao.section;

import android.net.Uri;

import com.nd.android.forum.bean.section.ForumCategoryList;
import com.nd.android.forum.bean.section.ForumSearchList;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.android.forum.bean.tag.ForumTagList;
import com.nd.android.forum.dao.section.bean.ForumSectionCreateInfo;
import com.nd.android.forum.dao.section.bean.ForumSectionParam;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

/**
 * 版块，及其标签、分类、搜索信息
 */
public class ForumSectionDao extends RestDao<ForumSectionParam> {

    @Override
    protected String getResourceUri() {
        return "${ForumUrl}sections";
    }

    /** 创建版块 */
    public ForumSectionInfo createSection(ForumSectionParam param) throws DaoException {
        return post(param, null, ForumSectionInfo.class);
    }

    /** 编辑版块: PUT base + "/{sectionId}" */
    public ForumSectionInfo editSection(String sectionId, ForumSectionParam param) throws DaoException {
        return put(getResourceUri() + File.separator + sectionId, param, null, ForumSectionInfo.class);
    }

    /** 版块详情 */
    public ForumSectionInfo getSectionInfo(String sectionId) throws DaoException {
        return get(getResourceUri() + File.separator + sectionId, null, ForumSectionInfo.class);
    }

    /** 标签列表: "${ForumUrl}tags?$offset=…&$limit=…&$count=…" */
    public ForumTagList getTagList(int offset, int limit, boolean count) throws DaoException {
        return get("${ForumUrl}tags" + page(offset, limit, count), null, ForumTagList.class);
    }

    /** 我关注的版块 */
    public ForumSectionList getMyFollowSectionList(int offset, int limit, boolean count) throws DaoException {
        return sections("follows" + page(offset, limit, count));
    }

    /** 我管理的版块 */
    public ForumSectionList getMyManageSectionList(int offset, int limit, boolean count) throws DaoException {
        return sections("manages" + page(offset, limit, count));
    }

    /** 热门版块 */
    public ForumSectionList getHotSectionList(int offset, int limit, boolean count) throws DaoException {
        return sections("hot" + page(offset, limit, count));
    }

    /** 搜索版块: by keywords and by the section's name (each encoded) */
    public ForumSectionList searchSectionList(String keywords, String sectinName, int offset, int limit,
                                              boolean count) throws DaoException {
        return sections("search" + page(offset, limit, count) + "&keywords=" + Uri.encode(keywords)
                + "&name=" + Uri.encode(sectinName));
    }

    /** 版块分类列表: "${ForumUrl}categories?…" */
    public ForumCategoryList getCategoryList(int offset, int limit, boolean count) throws DaoException {
        return get("${ForumUrl}categories" + page(offset, limit, count), null, ForumCategoryList.class);
    }

    /** 某分类下的版块: base + "/categories/{categoryId}?…" */
    public ForumSectionList getSectionListByCategoryId(String categoryId, int offset, int limit, boolean count)
            throws DaoException {
        return sections("categories" + File.separator + categoryId + page(offset, limit, count));
    }

    /** 搜索信息列表: "${ForumUrl}search_infos?…" */
    public ForumSearchList getSearchInfoList(int offset, int limit, boolean count) throws DaoException {
        return get("${ForumUrl}search_infos" + page(offset, limit, count), null, ForumSearchList.class);
    }

    /** 版块创建信息: the section to be created is posted to base + "/create_info" */
    public ForumSectionInfo getSectionCreateInfo(ForumSectionCreateInfo sectionCreateInfo) throws DaoException {
        return post(getResourceUri() + File.separator + "create_info", sectionCreateInfo, null,
                ForumSectionInfo.class);
    }

    private ForumSectionList sections(String pathAndQuery) throws DaoException {
        return get(getResourceUri() + File.separator + pathAndQuery, null, ForumSectionList.class);
    }

    private static String page(int offset, int limit, boolean count) {
        return "?$offset=" + offset + "&$limit=" + limit + "&$count=" + count;
    }
}
