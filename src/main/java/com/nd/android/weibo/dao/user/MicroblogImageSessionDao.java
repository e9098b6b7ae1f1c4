/*
 * Requests an image-upload session from the images/sessions resource, optionally scoped to a
 * virtual organisation, and logs the request URL together with the time the call started. The
 * no-argument overload delegates with -1 for both organisation values.
 */
package com.nd.android.weibo.dao.user;

import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

/**
 * 微博图片上传接口
 */
public class MicroblogImageSessionDao extends RestDao<MicroblogImageSession> {

    @Override
    protected String getResourceUri() {
        return "${MicroBlogUrl}images";
    }

    /**
     * 获取微博上传图片session
     */
    public MicroblogImageSession getImageSession() throws DaoException {
        return getImageSession(-1L, -1L);
    }

    /**
     * 获取微博上传图片session
     *
     * @param virtual_org_id   虚拟组织id
     * @param virtual_org_type 虚拟组织类型id
     */
    public MicroblogImageSession getImageSession(final long virtual_org_id, final long virtual_org_type)
            throws DaoException {

        final long date = System.currentTimeMillis();
        // File.separator is '/' on Android, so before the organisation part is added the path
        // reads ${MicroBlogUrl}images/sessions.
        final String url = VirtualOrgHelper.addVirtualOrg(new StringBuilder(getResourceUri()).append(File.separator)
                .append("sessions"), virtual_org_id, virtual_org_type);
        MicroblogImageSession entry = get(url, null, MicroblogImageSession.class);

        // Reached only when get returns normally; a DaoException skips the log entry.
        WeiboSdkLog.writeLog(url, date);
        return entry;
    }

}
