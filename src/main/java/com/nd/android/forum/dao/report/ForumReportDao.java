package com.nd.android.forum.dao.report;

import com.nd.android.forum.bean.report.ForumReportInfo;
import com.nd.android.forum.dao.report.bean.ForumReportParam;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 举报
 */
public class ForumReportDao extends RestDao<ForumReportParam> {

    @Override
    protected String getResourceUri() {
        return "${ForumUrl}reports";
    }

    /** 举报帖子 */
    public ForumReportInfo reportPost(ForumReportParam param) throws DaoException {
        return post(param, null, ForumReportInfo.class);
    }
}
