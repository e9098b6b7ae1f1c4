/*
 * Fetches a page of microblog image layouts by building an offset, limit and count query on
 * "${MicroBlogUrl}layouts", with an optional filter, and passes it to RestDao.get. The response is
 * mapped to MicroblogImageLayouts, not to the MicroblogImageLayout type the class is parameterised
 * with.
 */
package com.nd.android.weibo.dao.microblog;

import android.text.TextUtils;

import com.nd.android.weibo.bean.microblog.MicroblogImageLayout;
import com.nd.android.weibo.bean.microblog.MicroblogImageLayouts;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class ImageLayoutDao extends RestDao<MicroblogImageLayout> {
    public MicroblogImageLayouts getMicroblogImageLayouts(final int offset, final int limit, boolean needCount, final String filter) throws DaoException{
        
        StringBuilder apiSB = new StringBuilder();
        apiSB.append(getResourceUri()).append("?");
        
        // offset 0, limit 10, needCount true and an empty filter give
        // "${MicroBlogUrl}layouts?$offset=0&$limit=10&$count=true".
        apiSB.append("$offset").append("=").append(offset).append("&");
        apiSB.append("$limit").append("=").append(limit).append("&");
        apiSB.append("$count").append("=").append(needCount);
        // A non-null, non-empty filter is appended as is, without encoding.
        if (!TextUtils.isEmpty(filter)) {
            apiSB.append("&").append("$filter").append("=").append(filter);
        }
        return get(apiSB.toString(), null, MicroblogImageLayouts.class);
    }

    @Override
    protected String getResourceUri() {
        return "${MicroBlogUrl}layouts";
    }
}
