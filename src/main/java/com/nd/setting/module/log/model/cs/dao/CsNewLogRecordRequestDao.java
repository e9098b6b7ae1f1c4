/*
 * Supplies the REST address used to post new log records. It is the base uploading URL plus log,
 * with a ?date= query only when a non-empty date was given.
 */
package com.nd.setting.module.log.model.cs.dao;

import android.text.TextUtils;

import com.nd.setting.guide.SettingComponent;
import com.nd.setting.module.log.model.cs.CsNewLogRecordInfo;
import com.nd.smartcan.frame.dao.RestDao;

public class CsNewLogRecordRequestDao extends RestDao<CsNewLogRecordInfo> {
    private static final String GET_SESSION_OP = "log";
    private String mDate;

    /**
     * The no-argument constructor leaves mDate null, which yields the bare log address.
     */
    public CsNewLogRecordRequestDao() {
    }

    public CsNewLogRecordRequestDao(String date) {
        mDate = date;
    }

    public String getResUri() {
        return getResourceUri();
    }

    @Override
    protected String getResourceUri() {
        String uri = SettingComponent.getBaseUploadingUrl() + GET_SESSION_OP;
        if (!TextUtils.isEmpty(mDate)) {
            uri += ("?date=" + mDate);
        }
        return uri;
    }
}
