package com.nd.sdp.social3.conference.repository.remind;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.social3.conference.entity.ActMessageNotify;
import com.nd.sdp.social3.conference.entity.ActMessageRemind;
import com.nd.sdp.social3.conference.entity.ActMsgCount;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

public interface IActRemindBiz {
    List<ActMessageRemind> queryActRemindList(String userId, int batchSize, int page, boolean isFromCache) throws DaoException;

    List<ActMessageNotify> queryMessageNotifyList(String userId, int batchSize, int page, boolean isFromCache) throws DaoException;

    void notifyActivityChange(String userId, String activityId) throws DaoException;

    List<CmtIrtComment> queryCommentMsgList(String activityId, long date, int assignCount, boolean reverse) throws DaoException;

    ActMsgCount getMsgCount(String userId) throws DaoException;
}
