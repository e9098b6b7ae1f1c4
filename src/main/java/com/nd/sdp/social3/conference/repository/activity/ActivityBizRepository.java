/*
 * Serves the activity, note and conclusion operations of IActivityBiz for an explicit caller uid
 * by handing every call, arguments in order, to one ActivityHttpService instance. Only the two
 * single-item reads do more. When the fetch returns a non-null ActivityEntity or Note, they ask
 * the configure business repository, reached through RepositoryManager, for the display name of
 * the item's type under the same uid, and store it on the object before returning it. Any
 * DaoException thrown below propagates to the caller.
 */
package com.nd.sdp.social3.conference.repository.activity;

import com.nd.sdp.social3.conference.entity.ActConclusion;
import com.nd.sdp.social3.conference.entity.ActSearchParam;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * 在sdk内部使用，用户域需要指明，内部使用的当前用户.
 */
public class ActivityBizRepository extends Repository implements IActivityBiz {

    /**
     * Typed as the interface, so every method here reaches ActivityHttpService only through
     * IActivityBiz. It is assigned once in the constructor and not changed afterwards.
     */
    private IActivityBiz mHttpService;

    public ActivityBizRepository() {
        mHttpService = new ActivityHttpService();
    }

    @Override
    public ActivityEntity saveActivity(String uid, ActivityEntity activity) throws DaoException {
        return mHttpService.saveActivity(uid, activity);
    }

    @Override
    public ActivityEntity editActivity(String uid, String actId, ActivityEntity activity) throws DaoException {
        return mHttpService.editActivity(uid, actId, activity);
    }

    /**
     * Calls the three-argument overload with useCache true, so this path also gets the type name
     * filled in.
     */
    @Override
    public ActivityEntity getActivityDetail(String uid, String actId) throws DaoException {
        return getActivityDetail(uid, actId, true);
    }

    @Override
    public ActivityEntity getActivityDetail(String uid, String actId, boolean useCache) throws DaoException {
        // The useCache flag is handed on as given. Whether it has any effect is decided inside
        // ActivityHttpService.
        ActivityEntity entity = mHttpService.getActivityDetail(uid, actId, useCache);
        // A null result skips the type-name lookup and is returned as null. A non-null entity is
        // changed in place, so the caller gets the same object with typeName set.
        if (entity != null) {
            // The lookup is keyed by the same uid as the fetch and by the entity's type value, so
            // both reads are made for one user.
            String typeName = RepositoryManager.getRepository().getConfigureBizRepository().getActTypeName(uid,
                    entity.getType());
            entity.setTypeName(typeName);
        }

        return entity;
    }

    /**
     * Forwarded unchanged; paging, filter handling and caching are left to ActivityHttpService and
     * the DAO it calls.
     */
    @Override
    public List<ActivityEntity> queryActivity(String uid, int pageNo, int pageSize, Map<String, String> filter,
        boolean discardCache, String searchKey, String sortBy) throws DaoException {
        return mHttpService.queryActivity(uid, pageNo, pageSize, filter, discardCache, searchKey, sortBy);
    }

    /**
     * The final String stays in last position, where ActivityHttpService passes it to the shorter
     * ActListDao query.
     */
    @Override
    public List<ActivityEntity> queryActivity(String uid, int pageNo, int pageSize, Map<String, String> filter,
                                              boolean discardCache, String searchKey) throws DaoException {
        return mHttpService.queryActivity(uid, pageNo, pageSize, filter, discardCache, searchKey);
    }

    @Override
    public List<ActivityEntity> searchActivity(String uid, ActSearchParam searchParam) throws DaoException {
        return mHttpService.searchActivity(uid, searchParam);
    }

    @Override
    public void deleteActivity(String uid, String actId) throws DaoException {
        mHttpService.deleteActivity(uid, actId);
    }

    @Override
    public List<ActivityEntity> queryMyPublishActList(String uid, int pageNo, int pageSize, int isExpired,
                                           int actType, String keyword, String sortBy, String sortKey) throws DaoException {
        return mHttpService.queryMyPublishActList(uid, pageNo, pageSize, isExpired, actType, keyword, sortBy, sortKey);
    }

    /**
     * The three ints are forwarded in the order written here, with no range checks on page values.
     */
    @Override
    public List<ActivityEntity> queryMyAuditActList(String uid, int statusId, int pageNo, int pageSize,
                                         String sortBy, String sortKey) throws DaoException {
        return mHttpService.queryMyAuditActList(uid, statusId, pageNo, pageSize, sortBy, sortKey);
    }

    @Override
    public ActivityEntity cancelConference(String uid, String actId) throws DaoException {
        return mHttpService.cancelConference(uid, actId);
    }

    @Override
    public void sendConference(String uid, String actId, List<Long> uids) throws DaoException {
        mHttpService.sendConference(uid, actId, uids);
    }

    @Override
    public void readConference(String uid, String actId) throws DaoException {
        mHttpService.readConference(uid, actId);
    }

    /**
     * isRead is forwarded as the boolean newActOnly argument, and isRead1 as the keyword string of
     * the copy-to-me query.
     */
    @Override
    public List<ActivityEntity> queryCopyToMeList(String uid, int pageNo, int pageSize, boolean isRead, String isRead1, String sortBy) throws DaoException {
        return mHttpService.queryCopyToMeList(uid, pageNo, pageSize, isRead, isRead1, sortBy);
    }

    @Override
    public List<ActivityEntity> queryActListByIdList(String uid, List<String> actIds) throws DaoException {
        return mHttpService.queryActListByIdList(uid, actIds);
    }

    /**
     * status and sortBy are passed on positionally; ActivityHttpService hands them to
     * ActMyAppliedDao as selectId and its final string.
     */
    @Override
    public List<ActivityEntity> queryMyAppliedActList(String uid, int pageNo, int pageSize, int status, String sortBy)
            throws DaoException {
        return mHttpService.queryMyAppliedActList(uid, pageNo, pageSize, status, sortBy);
    }

    /**
     * Returns the boolean LeaveDao reports through ActivityHttpService; reason is passed on as the
     * remark text.
     */
    @Override
    public boolean leaveSave(String uid, String actId, String reason) throws DaoException {
        return mHttpService.leaveSave(uid, actId, reason);
    }

    @Override
    public boolean leaveCancel(String uid, String actId) throws DaoException {
        return mHttpService.leaveCancel(uid, actId);
    }

    @Override
    public List<Note> queryNote(String uid, int pageNo, int pageSize, String isCanContribute, String orgId, String sortBy) throws DaoException {
        return mHttpService.queryNote(uid, pageNo, pageSize, isCanContribute, orgId, sortBy);
    }

    @Override
    public Note saveNote(String uid, Note note) throws DaoException {
        return mHttpService.saveNote(uid, note);
    }

    @Override
    public Note editNote(String uid, String noteId, Note note) throws DaoException {
        return mHttpService.editNote(uid, noteId, note);
    }

    /**
     * Mirrors the detail read: a non-null Note gets its typeName from the configure business
     * repository under the same uid, while null passes through untouched.
     */
    @Override
    public Note getNote(String uid, String noteId) throws DaoException {
        Note note = mHttpService.getNote(uid, noteId);
        if (note != null) {
            String typeName = RepositoryManager.getRepository().getConfigureBizRepository().getActTypeName(uid,
                    note.getType());
            note.setTypeName(typeName);
        }
        return note;
    }

    @Override
    public void deleteNote(String uid, String noteId) throws DaoException {
        mHttpService.deleteNote(uid, noteId);
    }

    @Override
    public ActConclusion getConclusion(String uid, String actId) throws DaoException {
        return mHttpService.getConclusion(uid, actId);
    }

    /**
     * Returns nothing, so the only sign of failure is a DaoException thrown from below.
     */
    @Override
    public void shareReport(String uid, String actId) throws DaoException {
        mHttpService.shareReport(uid, actId);
    }
}
