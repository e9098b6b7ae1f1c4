package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.counter.MicroblogCounterList;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogBestSignIds;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * The operations of IMicroblogService, which MicroblogService implements.
 */
public interface IMicroblogService {
    MicroblogInfo deleteMicroblog(String microblogId) throws DaoException;

    MicroblogInfo deleteMicroblog(String microblogId, long fromId, long guid) throws DaoException;

    MicroblogInfo deleteMicroblog(String microblogId, long fromId, long guid, String param) throws DaoException;

    MicroblogInfo createSquareMicroblog(MicroblogPublishInfo info) throws DaoException;

    MicroblogInfo createSquareMicroblog(MicroblogPublishInfo info, long fromId, long guid) throws DaoException;

    MicroblogInfo createMicroblog(MicroblogPublishInfo info) throws DaoException;

    MicroblogInfo createMicroblog(MicroblogPublishInfo info, long fromId, long guid) throws DaoException;

    MicroblogInfo createMicroblog(MicroblogPublishInfo info, long fromId, long guid, String param) throws DaoException;

    MicroblogInfo repostMicroblog(String microblogId, String content) throws DaoException;

    MicroblogInfo repostMicroblog(String microblogId, String content, long fromId, long guid) throws DaoException;

    MicroblogInfo repostMicroblog(String microblogId, String content, String source, MicroblogScope scope) throws DaoException;

    MicroblogInfo repostMicroblog(String microblogId, String content, String source, MicroblogScope scope, long fromId, long guid) throws DaoException;

    MicroblogInfo repostMicroblog(String microblogId, String content, String source, MicroblogScope scope, long fromId, long guid, String param) throws DaoException;

    MicroblogInfo repostMicroblog(MicroblogRepostInfo info, long fromId, long guid) throws DaoException;

    MicroblogInfo repostMicroblog(MicroblogRepostInfo info, long fromId, long guid, String param) throws DaoException;

    MicroblogInfo getMicroblogDetail(String microblogId) throws DaoException;

    MicroblogInfo getMicroblogDetail(String microblogId, long fromId, long guid) throws DaoException;

    MicroblogInfo getMicroblogDetail(String microblogId, long fromId, long guid, String param) throws DaoException;

    MicroblogDetailList getMicroblogRepostList(String microblogId, long old, int size, boolean isFirst) throws DaoException;

    MicroblogDetailList getMicroblogRepostList(String microblogId, long old, int size, boolean isFirst, long fromId, long guid) throws DaoException;

    MicroblogDetailList getMicroblogRepostList(String microblogId, long old, int size, boolean isFirst, long fromId, long guid, String param) throws DaoException;

    MicroblogDetailList getMicroblogDetailList(List<String> microblogIds) throws DaoException;

    MicroblogDetailList getMicroblogDetailList(List<String> microblogIds, long fromId, long guid) throws DaoException;

    MicroblogReportInfo reportMicroblog(String microblogId, int type, String reason) throws DaoException;

    MicroblogReportInfo reportMicroblog(String microblogId, int type, String reason, long fromId, long guid) throws DaoException;

    MicroblogReportInfo reportMicroblog(String microblogId, int type, String reason, long fromId, long guid, String param) throws DaoException;

    MicroblogTopicList getHotTopicList(int size, int page, boolean called) throws DaoException;

    MicroblogTopicList getSquareTopicList(int size, int page, boolean called, String uaId, String ver) throws DaoException;

    MicroblogTopicList getSquareTopicList(int size, int page, boolean called, String uaId, String ver, String param) throws DaoException;

    MicroblogTopicList getHotTopicList(int size, int page, boolean called, long fromId, long guid) throws DaoException;

    MicroblogTopicList getHotTopicList(MicroblogScope type, int size, int page, boolean called) throws DaoException;

    MicroblogTopicList getHotTopicList(MicroblogScope type, int size, int page, boolean called, long fromId, long guid) throws DaoException;

    MicroblogGlanceInfo addMicroblogGlance(String microblogId) throws DaoException;

    MicroblogGlanceInfo addMicroblogGlance(String microblogId, long calledIsApp, long fromId) throws DaoException;

    MicroblogGlanceInfo addMicroblogGlance(String microblogId, long calledIsApp, long fromId, String param) throws DaoException;

    MicroblogTopicList markTopicTopMircroblagRead(String microblogId) throws DaoException;

    MicroblogInfo setBestMicroblog(String microblogId, int type) throws DaoException;

    MicroblogDetailList setBestMicroblog(List<String> microblogIds) throws DaoException;

    MicroblogDetailList setBestMicroblog(MicroblogBestSignIds microblogBestSignIds) throws DaoException;

    MicroblogCounterList getMicroblogCounter(List<String> microblogIds, String called) throws DaoException;

    MicroblogDetailList getMicroblogRelated(boolean called) throws DaoException;
}
