/*
 * Serves forum sections two ways: remote calls, each forwarded to a new ForumSectionDao, and a
 * local cache of hot sections kept per user in the section_info table through the static
 * ForumSectionOrmDao. Saving stamps every section with the user id before inserting it, reading
 * selects the rows with that id, and clearing is a separate call; save does not clear first. Cache
 * methods catch their own exceptions, while remote ones throw DaoException.
 */
package com.nd.android.forum.service.impl;

import com.nd.android.forum.bean.section.ForumCategoryList;
import com.nd.android.forum.bean.section.ForumSearchList;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.android.forum.bean.tag.ForumTagList;
import com.nd.android.forum.dao.section.ForumSectionDao;
import com.nd.android.forum.dao.section.ForumSectionOrmDao;
import com.nd.android.forum.dao.section.bean.ForumSectionCreateInfo;
import com.nd.android.forum.dao.section.bean.ForumSectionParam;
import com.nd.android.forum.service.IForumSectionService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 求知圈服务
 * 
 */
public class ForumSectionService implements IForumSectionService {
    
    @Override
    public ForumSectionInfo createSection(ForumSectionParam param) throws DaoException{
        
        // Remote section calls build a fresh ForumSectionDao each time and pass arguments through
        // unchanged.
        return new ForumSectionDao().createSection(param);
    }
    
    @Override
    public ForumSectionInfo editSection(String sectionId,ForumSectionParam param) throws DaoException {
        
        return new ForumSectionDao().editSection(sectionId, param);
    }
    
    @Override
    public ForumSectionInfo getSectionInfo(String sectionId) throws DaoException{
        
        return new ForumSectionDao().getSectionInfo(sectionId);
    }
    
    @Override
    public ForumTagList getTagList(int offset, int limit, boolean count) throws DaoException{
        
        return new ForumSectionDao().getTagList(offset, limit, count);
    }
    
    @Override
    public ForumSectionList getMyFollowSectionList(int offset, int limit,
            boolean count) throws DaoException {
        
        return new ForumSectionDao().getMyFollowSectionList(offset, limit, count);
    }
    
    @Override
    public ForumSectionList getMyManageSectionList(int offset, int limit,
            boolean count) throws DaoException {
        
        return new ForumSectionDao().getMyManageSectionList(offset, limit, count);
    }
    
    @Override
    public ForumSectionList getHotSectionList(int offset, int limit,
            boolean count) throws DaoException {
        
        return new ForumSectionDao().getHotSectionList(offset, limit, count);
    }
    
    @Override
    public ForumSectionList searchSectionList(String keywords, String sectinName, int offset,
            int limit, boolean count) throws DaoException {
        
        return new ForumSectionDao().searchSectionList(keywords, sectinName, offset, limit, count);
    }
    
    @Override
    public ForumCategoryList getCategoryList(int offset, int limit, boolean count) throws DaoException{
        
        return new ForumSectionDao().getCategoryList(offset, limit, count);
    }
    
    @Override
    public ForumSectionList getSectionListByCategoryId(String categoryId, int offset, int limit,
            boolean count) throws DaoException {
        
        return new ForumSectionDao().getSectionListByCategoryId(categoryId, offset, limit, count);
    }
    
    @Override
    public ForumSearchList getSearchInfoList(int offset, int limit, boolean count) throws DaoException {
        
        return new ForumSectionDao().getSearchInfoList(offset, limit, count);
    }
    
    
    /**
     * (app缓存Section列表)
     */
    @Override
    public ForumSectionList getCacheHotSectionList(long currentUid) {
    	 // The result is never null: on success it holds the queried rows, on any failure an empty
    	 // list with count 0.
    	 ForumSectionList sectionList = new ForumSectionList();
         try {
             // currentUid is a long, so for 42 the query reads "select * from section_info where
             // current_uid ='42'".
             String sql = "select * from section_info where current_uid =" + "'" + currentUid  + "'";
             List<ForumSectionInfo> list = ForumSectionOrmDao.dao.query(sql);
             sectionList.setItems(list);
             // count mirrors the size of the local list, not a total reported by the server; a
             // null query result gives 0.
             sectionList.setCount(null == list ? 0 : list.size());
         } catch (Exception e) {
             sectionList.setItems(new ArrayList<ForumSectionInfo>());
             sectionList.setCount(0);
             e.printStackTrace();
         }
         return sectionList;
    }
    
    /**
     * (删除缓存Section数据)
     * 
     */
	@Override
	public void clearCacheHotSectionList(long currentUid) {
		// Delegates to ForumSectionOrmDao with the same user id that the save and read paths use.
		ForumSectionOrmDao.clearCurrentUserCacheData(currentUid);
	}
    
    
    /**
     * (缓存Section列表)
     */
    @Override
    public void saveHotSectionList(ForumSectionList sectionList, long currentUid) {
        // A null list or an empty item list writes nothing.
        if (null == sectionList) {
            return;
        }

        List<ForumSectionInfo> sections = sectionList.getItems();
        
        if ((null != sections) && (0 < sections.size())) {
            for (ForumSectionInfo sectionInfo : sections) {
            	// Each section is stamped and inserted on its own, so one failing insert is logged
            	// and skipped while the rest are still saved, which can leave a partial cache.
            	try {
            		// The passed-in beans are modified and keep the stamped uid after this call.
            		sectionInfo.setCurrentUid(currentUid);
            		ForumSectionOrmDao.dao.insert(sectionInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        }
    }
    
    @Override
    public ForumSectionInfo getSectionCreateInfo(
            ForumSectionCreateInfo sectionCreateInfo) throws DaoException {
        
        return new ForumSectionDao().getSectionCreateInfo(sectionCreateInfo);
    }
}
