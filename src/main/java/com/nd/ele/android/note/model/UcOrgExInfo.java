package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The Class UcOrgExInfo.
 */
public class UcOrgExInfo implements Serializable {

    /**
     * This is a primitive, so it is 0 when node_id is absent. The same holds for orgId.
     */
    @JsonProperty("node_id")
    private long nodeId;

    @JsonProperty("real_name")
    private String realName;

    @JsonProperty("org_name")
    private String orgName;

    @JsonProperty("org_user_code")
    private String orgUserCode;

    /**
     * realName, realNameShort and realNameFull are separate keys. None is derived from another
     * here, so each may be null on its own.
     */
    @JsonProperty("real_name_short")
    private String realNameShort;

    @JsonProperty("real_name_full")
    private String realNameFull;

    @JsonProperty("org_id")
    private long orgId;

    @JsonProperty("node_name")
    private String nodeName;

    /**
     * The public no-arg constructor lets Jackson build the object before filling fields. Keep it
     * if other constructors are added.
     */
    public UcOrgExInfo() {
        super();
    }


    /**
     * 获取组织单元节点ID
     *
     * @return: long 组织单元节点ID
     */
    public long getNodeId() {
        return nodeId;
    }

    /**
     * 设置组织单元节点ID
     *
     * @param nodeId: 组织单元节点ID
     */
    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * 获取真实姓名
     *
     * @return: String 真实姓名
     */
    public String getRealName() {
        // This may be null when real_name is absent, even if realNameShort or realNameFull is
        // present.
        return realName;
    }

    /**
     * 设置真实名称
     *
     * @param realName: 真实姓名
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * 获取机构名称
     *
     * @return: String 机构名称
     */
    public String getOrgName() {
        return orgName;
    }

    /**
     * 设置机构名称
     *
     * @param orgName: 机构名称
     */
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * 获取用户在机构下的用户代码
     *
     * @return: String 用户在机构下的用户代码
     */
    public String getOrgUserCode() {
        return orgUserCode;
    }

    /**
     * 设置用户在机构下的用户代码
     *
     * @param orgUserCode: 用户在机构下的用户代码
     */
    public void setOrgUserCode(String orgUserCode) {
        this.orgUserCode = orgUserCode;
    }

    /**
     * 获取截取姓名
     *
     * @return: String 截取姓名
     */
    public String getRealNameShort() {
        return realNameShort;
    }

    /**
     * 设置截取姓名
     *
     * @param realNameShort: 截取姓名
     */
    public void setRealNameShort(String realNameShort) {
        this.realNameShort = realNameShort;
    }

    /**
     * 获取完整名称
     *
     * @return: String 完整名称
     */
    public String getRealNameFull() {
        return realNameFull;
    }

    /**
     * 设置完整名称
     *
     * @param realNameFull: 完整名称
     */
    public void setRealNameFull(String realNameFull) {
        this.realNameFull = realNameFull;
    }

    /**
     * 获取机构ID
     *
     * @return: long 机构ID
     */
    public long getOrgId() {
        return orgId;
    }

    /**
     * 设置机构ID
     *
     * @param orgId: 机构ID
     */
    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    /**
     * 获取组织单元节点名称
     *
     * @return: String 组织单元节点名称
     */
    public String getNodeName() {
        return nodeName;
    }

    /**
     * 设置组织单元节点名称
     *
     * @param nodeName: 组织单元节点名称
     */
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }


}
