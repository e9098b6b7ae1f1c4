package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.counter.MicroblogCounterList;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.MicroblogDao;
import com.nd.android.weibo.dao.microblog.bean.MicroblogBestSignIds;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.service.IMicroblogService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Service实现类，微博接口。
 * */
public class MicroblogService implements IMicroblogService {
    /**
     * 删除微博。
     *
     * @param microblogId 微博的SysNo或Id。
     * @return 删除的微博信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo deleteMicroblog(final String microblogId)
            throws DaoException {
        // Every method builds a new MicroblogDao and keeps no state, so DaoException propagates
        // unchanged. Delete maps to the DAO's deleteMicroblogInfo.
        return new MicroblogDao().deleteMicroblogInfo(microblogId);
    }

    /**
     * 删除微博。
     *
     * @param microblogId 微博的SysNo或Id。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 删除的微博信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo deleteMicroblog(final String microblogId, final long fromId, final long guid)
            throws DaoException {
        // The missing param becomes an empty string here, while the publish, repost and detail
        // paths send null.
        return new MicroblogDao().deleteMicroblogInfo(microblogId, fromId, guid, "");
    }

    /**
     * 删除微博。
     *
     * @param microblogId 微博的SysNo或Id。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @param param 其他特化参数（切实需要的情况下才使用）。
     * @return 删除的微博信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo deleteMicroblog(final String microblogId,
                                         final long fromId, final long guid, final String param)
            throws DaoException {
        return new MicroblogDao().deleteMicroblogInfo(microblogId, fromId, guid, param);
    }

    /**
     * 公共方式发微博。
     *
     * @param info 微博信息。
     * @return 微博信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo createSquareMicroblog(MicroblogPublishInfo info) throws DaoException {
        // Square posts are forced into scope "0" by writing both scope fields. This overwrites any
        // scope the caller set and changes the caller's info object in place.
        if (null != info) {
            info.setScopeId("0");
            info.setScopeType("0");
        }
        // A null info skips the scope reset and is still handed to the DAO.
        return new MicroblogDao().publishMicroblog(info);
    }

    /**
     * 公共方式发微博。
     *
     * @param info 微博信息。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 微博信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo createSquareMicroblog(MicroblogPublishInfo info, final long fromId,
                                               final long guid) throws DaoException {
        // This applies the same scope reset as the one-argument form, and it is done before
        // publishing so the DAO sees the new values.
        if (null != info) {
            info.setScopeId("0");
            info.setScopeType("0");
        }
        // The missing param becomes null.
        return new MicroblogDao().publishMicroblog(info, fromId, guid, null);
    }

    /**
     *  发布微博。
     *
     * @param info 微博信息。
     * @return 微博信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo createMicroblog(MicroblogPublishInfo info) throws DaoException {
        // Unlike createSquareMicroblog, this leaves the scope fields on info as the caller set
        // them.
        return new MicroblogDao().publishMicroblog(info);
    }

    /**
     *  发布微博。
     *
     * @param info 微博信息
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 微博信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo createMicroblog(MicroblogPublishInfo info,
                                         final long fromId, final long guid)
            throws DaoException {
        // param defaults to null. Scope is untouched.
        return new MicroblogDao().publishMicroblog(info, fromId, guid, null);
    }

    /**
     * 发布微博。
     *
     * @param info 微博信息。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @param param 其他特化参数（切实需要的情况下才使用）。
     * @return  微博信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo createMicroblog(MicroblogPublishInfo info, final long fromId,
                                         final long guid, final String param) throws DaoException {
        // param is forwarded as given.
        return new MicroblogDao().publishMicroblog(info, fromId, guid, param);
    }

    /**
     * 转发微博。
     *
     * @param microblogId 转发微博的SysNo或Id。
     * @param content 微博转发内容。
     * @return 微博信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo repostMicroblog(final String microblogId, final String content)
            throws DaoException {
        // The defaults are source "Android" and no scope. For example, repostMicroblog("42", "hi")
        // ends as a DAO repost of an info with id "42", content "hi" and source "Android", with
        // fromId -1, guid -1 and param null.
        return repostMicroblog(microblogId, content, "Android", null);
    }

    /**
     * 转发微博。
     *
     * @param microblogId 转发微博的SysNo或Id。
     * @param content 微博转发内容。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return  微博信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo repostMicroblog(final String microblogId, final String content,
                                         final long fromId, final long guid) throws DaoException {
        // This keeps the caller's fromId and guid and defaults source to "Android" with no scope.
        return repostMicroblog(microblogId, content, "Android", null,
                fromId, guid);
    }

    /**
     *  转发微博。
     *
     * @param microblogId 转发微博的SysNo或Id。
     * @param content 微博转发内容。
     * @param source 来源，如Android。
     * @param scope 设置转发微博可以被哪些群组的人看到。
     * @return 新生成的微博信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo repostMicroblog(final String microblogId,  final String content,
                                         final String source, final MicroblogScope scope)
            throws DaoException {
        // -1L stands for both fromId and guid when none is given, and that value reaches the DAO.
        return repostMicroblog(microblogId, content, source, scope,
                -1L, -1L);
    }

    /**
     *  转发微博。
     *
     * @param microblogId 转发微博的SysNo或Id。
     * @param content 微博转发内容。
     * @param source 来源，如Android。
     * @param scope 设置转发微博可以被哪些群组的人看到。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 微博信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo repostMicroblog(final String microblogId,  final String content,
                                         final String source, final MicroblogScope scope,
                                         final long fromId, final long guid)
            throws DaoException {
        // A fresh MicroblogRepostInfo is built on each call, so no fields carry over between
        // reposts.
        MicroblogRepostInfo info = new MicroblogRepostInfo();
        info.setId(microblogId);
        info.setContent(content);
        info.setSource(source);
        // A null scope leaves scopeId and scopeType unset rather than defaulting them.
        if (null != scope) {
            info.setScopeId(scope.scopeId);
            info.setScopeType(scope.scopeType);
        }

        // This goes through the info overload, which sends a null param.
        return repostMicroblog(info, fromId, guid);
    }

    /**
     * 转发微博。
     *
     * @param microblogId 转发微博的SysNo或Id。
     * @param content 微博转发内容。
     * @param source 来源，如Android。
     * @param scope 设置转发微博可以被哪些群组的人看到。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @param param 其他特化参数（切实需要的情况下才使用）。
     * @return 微博信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo repostMicroblog(final String microblogId,  final String content,
                                         final String source, final MicroblogScope scope,
                                         final long fromId, final long guid, final String param)
            throws DaoException {
        // The info is built the same way as in the six-argument form; only the trailing param
        // differs.
        MicroblogRepostInfo info = new MicroblogRepostInfo();
        info.setId(microblogId);
        info.setContent(content);
        info.setSource(source);
        if (null != scope) {
            info.setScopeId(scope.scopeId);
            info.setScopeType(scope.scopeType);
        }

        // param is passed on to the four-argument info overload.
        return repostMicroblog(info, fromId, guid, param);
    }

    /**
     * 转发微博。
     *
     * @param info 转发信息。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 微博信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo repostMicroblog(MicroblogRepostInfo info, final long fromId,
                                         final long guid) throws DaoException {
        // param defaults to null. No scope default is applied on this path.
        return new MicroblogDao().repostMicroblog(info, fromId, guid, null);
    }

    /**
     * 转发微博。
     *
     * @param info 转发信息。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @param param 其他特化参数（切实需要的情况下才使用）。
     * @return  微博信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo repostMicroblog(MicroblogRepostInfo info, final long fromId,
                                         final long guid, final String param) throws DaoException {
        // info is forwarded as given, without a null check.
        return new MicroblogDao().repostMicroblog(info, fromId, guid, param);
    }

    /**
     * 获取微博详情。
     *
     * @param microblogId 要获取详情的微博的SysNo或Id。
     * @return 微博详情。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo getMicroblogDetail(final String microblogId) throws DaoException {
        // This plain form sends no share Id, GUID or param.
        return new MicroblogDao().getMicroblogDetail(microblogId);
    }

    /**
     * 获取微博详情。
     *
     * @param microblogId 要获取详情的微博的SysNo或Id。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 微博详情。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo getMicroblogDetail(final String microblogId,
                                            final long fromId, final long guid)
            throws DaoException {
        // The missing param becomes null.
        return new MicroblogDao().getMicroblogDetail(microblogId, fromId, guid, null);
    }

    /**
     * 获取微博详情。
     *
     * @param microblogId 要获取详情的微博的SysNo或Id。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @param param 其他特化参数（切实需要的情况下才使用）。
     * @return 微博详情。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo getMicroblogDetail(final String microblogId,
                                            final long fromId, final long guid,
                                            final String param) throws DaoException {
        return new MicroblogDao().getMicroblogDetail(microblogId, fromId, guid, param);
    }

    /**
     * 获取微博转发列表。
     *
     * @param microblogId 获取列表的微博sysNo或Id。
     * @param old 微博分页标记。
     * @param size 每页记录条数。
     * @param isFirst 是否为第一页。
     * @return 微博转发列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogDetailList getMicroblogRepostList(final String microblogId, final long old,
                                                      final int size, final boolean isFirst) throws DaoException {
        // isFirst is a boolean here, unlike the int used by the hot-list calls.
        return new MicroblogDao().getMicroblogRepostList(microblogId, old, size, isFirst);
    }

    /**
     * 获取微博转发列表。
     *
     * @param microblogId 获取列表的微博sysNo或Id。
     * @param old 微博分页标记。
     * @param size 每页记录条数。
     * @param isFirst 是否为第一页。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 微博转发列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogDetailList getMicroblogRepostList(final String microblogId, final long old,
                                                      final int size, final boolean isFirst,
                                                      final long fromId, final long guid) throws DaoException {
        // The missing param becomes null.
        return new MicroblogDao()
                .getMicroblogRepostList(microblogId, old, size, isFirst, fromId, guid, null);
    }

    /**
     * 获取微博转发列表。
     *
     * @param microblogId 获取列表的微博sysNo或Id。
     * @param old 微博分页标记。
     * @param size 每页记录条数。
     * @param isFirst 是否为第一页。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @param param 其他特化参数（切实需要的情况下才使用）。
     * @return 微博转发列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogDetailList getMicroblogRepostList(final String microblogId, final long old,
                                                      final int size, final boolean isFirst,
                                                      final long fromId, final long guid,
                                                      final String param) throws DaoException {
        return new MicroblogDao()
                .getMicroblogRepostList(microblogId, old, size, isFirst, fromId, guid, param);
    }

    /**
     * 获取微博详细信息。
     *
     * @param microblogIds 要获取信息的微博sysNo或Id列表。
     * @return 微博详细信息列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogDetailList getMicroblogDetailList(final List<String> microblogIds)
            throws DaoException {
        // The details come from the DAO's getMicroblogInfos. The id list is passed without null or
        // empty checks.
        return new MicroblogDao().getMicroblogInfos(microblogIds);
    }

    /**
     * 获取微博详细信息。
     *
     * @param microblogIds 要获取信息的微博sysNo或Id列表。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 微博详细信息列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogDetailList getMicroblogDetailList(final List<String> microblogIds,
                                                      final long fromId, final long guid)
            throws DaoException {
        // fromId and guid follow the id list; no param is sent.
        return new MicroblogDao().getMicroblogInfos(microblogIds, fromId, guid);
    }

    /**
     * 举报一条微博。
     *
     * @param microblogId 被举报的微博的Id。
     * @param type 举报内容所属的类型。
     * @param reason 举报的原因。
     * @return 举报信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogReportInfo reportMicroblog(final String microblogId,
                                               final int type, final String reason) throws DaoException {
        // type is an int category and reason a String. Both are forwarded unchecked.
        return new MicroblogDao().reportMicroblog(microblogId, type, reason);
    }

    /**
     * 举报一条微博。
     *
     * @param microblogId 被举报的微博的Id。
     * @param type 举报内容所属的类型。
     * @param reason 举报的原因。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 举报信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogReportInfo reportMicroblog(final String microblogId,
                                               final int type, final String reason,
                                               final long fromId, final long guid)
            throws DaoException {
        // The missing param becomes null.
        return new MicroblogDao().reportMicroblog(microblogId, type, reason, fromId, guid, null);
    }

    /**
     * 举报一条微博。
     *
     * @param microblogId 被举报的微博的Id。
     * @param type 举报内容所属的类型。
     * @param reason 举报的原因。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @param param 其他特化参数（切实需要的情况下才使用）。
     * @return 举报信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogReportInfo reportMicroblog(final String microblogId,
                                               final int type, final String reason,
                                               final long fromId, final long guid,
                                               final String param)
            throws DaoException {
        return new MicroblogDao().reportMicroblog(microblogId, type, reason, fromId, guid, param);
    }

    /**
     * 获取热门话题。
     *
     * @param size 每页条数。
     * @param page 当前页数。
     * @param called 是否为被引用调用。
     * @return 热门话题列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogTopicList getHotTopicList(final int size, final int page,
                                              final boolean called) throws DaoException {
        // The overloads differ by type: plain ints and a boolean, then long fromId and guid, or a
        // leading MicroblogScope.
        return new MicroblogDao().getHotTopicList(size, page, called);
    }

    /**
     * 微博广场返回热门话题。
     *
     * @param size 每页条数。
     * @param page 当前页数。
     * @param called 是否为被引用调用。
     * @param uaId usrAddin里的uaId。
     * @param ver usrAddin里的ver。
     * @return 热门话题列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogTopicList getSquareTopicList(final int size, final int page,
                                                 final boolean called, final String uaId,
                                                 final String ver) throws DaoException {
        // The square topic list sends null as param when none is given.
        return new MicroblogDao()
                .getSquareTopicList(size, page, called, uaId, ver, null);
    }

    /**
     * 微博广场返回热门话题。
     *
     * @param size 每页条数。
     * @param page 当前页数。
     * @param called 是否为被引用调用。
     * @param uaId usrAddin里的uaId。
     * @param ver usrAddin里的ver。
     * @param param 其他特化参数（切实需要的情况下才使用）。
     * @return 热门话题列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogTopicList getSquareTopicList(final int size, final int page, final boolean called,
                                                 final String uaId, final String ver,
                                                 final String param) throws DaoException {
        // param is forwarded after uaId and ver.
        return new MicroblogDao()
                .getSquareTopicList(size, page, called, uaId, ver, param);
    }

    /**
     * 获取热门话题。
     *
     * @param size 每页条数。
     * @param page 当前页数。
     * @param called 是否为被引用调用。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 热门话题列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogTopicList getHotTopicList(final int size, final int page, final boolean called,
                                              final long fromId, final long guid)
            throws DaoException {
        // fromId and guid are long and follow the called flag.
        return new MicroblogDao().getHotTopicList(size, page, called, fromId, guid);
    }

    /**
     * 获取热门话题信息。
     *
     * @param type 微博范围。
     * @param size 每页条数。
     * @param page 当前页数。
     * @param called 是否为被引用调用。
     * @return 热门话题列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogTopicList getHotTopicList(final MicroblogScope type, final int size,
                                              final int page, final boolean called)
            throws DaoException {
        // type here is a MicroblogScope, not an int. It is forwarded without a null check.
        return new MicroblogDao().getHotTopicList(type, size, page, called);
    }

    /**
     * 获取热门话题信息。
     *
     * @param type 微博范围。
     * @param size 每页条数。
     * @param page 当前页数。
     * @param called 是否为被引用调用。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 热门话题列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogTopicList getHotTopicList(final MicroblogScope type, final int size,
                                              final int page, final boolean called,
                                              final long fromId, final long guid)
            throws DaoException {
        // fromId and guid come after called, in the order the DAO takes them.
        return new MicroblogDao().getHotTopicList(type, size, page, called, fromId, guid);
    }

    /**
     * 记录查看微博的动作。
     *
     * @param microblogId 微博id。
     * @return 微博glance浏览信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogGlanceInfo addMicroblogGlance(final String microblogId)
            throws DaoException {
        // Only the id is sent, with no calledIsApp or fromId.
        return new MicroblogDao().addMicroblogGlance(microblogId);
    }

    /**
     * 记录查看微博的动作。
     *
     * @param microblogId 微博id。
     * @param calledIsApp 第一个长整型参数。
     * @param fromId 第二个长整型参数。
     * @return 微博glance浏览信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogGlanceInfo addMicroblogGlance(final String microblogId, final long calledIsApp,
                                                  final long fromId) throws DaoException {
        // calledIsApp comes before fromId, and both are long. The missing param becomes an empty
        // string.
        return new MicroblogDao().addMicroblogGlance(microblogId, calledIsApp, fromId, "");
    }

    /**
     * 记录查看微博的动作。
     *
     * @param microblogId 微博id。
     * @param calledIsApp 第一个长整型参数。
     * @param fromId 第二个长整型参数。
     * @param param 其他特化参数（切实需要的情况下才使用）。
     * @return 微博glance浏览信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogGlanceInfo addMicroblogGlance(final String microblogId, final long calledIsApp,
                                                  final long fromId, final String param)
            throws DaoException {
        // param is forwarded unchanged.
        return new MicroblogDao().addMicroblogGlance(microblogId, calledIsApp, fromId, param);
    }

    /**
     * 将话题中的微博标记为已读。
     *
     * @param microblogId 微博id。
     * @return 话题信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogTopicList markTopicTopMircroblagRead(final String microblogId)
            throws DaoException {
        return new MicroblogDao().markTopicTopMircroblagRead(microblogId);
    }

    /**
     * 设置微博是否精选传播。
     *
     * @param microblogId 设置的微博的id。
     * @param type 设置类型。
     * @return 微博信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogInfo setBestMicroblog(final String microblogId,
                                          final int type) throws DaoException {
        // This form handles one id. type chooses the setting.
        return new MicroblogDao().setBestMicroblog(microblogId, type);
    }

    /**
     * 批量设置微博是否精选传播。
     *
     * @param microblogIds 设置的微博的id列表。
     * @return 微博信息列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogDetailList setBestMicroblog(final List<String> microblogIds)
            throws DaoException {
        // The single-argument overloads are told apart by type: a List of ids goes to the DAO's
        // list overload.
        return new MicroblogDao().setBestMicroblog(microblogIds);
    }

    /**
     * 批量设置微博是否精选传播。
     *
     * @param microblogBestSignIds 设置的微博的id信息。
     * @return 微博信息列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogDetailList setBestMicroblog(final MicroblogBestSignIds microblogBestSignIds)
            throws DaoException {
        // A MicroblogBestSignIds goes to the matching DAO overload.
        return new MicroblogDao().setBestMicroblog(microblogBestSignIds);
    }

    /**
     * 根据微博id批量查询微博计数器信息。
     *
     * @param microblogIds 要查询的微博id列表。
     * @param called 是否为被引用调用。
     * @return 微博计数列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogCounterList getMicroblogCounter(final List<String> microblogIds, final String called)
            throws DaoException {
        // called is a String here, while other calls take a boolean flag.
        return new MicroblogDao().getMicroblogCounter(microblogIds, called);
    }

    /**
     * 获取相关微博。
     *
     * @param called 是否为被引用调用。
     * @return 微博信息列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogDetailList getMicroblogRelated(final boolean called)
            throws DaoException {
        // The boolean called flag is the only argument sent.
        return new MicroblogDao().getMicroblogRelated(called);
    }
}
