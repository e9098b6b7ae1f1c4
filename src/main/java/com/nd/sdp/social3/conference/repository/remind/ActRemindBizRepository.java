/*
 * Remind repository that forwards each remind, notify, comment and message-count call unchanged to
 * an ActRemindHttpService created with the repository. These methods add no conversion of their
 * own, so every list, null result and DaoException comes straight from the HTTP layer.
 */
package com.nd.sdp.social3.conference.repository.remind;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.social3.conference.entity.ActMessageNotify;
import com.nd.sdp.social3.conference.entity.ActMessageRemind;
import com.nd.sdp.social3.conference.entity.ActMsgCount;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class ActRemindBizRepository extends Repository implements IActRemindBiz {

    /**
     * Held as the IActRemindBiz interface type, so another implementation can be assigned here
     * without touching the forwarding methods below.
     */
    private IActRemindBiz mHttpService = new ActRemindHttpService();

    /**
     * isFromCache is forwarded as the fourth argument, which ActRemindHttpService passes to the
     * list DAO's query, so the DAO decides what the flag does.
     */
    @Override
    public List<ActMessageRemind> queryActRemindList(String userId, int batchSize, int page, boolean isFromCache) throws DaoException {
        return mHttpService.queryActRemindList(userId, batchSize, page, isFromCache);
    }

    @Override
    public List<ActMessageNotify> queryMessageNotifyList(String userId, int batchSize, int page, boolean isFromCache) throws DaoException {
        return mHttpService.queryMessageNotifyList(userId, batchSize, page, isFromCache);
    }

    @Override
    public void notifyActivityChange(String userId, String activityId) throws DaoException {
        mHttpService.notifyActivityChange(userId, activityId);
    }

    @Override
    public List<CmtIrtComment> queryCommentMsgList(String activityId, long date, int assignCount, boolean reverse) throws DaoException {
        return mHttpService.queryCommentMsgList(activityId, date, assignCount, reverse);
    }

    /**
     * The userId given here reaches ActRemindHttpService.getMsgCount as its only argument and goes
     * on to ActMsgCountDao unchanged.
     */
    @Override
    public ActMsgCount getMsgCount(String userId) throws DaoException {
        return mHttpService.getMsgCount(userId);
    }
}
