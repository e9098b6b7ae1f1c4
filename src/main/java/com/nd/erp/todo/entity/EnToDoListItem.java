/*
 * Holds one to-do entry as a flat bean whose fields are read and written through fastjson, with
 * each getter/setter pair pinned to a fixed JSON key by its annotation. Instances are built in one
 * of three ways: empty from the no-arg constructor and then filled by setters, or from one of two
 * constructors that copy selected fields out of an AffairOrder or an AffairOrderBean. Fields that
 * neither constructor sets keep Java defaults until a setter fills them: null for objects, 0 for
 * ints and false for the boolean.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.erp.todo.affairbinder.AffairOrderBean;

import java.util.Date;

/**
 * Description:待办类
 * <p>
 */

public class EnToDoListItem {

    /**
     * Field names start with capitals and match the JSON keys, but the keys come from the accessor
     * annotations, so renaming a field alone leaves the wire format unchanged.
     */
    private String Code;//	待办代码
    private String UserID;//	发起人工号
    private String UserName;//	发起人姓名

    private String UserDepName;//	二级部门名称
    private int Type;//int	类型
    private String Title;//	标题
    private String Mark;//	备注
    private int DelayTimes;//	延期次数
    private String OrderType;//	类型代码
    private String OuPersonCode;//	外发人员工号
    private String InPersonCode;//	对方人员工号
    private String InPersonName;//	对方人员姓名
    private java.util.Date BeginTime;//	开始日期
    private java.util.Date EndTime;//	结束日期
    private String Link;//	链接
    private String Extend1;//	扩展字段1
    private String Extend2;//	扩展字段2
    private String Extend3;//	扩展字段3
    /**
     * Stays 0 when the item is built from an AffairOrderBean, since only the AffairOrder
     * constructor copies it.
     */
    private int lXmPercent;//int	百分比
    private String sState;//	流程状态
    /**
     * This is a primitive, so it reads false unless set; neither copying constructor touches it or
     * MobileFullLink.
     */
    private boolean UseMobileFullLink;//	使用移动端链接
    private String MobileFullLink;


    /**
     * Leaves every field at its default, for callers that fill the object entirely through
     * setters.
     */
    public EnToDoListItem() {

    }

    /**
     * Copies twelve fields one-to-one from the order's matching getters; Type, UserDepName,
     * OrderType, BeginTime, Link, the three Extend fields and the mobile-link pair keep their
     * defaults. A null order throws NullPointerException at the first getter call.
     */
    public EnToDoListItem(AffairOrder order) {
        this.Code = order.getCode();
        this.UserID = order.getUserID();
        this.UserName = order.getUserName();
        this.Title = order.getTitle();
        this.Mark = order.getMark();
        this.OuPersonCode = order.getOuPersonCode();
        this.InPersonCode = order.getInPersonCode();
        this.InPersonName = order.getInPersonName();
        this.EndTime = order.getEndTime();
        this.lXmPercent = order.getlXmPercent();
        this.sState = order.getsState();
        this.DelayTimes = order.getDelayTimes();
    }

    /**
     * The bean's values land under different names: getFromId and getFromName feed UserID and
     * UserName, getUserID feeds OuPersonCode, and getOriginalFromId and getOriginalFromName feed
     * InPersonCode and InPersonName. Only eleven fields are copied, so lXmPercent stays 0.
     */
    public EnToDoListItem(AffairOrderBean order) {
        this.Code = order.getCode();
        this.UserID = order.getFromId();
        this.UserName = order.getFromName();
        this.Title = order.getTitle();
        this.Mark = order.getMark();
        this.OuPersonCode = order.getUserID();
        this.InPersonCode = order.getOriginalFromId();
        this.InPersonName = order.getOriginalFromName();
        this.EndTime = order.getEndTime();
        this.sState = order.getsState();
        this.DelayTimes = order.getDelayTimes();
    }

    /**
     * The getter and setter carry the same name, so serialising and parsing both use the key Code;
     * without the annotation fastjson would derive the key from the accessor name.
     */
    @JSONField(name = "Code")
    public String getCode() {
        return Code;
    }

    @JSONField(name = "Code")
    public void setCode(String code) {
        Code = code;
    }

    @JSONField(name = "UserID")
    public String getUserID() {
        return UserID;
    }

    @JSONField(name = "UserID")
    public void setUserID(String userID) {
        UserID = userID;
    }

    @JSONField(name = "UserName")
    public String getUserName() {
        return UserName;
    }

    @JSONField(name = "UserName")
    public void setUserName(String userName) {
        UserName = userName;
    }

    @JSONField(name = "UserDepName")
    public String getUserDepName() {
        return UserDepName;
    }

    @JSONField(name = "UserDepName")
    public void setUserDepName(String userDepName) {
        UserDepName = userDepName;
    }

    @JSONField(name = "Type")
    public int getType() {
        return Type;
    }

    @JSONField(name = "Type")
    public void setType(int type) {
        Type = type;
    }

    @JSONField(name = "Title")
    public String getTitle() {
        return Title;
    }

    @JSONField(name = "Title")
    public void setTitle(String title) {
        Title = title;
    }

    @JSONField(name = "Mark")
    public String getMark() {
        return Mark;
    }

    @JSONField(name = "Mark")
    public void setMark(String mark) {
        Mark = mark;
    }

    /**
     * The accessors are named getState and setState, but the annotations keep the key as sState,
     * matching the field; removing them would switch the key to one derived from the method name.
     */
    @JSONField(name = "sState")
    public String getState() {
        return sState;
    }

    @JSONField(name = "sState")
    public void setState(String state) {
        sState = state;
    }

    @JSONField(name = "OrderType")
    public String getOrderType() {
        return OrderType;
    }

    @JSONField(name = "OrderType")
    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    @JSONField(name = "OuPersonCode")
    public String getOuPersonCode() {
        return OuPersonCode;
    }

    @JSONField(name = "OuPersonCode")
    public void setOuPersonCode(String ouPersonCode) {
        OuPersonCode = ouPersonCode;
    }

    @JSONField(name = "InPersonCode")
    public String getInPersonCode() {
        return InPersonCode;
    }

    @JSONField(name = "InPersonCode")
    public void setInPersonCode(String inPersonCode) {
        InPersonCode = inPersonCode;
    }

    @JSONField(name = "InPersonName")
    public String getInPersonName() {
        return InPersonName;
    }

    @JSONField(name = "InPersonName")
    public void setInPersonName(String inPersonName) {
        InPersonName = inPersonName;
    }

    @JSONField(name = "BeginTime")
    public Date getBeginTime() {
        return BeginTime;
    }

    @JSONField(name = "BeginTime")
    public void setBeginTime(Date beginTime) {
        BeginTime = beginTime;
    }

    @JSONField(name = "EndTime")
    public Date getEndTime() {
        return EndTime;
    }

    @JSONField(name = "EndTime")
    public void setEndTime(Date endTime) {
        EndTime = endTime;
    }

    @JSONField(name = "Link")
    public String getLink() {
        return Link;
    }

    @JSONField(name = "Link")
    public void setLink(String link) {
        Link = link;
    }

    @JSONField(name = "Extend1")
    public String getExtend1() {
        return Extend1;
    }

    @JSONField(name = "Extend1")
    public void setExtend1(String extend1) {
        Extend1 = extend1;
    }

    @JSONField(name = "Extend2")
    public String getExtend2() {
        return Extend2;
    }

    @JSONField(name = "Extend2")
    public void setExtend2(String extend2) {
        Extend2 = extend2;
    }

    @JSONField(name = "Extend3")
    public String getExtend3() {
        return Extend3;
    }

    @JSONField(name = "Extend3")
    public void setExtend3(String extend3) {
        Extend3 = extend3;
    }

    /**
     * The lower-case l prefix is kept in the key exactly as the annotation spells it.
     */
    @JSONField(name = "lXmPercent")
    public int getlXmPercent() {
        return lXmPercent;
    }

    @JSONField(name = "lXmPercent")
    public void setlXmPercent(int lXmPercent) {
        this.lXmPercent = lXmPercent;
    }

    @JSONField(name = "DelayTimes")
    public int getDelayTimes() {
        return DelayTimes;
    }

    @JSONField(name = "DelayTimes")
    public void setDelayTimes(int delayTimes) {
        DelayTimes = delayTimes;
    }


    /**
     * The boolean getter uses the is prefix; the annotation still fixes the key to
     * UseMobileFullLink for both reading and writing.
     */
    @JSONField(name = "UseMobileFullLink")
    public boolean isUseMobileFullLink() {
        return UseMobileFullLink;
    }

    @JSONField(name = "UseMobileFullLink")
    public void setUseMobileFullLink(boolean useMobileFullLink) {
        UseMobileFullLink = useMobileFullLink;
    }

    /**
     * Stored independently of UseMobileFullLink; setting one never changes the other.
     */
    @JSONField(name = "MobileFullLink")
    public String getMobileFullLink() {
        return MobileFullLink;
    }

    @JSONField(name = "MobileFullLink")
    public void setMobileFullLink(String mobileFullLink) {
        MobileFullLink = mobileFullLink;
    }
}
