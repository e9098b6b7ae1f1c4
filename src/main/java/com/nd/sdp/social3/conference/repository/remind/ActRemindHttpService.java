/*
 * Performs each remind operation by creating a new DAO for the call and running one request on it.
 * The list queries unwrap the DAO's Result into its item list and return null when the DAO returns
 * no Result, so callers must handle null as well as an empty list. The notify and count calls hand
 * back the DAO's outcome directly, and any DaoException propagates to the caller.
 */
package com.nd.sdp.social3.conference.repository.remind;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.social3.conference.entity.ActMessageNotify;
import com.nd.sdp.social3.conference.entity.ActMessageRemind;
import com.nd.sdp.social3.conference.entity.ActMsgCount;
import com.nd.sdp.social3.conference.repository.http.remind.ActChangeNotifyDao;
import com.nd.sdp.social3.conference.repository.http.remind.ActCommentMsgListDao;
import com.nd.sdp.social3.conference.repository.http.remind.ActMessageNotifyListDao;
import com.nd.sdp.social3.conference.repository.http.remind.ActMsgCountDao;
import com.nd.sdp.social3.conference.repository.http.remind.ActRemindListDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class ActRemindHttpService implements IActRemindBiz {
    @Override
    public List<ActMessageRemind> queryActRemindList(String userId, int batchSize, int page, boolean isGetTotal)
            throws DaoException {
        // A new DAO per call keeps no state between requests, and the boolean is passed on as the
        // last query argument.
        ActRemindListDao.Result result = new ActRemindListDao().query(userId, batchSize, page, isGetTotal);
        if (result != null) {
            return result.getItems();
        }
        // Null, not an empty list, signals that the DAO produced no Result.
        return null;
    }

    @Override
    public List<ActMessageNotify> queryMessageNotifyList(String userId, int batchSize, int page, boolean isGetTotal)
            throws DaoException {
        ActMessageNotifyListDao.Result result = new ActMessageNotifyListDao().query(userId, batchSize, page, isGetTotal);
        if (result != null) {
            return result.getItems();
        }
        return null;
    }

    @Override
    public void notifyActivityChange(String userId, String activityId) throws DaoException {
        // Returns nothing, so a call has succeeded when no DaoException is thrown.
        new ActChangeNotifyDao().notify(userId, activityId);
    }

    @Override
    public List<CmtIrtComment> queryCommentMsgList(String activityId, long date, int assignCount, boolean reverse)
            throws DaoException {
        // date, assignCount and reverse go straight to the DAO, which decides how they position
        // and order the page of comments.
        ActCommentMsgListDao.Result result = new ActCommentMsgListDao().query(activityId, date, assignCount, reverse);
        if (result != null) {
            return result.getItems();
        }

        return null;
    }

    @Override
    public ActMsgCount getMsgCount(String activityId) throws DaoException {
        return new ActMsgCountDao().getMsgCount(activityId);
    }
}
