package com.nd.ele.android.exp.core.data.model;

import com.nd.ele.android.exp.data.model.UploadTaskInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The attachment uploads of one period of a periodic exam, by session.
 */
public class PeriodicUploadTaskInfo implements Serializable {

    private String startTime;
    private String endTime;
    private final ArrayList<String> sessionIdList = new ArrayList<>();
    private final HashMap<String, Long> countDowns = new HashMap<>();
    private final LinkedHashMap<String, List<UploadTaskInfo>> sessionUploadTaskInfoMap = new LinkedHashMap<>();

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<String> getSessionIdList() {
        return sessionIdList;
    }

    public void addSessionId(String sessionId) {
        sessionIdList.add(sessionId);
    }

    public void putCountDown(String sessionId, long countDown) {
        countDowns.put(sessionId, countDown);
    }

    public void putUploadTaskInfoList(String sessionId, List<UploadTaskInfo> list) {
        sessionUploadTaskInfoMap.put(sessionId, list);
    }

    public Map<String, List<UploadTaskInfo>> getSessionUploadTaskInfoMap() {
        return sessionUploadTaskInfoMap;
    }
}
