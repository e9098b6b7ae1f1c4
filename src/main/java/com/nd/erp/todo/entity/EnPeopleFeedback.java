package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

/**
 * The type En people feedback.
 */
public class EnPeopleFeedback {
    /**
     * Fields use a one-letter type prefix. The JSON key upper-cases that prefix, so sCode maps to
     * "SCode" and dSTime to "DSTime".
     */
    private String sCode;//反馈编码

    /**
     * Gets s code.
     *
     * @return the s code
     */
    @JSONField(name = "SCode")
    public String getsCode() {
        // The annotation sits on both getter and setter, so the same key is used when writing and
        // when parsing.
        return sCode;
    }

    /**
     * Sets s code.
     *
     * @param sCode the s code
     */
    @JSONField(name = "SCode")
    public void setsCode(String sCode) {
        this.sCode = sCode;
    }

    private int autoCode; //编号

    /**
     * Gets auto code.
     *
     * @return the auto code
     */
    @JSONField(name = "AutoCode")
    public int getAutoCode() {
        return autoCode;
    }

    /**
     * Sets auto code.
     *
     * @param autoCode the auto code
     */
    @JSONField(name = "AutoCode")
    public void setAutoCode(int autoCode) {
        this.autoCode = autoCode;
    }

    /**
     * A plain int, so values above 2147483647 do not fit.
     */
    private int lcode; //任务的编号

    /**
     * Gets lcode.
     *
     * @return the lcode
     */
    @JSONField(name = "Lcode")
    public int getLcode() {
        return lcode;
    }

    /**
     * Sets lcode.
     *
     * @param lcode the lcode
     */
    @JSONField(name = "Lcode")
    public void setLcode(int lcode) {
        this.lcode = lcode;
    }

    private String sOrderCode;

    /**
     * Gets s order code.
     *
     * @return the s order code
     */
    @JSONField(name = "SOrderCode")
    public String getsOrderCode() {
        return sOrderCode;
    }

    /**
     * Sets s order code.
     *
     * @param sOrderCode the s order code
     */
    @JSONField(name = "SOrderCode")
    public void setsOrderCode(String sOrderCode) {
        this.sOrderCode = sOrderCode;
    }

    /**
     * fastjson converts these Date fields. No format is given in the annotations, so the text form
     * is fastjson's default.
     */
    private Date dSTime;

    /**
     * Gets d s time.
     *
     * @return the d s time
     */
    @JSONField(name = "DSTime")
    public Date getdSTime() {
        return dSTime;
    }

    /**
     * Sets d s time.
     *
     * @param dSTime the d s time
     */
    @JSONField(name = "DSTime")
    public void setdSTime(Date dSTime) {
        this.dSTime = dSTime;
    }

    private Date dFTime;

    /**
     * Gets d f time.
     *
     * @return the d f time
     */
    @JSONField(name = "DFTime")
    public Date getdFTime() {
        return dFTime;
    }

    /**
     * Sets d f time.
     *
     * @param dFTime the d f time
     */
    @JSONField(name = "DFTime")
    public void setdFTime(Date dFTime) {
        this.dFTime = dFTime;
    }

    /**
     * A float here, while AffairOrder carries its percent as an int.
     */
    private float lXMPercent; //完成比例

    /**
     * Gets l xm percent.
     *
     * @return the l xm percent
     */
    @JSONField(name = "LXMPercent")
    public float getlXMPercent() {
        return lXMPercent;
    }

    /**
     * Sets l xm percent.
     *
     * @param lXMPercent the l xm percent
     */
    @JSONField(name = "LXMPercent")
    public void setlXMPercent(float lXMPercent) {
        this.lXMPercent = lXMPercent;
    }

    private String sMemo;               //完成情况
    /**
     * Gets s memo.
     *
     * @return the s memo
     */
    @JSONField(name = "SMemo")
    public String getsMemo() {
        return sMemo;
    }

    /**
     * Sets s memo.
     *
     * @param sMemo the s memo
     */
    @JSONField(name = "SMemo")
    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }

    /**
     * sMpeople and sPersoncode are separate fields with separate keys, "SMpeople" and
     * "SPersoncode".
     */
    private String sMpeople;              //人员编号s

    /**
     * Gets s mpeople.
     *
     * @return the s mpeople
     */
    @JSONField(name = "SMpeople")
    public String getsMpeople() {
        return sMpeople;
    }

    /**
     * Sets s mpeople.
     *
     * @param sMpeople the s mpeople
     */
    @JSONField(name = "SMpeople")
    public void setsMpeople(String sMpeople) {
        this.sMpeople = sMpeople;
    }

    private String sPersoncode;           //人员编号
    /**
     * Gets s personcode.
     *
     * @return the s personcode
     */
    @JSONField(name = "SPersoncode")
    public String getsPersoncode() {
        return sPersoncode;
    }

    /**
     * Sets s personcode.
     *
     * @param sPersoncode the s personcode
     */
    @JSONField(name = "SPersoncode")
    public void setsPersoncode(String sPersoncode) {
        this.sPersoncode = sPersoncode;
    }

    /**
     * Any int is accepted; nothing in this class limits it to the values noted.
     */
    private int lType; //1 任务的提交，0其他提交

    /**
     * Gets l type.
     *
     * @return the l type
     */
    @JSONField(name = "LType")
    public int getlType() {
        return lType;
    }

    /**
     * Sets l type.
     *
     * @param lType the l type
     */
    @JSONField(name = "LType")
    public void setlType(int lType) {
        this.lType = lType;
    }

    /**
     * Kept separate from dFTime above. Each travels under its own key, "DFdate" and "DFTime".
     */
    private Date dFdate; //完成时间

    /**
     * Gets d fdate.
     *
     * @return the d fdate
     */
    @JSONField(name = "DFdate")
    public Date getdFdate() {
        return dFdate;
    }

    /**
     * Sets d fdate.
     *
     * @param dFdate the d fdate
     */
    @JSONField(name = "DFdate")
    public void setdFdate(Date dFdate) {
        this.dFdate = dFdate;
    }

    private Date dgDate; //开始时间

    /**
     * Gets dg date.
     *
     * @return the dg date
     */
    @JSONField(name = "DgDate")
    public Date getDgDate() {
        return dgDate;
    }

    /**
     * Sets dg date.
     *
     * @param dgDate the dg date
     */
    @JSONField(name = "DgDate")
    public void setDgDate(Date dgDate) {
        this.dgDate = dgDate;
    }

    /**
     * Gets l task point.
     *
     * @return the l task point
     */
    @JSONField(name = "LTaskPoint")
    public float getlTaskPoint() {
        return lTaskPoint;
    }

    /**
     * Sets l task point.
     *
     * @param lTaskPoint the l task point
     */
    @JSONField(name = "LTaskPoint")
    public void setlTaskPoint(float lTaskPoint) {
        this.lTaskPoint = lTaskPoint;
    }

    /**
     * Gets lsubjoin point.
     *
     * @return the lsubjoin point
     */
    @JSONField(name = "LsubjoinPoint")
    public float getLsubjoinPoint() {
        return lsubjoinPoint;
    }

    /**
     * Sets lsubjoin point.
     *
     * @param lsubjoinPoint the lsubjoin point
     */
    @JSONField(name = "LsubjoinPoint")
    public void setLsubjoinPoint(float lsubjoinPoint) {
        this.lsubjoinPoint = lsubjoinPoint;
    }

    /**
     * Gets s fettle.
     *
     * @return the s fettle
     */
    @JSONField(name = "SFettle")
    public String getsFettle() {
        return sFettle;
    }

    /**
     * Sets s fettle.
     *
     * @param sFettle the s fettle
     */
    @JSONField(name = "SFettle")
    public void setsFettle(String sFettle) {
        this.sFettle = sFettle;
    }

    /**
     * Gets s state.
     *
     * @return the s state
     */
    @JSONField(name = "SState")
    public String getsState() {
        return sState;
    }

    /**
     * Sets s state.
     *
     * @param sState the s state
     */
    @JSONField(name = "SState")
    public void setsState(String sState) {
        this.sState = sState;
    }

    /**
     * Gets s hfettle.
     *
     * @return the s hfettle
     */
    @JSONField(name = "SHfettle")
    public String getsHfettle() {
        return sHfettle;
    }

    /**
     * Sets s hfettle.
     *
     * @param sHfettle the s hfettle
     */
    @JSONField(name = "SHfettle")
    public void setsHfettle(String sHfettle) {
        this.sHfettle = sHfettle;
    }

    /**
     * Gets l check type.
     *
     * @return the l check type
     */
    @JSONField(name = "LCheckType")
    public int getlCheckType() {
        return lCheckType;
    }

    /**
     * Sets l check type.
     *
     * @param lCheckType the l check type
     */
    @JSONField(name = "LCheckType")
    public void setlCheckType(int lCheckType) {
        this.lCheckType = lCheckType;
    }

    /**
     * Gets l last.
     *
     * @return the l last
     */
    @JSONField(name = "LLast")
    public int getlLast() {
        return lLast;
    }

    /**
     * Sets l last.
     *
     * @param lLast the l last
     */
    @JSONField(name = "LLast")
    public void setlLast(int lLast) {
        this.lLast = lLast;
    }

    /**
     * Gets s url.
     *
     * @return the s url
     */
    @JSONField(name = "SUrl")
    public String getsUrl() {
        return sUrl;
    }

    /**
     * Sets s url.
     *
     * @param sUrl the s url
     */
    @JSONField(name = "SUrl")
    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    /**
     * Gets s url temp.
     *
     * @return the s url temp
     */
    @JSONField(name = "SUrlTemp")
    public String getsUrlTemp() {
        return sUrlTemp;
    }

    /**
     * Sets s url temp.
     *
     * @param sUrlTemp the s url temp
     */
    @JSONField(name = "SUrlTemp")
    public void setsUrlTemp(String sUrlTemp) {
        this.sUrlTemp = sUrlTemp;
    }

    /**
     * Gets l subjoin hours.
     *
     * @return the l subjoin hours
     */
    @JSONField(name = "LSubjoinHours")
    public float getlSubjoinHours() {
        return lSubjoinHours;
    }

    /**
     * Sets l subjoin hours.
     *
     * @param lSubjoinHours the l subjoin hours
     */
    @JSONField(name = "LSubjoinHours")
    public void setlSubjoinHours(float lSubjoinHours) {
        this.lSubjoinHours = lSubjoinHours;
    }

    /**
     * Gets b affirm.
     *
     * @return the b affirm
     */
    @JSONField(name = "BAffirm")
    public int getbAffirm() {
        return bAffirm;
    }

    /**
     * Sets b affirm.
     *
     * @param bAffirm the b affirm
     */
    @JSONField(name = "BAffirm")
    public void setbAffirm(int bAffirm) {
        this.bAffirm = bAffirm;
    }

    /**
     * These fields are declared after their accessors. Java allows this, and field order plays no
     * part in how the keys are named.
     */
    private float lTaskPoint; //主要任务分数

    private float lsubjoinPoint; //附属任务分数

    private String sFettle;

    private String sState;

    private String sHfettle;

    private int lCheckType;

    private int lLast;

    private String sUrl;

    private String sUrlTemp;

    private float lSubjoinHours; //消耗时间

    private int bAffirm; //是否确认掉0否，1是
}
