package com.nd.ele.android.exp.core.attachment;

import com.nd.ele.android.exp.data.model.UploadTaskInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The attachment upload tasks by session and the time left to report them
 * (the upload service itself is not in the first commit, so no task is added here yet).
 */
public final class AttachmentUploadTaskDataManager {

    private static final AttachmentUploadTaskDataManager sInstance = new AttachmentUploadTaskDataManager();

    private final Map<String, UploadTaskInfo> mTasks = new HashMap<>();
    private final Map<String, Long> mReportCountDowns = new HashMap<>();

    private AttachmentUploadTaskDataManager() {
    }

    public static AttachmentUploadTaskDataManager getInstance() {
        return sInstance;
    }

    public synchronized UploadTaskInfo getUploadTaskInfo(String taskId) {
        return mTasks.get(taskId);
    }

    public synchronized List<UploadTaskInfo> getUploadTaskInfoList(String sessionId) {
        List<UploadTaskInfo> list = new ArrayList<>();
        for (UploadTaskInfo info : mTasks.values()) {
            if (sessionId != null && sessionId.equals(info.getSessionId())) {
                list.add(info);
            }
        }
        return list;
    }

    public synchronized void updateReportCountDown(String sessionId, long countDown) {
        mReportCountDowns.put(sessionId, countDown);
    }

    public synchronized long getReportCountDown(String sessionId) {
        Long countDown = mReportCountDowns.get(sessionId);
        return countDown == null ? 0 : countDown;
    }
}
