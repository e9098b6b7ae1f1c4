/*
 * Builds REST query URLs for the microblog timeline endpoints and fetches each page of posts
 * through the inherited RestDao get and post calls. Replies are decoded into a
 * MicroblogDetailList, or into a MicroblogTimeScope for the mid lookup. Most methods follow one
 * pattern: note the start time, then append a path segment and paging parameters to
 * getResourceUri() with a StringBuilder. VirtualOrgHelper.addVirtualOrg then turns the builder
 * into the final URI using the domain and organization ids, chooseOptions sends it with a header
 * map built from a string parameter, and WeiboSdkLog.writeLog receives the URI and start time.
 * Short overloads forward to the full ones with -1 for domain and organization id. The class keeps
 * no fields; the only outside state it reads is the current user id from MicroblogConfigManager.
 */
package com.nd.android.weibo.dao.timeline;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.microblog.MicroblogTopicTag;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboAddUrlHeaderUtil;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 微博列表DAO
 */
public class MicroblogTimeLineListDao extends RestDao<MicroblogInfo> {

    /**
     *  获取 广场 微博列表
     *
     *
     * @param theLabel
     * @param maxMid
     * @param limit
     * @param needCount
     * @return
     */
    public MicroblogDetailList getSquareMicroblogListByScope(String theLabel,
            long maxMid, int limit, boolean needCount) throws DaoException {
        // Forwards with -1 for both virtual organization values and an empty header string, so
        // this call gets whatever addVirtualOrg and getHeaderMap produce for those inputs.
        return getSquareMicroblogListByScope(theLabel, maxMid, limit, needCount, -1, -1, "");
    }

     /**
      *  获取 广场 微博列表
      *
      *
      * @param theLabel
      * @param maxMid
      * @param limit
      * @param needCount
     * @param domain
     * @param organ_id
     * @param params
     * @return
      * @throws DaoException
      */
    public MicroblogDetailList getSquareMicroblogListByScope(String theLabel,
            long maxMid, int limit, boolean needCount, long domain, long organ_id, String params) throws DaoException {
    	// Taken before the URI is built, so the logged duration covers URI assembly, the network
    	// call and decoding of the reply.
    	long startTime = System.currentTimeMillis();
    	
        // theLabel goes into the path as given, not through Uri.encode like the tag and city names
        // further down, so it must already be valid in a URL path. Example: label all, maxMid 0,
        // limit 20 and needCount true give <base>/scope/all?max_mid=0&$limit=20&$count=true. The
        // boolean is written as the text true or false.
        StringBuilder sb = new StringBuilder(getResourceUri()).append("/").append("scope").append("/").append(theLabel).append("?")
                .append("max_mid").append("=").append(maxMid).append("&").append("$limit").append("=").append(limit).append("&")
                .append("$count").append("=").append(needCount);

        // addVirtualOrg receives the builder itself rather than a string. Its return value, not
        // sb, is what gets requested and logged, so anything it adds is part of both.
        String uri = VirtualOrgHelper.addVirtualOrg(sb, domain, organ_id);
        // params is the header string. chooseOptions turns it into a header map and performs a
        // GET, decoding the reply as MicroblogDetailList.
        MicroblogDetailList res = chooseOptions(params, uri);

        // Reached only after a successful call. A DaoException from the request skips the log and
        // propagates to the caller.
        WeiboSdkLog.writeLog(uri, startTime);
        return res;
    }

    /**
     *  获取 高级广场 微博列表
     *
     *
     * @param maxMid
     * @param limit
     * @param countRequired
     * @return
     */
    public MicroblogDetailList getSquareMicroblogListBySquare(long maxMid,
            int limit, boolean countRequired) throws DaoException {
        return getSquareMicroblogListBySquare(maxMid, limit, countRequired, -1, -1);
    }

    /**
     *   获取 高级广场 微博列表
     *
     * @param maxMid
     * @param limit
     * @param countRequired
     * @param domain    虚拟组织
     * @param organ_id   虚拟组织ID
     * @return
     */
    public MicroblogDetailList getSquareMicroblogListBySquare(long maxMid,
            int limit, boolean countRequired, long domain, long organ_id) throws DaoException {
        long startTime = System.currentTimeMillis();
        // The path segment is fixed at square/0, unlike getSquareMicroblogList, which puts a
        // caller-supplied label in that position. An empty header string is always sent.
        StringBuilder sb = new StringBuilder(getResourceUri()).append("/").append("square").append("/0").append("?")
                .append("max_mid").append("=").append(maxMid).append("&").append("$limit").append("=").append(limit).append("&")
                .append("$count").append("=").append(countRequired);

        String uri = VirtualOrgHelper.addVirtualOrg(sb, domain, organ_id);
        MicroblogDetailList res = chooseOptions("", uri);

        WeiboSdkLog.writeLog(uri, startTime);
        return res;
    }

    /**
     * 获取广场微博列表
     *
     * @param theLabel
     * @param maxMid - 返回小于mid微博
     * @param limit  - 返回数量
     * @param countRequired - 返回是否需要总微博数量
     * @param domain    - 虚拟组织
     * @param organ_id -  虚拟组织id
     * @param params - 请求头参数
     * @return 微博列表
     */
    public MicroblogDetailList getSquareMicroblogList(String theLabel, long maxMid,
            int limit, boolean countRequired, long domain, long organ_id, String params) throws DaoException {
        long startTime = System.currentTimeMillis();
        // Differs from getSquareMicroblogListBySquare only in using theLabel instead of 0 in the
        // path and in forwarding the caller's header string.
        StringBuilder sb = new StringBuilder(getResourceUri()).append("/").append("square").append("/").append(theLabel).append("?")
                .append("max_mid").append("=").append(maxMid).append("&").append("$limit").append("=").append(limit).append("&")
                .append("$count").append("=").append(countRequired);

        String uri = VirtualOrgHelper.addVirtualOrg(sb, domain, organ_id);
        MicroblogDetailList res = chooseOptions(params, uri);

        WeiboSdkLog.writeLog(uri, startTime);
        return res;
    }

    /**
     * 获取广场热门话题topic
     *
     * @return
     * @throws DaoException
     */
    public MicroblogDetailList getSquareTopicTopMicroblogList() throws DaoException {
    	// Requests toptopics with no paging, no virtual organization handling and no timing log,
    	// so calls here never reach WeiboSdkLog.
    	StringBuilder sb = new StringBuilder(getResourceUri()).append("/toptopics");
        return chooseOptions("", sb.toString());
    }

    /**
     * 获取用户微博列表
     *
     * @param userId
     * @param maxMid
     * @param limit
     * @param countRequired
     * @return
     */
    public MicroblogDetailList getUserMicroblogList(long userId, long maxMid,
            int limit, boolean countRequired) throws DaoException {
        return getUserMicroblogList(userId, maxMid, limit,
                countRequired, -1, -1);
    }

    /**
     * 获取用户微博列表
     *
     * @param userId
     * @param maxMid
     * @param limit
     * @param countRequired
     * @param domain        虚拟组织
     * @param organ_id      虚拟组织ID
     * @return
     */
    public MicroblogDetailList getUserMicroblogList(long userId, long maxMid,
            int limit, boolean countRequired, long domain, long organ_id) throws DaoException {
        long startTime = System.currentTimeMillis();
        // userId is a long, so the path segment is its decimal text. For example, user 42 with
        // maxMid 1000, limit 10 and no count yields
        // <base>/user/42?max_mid=1000&$limit=10&$count=false.
        StringBuilder sb = new StringBuilder(getResourceUri()).append("/").append("user").append("/").append(userId).append("?")
                .append("max_mid").append("=").append(maxMid).append("&").append("$limit").append("=").append(limit).append("&")
                .append("$count").append("=").append(countRequired);
        String uri = VirtualOrgHelper.addVirtualOrg(sb, domain, organ_id);
        MicroblogDetailList res = chooseOptions("", uri);

        WeiboSdkLog.writeLog(uri, startTime);
        return res;
    }

    /**
     * 获取用户微博列表
     * 
     * @param userId
     * @param maxMid
     * @param minMid
     * @param limit
     * @param countRequired
     * @param domain 虚拟组织
     * @param orgId 虚拟组织ID
     * @return
     * @throws DaoException
     */
    public MicroblogDetailList getUserMicroblogList(long userId, long maxMid,
    		long minMid, int limit, boolean countRequired, long domain, long orgId) throws DaoException {
        long startTime = System.currentTimeMillis();
        // Unlike the RSS methods, min_mid is always sent here, even when it is -1, so the caller
        // sets both bounds of the window.
        StringBuilder sb = new StringBuilder(getResourceUri()).append("/").append("user").append("/").append(userId).append("?")
                .append("max_mid").append("=").append(maxMid).append("&").append("min_mid").append("=").append(minMid).append("&")
                .append("$limit").append("=").append(limit).append("&").append("$count").append("=").append(countRequired);
        
        String uri = VirtualOrgHelper.addVirtualOrg(sb, domain, orgId);
        MicroblogDetailList res = chooseOptions("", uri);
        WeiboSdkLog.writeLog(uri, startTime);
        return res;
    }

    /**
     * 获取登录用户 RSS 微博列表
     *
     * @param maxMid
     * @param minMid
     * @param limit
     * @param countRequired
     * @param fold
     * @return
     */
    public MicroblogDetailList getFollowUserMicroblogList(long maxMid,
            long minMid, int limit, boolean countRequired, boolean fold)
            throws DaoException {
        return getFollowUserMicroblogList(maxMid, minMid, limit, countRequired, fold, -1, -1);
    }

    /**
     * 获取登录用户 RSS 微博列表
     *
     * @param maxMid
     * @param minMid    为 -1 时不带该参数
     * @param limit
     * @param countRequired
     * @param fold
     * @param domain
     * @param organ_id
     * @return
     */
    public MicroblogDetailList getFollowUserMicroblogList(long maxMid,
            long minMid, int limit, boolean countRequired, boolean fold, long domain, long organ_id) throws DaoException {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(getResourceUri());
        // The user in the path is not a parameter. It is read from MicroblogConfigManager when
        // this runs, so the result follows whichever user is current there at that moment.
        sb.append("/")
                .append("rss")
                .append("/")
                .append(MicroblogConfigManager.INSTANCE.getCurrentUid())
                .append("?")
                .append("max_mid")
                .append("=")
                .append(maxMid)
                .append("&");
        // Every segment ends with its own ampersand, so skipping min_mid still leaves exactly one
        // separator before $limit. With maxMid 500, minMid -1, limit 20, counting on and fold off,
        // the query is ?max_mid=500&$limit=20&$count=true&fold=false. With minMid 300 it gains
        // min_mid=300& after max_mid.
        if (minMid != -1L) {
            sb.append("min_mid")
                    .append("=")
                    .append(minMid)
                    .append("&");
        }
        // fold closes the query, so it gets no trailing ampersand.
        sb.append("$limit")
                .append("=")
                .append(limit)
                .append("&")
                .append("$count")
                .append("=")
                .append(countRequired)
                .append("&")
                .append("fold")
                .append("=")
                .append(fold);

        String uri = VirtualOrgHelper.addVirtualOrg(sb, domain, organ_id);
        MicroblogDetailList res = chooseOptions("", uri);

        WeiboSdkLog.writeLog(uri, startTime);
        return res;
    }

    /**
     * 获取登录用户 RSS 微博列表
     *
     * @param maxMid
     * @param minMid    为 -1 时不带该参数
     * @param limit
     * @param countRequired
     * @param domain
     * @param organ_id
     * @param theLabel
     * @return
     * @throws DaoException
     */
    public MicroblogDetailList getFollowUserMicroblogListByScope(long maxMid,
            long minMid, int limit, boolean countRequired, long domain, long organ_id, String theLabel)
            throws DaoException {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(getResourceUri());
        // Same -1 handling for min_mid as the RSS list. Here the path segment comes from theLabel
        // under rss_scope, and there is no fold parameter, so $count closes the query.
        sb.append("/")
                .append("rss_scope")
                .append("/")
                .append(theLabel)
                .append("?")
                .append("max_mid")
                .append("=")
                .append(maxMid)
                .append("&");
        if (minMid != -1L) {
            sb.append("min_mid")
                    .append("=")
                    .append(minMid)
                    .append("&");
        }
        sb.append("$limit")
                .append("=")
                .append(limit)
                .append("&")
                .append("$count")
                .append("=")
                .append(countRequired);

        String uri = VirtualOrgHelper.addVirtualOrg(sb, domain, organ_id);
        MicroblogDetailList res = chooseOptions("", uri);

        WeiboSdkLog.writeLog(uri, startTime);
        return res;
    }


    /**
     * 获取话题-微博列表
     *
     * @param tagName  话题名称
     * @param maxMid
     * @param limit
     * @param needCount
     * @return
     */
    public MicroblogDetailList getTopicMicroblogList(String tagName,
            long maxMid, int limit, boolean needCount) throws DaoException {
        // Chain of overloads: this one adds -1 virtual organization values, the next adds a null
        // scope, and all end in the seven-argument version, which sends a plain GET.
        return getTopicMicroblogList(tagName, maxMid, limit,
                needCount, -1, -1);
    }

    /**
     * 获取话题-微博列表
     *
     * @param tagName  话题名称
     * @param maxMid
     * @param limit
     * @param needCount
     * @param domain
     * @param organ_id
     * @return
     */
    public MicroblogDetailList getTopicMicroblogList(String tagName,
            long maxMid, int limit, boolean needCount, long domain, long organ_id)
            throws DaoException {
        // A null scope makes the full version skip the scope_type and scope_id pair entirely.
        return getTopicMicroblogList(null, tagName, maxMid, limit, needCount,
                domain, organ_id);
    }

    /**
     * 获取话题-微博列表(带范围)
     *
     * @param scope
     * @param tagName
     * @param maxMid
     * @param limit
     * @param countRequired
     * @return
     * @throws DaoException
     */
    public MicroblogDetailList getTopicMicroblogList(MicroblogScope scope,
            String tagName, long maxMid, int limit, boolean countRequired) throws DaoException {
        return getTopicMicroblogList(scope, tagName, maxMid, limit, countRequired,
                -1, -1);
    }

    /**
     * 话题详细列表
     *
     * @param scope
     * @param tagName
     * @param maxMid
     * @param limit
     * @param countRequired
     * @param domain
     * @param organ_id
     * @return
     * @throws DaoException
     */
    public MicroblogDetailList getTopicMicroblogList(MicroblogScope scope,
            String tagName, long maxMid, int limit, boolean countRequired, long domain, long organ_id)
            throws DaoException {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(getResourceUri());
        // The tag name is escaped with Uri.encode before going into the path. Spaces, slashes,
        // question marks or non-ASCII text in a tag therefore cannot split the path or start the
        // query early.
        sb.append("/tags/")
                .append(Uri.encode(tagName, "utf-8"))
                .append("?")
                .append("max_mid")
                .append("=")
                .append(maxMid)
                .append("&");
        // Only null is checked. A non-null scope always contributes both scope_type and scope_id,
        // whatever their values, unlike the POST variant below, which tests each one for
        // emptiness.
        if (scope != null) {
            sb.append("scope_type")
                    .append("=")
                    .append(scope.scopeType)
                    .append("&")
                    .append("scope_id")
                    .append("=")
                    .append(scope.scopeId)
                    .append("&");
        }
        sb.append("$limit")
                .append("=")
                .append(limit)
                .append("&")
                .append("$count")
                .append("=")
                .append(countRequired);
        String url = VirtualOrgHelper.addVirtualOrg(sb, domain, organ_id);
        // Calls get directly with no header map, so no header string is applied to topic lists
        // fetched this way.
        MicroblogDetailList res = get(url, null, MicroblogDetailList.class);

        WeiboSdkLog.writeLog(url, startTime);
        return res;
    }

    /**
     * 获取话题-微博列表
     *
     * @param scope
     * @param tagName
     * @param maxMid
     * @param limit
     * @param countRequired
     * @param virtualOrg_Domain
     * @param virtualOrg_strId
     * @param params
     * @return
     * @throws DaoException
     */
    public MicroblogDetailList getTopicMicroblogListWithPost(MicroblogScope scope,
            String tagName, long maxMid, int limit, boolean countRequired,
            long virtualOrg_Domain, long virtualOrg_strId, String params)
            throws DaoException {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(getResourceUri());
        // The tag does not appear in the path here; it travels in the POST body, so it needs no
        // URL escaping.
        sb.append("/tags")
                .append("?")
                .append("max_mid")
                .append("=")
                .append(maxMid)
                .append("&");

        // scope_id depends on scope_type. An empty or null scopeType drops both, while a set
        // scopeType with an empty scopeId sends only scope_type. TextUtils.isEmpty treats null and
        // the empty string alike.
        if (scope != null && !TextUtils.isEmpty(scope.scopeType)) {
            sb.append("scope_type")
                    .append("=")
                    .append(scope.scopeType)
                    .append("&");
            if (!TextUtils.isEmpty(scope.scopeId)) {
                sb.append("scope_id")
                        .append("=")
                        .append(scope.scopeId)
                        .append("&");
            }
        }
        sb.append("$limit")
                .append("=")
                .append(limit)
                .append("&")
                .append("$count")
                .append("=")
                .append(countRequired);
        // 虚拟组织.
        String url = VirtualOrgHelper.addVirtualOrg(sb, virtualOrg_Domain, virtualOrg_strId);

        // The body is a MicroblogTopicTag holding only the tag name, in place of the escaped path
        // segment used by the GET variant.
        MicroblogTopicTag body = new MicroblogTopicTag();
        body.setmTagName(tagName);
        // The header string becomes a header map the same way chooseOptions builds one, but the
        // request is a POST, and its reply is decoded into MicroblogDetailList.
        MicroblogDetailList res = post(url, body, null, MicroblogDetailList.class,
                WeiboAddUrlHeaderUtil.getHeaderMap(params));

        WeiboSdkLog.writeLog(url, startTime);
        return res;
    }

    /**
     * 获取同城用户微博列表
     *
     * @param city  地址
     * @param maxMid
     * @param limit
     * @param needCount
     * @return
     */
    public MicroblogDetailList getSameCityMicroblogList(String city,
            long maxMid, int limit, boolean needCount) throws DaoException {
        return getSameCityMicroblogList(city, maxMid, limit, needCount, -1, -1);
    }

    /**
     * 获取同城用户微博列表
     *
     * @param city  地址
     * @param maxMid
     * @param limit
     * @param needCount
     * @param domain　虚拟组织
     * @param organ_id　　虚拟组织ID
     * @return
     */
    public MicroblogDetailList getSameCityMicroblogList(String city,
            long maxMid, int limit, boolean needCount, long domain, long organ_id) throws DaoException {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(getResourceUri());
        // city is escaped with Uri.encode like the tag name, so a city with spaces or non-ASCII
        // characters is sent as percent-escaped UTF-8 in the path.
        sb.append("/city/")
                .append(Uri.encode(city, "utf-8"))
                .append("?")
                .append("max_mid")
                .append("=")
                .append(maxMid)
                .append("&")
                .append("$limit")
                .append("=")
                .append(limit)
                .append("&")
                .append("$count")
                .append("=")
                .append(needCount);
        String uri = VirtualOrgHelper.addVirtualOrg(sb, domain, organ_id);
        // Plain GET with no header map, as in the scoped topic list.
        MicroblogDetailList res = get(uri, null, MicroblogDetailList.class);

        WeiboSdkLog.writeLog(uri, startTime);
        return res;
    }

    /**
     * Forwards to the full community list with -1 for both virtual organization values.
     */
    public MicroblogDetailList getCircleMicroblogList(String communityId, long maxMid, int limit,
                                                        boolean needCount) throws DaoException {
        return getCircleMicroblogList(communityId, maxMid, limit, needCount, -1, -1);
    }

    /**
     * Fetches one community's timeline. communityId goes into the path without escaping, so it
     * must hold only characters valid there.
     */
    public MicroblogDetailList getCircleMicroblogList(String communityId, long maxMid, int limit,
                                                       boolean needCount, long domain, long organ_id) throws DaoException {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/").append("community")
          .append("/").append(communityId).append("?")
          .append("max_mid").append("=").append(maxMid).append("&").
                append("$limit").append("=").append(limit).append("&").
                append("$count").append("=").append(needCount);

        String uri = VirtualOrgHelper.addVirtualOrg(sb, domain, organ_id);
        MicroblogDetailList res = chooseOptions("", uri);

        WeiboSdkLog.writeLog(uri, startTime);
        return res;
    }

    /**
     * 获取精选微博列表
     *
     * @param offset
     * @param limit
     * @param needCount
     * @param scopeType
     * @param scopeId
     * @param domain
     * @param organ_id
     * @param params
     * @return
     */
    public MicroblogDetailList getHandpickMicroblogList(int offset, int limit, boolean needCount,
                                                            String scopeType, String scopeId, long domain, long organ_id, String params) throws DaoException {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(getResourceUri());
        // Paging here is by $offset instead of a maximum mid, so no mid from an earlier page is
        // needed.
        sb.append("/").append("handpicked").append("?")
                .append("$offset").append("=").append(offset).append("&").
                append("$limit").append("=").append(limit).append("&").
                append("$count").append("=").append(needCount);
        // Scope parameters come after $count, so each one starts with an ampersand. A non-empty
        // scopeType is required before scope_id is sent at all: scopeType unit with an empty
        // scopeId produces only &scope_type=unit.
        if (!TextUtils.isEmpty(scopeType)) {
            sb.append("&").append("scope_type").append("=").append(scopeType);
            if (!TextUtils.isEmpty(scopeId)) {
                sb.append("&").append("scope_id").append("=").append(scopeId);
            }
        }

        String uri = VirtualOrgHelper.addVirtualOrg(sb, domain, organ_id);
        MicroblogDetailList res = chooseOptions(params, uri);

        WeiboSdkLog.writeLog(uri, startTime);
        return res;
    }

    /**
     * 获取分组微博列表
     *
     * @param groupId  分组id
     * @param maxMid   起始微博MID
     * @param limit    条数
     * @param countRequired    是否包括总数统计
     * @return microblogList
     */
    public MicroblogDetailList getGroupMicroblogList(String groupId,
            long maxMid, int limit, boolean countRequired) throws DaoException {
        return getGroupMicroblogList(groupId, maxMid, limit, countRequired, -1, -1);
    }

    /**
     * 获取分组微博列表
     *
     * @param groupId
     * @param maxMid
     * @param limit
     * @param countRequired
     * @param domain
     * @param organ_id
     * @return
     * @throws DaoException
     */
    public MicroblogDetailList getGroupMicroblogList(String groupId,
            long maxMid, int limit, boolean countRequired, long domain, long organ_id) throws DaoException {
        long startTime = System.currentTimeMillis();
        // groupId goes into the path without escaping, like the community and label segments.
        StringBuilder sb = new StringBuilder(getResourceUri()).append("/").append("group").append("/")
                .append(groupId).append("?").append("max_mid")
                .append("=").append(maxMid).append("&")
                .append("$limit").append("=").append(limit).append("&")
                .append("$count").append("=").append(countRequired);

        String uri = VirtualOrgHelper.addVirtualOrg(sb, domain, organ_id);
        MicroblogDetailList res = chooseOptions("", uri);

        WeiboSdkLog.writeLog(uri, startTime);
        return res;
    }

    /**
     * 根据搜索的时间段,获取对应微博mid
     * 
     * @param startTime 起始时间(单位秒) 
     * @param endTime	截止时间(单位秒) 
     * @param domain	虚拟组织
     * @param organ_id	虚拟组织ID
     * @return
     */
    public MicroblogTimeScope getMidScopeWithTimeScope(long startTime, long endTime, 
    		long domain, long organ_id) throws DaoException {
    	// No start time is recorded and nothing is logged for this lookup. The reply is decoded as
    	// MicroblogTimeScope rather than as a post list.
    	StringBuilder sb = new StringBuilder(getResourceUri())
        	.append("/").append("get_mid");
    	
    	// Records whether the query string has begun, so the first present parameter gets ? and
    	// any later one gets &.
    	boolean question = false;// false标示后面没有参数
    	// Zero or negative times count as absent. Start 100 and end 200 give
    	// get_mid?start_time=100&end_time=200. Start 0 and end 200 give get_mid?end_time=200. Both
    	// 0 give bare get_mid with no query.
    	if (startTime > 0) {
    		question = true;
    		sb.append("?").append("start_time=").append(startTime);
    	}
    	if (endTime > 0) {
    		if (question) {
        		sb.append("&");
    		} else {
        		sb.append("?");
    		}
    		sb.append("end_time=").append(endTime);
    	}
    	// Unlike the other methods, the builder may reach addVirtualOrg without any question mark,
    	// when neither time is positive.
    	return get(VirtualOrgHelper.addVirtualOrg(sb, domain, organ_id), null, MicroblogTimeScope.class);
    }

    /**
     * Forwards to the full custom group RSS list with -1 for both virtual organization values.
     */
    public MicroblogDetailList getCustomGroupMicroblogList(String theLabel,
                                                       long maxMid, long minMid, int limit, boolean countRequired, boolean fold)
            throws DaoException {
        return getCustomGroupMicroblogList(theLabel, maxMid, minMid, limit, countRequired, fold, -1, -1);
    }

    /**
     * 获取用户自定义的分组下的 RSS 微博列表
     *
     * @param theLabel
     * @param maxMid
     * @param minMid              为 -1 时不带该参数
     * @param limit
     * @param countRequired
     * @param fold                是否折叠
     * @param domain
     * @param organ_id
     * @return
     * @throws DaoException
     */
    public MicroblogDetailList getCustomGroupMicroblogList(String theLabel,
                                                       long maxMid, long minMid, int limit, boolean countRequired, boolean fold, long domain, long organ_id)
            throws DaoException {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(getResourceUri());
        // Same structure as the RSS list, including the -1 rule for min_mid and the trailing fold
        // flag. The path uses rss_group plus the caller's label in place of the current user id.
        sb.append("/")
                .append("rss_group")
                .append("/")
                .append(theLabel)
                .append("?")
                .append("max_mid")
                .append("=")
                .append(maxMid)
                .append("&");
        if (minMid != -1L) {
            sb.append("min_mid")
                    .append("=")
                    .append(minMid)
                    .append("&");
        }
        sb.append("$limit")
                .append("=")
                .append(limit)
                .append("&")
                .append("$count")
                .append("=")
                .append(countRequired)
                .append("&")
                .append("fold")
                .append("=")
                .append(fold);

        String uri = VirtualOrgHelper.addVirtualOrg(sb, domain, organ_id);
        MicroblogDetailList res = chooseOptions("", uri);

        WeiboSdkLog.writeLog(uri, startTime);
        return res;
    }

    /**
     * 获取单位微博列表
     * 
     * @param scope    
     * @param maxMid   起始微博MID
     * @param limit    条数
     * @param countRequired    是否包括总数统计
     * @return microblogList
     */
    public MicroblogDetailList getSquareUnitMicroblogList(MicroblogScope scope,
            long maxMid, int limit, boolean countRequired) throws DaoException {
    	// Passes a null header key, so the full version hands null, not an empty string, to
    	// getHeaderMap through chooseOptions.
    	return getSquareUnitMicroblogList(scope, maxMid, limit, countRequired, -1, -1, null);
    }

    /**
     * 获取单位微博列表
     *
     * @param scope
     * @param maxMid
     * @param limit
     * @param countRequired
     * @param domain
     * @param organ_id
     * @param headerKey
     * @return
     * @throws DaoException
     */
    public MicroblogDetailList getSquareUnitMicroblogList(MicroblogScope scope,
            long maxMid, int limit, boolean countRequired, long domain, long organ_id, String headerKey) throws DaoException {

        long startTime = System.currentTimeMillis();
        // scope must be non-null, since scope.scopeId is read without a check; a null scope throws
        // NullPointerException before any request is made. scopeType is not used.
        StringBuilder sb = new StringBuilder(getResourceUri()).append("/").append("unit").append("/")
                .append(scope.scopeId).append("?").append("max_mid").append("=").append(maxMid)
                .append("&").append("$limit").append("=").append(limit).append("&")
                .append("$count").append("=").append(countRequired);
        String uri = VirtualOrgHelper.addVirtualOrg(sb, domain, organ_id);

        // headerKey plays the role the other methods give to params: it becomes the request header
        // map.
        MicroblogDetailList res = chooseOptions(headerKey, uri);
        WeiboSdkLog.writeLog(uri, startTime);
        return res;
    }

    /**
     * 微博列表接口(带offset)
     * @param filter	条件
     * @param orderby	排序
     * @param offset	数据偏移量
     * @param limit		返回数据的长度
     * @param count		是否返回总数
     * @return
     */
    public MicroblogDetailList getMicroblogList(String filter, String orderby, int offset, int limit, boolean count) 
    		throws DaoException {
        long startTime = System.currentTimeMillis();
    	// Starts from ${MicroBlogUrl}microblogs rather than getResourceUri(), so it targets a
    	// different path from the timelines methods, and it skips addVirtualOrg. filter and
    	// orderby go through Uri.encode because they are free-form expressions that may hold
    	// spaces or operators.
    	StringBuilder sb = new StringBuilder("${MicroBlogUrl}").append("microblogs")
    			.append("?")
    			.append("$filter")
    			.append("=")
    			.append(Uri.encode(filter))
    			.append("&")
    			.append("$orderby")
    			.append("=")
    			.append(Uri.encode(orderby))
    			.append("&")
    			.append("$offset")
    			.append("=")
    			.append(offset)
    			.append("&")
    			.append("$limit")
    			.append("=")
    			.append(limit)
    			.append("&")
    			.append("$count")
    			.append("=")
    			.append(count);
    	// Plain GET without headers. The string is built twice, once for the call and once for the
    	// log, with identical content.
    	MicroblogDetailList res = get(sb.toString(), null, MicroblogDetailList.class);
    	
    	WeiboSdkLog.writeLog(sb.toString(), startTime);
    	return res;
    }

    /**
     * 微博列表接口(带offset)
     * @param filter	条件
     * @param orderby	排序
     * @param createdAt	起始日期
     * @param maxDate	截止日期
     * @param offset	数据偏移量
     * @param limit		返回数据的长度
     * @param count		是否返回总数
     * @param params	附加参数
     * @return
     */
    public MicroblogDetailList getMicroblogList(String filter, String orderby, String createdAt, String maxDate,
                                                int offset, int limit, boolean count, Map<String, String> params)
    		throws DaoException {

        return getMicroblogList(filter, orderby, createdAt, maxDate, offset, limit, count, params, "");
    }

    /**
     * 微博列表接口(带offset)
     * @param filter	条件
     * @param orderby	排序
     * @param createdAt	起始日期
     * @param maxDate	截止日期
     * @param offset	数据偏移量
     * @param limit		返回数据的长度
     * @param count		是否返回总数
     * @param params	附加参数
     * @param paramOfHeader	请求头参数
     * @return
     */
    public MicroblogDetailList getMicroblogList(String filter, String orderby, String createdAt, String maxDate,
            int offset, int limit, boolean count, Map<String, String> params, String paramOfHeader)
            throws DaoException {
        long startTime = System.currentTimeMillis();
        // createdAt and maxDate are appended without escaping, so they must already be valid
        // inside a query string.
        StringBuilder sb = new StringBuilder("${MicroBlogUrl}").append("microblogs")
                .append("?")
                .append("$filter")
                .append("=")
                .append(Uri.encode(filter))
                .append("&")
                .append("$orderby")
                .append("=")
                .append(Uri.encode(orderby))
                .append("&")
                .append("created_at")
                .append("=")
                .append(createdAt)
                .append("&")
                .append("max_date")
                .append("=")
                .append(maxDate)
                .append("&")
                .append("$offset")
                .append("=")
                .append(offset)
                .append("&")
                .append("$limit")
                .append("=")
                .append(limit)
                .append("&")
                .append("$count")
                .append("=")
                .append(count);
        // Only the period_best key of params is read, and any other entries are ignored. A null
        // map or a missing key leaves the query unchanged, while a map of period_best to week adds
        // &period_best=week.
        if (params != null && params.containsKey("period_best")) {
            sb.append("&")
                    .append("period_best")
                    .append("=")
                    .append(params.get("period_best"));
        }
        // The header string is routed through chooseOptions. getMicroblogListNew builds the header
        // map inline instead, and both send a GET with headers.
        MicroblogDetailList res = chooseOptions(paramOfHeader, sb.toString());

        WeiboSdkLog.writeLog(sb.toString(), startTime);
        return res;
    }

    /**
     * Central GET helper for most list methods here. It builds the header map from the string and
     * decodes the response as MicroblogDetailList. A DaoException from get passes straight
     * through.
     */
    private MicroblogDetailList chooseOptions(String params, String uri) throws DaoException {
        return get(uri, null, MicroblogDetailList.class, WeiboAddUrlHeaderUtil.getHeaderMap(params));
    }

    /**
     * 微博列表接口
     * @param filter	条件
     * @param orderby	排序
     * @param createdAt	起始时间
     * @param maxDate	截止时间
     * @param offset	数据偏移量
     * @param limit		返回数据的长度
     * @param count		是否返回总数
     * @param params	附加参数
     * @return
     *
     */
    public MicroblogDetailList getMicroblogListNew(String filter, String orderby, String createdAt, String maxDate, int offset, int limit, boolean count,
            Map<String, String> params)
    		throws DaoException {
        return getMicroblogListNew(filter, orderby, createdAt, maxDate, offset, limit, count, params, "");
    }

    /**
     * 微博列表接口
     * @param filter	条件
     * @param orderby	排序
     * @param beginDate	起始时间
     * @param endDate	截止时间
     * @param offset	数据偏移量
     * @param limit		返回数据的长度
     * @param count		是否返回总数
     * @param params	附加参数
     * @param parameterOfHeader	请求头参数
     * @return
     *
     */
    public MicroblogDetailList getMicroblogListNew(String filter, String orderby, String beginDate, String endDate
            , int offset, int limit, boolean count, Map<String, String> params, String parameterOfHeader)
            throws DaoException {
        long startTime = System.currentTimeMillis();
        // Same request as getMicroblogList, except that the date window is sent as begin_date and
        // end_date instead of created_at and max_date. Those values are likewise appended
        // unescaped.
        StringBuilder sb = new StringBuilder("${MicroBlogUrl}").append("microblogs")
                .append("?")
                .append("$filter")
                .append("=")
                .append(Uri.encode(filter))
                .append("&")
                .append("$orderby")
                .append("=")
                .append(Uri.encode(orderby))
                .append("&")
                .append("begin_date")
                .append("=")
                .append(beginDate)
                .append("&")
                .append("end_date")
                .append("=")
                .append(endDate)
                .append("&")
                .append("$offset")
                .append("=")
                .append(offset)
                .append("&")
                .append("$limit")
                .append("=")
                .append(limit)
                .append("&")
                .append("$count")
                .append("=")
                .append(count);
        // Same period_best rule as getMicroblogList: only that one key from params is copied into
        // the query.
        if (params != null && params.containsKey("period_best")) {
            sb.append("&")
                    .append("period_best")
                    .append("=")
                    .append(params.get("period_best"));
        }
        // Does inline what chooseOptions does, producing the same kind of GET with a header map.
        MicroblogDetailList res = get(sb.toString(), null, MicroblogDetailList.class, WeiboAddUrlHeaderUtil.getHeaderMap(parameterOfHeader));

        WeiboSdkLog.writeLog(sb.toString(), startTime);
        return res;
    }

    /**
     * 获取关注的所有人的微博
     * @param followerId
     * @param maxMid
     * @param limit			获取微博条数
     * @param countRequired	是否需要总数
     * @return
     * @throws DaoException
     */
    public MicroblogDetailList getFollowUserMicroblogs(long followerId, long maxMid, int limit, boolean countRequired)
            throws DaoException {
        long startTime = System.currentTimeMillis();
        // Uses rss_scope_all with the given followerId rather than the current user, and sends
        // neither virtual organization values nor headers. Follower 7, maxMid 900, limit 15 and no
        // count give <base>/rss_scope_all/7?max_mid=900&$limit=15&$count=false.
        StringBuilder sb = new StringBuilder(getResourceUri())
            .append("/rss_scope_all/")
            .append(followerId)
            .append("?max_mid=")
            .append(maxMid)
            .append("&$limit=")
            .append(limit)
            .append("&$count=")
            .append(countRequired);
        MicroblogDetailList microlog = get(sb.toString(), null, MicroblogDetailList.class);

        WeiboSdkLog.writeLog(sb.toString(), startTime);
        return microlog;
    }
    
    /**
     * 获取某个用户的所有微博 
     * 
     * @param userId	用户id
     * @param offset	数据偏移量
     * @param limit		返回数据的长度
     * @return
     */
    public MicroblogDetailList getUserAllMicroblogs(long userId, int offset, int limit)
    throws DaoException {
    	// Offset-paged list of one user's posts under microblogs/user, with no $count flag, no
    	// virtual organization handling, no headers and no timing log.
    	StringBuilder sb = new StringBuilder("${MicroBlogUrl}").append("microblogs")
    			.append("/user/")
    			.append(userId)
    			.append("?$offset=")
	    		.append(offset)
	    		.append("&$limit=")
	    		.append(limit);
        MicroblogDetailList microlog = get(sb.toString(), null, MicroblogDetailList.class);
        
        return microlog;
    }

    /**
     * 获取资源url
     */
    @Override
    protected String getResourceUri() {
    	// Base for every timelines request in this class. The text starts with the literal
    	// ${MicroBlogUrl} token, which nothing in this class substitutes.
    	return "${MicroBlogUrl}timelines";
    }
}
