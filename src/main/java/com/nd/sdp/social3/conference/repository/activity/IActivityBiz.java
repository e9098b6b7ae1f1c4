package com.nd.sdp.social3.conference.repository.activity;

import com.nd.sdp.social3.conference.entity.ActConclusion;
import com.nd.sdp.social3.conference.entity.ActSearchParam;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * Contract for operations on behalf of a given user: every method takes that user's uid first,
 * named userId in some methods. ActivityHttpService performs the requests. ActivityBizRepository
 * delegates to it and, for getActivityDetail and getNote, also sets the type name from the same
 * user's configuration. In the shown implementations, the list queries return null rather than an
 * empty list when the DAO gives no result, and a detail or note read may return null. Every method
 * declares DaoException. The getActivityDetail overload without useCache is implemented as
 * useCache = true. Unlike IActivity, this contract also includes shareReport.
 */
public interface IActivityBiz {

    /**
     * 新建会议/日程.
     */
    ActivityEntity saveActivity(final String uid, final ActivityEntity activity) throws DaoException;

    /**
     * 编辑会议.
     */
    ActivityEntity editActivity(final String uid, final String actId, final ActivityEntity activity)
            throws DaoException;

    /**
     * 获取会议/日程详情.
     */
    ActivityEntity getActivityDetail(final String uid, final String actId) throws DaoException;

    /**
     * 获取活动详情.
     *
     * @param uid      用户UID
     * @param actId    活动ID
     * @param useCache true 使用缓存, false 不使用缓存
     * @return 活动Entity
     */
    ActivityEntity getActivityDetail(final String uid, final String actId, final boolean useCache) throws DaoException;

    /**
     * 会议列表查询.
     *
     * @param uid 用户业务UID
     */
    List<ActivityEntity> queryActivity(final String uid, int pageNo, int pageSize, Map<String, String>
            filter, boolean discardCache, final String sortBy) throws DaoException;

    /**
     * 会议列表查询.
     *
     * @param uid 用户业务UID
     */
    List<ActivityEntity> queryActivity(final String uid, int pageNo, int pageSize, Map<String, String>
            filter, boolean discardCache, final String searchKey, final String sortBy) throws DaoException;

    /**
     * 删除活动
     */
    void deleteActivity(final String uid, final String actId) throws DaoException;

    /**
     * 查询我的活动列表(我发布的).
     */
    public List<ActivityEntity> queryMyPublishActList(String uid, int pageNo, int pageSize, int isExpired, int actType,
                                               String keyword, final String sortBy, final String sortKey)
            throws DaoException;


    /**
     * 查询我的活动列表(待审核).
     */
    List<ActivityEntity> queryMyAuditActList(final String uid, int pageNo, int pageSize, int isNeedAudit,
                                             final String sortBy, final String sortKey)
            throws DaoException;

    /**
     * 取消会议.
     */
    ActivityEntity cancelConference(final String uid, final String actId) throws DaoException;

    /**
     * 发送会议.
     */
    void sendConference(final String uid, final String actId, final List<Long> uids)
            throws DaoException;


    /**
     * 标记为已读
     */
    public void readConference(final String uid, final String actId)
            throws DaoException;


    /**
     * 抄送我的会议列表.
     * @param userId    当前用户ID
     * @param pageNo    页码
     * @param newActOnly 是否只显示新会议
     * @return 会议列表
     */
    public List<ActivityEntity> queryCopyToMeList(String userId, int pageNo, int pageSize,
                                                  boolean newActOnly, String keyword, String sortBy) throws DaoException;

    /**
     * 根据活动ID列表，查询活动, 有些地方要使用.
     */
    public List<ActivityEntity> queryActListByIdList(String userId, List<String> actIdList) throws DaoException;

    /**
     * 查询参加的活动
     *
     * @param uid      用户UID
     * @param pageNo   页码
     * @param pageSize 每页数量
     * @param filter   查询条件
     * @return 活动Entity列表
     */
    public List<ActivityEntity> queryMyAppliedActList(String uid, int pageNo, int pageSize, int filter, String sortBy)
            throws DaoException;


    /**
     *@Description 登记请假
     */
    boolean leaveSave(String uid, String actId, String reason) throws DaoException;


    /**
     *@Description 取消请假
     */
    boolean leaveCancel(String uid, String actId) throws DaoException;

    /**
     * 查询文档.
     *
     * @param uid      用户UID
     * @param pageNo   页码
     * @param pageSize 每页数量
     * @param isCanContribute     是否可贡献
     * @param orgId    意义不明
     * @return 文档列表
     */
    public List<Note> queryNote(String uid, int pageNo, int pageSize, String isCanContribute, String orgId,
                                String searchKey) throws
            DaoException;

    /**
     * 新建文档.
     *
     * @param uid  用户UID
     * @param note 文档实体类
     * @return 文档实体类
     */
    public Note saveNote(String uid, Note note) throws DaoException;

    /**
     * 编辑文档
     * @param uid  用户UID
     * @param noteId 文档ID
     * @param note   文档实体类
     * @return 文档实体类
     */
    public Note editNote(String uid, String noteId, Note note) throws DaoException;

    /**
     * 获取文档
     *
     * @param uid    用户UID
     * @param noteId 文档ID
     * @return 文档实体类
     */
    public Note getNote(String uid, String noteId) throws DaoException;

    /**
     * 删除文档
     */
    public void deleteNote(String uid, String noteId) throws DaoException;

    /**
     *@Description 获取总结报告
     */
    public ActConclusion getConclusion(String uid, String actId) throws DaoException;

    /**
     *@Description 分享总结报告
     */
    public void shareReport(String uid, String actId) throws DaoException;

    /**
     * 根据关键字高级搜索.
     * @param searchParam 相关条件
     * @return 会议列表
     */
    public List<ActivityEntity> searchActivity(final String uid, final ActSearchParam searchParam)
            throws DaoException;
}
