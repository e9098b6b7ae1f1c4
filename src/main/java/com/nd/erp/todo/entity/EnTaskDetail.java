/*
 * Bundles what belongs to one task: the order, its latest feedback, copy recipients both as a list
 * and as a string map, attachments and the delegation detail. Its one piece of logic links these
 * parts. Reading the task pushes this object's Affair into the order, so code that receives only
 * the order still sees the affair.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 任务单详情：任务单，最新的反馈信息，抄送人信息，附件信息，交办明细
 * 属性说明:
 *      Task：任务数据，获取时附带交办明细
 *      LastFeedback:上一次反馈详情
 */
public class EnTaskDetail implements Serializable {
    /**
     * KEY is the simple class name, following the same pattern as EnPeopleOrder.KEY.
     */
    public static final String KEY = "EnTaskDetail";
    private EnPeopleOrder Task;
    private EnPeopleFeedback LastFeedback;
    private List<String> CopyList;
    private List<EnUploadResult> Attaches;
    private Map<String, String> CopyInfoList;
    private EnTodoAffair Affair;

    @JSONField(name = "Task")
    public EnPeopleOrder getTask() {
        // Runs on every call, including when fastjson serializes this object, and replaces the
        // order's own Affair even when this one is null. An order passed to setTask gets the
        // affair only once getTask is called.
        if (Task != null) {
            Task.setAffair(Affair);
        }
        return Task;
    }

    @JSONField(name = "Task")
    public void setTask(EnPeopleOrder task) {
        Task = task;
    }

    @JSONField(name = "LastFeedback")
    public EnPeopleFeedback getLastFeedback() {
        return LastFeedback;
    }

    @JSONField(name = "LastFeedback")
    public void setLastFeedback(EnPeopleFeedback lastFeedback) {
        LastFeedback = lastFeedback;
    }

    @JSONField(name = "CopyList")
    public List<String> getCopyList() {
        return CopyList;
    }

    @JSONField(name = "CopyList")
    public void setCopyList(List<String> copyList) {
        CopyList = copyList;
    }

    @JSONField(name = "Attaches")
    public List<EnUploadResult> getAttaches() {
        return Attaches;
    }

    @JSONField(name = "Attaches")
    public void setAttaches(List<EnUploadResult> attaches) {
        Attaches = attaches;
    }

    @JSONField(name = "CopyInfoList")
    public Map<String, String> getCopyInfoList() {
        return CopyInfoList;
    }

    @JSONField(name = "CopyInfoList")
    public void setCopyInfoList(Map<String, String> copyInfoList) {
        CopyInfoList = copyInfoList;
    }

    @JSONField(name = "Affair")
    public EnTodoAffair getAffair() {
        return Affair;
    }

    @JSONField(name = "Affair")
    public void setAffair(EnTodoAffair affair) {
        Affair = affair;
    }

}
