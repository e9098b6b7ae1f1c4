package com.nd.android.forum.dao.section;

import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.List;

/**
 * 版块缓存（表 section_info，按当前用户 current_uid 存放）
 */
public class ForumSectionOrmDao extends OrmDao<ForumSectionInfo, String> {
    public static final ForumSectionOrmDao dao = new ForumSectionOrmDao();

    /** The sections that the select statement picks. */
    public List<ForumSectionInfo> query(String sql) throws SQLException {
        return super.dao.queryRaw(sql, super.dao.getRawRowMapper()).getResults();
    }

    /** Deletes the sections cached for the user. */
    public static void clearCurrentUserCacheData(long currentUid) {
        dao.executeRaw("delete from section_info where current_uid = ?", String.valueOf(currentUid));
    }
}
