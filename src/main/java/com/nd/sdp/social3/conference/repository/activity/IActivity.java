package com.nd.sdp.social3.conference.repository.activity;

import com.nd.sdp.social3.conference.entity.ActConclusion;
import com.nd.sdp.social3.conference.entity.ActSearchParam;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * Contract for operations on behalf of an implicit user: no method takes a uid. ActivityRepository
 * implements it by forwarding to the HTTP service with an empty uid. Every method declares
 * DaoException, which the HTTP DAOs raise and the repository passes on unchanged. In that
 * implementation, the list queries return null rather than an empty list when the DAO gives no
 * result. getActivityDetail and getNote may also return null, in which case no type name is set.
 * The getActivityDetail overload without useCache behaves as useCache = true.
 */
public interface IActivity {

    /**
     * 新建会议/日程.
     */
    ActivityEntity saveActivity(final ActivityEntity activity) throws DaoException;

    /**
     * 编辑会议.
     */
    ActivityEntity editActivity(final String actId, final ActivityEntity activity)
            throws DaoException;

    /**
     * 获取会议/日程详情.
     */
    ActivityEntity getActivityDetail(final String actId) throws DaoException;

    /**
     * 获取活动详情.
     *
     * @param actId    活动ID
     * @param useCache true 使用缓存, false 不使用缓存
     * @return 活动Entity
     */
    ActivityEntity getActivityDetail(final String actId, final boolean useCache) throws DaoException;

    /**
     * 会议列表查询.
     */
    List<ActivityEntity> queryActivity(int pageNo, int pageSize, Map<String, String>
            filter, boolean discardCache, final String sortBy) throws DaoException;

    /**
     * 会议列表查询.
     */
    List<ActivityEntity> queryActivity(int pageNo, int pageSize, Map<String, String>
            filter, boolean discardCache, final String searchKey, final String sortBy) throws DaoException;

    /**
     * 删除活动
     */
    void deleteActivity(final String actId) throws DaoException;

    /**
     * 查询我的活动列表(我发布的).
     */
    List<ActivityEntity> queryMyPublishActList(int pageNo, int pageSize, int isExpired, int actType,
                                               String keyword, final String sortBy)
            throws DaoException;


    /**
     * 查询我的活动列表(待审核).
     */
    List<ActivityEntity> queryMyAuditActList(int pageNo, int pageSize, int isNeedAudit, String keyword,
                                             String sortBy)
            throws DaoException;

    /**
     * 取消会议.
     */
    ActivityEntity cancelConference(final String actId) throws DaoException;

    /**
     * 发送会议.
     */
    void sendConference(final String actId, final List<Long> uids)
            throws DaoException;


    /**
     * 标记为已读
     */
    void readConference(final String actId)
            throws DaoException;


    /**
     * 抄送我的会议列表.
     *
     * @param pageNo    页码
     * @param newActOnly 是否只显示新会议
     * @return 会议列表
     */
    List<ActivityEntity> queryCopyToMeList(int pageNo, int pageSize,
                                           boolean newActOnly, String keyword, String sortBy) throws DaoException;

    /**
     * 根据活动ID列表，查询活动, 有些地方要使用.
     */
    List<ActivityEntity> queryActListByIdList(List<String> actIdList) throws DaoException;

    /**
     * 查询参加的活动
     *
     * @param pageNo   页码
     * @param pageSize 每页数量
     * @param filter   查询条件
     * @return 活动Entity列表
     */
    List<ActivityEntity> queryMyAppliedActList(int pageNo, int pageSize, int filter)
            throws DaoException;


    /**
     *@Description 登记请假
     */
    boolean leaveSave(String actId, String remark) throws DaoException;


    /**
     *@Description 取消请假
     */
    boolean leaveCancel(String actId) throws DaoException;

    /**
     * 查询文档.
     *
     * @param pageNo   页码
     * @param pageSize 每页数量
     * @param isCanContribute     是否可贡献
     * @param orgId    意义不明
     * @return 文档列表
     */
    List<Note> queryNote(int pageNo, int pageSize, String isCanContribute, String orgId) throws
            DaoException;

    /**
     * 新建文档.
     *
     * @param note 文档实体类
     * @return 文档实体类
     */
    Note saveNote(Note note) throws DaoException;

    /**
     * 编辑文档
     * @param noteId 文档ID
     * @param note   文档实体类
     * @return 文档实体类
     */
    Note editNote(String noteId, Note note) throws DaoException;

    /**
     * 获取文档
     *
     * @param noteId 文档ID
     * @return 文档实体类
     */
    Note getNote(String noteId) throws DaoException;

    /**
     * 删除文档
     */
    void deleteNote(String noteId) throws DaoException;

    /**
     * @return 总结报告
     * @Description 获取总结报告
     */
    ActConclusion getConclusion(String actId) throws DaoException;

    /**
     * 根据关键字高级搜索.
     *
     * @param searchParam 相关条件
     * @return 会议列表
     */
    List<ActivityEntity> searchActivity(final ActSearchParam searchParam) throws DaoException;
}
