/*
 * Describes one handed-over work item as a serialisable bean with plain JavaBean accessors and no
 * JSON annotations, so any mapping uses names derived from the accessors. Most String getters turn
 * a null field into an empty string, and the attachment getter turns null into an empty list, so
 * callers can read without null checks. Setters store values as given, null included. Time values
 * come in two forms: finishTime is a Date returned as is, while createTime and updateTime are
 * strings.
 */
package com.nd.erp.todo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 转交任务实体
 * <p>
 */

public class EnTransItem implements Serializable{

    /**
     * The numeric fields default to 0 and have no null form, so 0 cannot be told apart from a
     * value that was never set.
     */
    private int postAffairId;       //工作流id
    private String affairTypeCode;  //工作流code
    private String affairTypeName;  //工作流名称
    private int affairType;         //工作流类型
    private String affairCode;      //事务code
    private String affairName;      //事务名称
    private String workRate;        //完成度
    private String executor ;       //执行人
    private String cc ;             //抄送人
    private String parentAffairCode;    //父code
    private String parentAffairName;
    private String projectId;           //项目id
    private String projectName;
    private String parentProjectId;
    private String parentProjectName;
    private String content;         //内容
    private String orderUserId;     //提出id
    private String filePath;        //文件路径
    private Date finishTime;        //结束时间
    private String createTime;      //创建时间
    private String updateTime;      //更新时间
    /**
     * Under JavaBean naming the accessors isConcerned and setConcerned expose this as the property
     * concerned, and likewise isFinished as finished, rather than under the field names.
     */
    private boolean isConcerned;
    private boolean isFinished;     //是否完成
    private int delayCount;         //延迟/延期次数
    private List<EnUploadResult> attaches;     //文件集合

    public int getPostAffairId() {
        return postAffairId;
    }

    public void setPostAffairId(int postAffairId) {
        this.postAffairId = postAffairId;
    }

    public String getAffairTypeCode() {
        // Returns an empty string when unset. Every String getter here follows the same
        // null-to-empty rule, so readers cannot tell an unset value from an explicit empty string.
        return affairTypeCode == null ? "" : affairTypeCode;
    }

    public void setAffairTypeCode(String affairTypeCode) {
        this.affairTypeCode = affairTypeCode;
    }

    public String getAffairTypeName() {
        return affairTypeName == null ? "" : affairTypeName;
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
        return workRate == null ? "" : workRate;
    }

    public void setWorkRate(String workRate) {
        this.workRate = workRate;
    }

    public String getParentAffairCode() {
        return parentAffairCode == null ? "" : parentAffairCode;
    }

    public void setParentAffairCode(String parentAffairCode) {
        this.parentAffairCode = parentAffairCode;
    }

    public String getParentAffairName() {
        return parentAffairName == null ? "" : parentAffairName;
    }

    public void setParentAffairName(String parentAffairName) {
        this.parentAffairName = parentAffairName;
    }

    public String getAffairCode() {
        return affairCode == null ? "" : affairCode;
    }

    public void setAffairCode(String affairCode) {
        this.affairCode = affairCode;
    }

    public String getAffairName() {
        return affairName == null ? "" : affairName;
    }

    public void setAffairName(String affairName) {
        this.affairName = affairName;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrderUserId() {
        return orderUserId == null ? "" : orderUserId;
    }

    public void setOrderUserId(String orderUserId) {
        this.orderUserId = orderUserId;
    }

    public String getExecutor() {
        return  executor==null?"":executor;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public String getCc() {
        return  cc==null?"":cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getFilePath() {
        return filePath == null ? "" : filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The only object getter without a fallback; it can return null, so callers must check before
     * formatting or comparing it.
     */
    public Date getFinishTime() {
        return finishTime ;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * Kept as text rather than a Date, so no parsing or format check happens here; an unset value
     * reads as an empty string.
     */
    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime == null ? "" : updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isConcerned() {
        return isConcerned;
    }

    /**
     * The setter name drops the is prefix so that it pairs with isConcerned.
     */
    public void setConcerned(boolean concerned) {
        isConcerned = concerned;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public int getDelayCount() {
        return delayCount;
    }

    public void setDelayCount(int delayCount) {
        this.delayCount = delayCount;
    }

    public List<EnUploadResult> getAttaches() {
        // When unset, each call returns a new empty ArrayList that is not stored, so items added
        // to it are lost; attachments must go in through setAttaches. When set, the stored list
        // itself is returned, so changes to it are visible here.
        return attaches == null ? new ArrayList<>() : attaches;
    }

    public void setAttaches(List<EnUploadResult> attaches) {
        this.attaches = attaches;
    }

    public String getProjectId() {
        return projectId == null ? "" : projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName == null ? "" : projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getParentProjectId() {
        return parentProjectId == null ? "" : parentProjectId;
    }

    public void setParentProjectId(String parentProjectId) {
        this.parentProjectId = parentProjectId;
    }

    public String getParentProjectName() {
        return parentProjectName == null ? "" : parentProjectName;
    }

    public void setParentProjectName(String parentProjectName) {
        this.parentProjectName = parentProjectName;
    }
}
