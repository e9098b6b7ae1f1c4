/*
 * Publishes an activity by sending the entity with POST to /activities. If the entity carries a
 * draft id, it is added as a draft_id query parameter.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import android.text.TextUtils;

import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * @description 发布活动
 */
public class ActPublishDao extends BasicRestDao<ActivityEntity> {

    /**
     * 发布草稿时，草稿Id不为空
     */
    public ActivityEntity publish(String bizContext, ActivityEntity content) throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        // content must not be null. For example, draft id "d1" gives ".../activities?draft_id=d1".
        if (!TextUtils.isEmpty(content.getDraftId())) {
            builder.append("?draft_id=").append(content.getDraftId());
        }

        final Map<String, Object> options = getOptions(bizContext);
        // There are no path placeholders, so the URL-parameter map is null.
        return super.post(builder.toString(), content, null, ActivityEntity.class, options);
    }

    @Override
    protected String getPath() {
        return "/activities";
    }
}
