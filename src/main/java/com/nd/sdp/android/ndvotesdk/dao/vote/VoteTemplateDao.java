/*
 * Builds the URLs for three template endpoints by filling placeholders in path strings. When a
 * virtual org code is given, it adds virtual-org routing and request options. Each call then hands
 * off to the inherited get with the class the JSON should map to, and any DaoException from it
 * passes straight to the caller.
 */
package com.nd.sdp.android.ndvotesdk.dao.vote;

import android.text.TextUtils;

import com.nd.sdp.android.ndvotesdk.VirtualOrgHelper;
import com.nd.sdp.android.ndvotesdk.VoteRequireUrl;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteCategoryListResp;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteTemplate;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteTemplateResp;
import com.nd.sdp.android.ndvotesdk.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 投票/评分/排序，模板接口
 */
public class VoteTemplateDao extends BasicRestDao<VoteTemplate> {

    public VoteTemplateDao() {

    }

    /**
     * Returns null. Each method here builds its full URL itself instead of relying on a base
     * resource URI.
     */
    @Override
    protected String getResourceUri() {
        return null;
    }


    /**
     * 获取所有的模板列表接口
     *
     * @return 模板分类列表
     */
    public VoteCategoryListResp getAllTemplateList(String virtualOrgCode, String voteType) throws DaoException {
        // Fills in the type placeholder. For example, voteType "2" gives
        // ".../templates/actions/get_all?type=2".
        String url=VoteRequireUrl.getResourceUri("templates/actions/get_all?type=_type_").replaceAll("_type_", voteType);
        Map<String, Object> options=null;
        // Runs only when virtualOrgCode is neither null nor empty. Otherwise options stays null
        // and the plain URL is used.
        if(!TextUtils.isEmpty(virtualOrgCode))
        {
            // The two zero arguments go to addVirtualOrg as they are. The org code itself travels
            // in the options built on the next line.
            url = VirtualOrgHelper.addVirtualOrg(url, 0l, 0l);
            options = getOptions(virtualOrgCode);
        }

        // The null second argument is passed as is, and the result maps to VoteCategoryListResp.
        return get(url,null,VoteCategoryListResp.class,options);
    }

    /**
     * 获取推荐的模板列表接口
     *
     * @param voteType 区分投票/评分/排序的类型
     * @return 模板列表
     */
    public VoteTemplateResp getRecommendTemplateList(String virtualOrgCode, String voteType, int offset, int limit) throws DaoException {
        // Each placeholder is replaced in order. For example, type "1", offset 20 and limit 10
        // give "...get_recommend?type=1&$offset=20&$limit=10&$count=true". Setting $count to true
        // goes with the count field read back in VoteTemplateResp.
        String url = VoteRequireUrl.getResourceUri("templates/actions/get_recommend?type=_type_&$offset=_offset_&$limit=_limit_&$count=_count_")
                .replaceAll("_type_", voteType)
                .replaceAll("_offset_", String.valueOf(offset))
                .replaceAll("_limit_", String.valueOf(limit))
                .replaceAll("_count_", "true");
        Map<String, Object> options=null;
        if(!TextUtils.isEmpty(virtualOrgCode))
        {
            url = VirtualOrgHelper.addVirtualOrg(url, 0l, 0l);
            options = getOptions(virtualOrgCode);
        }

        return get(url, null, VoteTemplateResp.class,options);
    }

    /**
     * 通过模板id获取模板详情
     *
     * @param voteId 模板id
     * @return 模板详情
     */
    public VoteTemplate getTemplateDetailById(String virtualOrgCode, String voteId) throws DaoException {
        // The template id goes into the path itself, so "abc" gives ".../templates/abc".
        String url=VoteRequireUrl.getResourceUri("templates/_id_").replaceAll("_id_", voteId);
        Map<String, Object> options=null;
        if(!TextUtils.isEmpty(virtualOrgCode))
        {
            url = VirtualOrgHelper.addVirtualOrg(url, 0l, 0l);
            options = getOptions(virtualOrgCode);
        }
        // Follows the same virtual-org rule as the other two methods, then maps the body to a
        // single VoteTemplate.
        return get(url, null, VoteTemplate.class,options);
    }
}
