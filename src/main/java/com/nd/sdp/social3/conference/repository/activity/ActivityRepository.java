/*
 * Offers the IActivity operations, which carry no user id, by calling the same ActivityHttpService
 * methods as ActivityBizRepository with an empty string in the uid position. Where IActivity has
 * fewer parameters than IActivityBiz, the missing trailing sort or search arguments are filled
 * with null. The activity and note detail reads also fill in typeName, but through the configure
 * repository's getActTypeName(type), which takes no uid.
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

public class ActivityRepository extends Repository implements IActivity {

    /**
     * Created once in the constructor. Each instance of this repository owns its own
     * ActivityHttpService, which holds no state.
     */
    private IActivityBiz mHttpService;

    public ActivityRepository() {
        mHttpService = new ActivityHttpService();
    }

    @Override
    public ActivityEntity saveActivity(ActivityEntity activity) throws DaoException {
        return mHttpService.saveActivity("", activity);
    }

    @Override
    public ActivityEntity editActivity(String actId, ActivityEntity activity) throws DaoException {
        return mHttpService.editActivity("", actId, activity);
    }

    /**
     * Uses the cached variant by calling the two-argument overload with useCache true.
     */
    @Override
    public ActivityEntity getActivityDetail(String actId) throws DaoException {
        return getActivityDetail(actId, true);
    }

    @Override
    public ActivityEntity getActivityDetail(String actId, boolean useCache) throws DaoException {
        // The empty uid is passed through unchanged, and useCache is forwarded as given.
        ActivityEntity entity = mHttpService.getActivityDetail("", actId, useCache);

        // A null entity is returned without a type lookup. Otherwise the same object is updated in
        // place with the name for its type.
        if (entity != null) {
            String typeName = RepositoryManager.getRepository().getConfigureRepository().getActTypeName(entity.getType());
            entity.setTypeName(typeName);
        }

        return entity;
    }

    /**
     * Same seven-argument call as the business repository with the empty uid prepended; nothing
     * else is altered.
     */
    @Override
    public List<ActivityEntity> queryActivity(int pageNo, int pageSize, Map<String, String> filter, boolean discardCache, String searchKey, String sortBy) throws DaoException {
        return mHttpService.queryActivity("", pageNo, pageSize, filter, discardCache, searchKey, sortBy);
    }

    @Override
    public List<ActivityEntity> queryActivity(int pageNo, int pageSize, Map<String, String> filter, boolean discardCache, String searchKey) throws DaoException {
        return mHttpService.queryActivity("", pageNo, pageSize, filter, discardCache, searchKey);
    }

    @Override
    public List<ActivityEntity> searchActivity(ActSearchParam searchParam) throws DaoException {
        return mHttpService.searchActivity("", searchParam);
    }

    @Override
    public void deleteActivity(String actId) throws DaoException {
        mHttpService.deleteActivity("", actId);
    }

    /**
     * IActivity has no sortKey, so null is sent in that last position.
     */
    @Override
    public List<ActivityEntity> queryMyPublishActList(int pageNo, int pageSize, int isExpired, int actType, String keyword, String sortBy) throws DaoException {
        return mHttpService.queryMyPublishActList("", pageNo, pageSize, isExpired, actType, keyword, sortBy, null);
    }

    /**
     * All five arguments go through unchanged after the empty uid.
     */
    @Override
    public List<ActivityEntity> queryMyAuditActList(int pageNo, int pageSize, int isNeedAudit, String sortBy, String sortKey) throws DaoException {
        return mHttpService.queryMyAuditActList("", pageNo, pageSize, isNeedAudit, sortBy, sortKey);
    }

    @Override
    public ActivityEntity cancelConference(String actId) throws DaoException {
        return mHttpService.cancelConference("", actId);
    }

    @Override
    public void sendConference(String actId, List<Long> uids) throws DaoException {
        mHttpService.sendConference("", actId, uids);
    }

    @Override
    public void readConference(String actId) throws DaoException {
        mHttpService.readConference("",actId);
    }

    /**
     * keyword is forwarded in the search-key slot of the copy-to-me query.
     */
    @Override
    public List<ActivityEntity> queryCopyToMeList(int pageNo, int pageSize, boolean newActOnly, String keyword, String sortBy) throws DaoException {
        return mHttpService.queryCopyToMeList("", pageNo, pageSize, newActOnly, keyword, sortBy);
    }

    @Override
    public List<ActivityEntity> queryActListByIdList(List<String> actIds) throws DaoException {
        return mHttpService.queryActListByIdList("", actIds);
    }

    /**
     * The trailing string argument of queryMyAppliedActList is null, since IActivity offers no way
     * to set it.
     */
    @Override
    public List<ActivityEntity> queryMyAppliedActList(int pageNo, int pageSize, int selectId)
            throws DaoException {
        return mHttpService.queryMyAppliedActList("", pageNo, pageSize, selectId, null);
    }

    @Override
    public boolean leaveSave(String actId, String remark) throws DaoException {
        return  mHttpService.leaveSave("", actId, remark);
    }

    @Override
    public boolean leaveCancel(String actId) throws DaoException {
        return  mHttpService.leaveCancel("", actId);
    }

    /**
     * Passes null as the last String argument, so QueryNoteDao receives null in its final
     * position.
     */
    @Override
    public List<Note> queryNote(int pageNo, int pageSize, String isCanContribute, String orgId)
            throws DaoException {
        return mHttpService.queryNote("", pageNo, pageSize, isCanContribute,orgId, null);
    }

    @Override
    public Note saveNote(Note note) throws DaoException {
        return mHttpService.saveNote("", note);
    }

    @Override
    public Note editNote(String noteId, Note note) throws DaoException {
        return mHttpService.editNote("", noteId, note);
    }

    /**
     * Like the detail read: a non-null Note gets its typeName from the configure repository, keyed
     * only by the note's type.
     */
    @Override
    public Note getNote(String noteId) throws DaoException {
        Note note = mHttpService.getNote("", noteId);
        if (note != null) {
            String typeName = RepositoryManager.getRepository().getConfigureRepository().getActTypeName(note.getType());
            note.setTypeName(typeName);
        }
        return note;
    }

    @Override
    public void deleteNote(String noteId) throws DaoException {
        mHttpService.deleteNote("", noteId);
    }

    /**
     * Returns the conclusion straight from ActivityHttpService with the empty uid.
     */
    @Override
    public ActConclusion getConclusion(String actId) throws DaoException {
        return mHttpService.getConclusion("", actId);
    }
}
