/*
 * Wraps the microblog REST endpoints of a RestDao. Each request method builds a URL string that
 * starts with the "${MicroBlogUrl}" placeholder, either through getResourceUri or directly, and
 * many of them pass it through VirtualOrgHelper.addVirtualOrg with vOrg and oType. It then calls
 * the inherited get, post or delete with the expected response class, and sometimes with a header
 * map from WeiboAddUrlHeaderUtil.getHeaderMap. Short overloads fill in -1L for vOrg and oType, and
 * null or "" for the header, then delegate to the full overload. Most request methods read
 * System.currentTimeMillis before the call and pass it with the final URL to WeiboSdkLog.writeLog
 * afterwards, so a call that throws DaoException is never logged.
 */
package com.nd.android.weibo.dao.microblog;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.weibo.bean.counter.MicroblogCounterList;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogBestSignIds;
import com.nd.android.weibo.dao.microblog.bean.MicroblogGlanceParam;
import com.nd.android.weibo.dao.microblog.bean.MicroblogInfoIds;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPostReport;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboAddUrlHeaderUtil;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no fields of its own, so every method builds its URL and body from its arguments alone.
 */
public class MicroblogDao extends RestDao<MicroblogInfo> {
    @Override
    protected String getResourceUri() {
        // Base path for methods that build on getResourceUri; the repost list, repost, report,
        // topic and glance methods write "${MicroBlogUrl}" plus their own path instead, so
        // changing this string does not move them.
        return "${MicroBlogUrl}microblogs";
    }

    //围脖
    public MicroblogInfo publishMicroblog(MicroblogPublishInfo publishInfo) throws DaoException {
        // Uses -1L for both virtual-org arguments and a null user header; the delete and glance
        // short overloads pass "" as the header instead.
        return publishMicroblog(publishInfo, -1L,
                -1L, null);
    }

    public MicroblogInfo publishMicroblog(MicroblogPublishInfo publishInfo,
                                          long vOrg, long oType, String userHeader) throws DaoException {
        long timeStart = System.currentTimeMillis();

        // addVirtualOrg is called with a String here and with a StringBuilder in the methods that
        // assemble a path.
        String url = VirtualOrgHelper.addVirtualOrg(getResourceUri(), vOrg, oType);
        // publishInfo is the request body, and the header map comes from the caller's userHeader.
        MicroblogInfo detail = post(url, publishInfo, null, MicroblogInfo.class,
                WeiboAddUrlHeaderUtil.getHeaderMap(userHeader));

        // Runs only after post returns, so the logged time covers the request itself.
        WeiboSdkLog.writeLog(url, timeStart);
        return detail;
    }

    public MicroblogInfo getMicroblogDetail(String mbId) throws DaoException {
        return getMicroblogDetail(mbId,
                -1L,
                -1L, null);
    }

    public MicroblogInfo getMicroblogDetail(String mbId,
                                            long vOrg, long oType, String userHeader) throws DaoException {
        long timeStart = System.currentTimeMillis();

        StringBuilder urlBuilder = new StringBuilder();
        // mbId is appended without encoding; a null mbId becomes the literal text "null" through
        // StringBuilder.append, giving a path ending in "/null".
        urlBuilder.append(getResourceUri()).append("/").append(mbId);

        String url = VirtualOrgHelper.addVirtualOrg(urlBuilder, vOrg, oType);
        MicroblogInfo detail = get(url, null, MicroblogInfo.class,
                WeiboAddUrlHeaderUtil.getHeaderMap(userHeader));
        WeiboSdkLog.writeLog(url, timeStart);

        return detail;
    }

    public MicroblogInfo deleteMicroblogInfo(String mbId) throws DaoException {
        // Passes "" rather than null as the header, so getHeaderMap receives an empty string from
        // this overload.
        return deleteMicroblogInfo(mbId, -1L,
                -1L, "");
    }

    public MicroblogInfo deleteMicroblogInfo(String mbId,
                                             long vOrg, long oType, String userHeader) throws DaoException {
        long timeStart = System.currentTimeMillis();

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(getResourceUri()).append("/").append(mbId);

        String url = VirtualOrgHelper.addVirtualOrg(urlBuilder, vOrg, oType);
        MicroblogInfo delete = delete(url, null, MicroblogInfo.class,
                WeiboAddUrlHeaderUtil.getHeaderMap(userHeader));

        WeiboSdkLog.writeLog(url, timeStart);
        return delete;
    }

    //围脖转发
    public MicroblogDetailList getMicroblogRepostList(String mbId,
                                                      long maxId, int limit, boolean isNeedCount) throws DaoException {
        // The MicroblogDao.this qualifier changes nothing here; it is the same as calling the
        // seven-argument overload directly.
        return MicroblogDao.this.getMicroblogRepostList(mbId, maxId, limit, isNeedCount, -1L, -1L, null);
    }

    public MicroblogDetailList getMicroblogRepostList(String mbId,
                                                      long maxId, int limit, boolean isNeedCount, long vOrg, long oType, String userHeader) throws DaoException {
        long timeStart = System.currentTimeMillis();

        StringBuilder urlBuilder = new StringBuilder();
        // Booleans append as "true" or "false". For example, mbId "42", maxId 0, limit 20 and
        // isNeedCount true give
        // "${MicroBlogUrl}timelines/reposts/42?max_mid=0&$limit=20&$count=true" before the
        // virtual-org step.
        urlBuilder.append("${MicroBlogUrl}").append("timelines").append("/")
                .append("reposts").append("/")
                .append(mbId).append("?")
                .append("max_mid").append("=").append(maxId).append("&")
                .append("$limit").append("=").append(limit).append("&")
                .append("$count").append("=").append(isNeedCount);

        String url = VirtualOrgHelper.addVirtualOrg(urlBuilder, vOrg, oType);
        MicroblogDetailList detailList = get(url, null, MicroblogDetailList.class,
                WeiboAddUrlHeaderUtil.getHeaderMap(userHeader));

        WeiboSdkLog.writeLog(url, timeStart);
        return detailList;
    }

    public MicroblogInfo repostMicroblog(MicroblogRepostInfo reportInfo,
                                         long vOrg, long oType, String userHeader) throws DaoException {
        long timeStart = System.currentTimeMillis();

        // Builds on the "reposts" path under the placeholder rather than on getResourceUri;
        // reportInfo here is the repost body.
        String url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}reposts", vOrg, oType);
        MicroblogInfo post = post(url, reportInfo, null, MicroblogInfo.class,
                WeiboAddUrlHeaderUtil.getHeaderMap(userHeader));

        WeiboSdkLog.writeLog(url, timeStart);
        return post;
    }

    //围脖批量获取
    public MicroblogDetailList getMicroblogInfos(List<String> objectIds) throws DaoException {
        // Keeps the default virtual-org values; this pair of overloads takes no user header.
        return getMicroblogInfos(objectIds, -1L, -1L);
    }

    public MicroblogDetailList getMicroblogInfos(List<String> objectIds, long vOrg, long oType) throws DaoException {
        long timeStart = System.currentTimeMillis();

        // A null or empty id list returns a new MicroblogDetailList holding an empty ArrayList
        // without any request or log entry, so callers can iterate the items without a null check.
        if (objectIds == null || objectIds.isEmpty()) {
            MicroblogDetailList detailList = new MicroblogDetailList();
            detailList.setItems(new ArrayList<>());
            return detailList;
        }

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(getResourceUri()).append("/").append("detail");

        MicroblogInfoIds infoIds = new MicroblogInfoIds();
        // The ids go in the POST body of ".../detail" instead of the query string, so the URL
        // length does not grow with the number of ids.
        infoIds.setObjectIds(objectIds);

        String url = VirtualOrgHelper.addVirtualOrg(urlBuilder, vOrg, oType);
        // This post call passes no header map, unlike the single-item detail and delete methods.
        MicroblogDetailList detailList = post(url, infoIds, null, MicroblogDetailList.class);

        WeiboSdkLog.writeLog(url, timeStart);
        return detailList;
    }

    //围脖举报
    public MicroblogReportInfo reportMicroblog(String mbId, int type,
                                               String content) throws DaoException {
        // Uses default virtual-org values and a null header.
        return reportMicroblog(mbId, type, content,
                -1L,
                -1L, null);
    }

    public MicroblogReportInfo reportMicroblog(String mbId, int type,
                                               String content,
                                               long vOrg,
                                               long oType,
                                               String userHeader)
            throws DaoException {
        long timeStart = System.currentTimeMillis();

        // The report body carries the microblog id, the numeric report type and the free-text
        // content exactly as given; none of them is checked here.
        MicroblogPostReport postReport = new MicroblogPostReport();
        postReport.setMbId(mbId);
        postReport.setType(type);
        postReport.setContent(content);

        // Posts to the "reports" path under the placeholder.
        String url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}reports",
                vOrg, oType);
        MicroblogReportInfo reportInfo = post(url, postReport, null,
                MicroblogReportInfo.class,
                WeiboAddUrlHeaderUtil.getHeaderMap(userHeader));

        WeiboSdkLog.writeLog(url, timeStart);
        return reportInfo;
    }

    //获取热门话题列表
    public MicroblogTopicList getHotTopicList(int page, int size,
                                              boolean isNeedCount) throws DaoException {
        return getHotTopicList(page, size, isNeedCount,
                -1L,
                -1L);
    }

    public MicroblogTopicList getHotTopicList(int page, int size,
                                              boolean isNeedCount,
                                              long vOrg, long oType)
            throws DaoException {
        // Passing a null scope makes the full overload skip both scope parameters.
        return getHotTopicList(null, page, size,
                isNeedCount, vOrg, oType);
    }

    public MicroblogTopicList getHotTopicList(MicroblogScope scope,
                                              int page, int size, boolean isNeedCount) throws DaoException {
        // Keeps the scope but falls back to -1L for both virtual-org arguments.
        return getHotTopicList(scope,
                page, size, isNeedCount, -1L,
                -1L);
    }

    public MicroblogTopicList getHotTopicList(MicroblogScope scope,
                                              int page, int size, boolean isNeedCount, long vOrg, long oType)
            throws DaoException {
        long timeStart = System.currentTimeMillis();

        StringBuilder urlBuilder = new StringBuilder();
        // Every parameter before the last is written with a trailing "&", so "$count" must stay
        // last to avoid a dangling separator.
        urlBuilder.append("${MicroBlogUrl}")
                .append("topics").append("/topiclist").append("?")
                .append("page").append("=").append(page).append("&");
        // scope_id is sent only together with a non-empty scopeType. A scope with type "group" and
        // id "7" adds "scope_type=group&scope_id=7&", while an empty type drops both values even
        // when the id is set.
        if (scope != null && !TextUtils.isEmpty(scope.scopeType)) {
            urlBuilder.append("scope_type").append("=").append(scope.scopeType).append("&");
            if (!TextUtils.isEmpty(scope.scopeId)) {
                urlBuilder.append("scope_id").append("=").append(scope.scopeId).append("&");
            }
        }

        urlBuilder.append("size").append("=").append(size).append("&")
                .append("$count").append("=").append(isNeedCount);

        String url = VirtualOrgHelper.addVirtualOrg(urlBuilder, vOrg, oType);
        // No header map is sent, and the scope values are appended without encoding.
        MicroblogTopicList topicList = get(url, null, MicroblogTopicList.class);

        WeiboSdkLog.writeLog(url, timeStart);
        return topicList;
    }

    //增加围脖访问量
    public MicroblogGlanceInfo addMicroblogGlance(String mbId) throws
            DaoException {
        // Sends "" as the header, matching the delete short overload rather than the publish one.
        return addMicroblogGlance(mbId,
                -1L, -1L,
                "");
    }

    public MicroblogGlanceInfo addMicroblogGlance(String mbId, long vOrg,
                                                  long oType, String userHeader) throws DaoException {
        long timeStart = System.currentTimeMillis();

        MicroblogGlanceParam param = new MicroblogGlanceParam();
        // The body carries only the microblog id.
        param.setMbId(mbId);

        // Posts to the "glances" path.
        String url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}glances", vOrg, oType);
        MicroblogGlanceInfo glanceInfo = post(url, param, null,
                MicroblogGlanceInfo.class,
                WeiboAddUrlHeaderUtil.getHeaderMap(userHeader));

        WeiboSdkLog.writeLog(url, timeStart);
        return glanceInfo;
    }

    /**
     * 获取话题广场
     *
     * @param page                    分页页码
     * @param size                    每页条目数
     * @param getTotalCountFlag       是否需要获取总数flag
     * @param selectedScopeType       当前选中tab的scope type
     * @param selectedScopeTypeUserID 当前选中tab的scope type user
     * @param tagString               按标签过滤url参数,为空时不传
     * @return 热门话题(话题广场)列表
     */
    public MicroblogTopicList getSquareTopicList(int page, int size,
                                                 boolean getTotalCountFlag, String selectedScopeType, String selectedScopeTypeUserID, String tagString) throws DaoException {

        // Unlike most methods here, this one applies no virtual-org parameters and writes no log
        // entry.
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("${MicroBlogUrl}");

        strBuilder.append("topics");
        strBuilder.append("/list");

        // The order is page, size and $count, then the optional scope and tag parameters, each
        // with its own leading "&".
        strBuilder.append("?");

        strBuilder.append("page");
        strBuilder.append("=");
        strBuilder.append(page);

        strBuilder.append("&");
        strBuilder.append("size");
        strBuilder.append("=");
        strBuilder.append(size);

        strBuilder.append("&");
        strBuilder.append("$count");
        strBuilder.append("=");
        strBuilder.append(getTotalCountFlag);


        // As in getHotTopicList, scope_id is only considered when a scope type is present.
        if (!TextUtils.isEmpty(selectedScopeType)) {
            strBuilder.append("&");
            strBuilder.append("scope_type");
            strBuilder.append("=");
            strBuilder.append(selectedScopeType);
            if (!TextUtils.isEmpty(selectedScopeTypeUserID)) {
                strBuilder.append("&");
                strBuilder.append("scope_id");
                strBuilder.append("=");
                strBuilder.append(selectedScopeTypeUserID);
            }
        }

        // The tag is the only value here passed through Uri.encode; the scope values are appended
        // raw.
        if (!TextUtils.isEmpty(tagString)) {
            strBuilder.append("&");
            strBuilder.append("name");
            strBuilder.append("=");
            // Uri.encode percent-encodes characters such as spaces and '&' so a tag cannot break
            // the query string; for example "a b" becomes "a%20b".
            strBuilder.append(Uri.encode(tagString));
        }

        return get(strBuilder.toString(), null, MicroblogTopicList.class);


    }

    //标识话题置顶微博为已读
    public MicroblogTopicList markTopicTopMircroblagRead(String mbId) throws DaoException {
        // Uses no virtual-org parameters and writes no log entry.
        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append("${MicroBlogUrl}");
        urlBuilder.append("topics");
        urlBuilder.append("/read");

        // Reuses the glance parameter type as the body because it carries just the microblog id.
        MicroblogGlanceParam param = new MicroblogGlanceParam();
        param.setMbId(mbId);

        // The response is parsed as a MicroblogTopicList.
        MicroblogTopicList list = post(urlBuilder.toString(), param, null, MicroblogTopicList.class);

        return list;
    }

    /**
     * 搜索围脖
     *
     * @param keyword   关键字
     * @param isCount   是否需要返回总数
     * @param limit     每页条目数
     * @param offset    分页偏移
     * @param countOnly 只返回总数
     * @return 搜索结果的围脖列表
     * @throws DaoException
     */
    public MicroblogSearchList getSearchMicroblogList(String keyword, boolean isCount, int limit,
                                                      int offset, boolean countOnly) throws DaoException {

        // A null content makes the full overload omit the content parameter entirely.
        return getSearchMicroblogList(keyword, null, isCount, limit, offset, countOnly);
    }

    /**
     * 按精华周期搜索围脖
     *
     * @param keyword    输入
     * @param isCount    是否需要总记录数
     * @param limit      单页搜索结果数
     * @param offset     当前页偏移
     * @param countOnly  只返回总记录数
     * @param periodBest 精华周期，小于 -1 时不传
     * @param scopeType  范围类型，为空时不传
     * @param scopeId    范围 id，为空时不传
     * @return 搜索结果的围脖列表
     * @throws DaoException
     */
    public MicroblogSearchList getSearchMicroblogListByPeriodBest(String keyword, boolean isCount, int limit,
                                                                  int offset, boolean countOnly, int periodBest, String scopeType, String scopeId) throws DaoException {

        // -1 for uid, minTs, maxTs, vOrg and oType means none of them is sent; periodBest and the
        // scope values go through as given.
        return getSearchMicroblogList(keyword, null, isCount, limit, offset, countOnly,
                -1, -1, -1, -1, -1, periodBest, scopeType, scopeId);
    }

    /**
     * 搜索围脖
     *
     * @param keyword   关键字
     * @param content   指定搜索结果中的需要包含的关键字
     * @param isCount   是否需要返回总数
     * @param limit     每页条目数
     * @param offset    分页偏移
     * @param countOnly 只返回总数
     * @return 搜索结果的围脖列表
     * @throws DaoException
     */
    public MicroblogSearchList getSearchMicroblogList(String keyword, String content, boolean isCount, int limit,
                                                      int offset, boolean countOnly) throws DaoException {

        return getSearchMicroblogList(keyword, content, isCount, limit, offset, countOnly,
                -1L, -1L, -1L);
    }

    public MicroblogSearchList getSearchMicroblogList(String keyword, String content, boolean isCount, int limit,
                                                      int offset, boolean countOnly, long uid, long minTs, long maxTs) throws DaoException {

        // periodBest -2 falls below the ">= -1" test, so period_best is left out, and the empty
        // scope strings are skipped by the isEmpty checks.
        return getSearchMicroblogList(keyword, content, isCount, limit, offset, countOnly,
                uid, minTs, maxTs, -1, -1, -2, "", "");
    }

    /**
     * 搜索围脖
     *
     * @param keyword    关键字
     * @param content    指定搜索结果中的需要包含的关键字
     * @param isCount    是否需要返回总数
     * @param limit      每页条目数
     * @param offset     分页偏移
     * @param countOnly  只返回总数
     * @param uid        按用户过滤
     * @param minTs      起始时间
     * @param maxTs      终止时间
     * @param periodBest 精华周期，小于 -1 时不传
     * @param scopeType  范围类型，为空时不传
     * @param scopeId    范围 id，为空时不传
     * @return 搜索结果的围脖列表
     * @throws DaoException
     */
    public MicroblogSearchList getSearchMicroblogList(String keyword, String content, boolean isCount, int limit,
                                                      int offset, boolean countOnly, long uid, long minTs, long maxTs,
                                                      long vOrg, long oType, int periodBest, String scopeType, String scopeId)
            throws DaoException {
        long timeStart = System.currentTimeMillis();

        StringBuilder urlBuilder = new StringBuilder();
        // Only the keyword and content go through Uri.encode. Scope values and the other parameters
        // are appended as given.
        urlBuilder.append(getResourceUri()).append("/").append("search").append("?")
                .append("keyword").append("=").append(Uri.encode(keyword)).append("&");

        // Only a null content is skipped; an empty string still produces "content=&".
        if (content != null) {
            urlBuilder.append("content").append("=").append(Uri.encode(content)).append("&");
        }

        // objecttype is always "microblogs", and the four paging and count values are always sent
        // even when they are 0 or false.
        urlBuilder.append("objecttype").append("=")
                .append("microblogs").append("&")
                .append("$count").append("=").append(isCount).append("&")
                .append("$limit").append("=").append(limit).append("&")
                .append("$offset").append("=").append(offset).append("&")
                .append("countonly").append("=").append(countOnly);

        // -1 is the sentinel for "not set"; 0 or any other value, including negative ones, is
        // sent, so uid 0 adds "&uid=0".
        if (uid != -1) {
            urlBuilder.append("&").append("uid").append("=").append(uid);
        }

        // The same -1 sentinel applies to both time bounds, so either bound can be sent without
        // the other.
        if (minTs != -1) {
            urlBuilder.append("&").append("mints").append("=").append(minTs);
        }

        if (maxTs != -1) {
            urlBuilder.append("&").append("maxts").append("=").append(maxTs);
        }

        // The threshold lets -1 through as a real value: periodBest -1 sends "&period_best=-1",
        // while -2 or lower omits the parameter.
        if (periodBest >= -1) {
            urlBuilder.append("&").append("period_best")
                    .append("=").append(periodBest);
        }

        // Unlike the topic list methods, scope_id is checked independently of scope_type here, so
        // it can be sent on its own.
        if (!TextUtils.isEmpty(scopeId)) {
            urlBuilder.append("&").append("scope_id").append("=").append(scopeId);
        }
        if (!TextUtils.isEmpty(scopeType)) {
            urlBuilder.append("&").append("scope_type").append("=").append(scopeType);
        }
        // The virtual-org step runs after all query parameters are appended, so it receives the
        // complete query string.
        String url = VirtualOrgHelper.addVirtualOrg(urlBuilder, vOrg, oType);
        MicroblogSearchList searchList = get(url, null, MicroblogSearchList.class);


        WeiboSdkLog.writeLog(url, timeStart);
        return searchList;
    }

    /**
     * 自己置顶或者取消置顶
     *
     * @param mbId     mid
     * @param position 置顶标志
     */
    public MicroblogInfo setBestMicroblog(String mbId, int position) throws DaoException {
        // The id and the flag form the path, not the body; for example mbId "m1" and position 1
        // give getResourceUri() + "/best/m1/1". The post body is null.
        String url = new StringBuilder(this.getResourceUri()).append("/best").append("/").append(mbId).append("/").append(position).toString();
        MicroblogInfo detailList = post(url, null, null, MicroblogInfo.class);
        return detailList;
    }

    /**
     * 批量置顶微博
     */
    public MicroblogDetailList setBestMicroblog(List<String> microblogIds) throws DaoException {
        String url = new StringBuilder(this.getResourceUri()).append("/best/batch").toString();
        // The body is a map with the single key "ids"; a null list is stored and posted as given,
        // since nothing here checks it.
        Map<String, List<String>> map = new HashMap<>(1);
        map.put("ids", microblogIds);
        MicroblogDetailList detailList = post(url, map, null, MicroblogDetailList.class);
        return detailList;
    }

    public MicroblogDetailList setBestMicroblog(MicroblogBestSignIds signIds) throws DaoException {
        // Same batch endpoint as the list overload, but the body comes from the
        // MicroblogBestSignIds object instead of an "ids" map.
        String url = new StringBuilder(this.getResourceUri()).append("/best/batch").toString();
        MicroblogDetailList detailList = post(url, signIds, null, MicroblogDetailList.class);
        return detailList;
    }

    /**
     * Unlike getMicroblogInfos, this method has no empty-list short-circuit, so an empty or null
     * id list is still posted to ".../counter".
     */
    public MicroblogCounterList getMicroblogCounter(List<String> objectIds, String e_param) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(getResourceUri()).append("/").append("counter");

        MicroblogInfoIds infoIds = new MicroblogInfoIds();
        infoIds.setObjectIds(objectIds);

        // e_param is handed to getHeaderMap as the user header; there is no virtual-org step and
        // no log entry.
        return post(urlBuilder.toString(), infoIds, null, MicroblogCounterList.class, WeiboAddUrlHeaderUtil.getHeaderMap(e_param));
    }

    /**
     * 获取与用户相关的围脖
     */
    public MicroblogDetailList getMicroblogRelated(boolean withScopeName) throws DaoException {

        StringBuilder urlBuilder = new StringBuilder();
        // With withScopeName false the URL ends "user/related?$with_scope_name=false"; the flag is
        // always sent.
        urlBuilder.append(getResourceUri())
                .append("/")
                .append("user/related")
                .append("?")
                .append("$with_scope_name")
                .append("=")
                .append(withScopeName);


        // A plain GET with no header map, no virtual-org parameters and no log entry.
        MicroblogDetailList list = get(urlBuilder.toString(), null, MicroblogDetailList.class);


        return list;
    }
}
