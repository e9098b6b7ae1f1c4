/*
 * Holds one task order as exchanged in JSON. Each getter and setter pair carries a fastjson
 * annotation naming the key it reads or writes, so the Java field names need not match the JSON.
 * Most accessors pass values through unchanged. Three getters substitute values: state becomes an
 * empty string when unset, and the main recipient name and person code fall back to the assigned
 * person's name and code when empty. A static lookup turns a state code into its display label.
 */
package com.nd.erp.todo.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 任务单实体
 * 属性说明:
 *      code:ID,唯一标识
 *      projectName：项目名称
 *      mark:任务描述
 *      state:任务状态
 *      sInDepCode:责任部门CODE
 *      demDate:要求完成日期
 *      sInPersoncode:指定人
 *      dDate:指定日期
 */
public class EnPeopleOrder implements Serializable
{
    /**
     * KEY_ID is built from KEY, giving "EnPeopleOrder_id".
     */
    public static final String KEY = "EnPeopleOrder";
    public static final String KEY_ID = KEY + "_id";
    /**
     * CODE_ID is a separate literal and does not derive from KEY.
     */
    public static final String CODE_ID = "taskId";
    /**
     * 任务单ID
     */
    private String code;
    /**
     * 项目名称
     */
    private String projectName;
    /**
     * 任务描述/备注
     */
    private String mark;
    /**
     * 紧急程度
     */
    private String lType;
    /**
     * 任务单状态
     */
    private String state;
    /**
     * 进度百分比
     */
    private double lXMPercent;
    /**
     * 要求完成日期
     */
    private Date demDate;
    /**
     * 指定日期
     */
    private Date dDate;
    /**
     * 责任部门，主送部门
     */
    private String depDemandTemp;
    /**
     * 责任部门CODE
     */
    private String sInDepCode;
    /**
     * 指定人，主送人
     */
    private String sInPersoncode;
    private String sInPersonName;//指定人名称
    private String SInPersonUcUid;//指定人 UcUid
    private String sMPeople;//主送人
    private String sPersoncode;
    private String SPersonUcUid;//主送人
    private String sOuDepCode;//抄送部门
    private String sOuPersonCode;//抄送人
    private String sOuPeople;//抄送人名称
    private String SOuPersonUcUid;//抄送人 UcUid
    private String SFettle;//结单人

    /**
     * lFcode and DelayTimes are primitive ints, so a value absent from the JSON leaves them at 0
     * rather than null, and a missing count reads the same as zero.
     */
    private int lFcode;     //序号
    private String xmName;//项目名称
    private String xmCode;//项目CODE
    private String xmFCode;//项目父级CODE
    private int DelayTimes;//延期申请次数
    private String OrderClass;//任务类别
    /**
     * Besides its own setter, this is filled by EnTaskDetail.getTask, which copies the detail's
     * Affair here each time the task is read from it.
     */
    private EnTodoAffair Affair;//交办明细

    /**
     * The JSON key is "Code" with a capital C while the field is lowercase; annotating both getter
     * and setter keeps reading and writing on the same key.
     */
    @JSONField(name = "Code")
    public String getCode() {
        return code;
    }

    @JSONField(name = "Code")
    public void setCode(String code) {
        this.code = code;
    }

    @JSONField(name = "XmName")
    public String getXmName() {
        return xmName;
    }

    @JSONField(name = "XmName")
    public void setXmName(String xmName) {
        this.xmName = xmName;
    }

    @JSONField(name = "XmCode")
    public String getXmCode() {
        return xmCode;
    }

    @JSONField(name = "XmCode")
    public void setXmCode(String xmCode) {
        this.xmCode = xmCode;
    }

    @JSONField(name = "XmFCode")
    public String getXmFCode() {
        return xmFCode;
    }

    @JSONField(name = "XmFCode")
    public void setXmFCode(String xmFCode) {
        this.xmFCode = xmFCode;
    }

    @JSONField(name = "ProjectName")
    public String getProjectName() {
        return projectName;
    }

    @JSONField(name = "ProjectName")
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    @JSONField(name = "LType")
    public String getLType() {
        return lType;
    }

    @JSONField(name = "LType")
    public void setLType(String lType) {
        this.lType = lType;
    }

    @JSONField(name = "Mark")
    public String getMark() {
        return mark;
    }

    @JSONField(name = "Mark")
    public void setMark(String mark) {
        this.mark = mark;
    }

    @JSONField(name = "State")
    public String getState() {
        // Never returns null: both null and "" yield "", so callers can call methods on the result
        // directly.
        return TextUtils.isEmpty(state) ? "" : state;
    }

    @JSONField(name = "State")
    public void setState(String state) {
        this.state = state;
    }

    /**
     * This key keeps the lowercase prefix "lXMPercent", unlike most keys here; a missing value
     * leaves 0.0.
     */
    @JSONField(name = "lXMPercent")
    public double getlXMPercent() {
        return lXMPercent;
    }

    @JSONField(name = "lXMPercent")
    public void setlXMPercent(double lXMPercent) {
        this.lXMPercent = lXMPercent;
    }

    @JSONField(name = "DemDate")
    public Date getDemDate() {
        return demDate;
    }

    @JSONField(name = "DemDate")
    public void setDemDate(Date demDate) {
        this.demDate = demDate;
    }

    /**
     * DDate and DemDate are distinct keys for two separate dates, not aliases of one value.
     */
    @JSONField(name = "DDate")
    public Date getDDate() {
        return dDate;
    }

    @JSONField(name = "DDate")
    public void setDDate(Date dDate) {
        this.dDate = dDate;
    }

    @JSONField(name = "DepDemandTemp")
    public String getDepDemandTemp() {
        return depDemandTemp;
    }

    @JSONField(name = "DepDemandTemp")
    public void setDepDemandTemp(String depDemandTemp) {
        this.depDemandTemp = depDemandTemp;
    }

    @JSONField(name = "SInDepCode")
    public String getsInDepCode() {
        return sInDepCode;
    }

    @JSONField(name = "SInDepCode")
    public void setsInDepCode(String sInDepCode) {
        this.sInDepCode = sInDepCode;
    }

    @JSONField(name = "SInPersoncode")
    public String getsInPersoncode() {
        return sInPersoncode;
    }

    @JSONField(name = "SInPersoncode")
    public void setsInPersoncode(String sInPersoncode) {
        this.sInPersoncode = sInPersoncode;
    }

    @JSONField(name = "SInPersonName")
    public String getsInPersonName() {
        return sInPersonName;
    }

    @JSONField(name = "SInPersonName")
    public void setsInPersonName(String sInPersonName) {
        this.sInPersonName = sInPersonName;
    }

    @JSONField(name = "SMPeople")
    public String getsMPeople() {
        // If SMPeople is null or empty, returns the assigned person's name instead. Because
        // fastjson serializes through this getter, output then carries that name under SMPeople
        // even though the field itself is empty. It can still return null when both are unset.
        return TextUtils.isEmpty(sMPeople) ? getsInPersonName() : sMPeople;
    }

    @JSONField(name = "SMPeople")
    public void setsMPeople(String sMPeople) {
        this.sMPeople = sMPeople;
    }



    @JSONField(name = "SPersoncode")
    public String getPersonCode() {
        // Same fallback as getsMPeople: with sPersoncode "" and sInPersoncode "A01" this returns
        // "A01".
        return TextUtils.isEmpty(sPersoncode)? getsInPersoncode():sPersoncode;
    }

    @JSONField(name = "SPersoncode")
    public void setPersonCode(String personCode) {
        this.sPersoncode = personCode;
    }

    @JSONField(name = "SOuDepCode")
    public String getsOuDepCode() {
        return sOuDepCode;
    }

    @JSONField(name = "SOuDepCode")
    public void setsOuDepCode(String sOuDepCode) {
        this.sOuDepCode = sOuDepCode;
    }

    @JSONField(name = "SOuPersonCode")
    public String getsOuPersonCode() {
        return sOuPersonCode;
    }

    @JSONField(name = "SOuPersonCode")
    public void setsOuPersonCode(String sOuPersonCode) {
        this.sOuPersonCode = sOuPersonCode;
    }

    @JSONField(name = "SOuPeople")
    public String getsOuPeople() {
        return sOuPeople;
    }

    @JSONField(name = "SOuPeople")
    public void setsOuPeople(String sOuPeople) {
        this.sOuPeople = sOuPeople;
    }

    @JSONField(name = "LFcode")
    public int getlFcode() {
        return lFcode;
    }

    @JSONField(name = "LFcode")
    public void setlFcode(int lFcode) {
        this.lFcode = lFcode;
    }

    @JSONField(name = "DelayTimes")
    public int getDelayTimes() {
        return DelayTimes;
    }

    @JSONField(name = "DelayTimes")
    public void setDelayTimes(int delayTimes) {
        DelayTimes = delayTimes;
    }

    @JSONField(name = "OrderClass")
    public String getOrderClass() {
        return OrderClass;
    }

    @JSONField(name = "OrderClass")
    public void setOrderClass(String orderClass) {
        OrderClass = orderClass;
    }

    /**
     * Builds a fresh map of the twelve listed state codes on every call and returns the label for
     * the given code. Any code not listed returns null, including null and "". Keys match as exact
     * strings, so "45" finds its label while "045" or " 45" gives null. Unlike getState, the
     * result can be null, so callers that display it must allow for that.
     */
    public static String getStateName(String state)
    {
        Map<String,String> nameMap = new HashMap<>();
        nameMap.put("10", "任务未确认");
        nameMap.put("20", "任务拒绝");
        nameMap.put("30", "任务待定");
        nameMap.put("40", "接受任务");
        nameMap.put("45", "任务排单");
        nameMap.put("50", "任务制作");
        nameMap.put("55", "任务暂停");
        nameMap.put("60", "完成任务");
        nameMap.put("70", "任务返工");
        nameMap.put("80", "任务修改");
        nameMap.put("90", "任务结单");
        nameMap.put("99", "任务已终止");

        return nameMap.get(state);
    }

    /**
     * The UcUid accessors use capitalized field names that match their JSON keys, and they hold
     * values apart from the person code fields.
     */
    @JSONField(name = "SInPersonUcUid")
    public String getSInPersonUcUid() {
        return SInPersonUcUid;
    }

    @JSONField(name = "SInPersonUcUid")
    public void setSInPersonUcUid(String SInPersonUcUid) {
        this.SInPersonUcUid = SInPersonUcUid;
    }

    @JSONField(name = "SPersonUcUid")
    public String getSPersonUcUid() {
        return SPersonUcUid;
    }

    @JSONField(name = "SPersonUcUid")
    public void setSPersonUcUid(String SPersonUcUid) {
        this.SPersonUcUid = SPersonUcUid;
    }

    @JSONField(name = "SOuPersonUcUid")
    public String getSOuPersonUcUid() {
        return SOuPersonUcUid;
    }

    @JSONField(name = "SOuPersonUcUid")
    public void setSOuPersonUcUid(String SOuPersonUcUid) {
        this.SOuPersonUcUid = SOuPersonUcUid;
    }

    @JSONField(name = "SFettle")
    public String getSFettle() {
        return SFettle;
    }

    @JSONField(name = "SFettle")
    public void setSFettle(String SFettle) {
        this.SFettle = SFettle;
    }

    /**
     * Serialized under "Affair". EnTaskDetail.getTask overwrites this value with the detail's own
     * Affair, including null.
     */
    @JSONField(name = "Affair")
    public EnTodoAffair getAffair() {
        return Affair;
    }

    @JSONField(name = "Affair")
    public void setAffair(EnTodoAffair affair) {
        Affair = affair;
    }

}
