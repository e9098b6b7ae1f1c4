/*
 * Groups one synchronization batch of task orders. It holds separate lists for added, submitted,
 * updated and deleted orders, plus a list of feedback entries. Alongside them it keeps markers for
 * the last synced order code, feedback code and confirmation code, and the sync time. Every getter
 * and setter pair is bound by fastjson to a capitalized JSON key, so a whole batch is parsed from
 * or written to the sync payload in one step.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;
import java.util.List;

/**
 * 任务单同步数据集合实体
 * 属性说明:
 *      addOrders:新增任务单集合
 *      updateOrders:更新任务单集合
 *      feedBacks:反馈单集合
 *      deleteOrders:待删除任务单集合
 *      lastSyncCode:最后一条被同步的任务单
 *      dLastSyncFeedbackCode:最后一条被同步的反馈单
 *      lastSyncDate:最后同步时间
 */
public class EnPeopleOrders
{
    //新增
    private List<EnPeopleOrder> addOrders;
    //提交(反馈的任务)
    private List<EnPeopleOrder> comOrders;
    //修改
    private List<EnPeopleOrder> updateOrders;
    /**
     * A list the JSON leaves out stays null rather than empty, so any of the five lists needs a
     * null check before it is iterated.
     */
    private List<EnPeopleOrder> deleteOrders;
    private List<EnPeopleFeedback> feedBacks;
    /**
     * The sync markers are plain values carried with the batch; nothing in this class compares or
     * advances them.
     */
    private String lastSyncCode;
    private String dLastSyncFeedbackCode;
    private Date lastSyncDate;
    private String lastSyncConfirmCode;

    @JSONField(name = "AddOrders")
    public List<EnPeopleOrder> getAddOrders() {
        return addOrders;
    }

    @JSONField(name = "AddOrders")
    public void setAddOrders(List<EnPeopleOrder> addOrders) {
        this.addOrders = addOrders;
    }

    @JSONField(name = "ComOrders")
    public List<EnPeopleOrder> getComOrders() {
        return comOrders;
    }

    @JSONField(name = "ComOrders")
    public void setComOrders(List<EnPeopleOrder> comOrders) {
        this.comOrders = comOrders;
    }

    @JSONField(name = "UpdateOrders")
    public List<EnPeopleOrder> getUpdateOrders() {
        return updateOrders;
    }

    @JSONField(name = "UpdateOrders")
    public void setUpdateOrders(List<EnPeopleOrder> updateOrders) {
        this.updateOrders = updateOrders;
    }

    @JSONField(name = "DeleteOrders")
    public List<EnPeopleOrder> getDeleteOrders() {
        return deleteOrders;
    }

    @JSONField(name = "DeleteOrders")
    public void setDeleteOrders(List<EnPeopleOrder> deleteOrders) {
        this.deleteOrders = deleteOrders;
    }

    @JSONField(name = "FeedBacks")
    public List<EnPeopleFeedback> getFeedBacks() {
        return feedBacks;
    }

    @JSONField(name = "FeedBacks")
    public void setFeedBacks(List<EnPeopleFeedback> feedBacks) {
        this.feedBacks = feedBacks;
    }

    @JSONField(name = "LastSyncCode")
    public String getLastSyncCode() {
        return lastSyncCode;
    }

    @JSONField(name = "LastSyncCode")
    public void setLastSyncCode(String lastSyncCode) {
        this.lastSyncCode = lastSyncCode;
    }

    /**
     * The field has a "d" prefix but the accessors and the JSON key drop it, so the payload uses
     * LastSyncFeedbackCode.
     */
    @JSONField(name = "LastSyncFeedbackCode")
    public String getLastSyncFeedbackCode() {
        return dLastSyncFeedbackCode;
    }

    @JSONField(name = "LastSyncFeedbackCode")
    public void setLastSyncFeedbackCode(String dLastSyncFeedbackCode) {
        this.dLastSyncFeedbackCode = dLastSyncFeedbackCode;
    }

    @JSONField(name = "LastSyncDate")
    public Date getLastSyncDate() {
        return lastSyncDate;
    }

    @JSONField(name = "LastSyncDate")
    public void setLastSyncDate(Date lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    @JSONField(name = "LastSyncConfirmCode")
    public String getLastSyncConfirmCode() {
        return lastSyncConfirmCode;
    }

    @JSONField(name = "LastSyncConfirmCode")
    public void setLastSyncConfirmCode(String lastSyncConfirmCode) {
        this.lastSyncConfirmCode = lastSyncConfirmCode;
    }

}
