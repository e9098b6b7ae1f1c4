package com.nd.erp.todo.affairbinder;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import com.nd.erp.todo.entity.EnUploadResult;

/**
 * An order of the user's affair list: a to-do order (state 0 to accept, 1 doing, 2 done) or a flow order of the ESOP (state 3) with its links; a clone marks a changed row for the list's diff.
 */
public class AffairOrderBean implements Serializable, Cloneable {
    private String code;
    private String title;
    private String mark;
    private String userID;
    private String userName;
    private String fromId;
    private String fromName;
    private String originalFromId;
    private String originalFromName;
    private String ouPersonCode;
    private String inPersonCode;
    private String inPersonName;
    private Date endTime;
    private Date taskEndTime;
    private String sState;
    private int delayTimes;
    private int lXmPercent;
    private int state;
    private boolean isConcern;
    private boolean isDelay;
    private String projectName;
    private List<EnUploadResult> attaches;
    private boolean mobileEnable;
    private boolean useMobileFullLink;
    private String mobileFullLink;
    private String link;
    private String pageCode;
    private String pkey;
    private String typeCode;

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

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getOriginalFromId() {
        return originalFromId;
    }

    public void setOriginalFromId(String originalFromId) {
        this.originalFromId = originalFromId;
    }

    public String getOriginalFromName() {
        return originalFromName;
    }

    public void setOriginalFromName(String originalFromName) {
        this.originalFromName = originalFromName;
    }

    public String getOuPersonCode() {
        return ouPersonCode;
    }

    public void setOuPersonCode(String ouPersonCode) {
        this.ouPersonCode = ouPersonCode;
    }

    public String getInPersonCode() {
        return inPersonCode;
    }

    public void setInPersonCode(String inPersonCode) {
        this.inPersonCode = inPersonCode;
    }

    public String getInPersonName() {
        return inPersonName;
    }

    public void setInPersonName(String inPersonName) {
        this.inPersonName = inPersonName;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getTaskEndTime() {
        return taskEndTime;
    }

    public void setTaskEndTime(Date taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public String getsState() {
        return sState;
    }

    public void setsState(String sState) {
        this.sState = sState;
    }

    public int getDelayTimes() {
        return delayTimes;
    }

    public void setDelayTimes(int delayTimes) {
        this.delayTimes = delayTimes;
    }

    public int getlXmPercent() {
        return lXmPercent;
    }

    public void setlXmPercent(int lXmPercent) {
        this.lXmPercent = lXmPercent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(boolean isConcern) {
        this.isConcern = isConcern;
    }

    public boolean getIsDelay() {
        return isDelay;
    }

    public void setIsDelay(boolean isDelay) {
        this.isDelay = isDelay;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public List<EnUploadResult> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<EnUploadResult> attaches) {
        this.attaches = attaches;
    }

    public boolean isMobileEnable() {
        return mobileEnable;
    }

    public void setMobileEnable(boolean mobileEnable) {
        this.mobileEnable = mobileEnable;
    }

    public boolean isUseMobileFullLink() {
        return useMobileFullLink;
    }

    public void setUseMobileFullLink(boolean useMobileFullLink) {
        this.useMobileFullLink = useMobileFullLink;
    }

    public String getMobileFullLink() {
        return mobileFullLink;
    }

    public void setMobileFullLink(String mobileFullLink) {
        this.mobileFullLink = mobileFullLink;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getPkey() {
        return pkey;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
