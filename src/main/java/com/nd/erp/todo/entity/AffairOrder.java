package com.nd.erp.todo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The type Affair order.
 */
public class AffairOrder implements Serializable {
    /**
     * Gson maps these fields by the serialized names given, so the Java names can change but the
     * strings must match the payload keys exactly. That includes the lower-case lXmPercent and
     * sState.
     */
    @SerializedName("Code")
    private String code;
    @SerializedName("UserID")
    private String userID;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("Title")
    private String title;
    @SerializedName("Mark")
    private String mark;
    @SerializedName("OuPersonCode")
    private String ouPersonCode;
    @SerializedName("InPersonCode")
    private String inPersonCode;
    @SerializedName("InPersonName")
    private String inPersonName;
    @SerializedName("XmName")
    private String xmName;
    /**
     * Gson turns the payload text into a Date. Which formats it accepts depends on how the Gson
     * instance is configured, not on this class.
     */
    @SerializedName("EndTime")
    private Date endTime;
    /**
     * Primitive int fields stay 0 when their key is absent, so a missing value cannot be told
     * apart from a real 0.
     */
    @SerializedName("lXmPercent")
    private int lXmPercent;
    @SerializedName("sState")
    private String sState;
    @SerializedName("DelayTimes")
    private int delayTimes;
    /**
     * IsConcern and IsDelay are int rather than boolean, so a numeric value in the payload parses.
     * A boolean field would not accept a number.
     */
    @SerializedName("IsConcern")
    private int isConcern;
    @SerializedName("Attaches")
    private List<EnUploadResult> attaches;
    @SerializedName("IsDelay")
    private int isDelay;

    /**
     * Gets code.
     *
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets code.
     *
     * @param code the code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Gets user id.
     *
     * @return the user id
     */
    public String getUserID() {
        return userID;
    }

    /**
     * Sets user id.
     *
     * @param userID the user id
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Gets user name.
     *
     * @return the user name
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets user name.
     *
     * @param userName the user name
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Gets mark.
     *
     * @return the mark
     */
    public String getMark() {
        return mark;
    }

    /**
     * Sets mark.
     *
     * @param mark the mark
     */
    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * Gets ou person code.
     *
     * @return the ou person code
     */
    public String getOuPersonCode() {
        return ouPersonCode;
    }

    /**
     * Sets ou person code.
     *
     * @param ouPersonCode the ou person code
     */
    public void setOuPersonCode(String ouPersonCode) {
        this.ouPersonCode = ouPersonCode;
    }

    /**
     * Gets in person code.
     *
     * @return the in person code
     */
    public String getInPersonCode() {
        return inPersonCode;
    }

    /**
     * Sets in person code.
     *
     * @param inPersonCode the in person code
     */
    public void setInPersonCode(String inPersonCode) {
        this.inPersonCode = inPersonCode;
    }

    /**
     * Gets in person name.
     *
     * @return the in person name
     */
    public String getInPersonName() {
        return inPersonName;
    }

    /**
     * Sets in person name.
     *
     * @param inPersonName the in person name
     */
    public void setInPersonName(String inPersonName) {
        this.inPersonName = inPersonName;
    }

    /**
     * Gets xm name.
     *
     * @return the xm name
     */
    public String getXmName() {
        return xmName;
    }

    /**
     * Sets xm name.
     *
     * @param xmName the xm name
     */
    public void setXmName(String xmName) {
        this.xmName = xmName;
    }

    /**
     * Gets end time.
     *
     * @return the end time
     */
    public Date getEndTime() {
        return endTime;
    }

    /**
     * Sets end time.
     *
     * @param endTime the end time
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * Gets l xm percent.
     *
     * @return the l xm percent
     */
    public int getlXmPercent() {
        // Renaming these accessors does not change the Gson key, which comes only from the
        // annotation on the field.
        return lXmPercent;
    }

    /**
     * Sets l xm percent.
     *
     * @param lXmPercent the l xm percent
     */
    public void setlXmPercent(int lXmPercent) {
        this.lXmPercent = lXmPercent;
    }

    /**
     * Gets s state.
     *
     * @return the s state
     */
    public String getsState() {
        return sState;
    }

    /**
     * Sets s state.
     *
     * @param sState the s state
     */
    public void setsState(String sState) {
        this.sState = sState;
    }

    /**
     * Gets delay times.
     *
     * @return the delay times
     */
    public int getDelayTimes() {
        return delayTimes;
    }

    /**
     * Sets delay times.
     *
     * @param delayTimes the delay times
     */
    public void setDelayTimes(int delayTimes) {
        this.delayTimes = delayTimes;
    }

    /**
     * Gets is concern.
     *
     * @return the is concern
     */
    public int getIsConcern() {
        return isConcern;
    }

    /**
     * Sets is concern.
     *
     * @param isConcern the is concern
     */
    public void setIsConcern(int isConcern) {
        this.isConcern = isConcern;
    }

    /**
     * Gets attaches.
     *
     * @return the attaches
     */
    public List<EnUploadResult> getAttaches() {
        // Returns the field as stored, so this may be null when the payload had no Attaches. The
        // list getters in the request classes do not behave this way.
        return attaches;
    }

    /**
     * Sets attaches.
     *
     * @param attaches the attaches
     */
    public void setAttaches(List<EnUploadResult> attaches) {
        this.attaches = attaches;
    }

    /**
     * Gets is delay.
     *
     * @return the is delay
     */
    public int getIsDelay() {
        return isDelay;
    }

    /**
     * Sets is delay.
     *
     * @param isDelay the is delay
     */
    public void setIsDelay(int isDelay) {
        this.isDelay = isDelay;
    }
}
