package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.bean.hot.HotHistoryCountList;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.dao.hot.HotTopDao;
import com.nd.android.weibo.service.IMicroblogHotService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Service实现类，热门微博及置顶处理接口。
 */
public class MicroblogHotService implements IMicroblogHotService {
    /**
     * 获取热门微博列表。
     *
     * @param type 热门类型。
     * @param old 热门微博分页标记。
     * @param size 每页记录条数。
     * @param isFirst 是否为第一页。
     * @return 热门微博列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public HotMicroblogInfos getHotMicroblogInfos(final int type, final long old, final int size,
                                                  final int isFirst)
            throws DaoException {
        // No state is kept; every method builds a new HotTopDao per call. type, old, size and
        // isFirst keep this order in every overload, and isFirst is an int here, not a boolean.
        return new HotTopDao().getHotMicroblogInfos(type, old, size, isFirst);
    }

    /**
     * 获取热门微博列表。
     *
     * @param type 热门类型。
     * @param old 热门微博分页标记。
     * @param size 每页记录条数。
     * @param isFirst 是否为第一页。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 热门微博列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public HotMicroblogInfos getHotMicroblogInfos(final int type, final long old,
                                                  final int size, final int isFirst,
                                                  final long fromId, final long guid)
            throws DaoException {
        // In this overload fromId and guid are long. The uaId and ver overload below is chosen
        // only when String arguments are given.
        return new HotTopDao().getHotMicroblogInfos(type, old, size, isFirst, fromId, guid);
    }

    /**
     * 获取热门微博列表。
     *
     * @param type 热门类型。
     * @param old 热门微博分页标记。
     * @param size 每页记录条数。
     * @param isFirst 是否为第一页。
     * @param uaId usrAddin里的uaId。
     * @param ver usrAddin里的ver。
     * @return 热门微博列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public HotMicroblogInfos getHotMicroblogInfos(final int type, final long old,
                                                  final int size, final int isFirst,
                                                  final String uaId, final String ver)
            throws DaoException {
        // This overload is chosen by the String types of uaId and ver. Passing null for both still
        // lands here, because null cannot convert to long.
        return new HotTopDao().getHotMicroblogInfos(type, old, size, isFirst, uaId, ver);
    }

    /**
     * 获取热门微博列表。
     *
     * @param type 热门类型。
     * @param old 热门微博分页标记。
     * @param size 每页记录条数。
     * @param isFirst 是否为第一页。
     * @param uaId usrAddin里的uaId。
     * @param ver usrAddin里的ver。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 热门微博列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public HotMicroblogInfos getHotMicroblogInfos(final int type, final long old, final int size,
                                                  final int isFirst,
                                                  final String uaId, final String ver,
                                                  final long fromId, final long guid)
            throws DaoException {
        // With no param given, null fills the trailing DAO argument.
        return new HotTopDao()
                .getHotMicroblogInfos(type, old, size, isFirst, uaId, ver, fromId, guid, null);
    }

    /**
     * 获取热门微博列表。
     *
     * @param type 热门类型。
     * @param old 热门微博分页标记。
     * @param size 每页记录条数。
     * @param isFirst 是否为第一页。
     * @param uaId usrAddin里的uaId。
     * @param ver usrAddin里的ver。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @param param 其他特化参数（切实需要的情况下才使用）。
     * @return 热门微博列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public HotMicroblogInfos getHotMicroblogInfos(final int type, final long old, final int size,
                                                  final int isFirst,
                                                  final String uaId, final String ver,
                                                  final long fromId, final long guid,
                                                  final String param)
            throws DaoException {
        // param is forwarded as given, null or empty included.
        return new HotTopDao()
                .getHotMicroblogInfos(type, old, size, isFirst, uaId, ver, fromId, guid, param);
    }

    /**
     * 获取置顶微博列表。
     *
     * @return 置顶微博列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public HotWbTopInfos getTopInfo() throws DaoException {
        // The bare form calls the DAO's no-argument getTopInfo.
        return new HotTopDao().getTopInfo();
    }

    /**
     * 获取置顶微博列表。
     *
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 置顶微博列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public HotWbTopInfos getTopInfo(final long fromId, final long guid) throws DaoException {
        // A missing param becomes an empty string here. The getHotMicroblogInfos overloads above
        // send null instead, so keep each default as it stands.
        return new HotTopDao().getTopInfo(fromId, guid, "");
    }

    /**
     * 获取置顶微博列表。
     *
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @param param 其他特化参数（切实需要的情况下才使用）。
     * @return 置顶微博列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public HotWbTopInfos getTopInfo(final long fromId, final long guid,
                                    final String param) throws DaoException {
        // param is forwarded unchanged after fromId and guid.
        return new HotTopDao().getTopInfo(fromId, guid, param);
    }

    /**
     * 获取置顶微博列表。
     *
     * @param uaId usrAddin里的uaId。
     * @param ver usrAddin里的ver。
     * @return 置顶微博列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public HotWbTopInfos getTopInfo(final String uaId, final String ver) throws DaoException {
        // Only uaId and ver reach the DAO; no share Id, GUID or param is sent.
        return new HotTopDao().getTopInfo(uaId, ver);
    }

    /**
     * 获取置顶微博列表。
     *
     * @param uaId usrAddin里的uaId。
     * @param ver usrAddin里的ver。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 置顶微博列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public HotWbTopInfos getTopInfo(final String uaId, final String ver,
                                    final long fromId, final long guid) throws DaoException {
        // The missing param again becomes an empty string, placed after fromId and guid.
        return new HotTopDao().getTopInfo(uaId, ver, fromId, guid, "");
    }

    /**
     * 获取置顶微博列表。
     *
     * @param uaId usrAddin里的uaId。
     * @param ver usrAddin里的ver。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @param param 其他特化参数（切实需要的情况下才使用）。
     * @return 置顶微博列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public HotWbTopInfos getTopInfo(final String uaId, final String ver,
                                    final long fromId, final long guid, final String param)
            throws DaoException {
        // uaId and ver come first, then fromId, guid and param, the same order the DAO takes.
        return new HotTopDao().getTopInfo(uaId, ver, fromId, guid, param);
    }

    /**
     * 置顶取消。
     *
     * @param sId 要取消置顶的微博sid。
     * @return 置顶信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public HotWbTopInfo cancelTopInfo(final String sId) throws DaoException {
        // Only the sid is sent to the DAO.
        return new HotTopDao().cancelTopInfo(sId);
    }

    /**
     * 置顶取消。
     *
     * @param sId 要取消置顶的微博sid。
     * @param calledIsApp 第一个长整型参数。
     * @param fromId 第二个长整型参数。
     * @return 置顶信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public HotWbTopInfo cancelTopInfo(final String sId, final long calledIsApp,
                                      final long fromId) throws DaoException {
        // calledIsApp comes before fromId, and both are long, so swapped values compile silently.
        // No guid is sent.
        return new HotTopDao().cancelTopInfo(sId, calledIsApp, fromId);
    }

    /**
     * 获取当前最早热点。
     *
     * @return 热门列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public HotEarliestList getHotEarliest() throws DaoException {
        // This form sends no extra arguments.
        return new HotTopDao().getHotEarliest();
    }

    /**
     * 获取当前最早热点。
     *
     * @param fromId 第一个字符串参数。
     * @param guid 第二个字符串参数。
     * @return 热门列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public HotEarliestList getHotEarliest(final String fromId, final String guid)
            throws DaoException {
        // Here and in getUsrHotHistory, fromId and guid are Strings, not the longs used elsewhere.
        // The missing param becomes an empty string.
        return new HotTopDao().getHotEarliest(fromId, guid, "");
    }

    /**
     * 获取当前最早热点。
     *
     * @param fromId 第一个字符串参数。
     * @param guid 第二个字符串参数。
     * @param param 其他特化参数（切实需要的情况下才使用）。
     * @return 热门列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public HotEarliestList getHotEarliest(final String fromId, final String guid,
                                          final String param) throws DaoException {
        return new HotTopDao().getHotEarliest(fromId, guid, param);
    }

    /**
     * 获取热门微博的历史变化纪录。
     *
     * @param fuid 热门微博所属的发送者Uid。
     * @param mid 热门微博id。
     * @param old 历史点时间。
     * @param index 要获取的条数。
     * @return 历史变化纪录。
     * @throws DaoException  Dao异常。
     */
    @Override
    public HotEarliestList getUsrHotHistory(final String fuid, final String mid,
                                            final long old, final int index)
            throws DaoException {
        // old is a long time point and index an int count. Both are forwarded unchecked.
        return new HotTopDao().getUsrHotHistory(fuid, mid, old, index);
    }

    /**
     * 获取热门微博的历史变化纪录。
     *
     * @param fuid 热门微博所属的发送者Uid。
     * @param mid 热门微博id。
     * @param old 历史点时间。
     * @param index 要获取的条数。
     * @param fromId 第一个附加字符串参数。
     * @param guid 第二个附加字符串参数。
     * @return 历史变化纪录。
     * @throws DaoException  Dao异常。
     */
    @Override
    public HotEarliestList getUsrHotHistory(final String fuid, final String mid,
                                            final long old, final int index,
                                            final String fromId, final String guid)
            throws DaoException {
        // In this overload the missing param becomes null, unlike the empty string sent by
        // getHotEarliest.
        return new HotTopDao().getUsrHotHistory(fuid, mid, old, index, fromId, guid, null);
    }

    /**
     * 获取热门微博的历史变化纪录。
     *
     * @param fuid 热门微博所属的发送者Uid。
     * @param mid 热门微博id。
     * @param old 历史点时间。
     * @param index 要获取的条数。
     * @param fromId 第一个附加字符串参数。
     * @param guid 第二个附加字符串参数。
     * @param param 其他特化参数（切实需要的情况下才使用）。
     * @return 历史变化纪录。
     * @throws DaoException  Dao异常。
     */
    @Override
    public HotEarliestList getUsrHotHistory(final String fuid, final String mid,
                                            final long old, final int index,
                                            final String fromId, final String guid,
                                            final String param) throws DaoException {
        // All seven arguments pass through in declared order.
        return new HotTopDao().getUsrHotHistory(fuid, mid, old, index, fromId, guid, param);
    }

    /**
     * 热门列表的最早时间与纪录次数。
     *
     * @param mid 微博id。
     * @return 热门纪录列表。
     * @throws DaoException  Dao异常。
     */
    @Override
    public HotHistoryCountList getHotHistoryCountList(final String mid)
            throws DaoException {
        // Only mid is sent; no fuid, cids or call time is passed.
        return new HotTopDao().getHotHistoryCountList(mid);
    }

    /**
     * 热门列表的最早时间与纪录次数。
     *
     * @param fuid 第一个字符串参数。
     * @param mid 第二个字符串参数。
     * @param cids 第三个字符串参数。
     * @return 热门纪录列表。
     * @throws DaoException  Dao异常。
     */
    @Override
    public HotHistoryCountList getHotHistoryCountList(final String fuid, final String mid,
                                                      final String cids)
            throws DaoException {
        // An empty string fills the fourth DAO argument, the slot the four-argument overload uses
        // for callTime.
        return new HotTopDao().getHotHistoryCountList(fuid, mid, cids, "");
    }

    /**
     * 热门列表的最早时间与纪录次数。
     *
     * @param fuid 第一个字符串参数。
     * @param mid 第二个字符串参数。
     * @param cids 第三个字符串参数。
     * @param callTime 第四个字符串参数。
     * @return 热门纪录列表。
     * @throws DaoException  Dao异常。
     */
    @Override
    public HotHistoryCountList getHotHistoryCountList(final String fuid, final String mid,
                                                      final String cids, final String callTime)
            throws DaoException {
        // All four Strings go in the order fuid, mid, cids, callTime. A swap compiles without
        // warning.
        return new HotTopDao().getHotHistoryCountList(fuid, mid, cids, callTime);
    }
}
