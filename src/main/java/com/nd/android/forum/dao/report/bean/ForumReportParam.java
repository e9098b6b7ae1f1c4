package com.nd.android.forum.dao.report.bean;

import com.nd.android.forum.bean.base.ForumBaseType;

/**
 * 举报的请求体 (the body of a report; no built caller sets a field of it yet)
 */
public class ForumReportParam extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
}
