/*
 * Models one task row in an expandable list: an Item subclass that keeps a link to its Group and
 * copies about two dozen task fields from an EnTransItem. getAdapterType returns 64002, so the
 * list treats it as a child row. The getters for attachments and for the four project fields
 * replace null with an empty list or an empty string; every other getter returns its field as
 * stored.
 */
package com.nd.erp.todo.expandadapter;

import com.nd.brametra.common.sdk.affair.entity.Item;
import com.nd.erp.todo.entity.EnTransItem;
import com.nd.erp.todo.entity.EnUploadResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Because the class is Serializable, every non-transient field, group and the attachment list
 * included, must hold serializable objects, or writing a Child throws NotSerializableException.
 */
public  class Child extends Item implements Serializable {

    /**
     * Back reference to the owning group, set by the two-argument constructor or by setGroup; it
     * is null for a Child built with no arguments.
     */
    private Group group;

    private int postAffairId;          // 任务ID
    private String affairTypeCode;
    private String affairTypeName;
    /**
     * affairType is an int while affairTypeCode and affairTypeName are strings; nothing here keeps
     * them in agreement.
     */
    private int affairType;  //任务的类型

    private String projectId;       // 项目ID
    private String projectName;     // 项目名称
    private String parentProjectId;     // 父项目ID
    private String parentProjectName; // 父项目名称


    /**
     * Workload kept as a string, with no numeric parsing here.
     */
    private String workRate;        //工作量

    private String parentAffairCode;   // 父任务编码
    private String parentAffairName;   // 父任务名
    private String affairCode;   // 任务编码
    private String affairName;
    private String content;

    private String orderUserId;     // 发布人ID
    private String executor;        // 执行人
    private String cc;               // 抄送
    private String filePath;        //文件路径

    /**
     * Only finishTime is a Date; createTime and updateTime stay strings, so comparing them needs
     * parsing.
     */
    private Date finishTime;        // 完成时间
    private String createTime;       //  开始时间
    private String updateTime;

    private boolean isConcerned;        // 是否关注
    /**
     * Number of delay changes; 0 unless set.
     */
    private int  delayCount;   //延期变更次数

    private List<EnUploadResult>attaches;

    /**
     * Leaves group null, numbers at 0, isConcerned false and every reference null; the getters
     * that substitute defaults still return empty values.
     */
    public Child() {
    }
    /**
     * Copies each value from enTransItem one by one and ties the child to group; a null
     * enTransItem throws NullPointerException on the first getter call. A field added to both
     * classes must also be copied here, or it stays at its default.
     */
    public Child(Group group,EnTransItem enTransItem) {
        this.group = group;

        this.postAffairId = enTransItem.getPostAffairId();
        this.affairTypeCode = enTransItem.getAffairTypeCode();
        this.affairTypeName = enTransItem.getAffairTypeName();
        this.affairType = enTransItem.getAffairType();
        this.projectId = enTransItem.getProjectId();
        this.projectName = enTransItem.getProjectName();
        this.parentProjectId = enTransItem.getParentProjectId();
        this.parentProjectName = enTransItem.getParentProjectName();
        this.workRate = enTransItem.getWorkRate();
        this.parentAffairCode = enTransItem.getParentAffairCode();
        this.parentAffairName = enTransItem.getParentAffairName();
        this.affairCode = enTransItem.getAffairCode();
        this.affairName = enTransItem.getAffairName();
        this.content = enTransItem.getContent();

        this.orderUserId = enTransItem.getOrderUserId();
        this.executor = enTransItem.getExecutor();
        this.cc = enTransItem.getCc();
        this.filePath = enTransItem.getFilePath();
        this.finishTime = enTransItem.getFinishTime();
        this.createTime = enTransItem.getCreateTime();
        this.updateTime = enTransItem.getUpdateTime();
        this.isConcerned = enTransItem.isConcerned();
        this.delayCount = enTransItem.getDelayCount();
        // Whatever list getAttaches returns is stored without copying here and may be null;
        // getAttaches in this class then turns null into an empty list.
        this.attaches =enTransItem.getAttaches();


    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public int getPostAffairId() {
        return postAffairId;
    }

    public void setPostAffairId(int postAffairId) {
        this.postAffairId = postAffairId;
    }

    public String getAffairTypeCode() {
        return affairTypeCode;
    }

    public void setAffairTypeCode(String affairTypeCode) {
        this.affairTypeCode = affairTypeCode;
    }

    public String getAffairTypeName() {
        return affairTypeName;
    }

    public void setAffairTypeName(String affairTypeName) {
        this.affairTypeName = affairTypeName;
    }

    public int getAffairType() {
        return affairType;
    }

    public void setAffairType(int affairType) {
        this.affairType = affairType;
    }

    public String getWorkRate() {
        return workRate;
    }

    public void setWorkRate(String workRate) {
        this.workRate = workRate;
    }



    public String getParentAffairCode() {
        return parentAffairCode;
    }

    public void setParentAffairCode(String parentAffairCode) {
        this.parentAffairCode = parentAffairCode;
    }

    public String getParentAffairName() {
        return parentAffairName;
    }

    public void setParentAffairName(String parentAffairName) {
        this.parentAffairName = parentAffairName;
    }

    public String getAffairCode() {
        return affairCode;
    }

    public void setAffairCode(String affairCode) {
        this.affairCode = affairCode;
    }

    public String getAffairName() {
        return affairName;
    }

    public void setAffairName(String affairName) {
        this.affairName = affairName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }



    public String getOrderUserId() {
        return orderUserId;
    }

    public void setOrderUserId(String orderUserId) {
        this.orderUserId = orderUserId;
    }

    public String getExecutor() {
        return executor;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isConcerned() {
        return isConcerned;
    }

    public void setConcerned(boolean concerned) {
        isConcerned = concerned;
    }

    public int getDelayCount() {
        return delayCount;
    }

    public void setDelayCount(int delayCount) {
        this.delayCount = delayCount;
    }

    public List<EnUploadResult> getAttaches() {
        // A null list yields a new empty list on each call, so items added to that result are
        // lost; use setAttaches to store a list.
        return attaches==null? new ArrayList<EnUploadResult>() : attaches;
    }

    public void setAttaches(List<EnUploadResult> attaches) {
        this.attaches = attaches;
    }

    public String getProjectId() {
        // Null becomes "", so callers can concatenate or compare without a null check; setting
        // null is still allowed and reads back as "". The three project getters below follow the
        // same rule.
        return projectId==null ?"":projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName==null ?"":projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getParentProjectId() {
        return parentProjectId==null ?"":parentProjectId;
    }

    public void setParentProjectId(String parentProjectId) {
        this.parentProjectId = parentProjectId;
    }

    public String getParentProjectName() {
        return parentProjectName==null ?"":parentProjectName;
    }

    public void setParentProjectName(String parentProjectName) {
        this.parentProjectName = parentProjectName;
    }

    /**
     * Returns 64002, the same child view type that AffairChildVH and ChildVH report, so list code
     * that switches on the type places this item among child rows.
     */
    @Override
    public int getAdapterType() {
        // affair child view type
        return 64002;
    }
}
