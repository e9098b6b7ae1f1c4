/*
 * Plain bean for one urgent-affair entry, with no logic of its own. It holds two person
 * code-and-name pairs (SO and SI), a title, a memo, a link, two dates, a form instance id, a state
 * text and a numeric ExtState. Setters store the references they are given and getters return
 * them, so a Date passed in or handed out is the same object held here, and changing it changes
 * this item.
 */
package com.erp.android.entity;

import java.util.Date;

/**
 *
 * 紧急事务
 */
public class ThingOrderItem {

    /**
     * AutoCode : 1
     * SMnuCode : Kpi
     * Code : 1
     * SOPersonCode : 0001
     * SOPersonName : 孙悟空
     * SIPersonCode : 001
     * SIPersonName : 唐僧
     * STitle : 提醒
     * SMemo : 你要工作
     * SLinkAdd : http://www.baidu.com
     * DDate : 2016-01-04T00:00:00
     * DDemDate : 2017-03-04T00:00:00
     * FormInstanceId : 11
     * STaskState : 待处理
     * ExtState : 1
     */

    private long AutoCode;
    /**
     * SMnuCode is text (sample value Kpi), while AutoCode and Code are numbers.
     */
    private String SMnuCode;
    private long Code;
    private String SOPersonCode;
    private String SOPersonName;
    private String SIPersonCode;
    private String SIPersonName;
    private String STitle;
    private String SMemo;
    private String SLinkAdd;
    /**
     * Typed as java.util.Date, though the sample shows them as text with no time zone, such as
     * 2016-01-04T00:00:00; whatever code fills this bean turns that text into a Date.
     */
    private Date DDate;
    private Date DDemDate;
    /**
     * Stored as long, so ids beyond int range are kept.
     */
    private long FormInstanceId;
    /**
     * STaskState is free text; the sample gives a readable state label, unlike the numeric
     * ExtState.
     */
    private String STaskState;
    private long ExtState;

    public long getAutoCode() {
        return AutoCode;
    }

    public void setAutoCode(long AutoCode) {
        this.AutoCode = AutoCode;
    }

    public String getSMnuCode() {
        return SMnuCode;
    }

    public void setSMnuCode(String SMnuCode) {
        this.SMnuCode = SMnuCode;
    }

    public long getCode() {
        return Code;
    }

    public void setCode(long Code) {
        this.Code = Code;
    }

    public String getSOPersonCode() {
        return SOPersonCode;
    }

    public void setSOPersonCode(String SOPersonCode) {
        this.SOPersonCode = SOPersonCode;
    }

    public String getSOPersonName() {
        return SOPersonName;
    }

    public void setSOPersonName(String SOPersonName) {
        this.SOPersonName = SOPersonName;
    }

    public String getSIPersonCode() {
        return SIPersonCode;
    }

    public void setSIPersonCode(String SIPersonCode) {
        this.SIPersonCode = SIPersonCode;
    }

    public String getSIPersonName() {
        return SIPersonName;
    }

    public void setSIPersonName(String SIPersonName) {
        this.SIPersonName = SIPersonName;
    }

    public String getSTitle() {
        return STitle;
    }

    public void setSTitle(String STitle) {
        this.STitle = STitle;
    }

    public String getSMemo() {
        return SMemo;
    }

    public void setSMemo(String SMemo) {
        this.SMemo = SMemo;
    }

    public String getSLinkAdd() {
        return SLinkAdd;
    }

    public void setSLinkAdd(String SLinkAdd) {
        this.SLinkAdd = SLinkAdd;
    }

    public Date getDDate() {
        return DDate;
    }

    /**
     * Keeps the given reference, not a copy, so later edits to that Date show here.
     */
    public void setDDate(Date DDate) {
        this.DDate = DDate;
    }

    public Date getDDemDate() {
        return DDemDate;
    }

    public void setDDemDate(Date DDemDate) {
        this.DDemDate = DDemDate;
    }

    public long getFormInstanceId() {
        return FormInstanceId;
    }

    public void setFormInstanceId(long FormInstanceId) {
        this.FormInstanceId = FormInstanceId;
    }

    public String getSTaskState() {
        return STaskState;
    }

    public void setSTaskState(String STaskState) {
        this.STaskState = STaskState;
    }

    public long getExtState() {
        return ExtState;
    }

    public void setExtState(long ExtState) {
        this.ExtState = ExtState;
    }
}
