package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 操作获得微博的主要接口
 * <pre>
 *     A、获取广场微博列表
 *     B、获取circle微博列表
 *     C、获取customgroup微博列表
 *     D、获取我关注的微博列表
 *     E、获取话题pop6微博列表
 *     F、获取话题首页-置顶微博列表
 *     G、获取我的、TA微博列表
 *     H、获取同城微博列表
 *     I、获得广场精选活动微博列表
 *     J、获取一些的网站的微博的时间列表(统一一个接口,根据不同的类型或者特定的ID)
 *     K、获取当前用户关注的用户的微博列表
 *     L、获取当前用户关注的用户的某mid的时间轴
 * </pre>
 */
public interface IMicroblogTimeLineService {

    /**
     * M.获取话题首页-置顶微博列表
     *
     * @throws DaoException
     */
    MicroblogDetailList getSquareTopicTopMicroblogList() throws DaoException;

    /**
     * L.获取当前用户关注的用户的某mid的时间轴
     *
     * @param userId    用户的userId
     * @param midId     微博id
     * @param prev_time 往前多少时间
     * @param next_time 往后多少时间
     * @throws DaoException
     */
    MicroblogTimeScope getMidScopeWithTimeScope(final long userId, final long midId, final long prev_time,
            final long next_time) throws DaoException;

    /**
     * K.获取当前用户关注的用户的微博
     *
     * @param userId 用户id
     * @param sinceId 取从此微博ID到最新微博之间的微博
     * @param count 本次获取数量
     * @param isAnonymous true-仅获取匿名评论的微博、false-获取全部微博,包括匿名EE中不存在匿名微博
     * @throws DaoException
     */
    MicroblogDetailList getFollowUserMicroblogs(final long userId, final long sinceId, final int count,
            final boolean isAnonymous) throws DaoException;

    /**
     * J.获取一些的网站的微博的时间列表(统一一个接口,根据不同的类型或者特定的ID)
     *
     * @param type       查询用的参数key
     * @param value      查询用的参数值
     * @param cursor     返回结果的页码
     * @param count      返回数量
     * @param nextidFlag true-nextmid包括该记录、false-nextmid不包括该记录
     * @throws DaoException
     */
    MicroblogDetailList getMicroblogList(final String type, final String value, final int cursor, final int count,
            final boolean nextidFlag) throws DaoException;

    /**
     * J.获取一些的网站的微博的时间列表(统一一个接口,根据不同的类型或者特定的ID)
     *
     * @param type       查询用的参数key,如tag,topic或者在传入自定义的其他key,每个key的传不同值获取的结果不一样
     * @param value      查询用的参数值,如传入值与key匹配使用.
     * @param nextmid    取从此微博ID要获取在此微博之前的微博内容
     * @param prevmid    取从此微博ID要获取在此微博之后的微博内容
     * @param cursor     返回结果的页码，默认为1
     * @param nextidFlag true-nextmid包括该记录、false-nextmid不包括该记录
     * @param count      返回数量
     * @throws DaoException
     */
    MicroblogDetailList getMicroblogList(final String type, final String value, final String prevmid,
            final String nextmid, final int cursor, final int count, final boolean nextidFlag, final Map<String, String> headerParams) throws DaoException;

    /**
     * J.获取一些的网站的微博的时间列表(统一一个接口,根据不同的类型或者特定的ID)
     *
     * @param type        查询用的参数key
     * @param value       查询用的参数值
     * @param nextmid     取从此微博ID要获取在此微博之前的微博内容
     * @param prevmid     取从此微博ID要获取在此微博之后的微博内容
     * @param cursor      返回结果的页码
     * @param count       返回数量
     * @param nextidFlag  true-nextmid包括该记录、false-nextmid不包括该记录
     * @param headerValue 头参数
     * @throws DaoException
     */
    MicroblogDetailList getMicroblogList(final String type, final String value, final String prevmid,
            final String nextmid, final int cursor, final int count, final boolean nextidFlag,
            final Map<String, String> headerParams, String headerValue) throws DaoException;

    /**
     * J.获取一些的网站的微博的时间列表(统一一个接口,根据不同的类型或者特定的ID)(新接口)
     *
     * @param type       查询用的参数key,如tag,topic或者在传入自定义的其他key,每个key的传不同值获取的结果不一样
     * @param value      查询用的参数值,如传入值与key匹配使用.
     * @param nextmid    取从此微博ID要获取在此微博之前的微博内容
     * @param prevmid    取从此微博ID要获取在此微博之后的微博内容
     * @param cursor     返回结果的页码，默认为1
     * @param nextidFlag true-nextmid包括该记录、false-nextmid不包括该记录
     * @param count      返回数量
     * @throws DaoException
     */
    MicroblogDetailList getMicroblogListNew(final String type, final String value, final String prevmid, final String nextmid,
            final int cursor, final int count, final boolean nextidFlag, final Map<String, String> headerParams) throws DaoException;

    /**
     * J.获取一些的网站的微博的时间列表(统一一个接口,根据不同的类型或者特定的ID)(新接口)
     *
     * @param type        查询用的参数key
     * @param value       查询用的参数值
     * @param nextmid     取从此微博ID要获取在此微博之前的微博内容
     * @param prevmid     取从此微博ID要获取在此微博之后的微博内容
     * @param cursor      返回结果的页码
     * @param count       返回数量
     * @param nextidFlag  true-nextmid包括该记录、false-nextmid不包括该记录
     * @param headerValue 头参数
     * @throws DaoException
     */
    MicroblogDetailList getMicroblogListNew(final String type, final String value, final String prevmid, final String nextmid,
            final int cursor, final int count, final boolean nextidFlag, final Map<String, String> headerParams,
            String headerValue) throws DaoException;

    /**
     * H.获得同城微博
     *
     * @param locationId 城市ID
     * @param sinceId    大于此ID的
     * @param count      行数
     * @param round      true-轮动、false-停止轮动
     * @throws DaoException
     */
    MicroblogDetailList getSameCityMicroblogList(final String locationId, final long sinceId, final int count,
            final boolean round) throws DaoException;

    /**
     * 获得同城微博
     *
     * @param locationId       城市ID
     * @param sinceId          大于此ID的
     * @param count            行数
     * @param round            true-轮动、false-停止轮动
     * @param virtual_org_id   虚拟组织id
     * @param virtual_org_type 虚拟组织类型id
     * @throws DaoException
     */
    MicroblogDetailList getSameCityMicroblogList(final String locationId, final long sinceId, final int count,
            final boolean round, long virtual_org_id, long virtual_org_type) throws DaoException;

    /**
     * G.获取我的、TA微博列表
     *
     * @param userId   用户的userId
     * @param sinceId  获取最新微博之前的微博
     * @param count    获取数量
     * @param round    true-轮动、false-停止轮动
     * @return MicroblogDetailList
     * @throws DaoException
     */
    MicroblogDetailList getUserMicroblogList(final long userId, final long sinceId, final int count, final boolean round) throws DaoException;

    /**
     * G.获取我的、TA微博列表
     *
     * @param userId          用户的userId
     * @param sinceId         获取最新微博之前的微博
     * @param count           获取数量
     * @param round           true-轮动、false-停止轮动
     * @param virtualOrgId    虚拟组织id
     * @param virtualOrgType  虚拟组织类型id
     * @return MicroblogDetailList
     * @throws DaoException
     */
    MicroblogDetailList getUserMicroblogList(final long userId, final long sinceId, final int count,
            final boolean round, final long virtualOrgId, final long virtualOrgType) throws DaoException;

    /**
     * 获得我的、TA微博
     *
     * @param userId            用户的userId
     * @param ownerId           要获取微博页面主人id
     * @param sinceId           获取此id之前的微博列表
     * @param count             行数
     * @param round             true-轮动、false-停止轮动
     * @param virtual_org_id 虚拟组织id
     * @param virtual_org_type 虚拟组织类型id
     * @throws DaoException
     */
    MicroblogDetailList getUserMicroblogList(final long userId, final long ownerId, final long sinceId,
            final int count, final boolean round, long virtual_org_id, long virtual_org_type) throws DaoException;

    /**
     * L.获取当前用户关注的用户的微博列表
     *
     * @param userId   用户id
     * @param sinceId  获取最新微博之前的微博
     * @param count    获取数量
     * @param round    true-轮动、false-停止轮动
     * @param onlyOrg  false-返回原创和转发的微博
     * @return MicroblogDetailList
     * @throws DaoException
     */
    MicroblogDetailList getFollowUserMicroblogList(final long userId, final long sinceId, final int count,
            final boolean round, final boolean onlyOrg) throws DaoException;

    /**
     * 获取当前用户关注的用户的微博列表
     *
     * @param userId           用户id
     * @param sinceId          获取最新微博之前的微博
     * @param count            获取数量
     * @param round            true-轮动、false-停止轮动
     * @param onlyOrg          false-返回原创和转发的微博
     * @param virtual_org_id   虚拟组织id
     * @param virtual_org_type 虚拟组织类型id
     * @throws DaoException
     */
    MicroblogDetailList getFollowUserMicroblogList(final long userId, final long sinceId,
            final int count, final boolean round, final boolean onlyOrg, long virtual_org_id, long virtual_org_type) throws DaoException;

    /**
     * 获取当前用户关注的用户的微博列表新接口
     *
     * @param userId           用户id
     * @param sinceId          获取最新微博之前的微博
     * @param count            获取数量
     * @param round            true-轮动、false-停止轮动
     * @param virtual_org_id   虚拟组织id
     * @param virtual_org_type 虚拟组织类型id
     * @param scope            范围类型
     * @throws DaoException
     */
    MicroblogDetailList getFollowUserMicroblogListByScope(final long userId, final long sinceId,
            final int count, final boolean round, long virtual_org_id, long virtual_org_type, String scope) throws DaoException;

    /**
     * C.获取customgroup微博列表
     *
     * @param groupId  自定义组的标识
     * @param userId   用户的userId
     * @param sinceId  获取最新微博之前的微博
     * @param count    获取数量
     * @param round    true-轮动、false-停止轮动
     * @param desc     true-会根据某一个条件以升序排序、false-反之
     * @return MicroblogDetailList
     * @throws DaoException
     */
    MicroblogDetailList getCustomGroupMicroblogList(final String groupId, final long userId,
            final long sinceId, final int count, final boolean round, final boolean desc) throws DaoException;

    /**
     * <p>C.获取customgroup微博列表</p>
     *
     * @param groupId          自定义组的标识
     * @param userId           用户的userId
     * @param sinceId          最新id
     * @param count            行数
     * @param round            轮动?
     * @param desc             排序方式
     * @param virtual_org_id   虚拟组织id
     * @param virtual_org_type 虚拟组织类型id
     * @throws DaoException
     */
    MicroblogDetailList getCustomGroupMicroblogList(final String groupId, final long userId,
            final long sinceId, final int count, final boolean round, final boolean desc,
            final long virtual_org_id, final long virtual_org_type) throws DaoException;

    /**
     * B.获取circle微博列表
     *
     * @param circleId 圈子id
     * @param sinceId  获取最新微博之后的微博
     * @param count    获取数量
     * @param round    true-轮动、false-停止轮动
     * @return MicroblogDetailList
     * @throws DaoException
     */
    MicroblogDetailList getCircleMicroblogList(final String circleId, final long sinceId, final int count,
            final boolean round) throws DaoException;

    /**
     * B.获取circle微博列表
     *
     * @param circleId         圈子id
     * @param sinceId          获取最新微博之后的微博
     * @param count            获取数量
     * @param round            true-轮动、false-停止轮动
     * @param virtual_org_id   虚拟组织id
     * @param virtual_org_type 虚拟组织类型id
     * @return MicroblogDetailList
     * @throws DaoException
     */
    MicroblogDetailList getCircleMicroblogList(final String circleId, final long sinceId, final int count,
            final boolean round, final long virtual_org_id, final long virtual_org_type) throws DaoException;

    /**
     * 获得用户单位微博
     *
     * @param scope   MicroblogScope
     * @param sinceId 大于此ID的
     * @param count   行数
     * @param round   轮动?
     * @throws DaoException
     */
    MicroblogDetailList getSquareUnitMicroblogList(final MicroblogScope scope, final long sinceId,
            final int count, final boolean round) throws DaoException;

    /**
     * 获得用户单位微博
     *
     * @param scope          MicroblogScope
     * @param sinceId        大于此ID的
     * @param count          行数
     * @param round          轮动?
     * @param virtualOrgId   虚拟id
     * @param virtualOrgType 虚拟组织类型
     * @throws DaoException
     */
    MicroblogDetailList getSquareUnitMicroblogList(final MicroblogScope scope, final long sinceId,
            final int count, final boolean round, final long virtualOrgId, final long virtualOrgType) throws DaoException;

    /**
     * 获得用户单位微博(新接口)
     *
     * @param scope          MicroblogScope
     * @param sinceId        大于此ID的
     * @param count          行数
     * @param round          轮动?
     * @param virtualOrgId   虚拟id
     * @param virtualOrgType 虚拟组织类型
     * @throws DaoException
     */
    MicroblogDetailList getSquareUnitMicroblogList(final MicroblogScope scope, final long sinceId,
            final int count, final boolean round, final long virtualOrgId, final long virtualOrgType, String scopeStr) throws DaoException;

    /**
     * 获得话题pop6微博
     *
     * @param topic   话题名
     * @param sinceId 大于此ID
     * @param count   行数
     * @param round   是否进行轮动处理
     * @throws DaoException
     */
    MicroblogDetailList getTopicMicroblogList(final String topic, final long sinceId, final int count,
            final boolean round) throws DaoException;

    /**
     * 获得话题pop6微博
     *
     * @param topic          话题名
     * @param sinceId        大于此ID
     * @param count          行数
     * @param round          是否进行轮动处理,l
     * @param virtual_org_id 虚拟id
     * @param virtual_org_type 虚拟组织类型
     * @throws DaoException
     */
    MicroblogDetailList getTopicMicroblogList(final String topic, final long sinceId, final int count,
            final boolean round, final long virtual_org_id, final long virtual_org_type) throws DaoException;

    /**
     * 获得话题pop6微博
     *
     * @param scope   ScopeType(usergroup,unit,trade,org,friend,custom)
     * @param topic   话题名
     * @param sinceId 大于此ID
     * @param count   行数
     * @param round   是否进行轮动处理
     * @throws DaoException
     */
    MicroblogDetailList getTopicMicroblogList(final MicroblogScope scope, final String topic,
            final long sinceId, final int count, boolean round) throws DaoException;

    /**
     * 获得话题pop6微博
     *
     * @param topic          话题名
     * @param sinceId        大于此ID
     * @param count          行数
     * @param round          是否进行轮动处理,l
     * @throws DaoException
     */
    MicroblogDetailList getTopicMicroblogList(final MicroblogScope scope, final String topic,
            final long sinceId, final int count, boolean round, final long virtual_org_id, final long virtual_org_type) throws DaoException;

    /**
     * 获得话题pop6微博
     *
     * @param scope          ScopeType(usergroup,unit,trade,org,friend,custom)
     * @param topic          话题
     * @param sinceId        个人的最新微博ID
     * @param count          条数默认10
     * @param round          是否切换(滚动的去掉与个人最新ID比较小的微博)
     * @param virtual_org_id 虚拟id
     * @param virtual_org_type 虚拟组织类型
     * @throws DaoException
     * @return MicroblogDetailList
     */
    MicroblogDetailList getTopicMicroblogListWithPost(final MicroblogScope scope, final String topic, final long sinceId,
            final int count, final boolean round, final long virtual_org_id,
            final long virtual_org_type) throws DaoException;

    /**
     * 获得话题pop6微博
     *
     * @param scope          ScopeType(usergroup,unit,trade,org,friend,custom)
     * @param topic          话题
     * @param sinceId        个人的最新微博ID
     * @param count          条数默认10
     * @param round          是否切换(滚动的去掉与个人最新ID比较小的微博)
     * @param virtual_org_id 虚拟id
     * @param virtual_org_type 虚拟组织类型
     * @param headerValue    头参数(用于返回被举报的微博)
     * @throws DaoException
     * @return MicroblogDetailList
     */
    MicroblogDetailList getTopicMicroblogListWithPost(final MicroblogScope scope, final String topic, final long sinceId,
            final int count, final boolean round, final long virtual_org_id,
            final long virtual_org_type, String headerValue) throws DaoException;

    /**
     * 获取网站广场微博列表
     *
     * @param squareId         广场id
     * @param sinceId          最新id
     * @param count            行数
     * @param round            轮动?
     * @param virtual_org_id   虚拟组织id
     * @param virtual_org_type 虚拟组织类型id
     * @throws DaoException
     */
    MicroblogDetailList getSquareMicroblogList(final String squareId, final long sinceId, final int count,
            final boolean round, final long virtual_org_id, final long virtual_org_type) throws DaoException;

    /**
     * 获取网站广场微博列表
     *
     * @param squareId         广场id
     * @param sinceId          最新id
     * @param count            行数
     * @param round            轮动?
     * @param virtual_org_id   虚拟组织id
     * @param virtual_org_type 虚拟组织类型id
     * @throws DaoException
     */
    MicroblogDetailList getSquareMicroblogList(final String squareId, final long sinceId, final int count,
            final boolean round, final long virtual_org_id, final long virtual_org_type, String headerValue) throws DaoException;

    /**
     * 获取广场微博列表
     *
     * @param squareId 广场id
     * @param count    返回数量 20
     * @param round    true-轮动、false-停止轮动
     * @return MicroblogDetailList
     * @throws DaoException
     */
    MicroblogDetailList getSquareMicroblogListBySquare(final long squareId, final int count, final boolean round) throws DaoException;

    /**
     * 获取广场微博列表
     *
     * @param squareId       广场id
     * @param count          返回数量 20
     * @param round          true-轮动、false-停止轮动
     * @param virtualOrgId   虚拟id
     * @param virtualOrgType 虚拟组织类型
     * @return MicroblogDetailList
     * @throws DaoException
     */
    MicroblogDetailList getSquareMicroblogListBySquare(final long squareId, final int count, final boolean round,
            final long virtualOrgId, final long virtualOrgType) throws DaoException;

    /**
     * 获取网站广场微博列表
     *
     * @param squareId     广场id
     * @param sinceId      取从此微博ID到最新微博之间的微博
     * @param count        返回数量
     * @param onGo         true-轮动、false-停止轮动
     * @return MicroblogDetailList
     * @throws DaoException
     */
    MicroblogDetailList getSquareMicroblogListByScope(final String squareId, final long sinceId, final int count, final boolean onGo) throws DaoException;

    /**
     * 获取网站广场微博列表(新接口)
     *
     * @param squareId        广场id
     * @param sinceId         取从此微博ID到最新微博之间的微博
     * @param count           返回数量
     * @param onGo            true-轮动、false-停止轮动
     * @param virtual_org_id 虚拟id
     * @param virtual_org_type 虚拟组织类型
     * @param scope           搜索的广场类型
     * @throws DaoException
     */
    MicroblogDetailList getSquareMicroblogListByScope(final String squareId, final long sinceId, final int count,
            final boolean onGo, long virtual_org_id, long virtual_org_type, String scope) throws DaoException;

    /**
     * 获取用户的全部微博
     *
     * @param user_id 用户ID
     * @param page    页码
     * @param count   请求数量
     * @return MicroblogDetailList
     * @throws DaoException
     */
    MicroblogDetailList getUserAllMicroblogs(final long user_id, int page, int count) throws DaoException;

    /**
     * A.获取群组微博列表
     *
     * @param person_id 联系人person_id
     * @param sinceId   获取最新微博之前的微博
     * @param count     获取数量
     * @param round     true-轮动、false-停止轮动
     * @return MicroblogDetailList
     * @throws DaoException
     */
    MicroblogDetailList getGroupMicroblogList(final String person_id, final long sinceId,
            final int count, final boolean round) throws DaoException;

    /**
     * 获得商务群组微博
     *
     * @param person_id        联系人person_id
     * @param sinceId          最新id
     * @param count            行数
     * @param round            轮动?
     * @param virtual_org_id 虚拟组织id
     * @param virtual_org_type 虚拟组织类型id
     * @throws DaoException
     */
    MicroblogDetailList getGroupMicroblogList(final String person_id, final long sinceId,
            final int count, final boolean round, final long virtual_org_id, final long virtual_org_type) throws DaoException;

    /**
     * 获得广场精选活动微博列表
     *
     * @param page                 页数
     * @param count                行数
     * @param isInitRequest        是否是请求第一页数据的操作(isInitRequest=false，不替换数据库中的轮动信息；isInitRequest=true，替换数据库中的轮动信息)
     * @param isFriendOrfollowFlag true-倒计时前的20条,false-倒计时后的20条
     * @param sinceId              最新id
     * @param virtualOrgId         虚拟组织id
     * @param virtualOrgType       虚拟组织类型id
     * @return MicroblogDetailList
     * @throws DaoException
     */
    MicroblogDetailList getHandpickMicroblogList(final int page, final int count, final boolean isInitRequest,
                                                 final String isFriendOrfollowFlag, final String sinceId,
                                                 long virtualOrgId, long virtualOrgType) throws DaoException;

    /**
     * 获得广场精选活动微博列表
     *
     * @param page                 页数
     * @param count                行数
     * @param isInitRequest        是否是请求第一页数据的操作(isInitRequest=false，不替换数据库中的轮动信息；isInitRequest=true，替换数据库中的轮动信息)
     * @param isFriendOrfollowFlag true-倒计时前的20条,false-倒计时后的20条
     * @param sinceId              最新id
     * @param virtualOrgId         虚拟组织id
     * @param virtualOrgType       虚拟组织类型id
     * @param headerValue          头参数
     * @return MicroblogDetailList
     * @throws DaoException
     */
    MicroblogDetailList getHandpickMicroblogList(final int page, final int count, final boolean isInitRequest,
                                                 final String isFriendOrfollowFlag, final String sinceId,
                                                 final long virtualOrgId, final long virtualOrgType, String headerValue) throws DaoException;
}
