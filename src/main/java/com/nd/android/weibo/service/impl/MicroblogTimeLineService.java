/*
 * Serves every timeline query of IMicroblogTimeLineService by building a fresh
 * MicroblogTimeLineListDao on each call and passing the arguments straight to the DAO method of
 * the same name, returning its MicroblogDetailList or MicroblogTimeScope as is. The class keeps no
 * fields, so calls share no state through it and may be made in any order. Flags such as
 * isFromCache and window values such as mid and tmid are never read here, only forwarded. Four
 * overloads supply a direction the caller left out, and any DaoException from the DAO reaches the
 * caller unchanged.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.timeline.MicroblogTimeLineListDao;
import com.nd.android.weibo.service.IMicroblogTimeLineService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * With no fields, one instance can be shared or a new one made per caller without changing what
 * this layer hands on.
 */
public class MicroblogTimeLineService implements IMicroblogTimeLineService {

    @Override
    public MicroblogDetailList getSquareMicroblogListByScope(String level, long uid, int count, boolean isFromCache) throws DaoException {
        // The DAO is created anew for each call and dropped once it returns, so nothing built up
        // in one DAO call is reused by the next through this class.
        return (new MicroblogTimeLineListDao()).getSquareMicroblogListByScope(level, uid, count, isFromCache);
    }

    @Override
    public MicroblogDetailList getSquareMicroblogListByScope(String level, long uid, int count, boolean isFromCache, long mid, long tmid, String direction) throws DaoException {
        // Adds mid, tmid and direction to the call above and forwards all seven values in the
        // order received.
        return (new MicroblogTimeLineListDao()).getSquareMicroblogListByScope(level, uid, count, isFromCache, mid, tmid, direction);
    }

    @Override
    public MicroblogDetailList getSquareMicroblogListBySquare(long uid, int count, boolean isFromCache) throws DaoException {
        // The square variant takes no level, unlike the ByScope overloads above.
        return (new MicroblogTimeLineListDao()).getSquareMicroblogListBySquare(uid, count, isFromCache);
    }

    @Override
    public MicroblogDetailList getSquareMicroblogListBySquare(long uid, int count, boolean isFromCache, long mid, long tmid) throws DaoException {
        return (new MicroblogTimeLineListDao()).getSquareMicroblogListBySquare(uid, count, isFromCache, mid, tmid);
    }

    @Override
    public MicroblogDetailList getSquareMicroblogList(String level, long uid, int count, boolean isFromCache, long mid, long tmid)
            throws DaoException {
        // Fills direction with an empty string, while the other overloads that fill a direction
        // use null, so this call reaches the DAO with direction equal to "".
        return (new MicroblogTimeLineListDao()).getSquareMicroblogList(level, uid, count, isFromCache, mid, tmid, "");
    }

    @Override
    public MicroblogDetailList getSquareMicroblogList(String level, long uid, int count, boolean isFromCache, long mid, long tmid, String direction)
            throws DaoException {
        // Reaches the same DAO method as the six-argument overload, so calling this one with
        // direction "" gives the DAO exactly the same arguments as that overload.
        return (new MicroblogTimeLineListDao()).getSquareMicroblogList(level, uid, count, isFromCache, mid, tmid, direction);
    }

    @Override
    public MicroblogDetailList getHandpickMicroblogList(int page, int count, boolean isFromCache, String level, String type, long mid, long tmid)
            throws DaoException {
        // Passes null as direction, so calling the next overload with direction null reaches the
        // DAO with identical arguments.
        return (new MicroblogTimeLineListDao()).getHandpickMicroblogList(page, count, isFromCache, level, type, mid, tmid, null);
    }

    @Override
    public MicroblogDetailList getHandpickMicroblogList(int page, int count, boolean isFromCache, String level, String type, long mid, long tmid,
            String direction) throws DaoException {
        // Here page comes before count, the reverse of getMicroblogList further down.
        return (new MicroblogTimeLineListDao()).getHandpickMicroblogList(page, count, isFromCache, level, type, mid, tmid, direction);
    }

    @Override
    public MicroblogDetailList getUserMicroblogList(long uid, long touid, int count, boolean isFromCache) throws DaoException {
        // This overload gives the DAO no mid or tmid and uses the four-argument DAO method.
        return (new MicroblogTimeLineListDao()).getUserMicroblogList(uid, touid, count, isFromCache);
    }

    @Override
    public MicroblogDetailList getUserMicroblogList(long uid, long touid, int count, boolean isFromCache, long mid, long tmid) throws DaoException {
        return (new MicroblogTimeLineListDao()).getUserMicroblogList(uid, touid, count, isFromCache, mid, tmid);
    }

    @Override
    public MicroblogDetailList getUserMicroblogList(long uid, long dtouid, long touid, int count, boolean isFromCache, long from, long end)
            throws DaoException {
        // Argument order differs from the other user overloads: dtouid sits between uid and touid,
        // and the window is given as from and end rather than mid and tmid; all seven values go to
        // the DAO in the order received, so a swapped pair at the call site is not corrected here.
        return (new MicroblogTimeLineListDao()).getUserMicroblogList(uid, dtouid, touid, count, isFromCache, from, end);
    }

    @Override
    public MicroblogDetailList getFollowUserMicroblogList(long uid, long touid, int count, boolean isFromCache, boolean includeMyMicroblog)
            throws DaoException {
        // includeMyMicroblog is forwarded as given; this layer adds or removes no entries.
        return (new MicroblogTimeLineListDao()).getFollowUserMicroblogList(uid, touid, count, isFromCache, includeMyMicroblog);
    }

    @Override
    public MicroblogDetailList getFollowUserMicroblogList(long uid, long touid, int count, boolean isFromCache, boolean includeMyMicroblog, long mid,
            long tmid) throws DaoException {
        return (new MicroblogTimeLineListDao()).getFollowUserMicroblogList(uid, touid, count, isFromCache, includeMyMicroblog, mid, tmid);
    }

    @Override
    public MicroblogDetailList getTopicMicroblogList(String topicId, long uid, int count, boolean isFromCache) throws DaoException {
        return (new MicroblogTimeLineListDao()).getTopicMicroblogList(topicId, uid, count, isFromCache);
    }

    @Override
    public MicroblogDetailList getTopicMicroblogList(String topicId, long uid, int count, boolean isFromCache, long mid, long tmid) throws DaoException {
        return (new MicroblogTimeLineListDao()).getTopicMicroblogList(topicId, uid, count, isFromCache, mid, tmid);
    }

    @Override
    public MicroblogDetailList getTopicMicroblogList(MicroblogScope scope, String topicId, long uid, int count, boolean isFromCache) throws DaoException {
        // Scope comes first in this overload, before topicId, and is passed on without a null
        // check here.
        return (new MicroblogTimeLineListDao()).getTopicMicroblogList(scope, topicId, uid, count, isFromCache);
    }

    @Override
    public MicroblogDetailList getTopicMicroblogList(MicroblogScope scope, String topicId, long uid, int count, boolean isFromCache, long mid, long tmid)
            throws DaoException {
        return (new MicroblogTimeLineListDao()).getTopicMicroblogList(scope, topicId, uid, count, isFromCache, mid, tmid);
    }

    @Override
    public MicroblogDetailList getTopicMicroblogListWithPost(MicroblogScope scope, String topicId, long uid, int count, boolean isFromCache, long mid,
            long tmid) throws DaoException {
        // Supplies null for the missing direction, the same default as getHandpickMicroblogList
        // and getSquareUnitMicroblogList.
        return (new MicroblogTimeLineListDao()).getTopicMicroblogListWithPost(scope, topicId, uid, count, isFromCache, mid, tmid, null);
    }

    @Override
    public MicroblogDetailList getTopicMicroblogListWithPost(MicroblogScope scope, String topicId, long uid, int count, boolean isFromCache, long mid,
            long tmid, String direction) throws DaoException {
        return (new MicroblogTimeLineListDao()).getTopicMicroblogListWithPost(scope, topicId, uid, count, isFromCache, mid, tmid, direction);
    }

    @Override
    public MicroblogDetailList getSameCityMicroblogList(String provinceId, long uid, int count, boolean isFromCache) throws DaoException {
        // provinceId is a String and is forwarded without any parsing or checks.
        return (new MicroblogTimeLineListDao()).getSameCityMicroblogList(provinceId, uid, count, isFromCache);
    }

    @Override
    public MicroblogDetailList getSameCityMicroblogList(String provinceId, long uid, int count, boolean isFromCache, long mid, long tmid)
            throws DaoException {
        return (new MicroblogTimeLineListDao()).getSameCityMicroblogList(provinceId, uid, count, isFromCache, mid, tmid);
    }

    @Override
    public MicroblogDetailList getCircleMicroblogList(String groupId, long uid, int count, boolean isFromCache) throws DaoException {
        return (new MicroblogTimeLineListDao()).getCircleMicroblogList(groupId, uid, count, isFromCache);
    }

    @Override
    public MicroblogDetailList getCircleMicroblogList(String groupId, long uid, int count, boolean isFromCache, long mid, long tmid) throws DaoException {
        return (new MicroblogTimeLineListDao()).getCircleMicroblogList(groupId, uid, count, isFromCache, mid, tmid);
    }

    @Override
    public MicroblogDetailList getSquareTopicTopMicroblogList() throws DaoException {
        // The only list query here that takes no arguments, so its result cannot be shaped by the
        // caller from this layer.
        return (new MicroblogTimeLineListDao()).getSquareTopicTopMicroblogList();
    }

    @Override
    public MicroblogDetailList getGroupMicroblogList(String groupId, long uid, int count, boolean isFromCache) throws DaoException {
        return (new MicroblogTimeLineListDao()).getGroupMicroblogList(groupId, uid, count, isFromCache);
    }

    @Override
    public MicroblogDetailList getGroupMicroblogList(String groupId, long uid, int count, boolean isFromCache, long mid, long tmid) throws DaoException {
        return (new MicroblogTimeLineListDao()).getGroupMicroblogList(groupId, uid, count, isFromCache, mid, tmid);
    }

    @Override
    public MicroblogTimeScope getMidScopeWithTimeScope(long mid, long tmid, long start, long end) throws DaoException {
        // Returns a MicroblogTimeScope rather than a list; the four longs go to the DAO in the
        // order mid, tmid, start, end.
        return (new MicroblogTimeLineListDao()).getMidScopeWithTimeScope(mid, tmid, start, end);
    }

    @Override
    public MicroblogDetailList getCustomGroupMicroblogList(String groupId, long uid, long dtouid, int count, boolean isFromCache, boolean includeMyMicroblog)
            throws DaoException {
        // dtouid follows uid here, before count, matching the seven-argument getUserMicroblogList
        // rather than the two-user order elsewhere.
        return (new MicroblogTimeLineListDao()).getCustomGroupMicroblogList(groupId, uid, dtouid, count, isFromCache, includeMyMicroblog);
    }

    @Override
    public MicroblogDetailList getCustomGroupMicroblogList(String groupId, long uid, long dtouid, int count, boolean isFromCache, boolean includeMyMicroblog,
            long mid, long tmid) throws DaoException {
        return (new MicroblogTimeLineListDao()).getCustomGroupMicroblogList(groupId, uid, dtouid, count, isFromCache, includeMyMicroblog, mid, tmid);
    }

    @Override
    public MicroblogDetailList getSquareUnitMicroblogList(MicroblogScope scope, long orgId, int count, boolean isFromCache) throws DaoException {
        // orgId is a long here, unlike the String groupId used by the circle and group queries.
        return (new MicroblogTimeLineListDao()).getSquareUnitMicroblogList(scope, orgId, count, isFromCache);
    }

    @Override
    public MicroblogDetailList getSquareUnitMicroblogList(MicroblogScope scope, long orgId, int count, boolean isFromCache, long mid, long tmid)
            throws DaoException {
        // Supplies null for direction, so this overload and the next one with direction null reach
        // the DAO with the same seven values.
        return (new MicroblogTimeLineListDao()).getSquareUnitMicroblogList(scope, orgId, count, isFromCache, mid, tmid, null);
    }

    @Override
    public MicroblogDetailList getSquareUnitMicroblogList(MicroblogScope scope, long orgId, int count, boolean isFromCache, long mid, long tmid,
            String direction) throws DaoException {
        return (new MicroblogTimeLineListDao()).getSquareUnitMicroblogList(scope, orgId, count, isFromCache, mid, tmid, direction);
    }

    @Override
    public MicroblogDetailList getMicroblogList(String type, String typeId, int count, int page, boolean isFromCache) throws DaoException {
        // Here count comes before page, while getHandpickMicroblogList takes page first; for
        // example a call with (20, 1) in those slots means count 20 and page 1 here but page 20
        // and count 1 there.
        return (new MicroblogTimeLineListDao()).getMicroblogList(type, typeId, count, page, isFromCache);
    }

    @Override
    public MicroblogDetailList getMicroblogList(String type, String typeId, String entryType, String entryName, int count, int page, boolean isFromCache,
            Map<String, String> customValue) throws DaoException {
        // The customValue map is handed over as the same reference; this class makes no copy, so
        // later changes by the caller are visible to the DAO if it keeps the map.
        return (new MicroblogTimeLineListDao()).getMicroblogList(type, typeId, entryType, entryName, count, page, isFromCache, customValue);
    }

    @Override
    public MicroblogDetailList getMicroblogList(String type, String typeId, String entryType, String entryName, int count, int page, boolean isFromCache,
            Map<String, String> customValue, String direction) throws DaoException {
        return (new MicroblogTimeLineListDao()).getMicroblogList(type, typeId, entryType, entryName, count, page, isFromCache, customValue, direction);
    }

    @Override
    public MicroblogDetailList getMicroblogListNew(String type, String typeId, String entryType, String entryName, int count, int page, boolean isFromCache,
            Map<String, String> customValue) throws DaoException {
        // Uses the DAO's separate getMicroblogListNew method with the same argument order as
        // getMicroblogList, so picking the wrong name changes which DAO path runs while the
        // arguments stay valid.
        return (new MicroblogTimeLineListDao()).getMicroblogListNew(type, typeId, entryType, entryName, count, page, isFromCache, customValue);
    }

    @Override
    public MicroblogDetailList getMicroblogListNew(String type, String typeId, String entryType, String entryName, int count, int page, boolean isFromCache,
            Map<String, String> customValue, String direction) throws DaoException {
        return (new MicroblogTimeLineListDao()).getMicroblogListNew(type, typeId, entryType, entryName, count, page, isFromCache, customValue, direction);
    }

    @Override
    public MicroblogDetailList getFollowUserMicroblogListByScope(long uid, long touid, int count, boolean isFromCache, long mid, long tmid, String direction)
            throws DaoException {
        // This ByScope variant exists only with mid, tmid and direction; no shorter overload is
        // offered here.
        return (new MicroblogTimeLineListDao()).getFollowUserMicroblogListByScope(uid, touid, count, isFromCache, mid, tmid, direction);
    }

    @Override
    public MicroblogDetailList getFollowUserMicroblogs(long uid, long dtouid, int count, boolean isFromCache) throws DaoException {
        // Takes dtouid in the slot where getFollowUserMicroblogList takes touid, and has no
        // includeMyMicroblog flag.
        return (new MicroblogTimeLineListDao()).getFollowUserMicroblogs(uid, dtouid, count, isFromCache);
    }

    @Override
    public MicroblogDetailList getUserAllMicroblogs(long uid, int count, int page) throws DaoException {
        // Takes no isFromCache flag, so the caller cannot choose cached results through this
        // method.
        return (new MicroblogTimeLineListDao()).getUserAllMicroblogs(uid, count, page);
    }

}
