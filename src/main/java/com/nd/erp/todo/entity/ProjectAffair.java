package com.nd.erp.todo.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;

/**
 * An affair of the project pool that the user's lists show: its code, title, sender and executor, project, end time, its state (status, execute status), the buttons its state offers and its attachments.
 */
public class ProjectAffair implements Serializable {
    private String code;
    private String title;
    private String fromId;
    private String fromName;
    private String userId;
    private String userName;
    private String projectName;
    private Date endTime;
    private int status;
    private int executeStatus;
    private String transporterType;
    private List<ButtonVo> buttons;
    private List<EnUploadResult> attaches;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getExecuteStatus() {
        return executeStatus;
    }

    public void setExecuteStatus(int executeStatus) {
        this.executeStatus = executeStatus;
    }

    public String getTransporterType() {
        return transporterType;
    }

    public void setTransporterType(String transporterType) {
        this.transporterType = transporterType;
    }

    public List<ButtonVo> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonVo> buttons) {
        this.buttons = buttons;
    }

    public List<EnUploadResult> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<EnUploadResult> attaches) {
        this.attaches = attaches;
    }
}
