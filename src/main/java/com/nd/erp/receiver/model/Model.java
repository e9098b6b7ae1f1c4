/*
 * Represents one node of a group/person tree, read from JSON through Gson (Expose/SerializedName)
 * or fastjson (JSONField) with the same capitalized keys. A non-empty UcUid marks the node as a
 * person; otherwise it is a group or department. That single test decides getType, getLayoutId,
 * toString and the identity used by equals and hashCode. The select flag is UI state, and its
 * @Expose(false, false) keeps Gson from reading or writing it when @Expose is honoured.
 */
package com.nd.erp.receiver.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.erp.receiver.R;
import com.nd.erp.receiver.view.widget.treeview.LayoutItemType;

import java.io.Serializable;

public class Model implements Serializable, LayoutItemType {
    /**
     * Values returned by getType, chosen by whether UcUid is empty.
     */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_PERSON = 1;

    @Expose
    @SerializedName("PNodeCode")
    private String PNodeCode;

    @Expose
    @SerializedName("NodeCode")
    private String NodeCode;

    @Expose
    @SerializedName("Indent")
    private String Indent;
    @Expose
    @SerializedName("IsEnd")
    private boolean IsEnd;
    @Expose
    @SerializedName("HasChildNode")
    private boolean HasChildNode;
    @Expose
    @SerializedName("DepName")
    private String DepName;
    @Expose
    @SerializedName("PersonCode")
    private String PersonCode;
    @Expose
    @SerializedName("PersonName")
    private String PersonName;
    @Expose
    @SerializedName("UcUid")
    private String UcUid;

    @Expose
    @SerializedName("IsQuit")
    private boolean IsQuit;

    @Expose
    @SerializedName("TeamDemo")
    private String TeamDemo;

    @Expose(serialize = false, deserialize = false)
    private boolean select;

    @JSONField(name = "PNodeCode")
    public String getPNodeCode() {
        return PNodeCode;
    }

    @JSONField(name = "PNodeCode")
    public void setPNodeCode(String pNodeCode) {
        PNodeCode = pNodeCode;
    }

    @JSONField(name = "NodeCode")
    public String getNodeCode() {
        return NodeCode;
    }

    @JSONField(name = "NodeCode")
    public void setNodeCode(String nodeCode) {
        NodeCode = nodeCode;
    }

    @JSONField(name = "Indent")
    public String getIndent() {
        return Indent;
    }

    @JSONField(name = "Indent")
    public void setIndent(String indent) {
        Indent = indent;
    }

    @JSONField(name = "IsEnd")
    public boolean isEnd() {
        return IsEnd;
    }

    @JSONField(name = "IsEnd")
    public void setEnd(boolean end) {
        IsEnd = end;
    }

    @JSONField(name = "HasChildNode")
    public boolean isHasChildNode() {
        return HasChildNode;
    }

    @JSONField(name = "HasChildNode")
    public void setHasChildNode(boolean hasChildNode) {
        HasChildNode = hasChildNode;
    }

    @JSONField(name = "DepName")
    public String getDepName() {
        return DepName;
    }

    @JSONField(name = "DepName")
    public void setDepName(String depName) {
        DepName = depName;
    }

    @JSONField(name = "PersonCode")
    public String getPersonCode() {
        return PersonCode;
    }

    @JSONField(name = "PersonCode")
    public void setPersonCode(String personCode) {
        PersonCode = personCode;
    }

    @JSONField(name = "PersonName")
    public String getPersonName() {
        return PersonName;
    }

    @JSONField(name = "PersonName")
    public void setPersonName(String personName) {
        PersonName = personName;
    }

    @JSONField(name = "UcUid")
    public String getUcUid() {
        return UcUid;
    }

    @JSONField(name = "UcUid")
    public void setUcUid(String ucUid) {
        UcUid = ucUid;
    }

    @JSONField(name = "IsQuit")
    public boolean isQuit() {
        return IsQuit;
    }

    @JSONField(name = "IsQuit")
    public void setQuit(boolean quit) {
        IsQuit = quit;
    }

    @JSONField(name = "TeamDemo")
    public String getTeamDemo() {
        return TeamDemo;
    }

    @JSONField(name = "TeamDemo")
    public void setTeamDemo(String teamDemo) {
        TeamDemo = teamDemo;
    }

    /**
     * Uses the same key order as equals: UcUid if non-empty, else NodeCode, else the identity hash
     * from Object.
     */
    @Override
    public int hashCode() {

        if (!TextUtils.isEmpty(getUcUid())) {
            return getUcUid().hashCode();
        }

        if (!TextUtils.isEmpty(getNodeCode())) {
            return getNodeCode().hashCode();
        }

        return super.hashCode();
    }

    /**
     * Equality is by UcUid when this node has one, otherwise by NodeCode. For example, two persons
     * with UcUid "u1" but different NodeCodes are equal. A node with neither key returns false for
     * every argument.
     */
    @Override
    public boolean equals(Object o) {

        if (!TextUtils.isEmpty(getUcUid()) && o instanceof Model) {
            return TextUtils.equals(((Model) o).getUcUid(), getUcUid());
        }

        if (!TextUtils.isEmpty(getNodeCode()) && o instanceof Model) {
            return TextUtils.equals(((Model) o).getNodeCode(), getNodeCode());
        }

        return false;
    }

    @Override
    public String toString() {

        // The tree shows the person name for people and DepName for groups, and either may be null
        // if the JSON lacked it.
        if (TextUtils.isEmpty(getUcUid())) {
            return getDepName();
        } else {
            return getPersonName();
        }
    }

    public int getType() {
        if (TextUtils.isEmpty(getUcUid())) {
            return TYPE_GROUP;
        } else {
            return TYPE_PERSON;
        }
    }

    @Override
    public int getLayoutId() {
        // Uses the same UcUid test as getType, so groups and members inflate different row
        // layouts.
        if (TextUtils.isEmpty(getUcUid())) {
            return R.layout.receiver_item_group;
        } else {
            return R.layout.receiver_item_member_group;
        }
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
