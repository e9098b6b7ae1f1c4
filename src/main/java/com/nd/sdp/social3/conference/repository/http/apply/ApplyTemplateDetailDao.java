/*
 * Fetches one template by id through a GET to the apply service and returns the parsed
 * ApplyTemplate.
 */
package com.nd.sdp.social3.conference.repository.http.apply;

import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies 模板详情接口Dao
 */

public class ApplyTemplateDetailDao extends ApplyBasicRestDao<ApplyTemplate> {

    @Override
    protected String getPath() {
        // Unlike the other registration paths, this one is not under /applies, but it still gets
        // the apply host from the base class.
        return "/templates/${id}";
    }

    /**
     * 获取模板信息
     *
     * @param tag 标识
     * @param id  模板Id
     * @return 模板信息
     * @throws DaoException 异常
     */
    public ApplyTemplate queryApplyTemplateDetail(String tag, String id) throws DaoException {
        Map<String, Object> pathVar = new HashMap<>();
        pathVar.put("id", id);
        Map<String, Object> options = getOptions(tag);
        return get(getResourceUri(), pathVar, ApplyTemplate.class, options);
    }
}
