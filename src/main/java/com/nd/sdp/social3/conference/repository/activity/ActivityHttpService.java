/*
 * Implements IActivityBiz against the server layer by creating a new DAO object inside each method
 * and calling it once. The class therefore holds no state and needs no setup or call order.
 * Single-item operations return the DAO's answer directly. List operations receive a DAO Result
 * wrapper and return its items, or null when the DAO gives back no wrapper. Both repositories in
 * this package hold one instance and route their calls through it, and DaoExceptions from the DAOs
 * reach them uncaught.
 */
package com.nd.sdp.social3.conference.repository.activity;

import com.nd.sdp.social3.conference.entity.ActConclusion;
import com.nd.sdp.social3.conference.entity.ActSearchParam;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.repository.http.dao.ActDeleteDao;
import com.nd.sdp.social3.conference.repository.http.dao.ActDetailDao;
import com.nd.sdp.social3.conference.repository.http.dao.ActEditDao;
import com.nd.sdp.social3.conference.repository.http.dao.ActListByIdListDao;
import com.nd.sdp.social3.conference.repository.http.dao.ActListDao;
import com.nd.sdp.social3.conference.repository.http.dao.ActMyAppliedDao;
import com.nd.sdp.social3.conference.repository.http.dao.ActPublishDao;
import com.nd.sdp.social3.conference.repository.http.dao.ActSearchDao;
import com.nd.sdp.social3.conference.repository.http.dao.CancelConferenceDao;
import com.nd.sdp.social3.conference.repository.http.dao.CopyToMeListDao;
import com.nd.sdp.social3.conference.repository.http.dao.GetConclusionDao;
import com.nd.sdp.social3.conference.repository.http.dao.LeaveDao;
import com.nd.sdp.social3.conference.repository.http.dao.MyAuditDao;
import com.nd.sdp.social3.conference.repository.http.dao.MyPublishDao;
import com.nd.sdp.social3.conference.repository.http.dao.ReadConferenceDao;
import com.nd.sdp.social3.conference.repository.http.dao.SendConferenceDao;
import com.nd.sdp.social3.conference.repository.http.dao.ShareReportDao;
import com.nd.sdp.social3.conference.repository.http.note.DeleteNoteDao;
import com.nd.sdp.social3.conference.repository.http.note.EditNoteDao;
import com.nd.sdp.social3.conference.repository.http.note.GetNoteDao;
import com.nd.sdp.social3.conference.repository.http.note.QueryNoteDao;
import com.nd.sdp.social3.conference.repository.http.note.SaveNoteDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * Package-private, so it is not visible to code outside this package.
 */
class ActivityHttpService implements IActivityBiz {

    /**
     * The entity that ActPublishDao.publish returns is handed back as is.
     */
    @Override
    public ActivityEntity saveActivity(String uid, ActivityEntity entity) throws DaoException {
        ActPublishDao dao = new ActPublishDao();
        return dao.publish(uid, entity);
    }

    @Override
    public ActivityEntity editActivity(String uid, String actId, ActivityEntity activity) throws DaoException {
        return new ActEditDao().update(uid, actId, activity);
    }

    /**
     * Delegates to the three-argument overload with useCache true, matching the repositories'
     * default.
     */
    @Override
    public ActivityEntity getActivityDetail(String uid, String actId) throws DaoException {
        return getActivityDetail(uid, actId, true);
    }

    /**
     * Only uid and actId reach ActDetailDao.get; useCache is not part of the DAO call in this
     * method.
     */
    @Override
    public ActivityEntity getActivityDetail(String uid, String actId, boolean useCache) throws DaoException {
        return new ActDetailDao().get(uid, actId);
    }

    @Override
    public List<ActivityEntity> queryActivity(String uid, int pageNo, int pageSize, Map<String, String> filter,
                                              boolean discardCache, String searchKey, String sortBy) throws
            DaoException {
        // The fourth query argument is the constant false rather than discardCache, and the Result
        // wrapper is unwrapped to its item list.
        ActListDao.Result result = new ActListDao().query(uid, pageNo, pageSize, false, filter, searchKey, sortBy);
        // A null Result is mapped to a null list, not an empty one, so callers must check for null
        // before iterating.
        if (result != null) {
            return result.getItems();
        }
        return null;
    }

    @Override
    public List<ActivityEntity> queryActivity(String uid, int pageNo, int pageSize, Map<String, String> filter,
                                              boolean discardCache, String searchKey) throws DaoException {
        // Calls the ActListDao.query overload that takes no separate sort argument, again with
        // false in the fourth position and the last String as searchKey.
        ActListDao.Result result = new ActListDao().query(uid, pageNo, pageSize, false, filter, searchKey);
        if (result != null) {
            return result.getItems();
        }
        return null;
    }

    @Override
    public List<ActivityEntity> searchActivity(String uid, ActSearchParam searchParam) throws DaoException {
        // The search criteria go to the ActSearchDao constructor and only uid goes to get, so each
        // search uses its own DAO object.
        return new ActSearchDao(searchParam).get(uid);
    }

    @Override
    public void deleteActivity(String uid, String actId) throws DaoException {
        new ActDeleteDao().deleteActivity(uid, actId);
    }

    @Override
    public List<ActivityEntity> queryMyPublishActList(String userId, int pageNo, int pageSize, int isExpired, int
            actType, String keyword, String sortBy, String sortKey) throws DaoException {
        // MyPublishDao also answers with an ActListDao.Result, so it is unwrapped the same way;
        // all eight arguments pass through in order.
        ActListDao.Result result = new MyPublishDao().query(userId, pageNo, pageSize, isExpired, actType, keyword, sortBy,
                sortKey);
        if (result != null) {
            return result.getItems();
        }
        return null;
    }

    @Override
    public List<ActivityEntity> queryMyAuditActList(String uid, int pageNo, int pageSize, int isNeedAudit,
                                         String sortBy, String sortKey) throws DaoException {
        // The fourth int, named isNeedAudit here, goes to MyAuditDao as given; a null Result
        // yields null.
        ActListDao.Result result = new MyAuditDao().query(uid, pageNo, pageSize, isNeedAudit, sortBy, sortKey);
        if (result != null) {
            return result.getItems();
        }
        return null;
    }

    @Override
    public ActivityEntity cancelConference(String uid, String actId) throws DaoException {
        return new CancelConferenceDao().cancelConference(uid, actId);
    }

    @Override
    public void sendConference(String uid, String actId, List<Long> uids) throws DaoException {
        new SendConferenceDao().sendConference(uid, actId, uids);
    }

    @Override
    public void readConference(String uid, String actId) throws DaoException {
        new ReadConferenceDao().readConference(uid, actId);
    }

    @Override
    public List<ActivityEntity> queryCopyToMeList(String uid, int pageNo, int pageSize, boolean newActOnly,
                                                  String searchKey, String sortBy) throws DaoException {
        // newActOnly and searchKey are passed straight to CopyToMeListDao, whose own Result type
        // is unwrapped like the others.
        CopyToMeListDao.Result result = new CopyToMeListDao().query(uid, pageNo, pageSize, newActOnly, searchKey, sortBy);
        if (result != null) {
            return result.getItems();
        }
        return null;
    }

    @Override
    public List<ActivityEntity> queryActListByIdList(String uid, List<String> actIds) throws DaoException {
        // The whole id list is given to the DAO in one call; a null Result gives a null list.
        ActListByIdListDao.Result result = new ActListByIdListDao().query(uid, actIds);
        if (result != null) {
            return result.getItems();
        }
        return null;
    }

    @Override
    public List<ActivityEntity> queryMyAppliedActList(String uid, int pageNo, int pageSize, int selectId,
                                                      String searchKey)
            throws DaoException {
        // selectId and searchKey are forwarded to ActMyAppliedDao in that order.
        ActMyAppliedDao.Result result = new ActMyAppliedDao().query(uid, pageNo, pageSize, selectId, searchKey);
        if (result != null) {
            return result.getItems();
        }
        return null;
    }

    /**
     * Save and cancel each use a separate new LeaveDao, and the boolean each returns is the
     * method's result unchanged.
     */
    @Override
    public boolean leaveSave(String uid, String actId, String remark) throws DaoException {
        return new LeaveDao().save(uid, actId, remark);
    }

    @Override
    public boolean leaveCancel(String uid, String actId) throws DaoException {
        return new LeaveDao().cancel(uid, actId);
    }

    @Override
    public List<Note> queryNote(String uid, int pageNo, int pageSize, String isCanContribute, String orgId,
                                String sortBy) throws DaoException {
        // QueryNoteDao gets a constant false as its fourth argument; its Result is unwrapped, and
        // a null Result returns null.
        QueryNoteDao.Result result = new QueryNoteDao().query(uid, pageNo, pageSize, false, isCanContribute,
                orgId, sortBy);
        if (result != null) {
            return result.getItems();
        }
        return null;
    }

    @Override
    public Note saveNote(String uid, Note note) throws DaoException {
        // Note creation, update, read and delete each map to one call on their own note DAO, with
        // the DAO's return value passed back unchanged.
        return new SaveNoteDao().publish(uid, note);
    }

    @Override
    public Note editNote(String uid, String noteId, Note note) throws DaoException {
        return new EditNoteDao().update(uid, noteId, note);
    }

    @Override
    public Note getNote(String uid, String noteId) throws DaoException {
        return new GetNoteDao().get(uid, noteId);
    }

    @Override
    public void deleteNote(String uid, String noteId) throws DaoException {
        new DeleteNoteDao().delete(uid, noteId);
    }

    @Override
    public ActConclusion getConclusion(String uid, String actId) throws DaoException {
        // The conclusion comes straight from GetConclusionDao with no post-processing.
        return new GetConclusionDao().getConclusion(uid, actId);
    }

    @Override
    public void shareReport(String uid, String actId) throws DaoException {
        // ShareReportDao.report is called for its effect only; nothing is returned to the caller.
        new ShareReportDao().report(uid, actId);
    }
}
