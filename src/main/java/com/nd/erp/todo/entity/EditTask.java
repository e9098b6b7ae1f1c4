package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The type Edit task.
 */
public class EditTask {
    /**
     * The Task code.
     */
    private long TaskCode;
    /**
     * The Edit user.
     */
    private String EditUser;
    /**
     * The Modify reson.
     */
    private String ModifyReson;
    /**
     * The Title.
     */
    private String Title;
    /**
     * The Finish date.
     */
    private String FinishDate;
    /**
     * The To user.
     */
    private String ToUser;
    /**
     * The Copys.
     */
    private List<String> Copys;
    /**
     * The Source user.
     */
    private String SourceUser;
    /**
     * The Content.
     */
    private String Content;
    /**
     * The Update child.
     */
    private boolean UpdateChild;
    /**
     * The Xm code 1.
     */
    private String XmCode1;
    /**
     * The Xm code 2.
     */
    private String XmCode2;
    /**
     * The Upload result list.
     */
    private List<EnUploadResult> UploadResultList;
    /**
     * The Affair.
     */
    private EnTodoAffair Affair;

    /**
     * Gets task code.
     *
     * @return the task code
     */
    @JSONField(name = "TaskCode")
    public long getTaskCode() {
        // Each accessor pair carries @JSONField with the capitalised name, so fastjson reads and
        // writes keys such as "TaskCode" rather than the names it would derive from the accessors.
        return TaskCode;
    }

    /**
     * Sets task code.
     *
     * @param taskCode the task code
     */
    @JSONField(name = "TaskCode")
    public void setTaskCode(long taskCode) {
        // A long that stays 0 when never set.
        TaskCode = taskCode;
    }

    /**
     * Gets edit user.
     *
     * @return the edit user
     */
    @JSONField(name = "EditUser")
    public String getEditUser() {
        // Unlike the request classes, the getters here return fields as stored, so unset strings,
        // lists and Affair come back null.
        return EditUser;
    }

    /**
     * Sets edit user.
     *
     * @param editUser the edit user
     */
    @JSONField(name = "EditUser")
    public void setEditUser(String editUser) {
        EditUser = editUser;
    }

    /**
     * Gets modify reson.
     *
     * @return the modify reson
     */
    @JSONField(name = "ModifyReson")
    public String getModifyReson() {
        return ModifyReson;
    }

    /**
     * Sets modify reson.
     *
     * @param modifyReson the modify reson
     */
    @JSONField(name = "ModifyReson")
    public void setModifyReson(String modifyReson) {
        ModifyReson = modifyReson;
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    @JSONField(name = "Title")
    public String getTitle() {
        return Title;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    @JSONField(name = "Title")
    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Gets finish date.
     *
     * @return the finish date
     */
    @JSONField(name = "FinishDate")
    public String getFinishDate() {
        // Held as plain text. This class applies no date format, so the caller must supply the
        // finish date in the form the receiving side expects.
        return FinishDate;
    }

    /**
     * Sets finish date.
     *
     * @param finishDate the finish date
     */
    @JSONField(name = "FinishDate")
    public void setFinishDate(String finishDate) {
        FinishDate = finishDate;
    }

    /**
     * Gets to user.
     *
     * @return the to user
     */
    @JSONField(name = "ToUser")
    public String getToUser() {
        return ToUser;
    }

    /**
     * Sets to user.
     *
     * @param toUser the to user
     */
    @JSONField(name = "ToUser")
    public void setToUser(String toUser) {
        ToUser = toUser;
    }

    /**
     * Get copys list.
     *
     * @return the list
     */
    @JSONField(name = "Copys")
    public List<String> getCopys() {
        return Copys;
    }

    /**
     * Sets copys.
     *
     * @param copys the copys
     */
    @JSONField(name = "Copys")
    public void setCopys(List<String> copys) {
        Copys = copys;
    }

    /**
     * Gets source user.
     *
     * @return the source user
     */
    @JSONField(name = "SourceUser")
    public String getSourceUser() {
        return SourceUser;
    }

    /**
     * Sets source user.
     *
     * @param sourceUser the source user
     */
    @JSONField(name = "SourceUser")
    public void setSourceUser(String sourceUser) {
        SourceUser = sourceUser;
    }

    /**
     * Gets content.
     *
     * @return the content
     */
    @JSONField(name = "Content")
    public String getContent() {
        return Content;
    }

    /**
     * Sets content.
     *
     * @param content the content
     */
    @JSONField(name = "Content")
    public void setContent(String content) {
        Content = content;
    }

    /**
     * Is update child boolean.
     *
     * @return the boolean
     */
    @JSONField(name = "UpdateChild")
    public boolean isUpdateChild() {
        // A primitive boolean, so it is false unless set.
        return UpdateChild;
    }

    /**
     * Sets update child.
     *
     * @param updateChild the update child
     */
    @JSONField(name = "UpdateChild")
    public void setUpdateChild(boolean updateChild) {
        UpdateChild = updateChild;
    }

    /**
     * Gets xm code 1.
     *
     * @return the xm code 1
     */
    public String getXmCode1() {
        // XmCode1 and XmCode2 have no @JSONField, so their JSON key comes from fastjson's own
        // naming of the getter, not from the capitalised field name.
        return XmCode1;
    }

    /**
     * Sets xm code 1.
     *
     * @param xmCode1 the xm code 1
     */
    public void setXmCode1(String xmCode1) {
        XmCode1 = xmCode1;
    }

    /**
     * Gets xm code 2.
     *
     * @return the xm code 2
     */
    public String getXmCode2() {
        return XmCode2;
    }

    /**
     * Sets xm code 2.
     *
     * @param xmCode2 the xm code 2
     */
    public void setXmCode2(String xmCode2) {
        XmCode2 = xmCode2;
    }

    /**
     * Get upload result list list.
     *
     * @return the list
     */
    @JSONField(name = "UploadResultList")
    public List<EnUploadResult> getUploadResultList() {
        // Returns the stored list itself; the setter keeps the caller's list without copying.
        // Changes on either side are shared.
        return UploadResultList;
    }

    /**
     * Sets upload result list.
     *
     * @param uploadResultList the upload result list
     */
    @JSONField(name = "UploadResultList")
    public void setUploadResultList(List<EnUploadResult> uploadResultList) {
        UploadResultList = uploadResultList;
    }

    /**
     * Gets affair.
     *
     * @return the affair
     */
    @JSONField(name = "Affair")
    public EnTodoAffair getAffair() {
        // The nested object is stored and returned by reference.
        return Affair;
    }

    /**
     * Sets affair.
     *
     * @param affair the affair
     */
    @JSONField(name = "Affair")
    public void setAffair(EnTodoAffair affair) {
        Affair = affair;
    }
}
