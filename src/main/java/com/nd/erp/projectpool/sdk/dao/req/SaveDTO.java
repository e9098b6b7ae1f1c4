/*
 * Describes a work item to be saved as one Jackson-mapped bean. Each field carries an explicit
 * @JsonProperty name, so the JSON keys stay snake_case even where the Java name is camelCase, for
 * example belongTo is written as belong_to. Callers fill it through setters, and a JSON mapper
 * reads and writes the fields under those keys; end_time passes through the ServerTime serializer
 * pair. The transporter_info getter is the one accessor with logic: it creates its map on first
 * read.
 */
package com.nd.erp.projectpool.sdk.dao.req;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.erp.projectpool.sdk.dao.resp.AttachmentDTO;
import com.nd.erp.projectpool.sdk.dao.resp.BelongToDTO;
import com.nd.erp.projectpool.sdk.dao.resp.BindDTO;
import com.nd.erp.projectpool.sdk.dao.resp.ExecutorDTO;
import com.nd.erp.projectpool.sdk.dao.resp.UserDTO;
import com.nd.erp.projectpool.sdk.dao.serializer.ServerTimeDeserializer;
import com.nd.erp.projectpool.sdk.dao.serializer.ServerTimeSerializer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Java serialization writes the whole object graph, so it also needs every non-null nested DTO and
 * list element to be Serializable.
 */
public class SaveDTO implements Serializable {

    @JsonProperty("name")
    private String name;
    /**
     * The annotation on the field renames the whole property, so the camelCase getter and setter
     * are bound to the key belong_to rather than belongTo.
     */
    @JsonProperty("belong_to")
    private BelongToDTO belongTo;
    /**
     * A primitive long, so a request without end_time leaves it at 0 and cannot be told apart from
     * an explicit 0. Jackson calls ServerTimeDeserializer only when the key is present, and
     * ServerTimeSerializer whenever the property is written.
     */
    @JsonProperty("end_time")
    @JsonDeserialize(using = ServerTimeDeserializer.class)
    @JsonSerialize(using = ServerTimeSerializer.class)
    private long endTime;
    //工作项标识
    @JsonProperty("affair_id")
    private String affair_id;
    @JsonProperty("affair_code")
    private String affair_code;
    //预计用时
    @JsonProperty("estimated_workload")
    private double estimated_workload;
    @JsonProperty("transporter_type")
    private String transporterType;
    @JsonProperty("creator")
    private UserDTO creator;
    /**
     * The setters store lists by reference without copying, so later changes to the caller's list
     * show up in this object too.
     */
    @JsonProperty("executors")
    private List<ExecutorDTO> executors;
    //优先级
    @JsonProperty("priority")
    private String priority;
    @JsonProperty("content")
    private String content;
    //私有性
    @JsonProperty("privacy")
    private String privacy;
    @JsonProperty("at_users")
    private List<UserDTO> at_users;
    @JsonProperty("task_relations")
    private List<BindDTO> task_relations;
    @JsonProperty("attachments")
    private List<AttachmentDTO> attachments;
    @JsonProperty("tag_list")
    private List<String> tag_list;
    /**
     * A raw HashMap, so keys and values are untyped: Jackson fills it with whatever the JSON
     * object holds, and readers must cast entries themselves. The same holds for extend_form and
     * system_extra_info.
     */
    @JsonProperty("transporter_info")
    private HashMap transporter_info;
    //扩展字段
    @JsonProperty("extend_form")
    private HashMap extend_form;
    //上游系统名称
    @JsonProperty("system_name")
    private String system_name;
    //上游系统code
    @JsonProperty("system_code")
    private String system_code;
    //上游系统额外信息
    @JsonProperty("system_extra_info")
    private HashMap system_extra_info;

    //是否总单
    @JsonProperty("is_total_order")
    private boolean is_total_order;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BelongToDTO getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(BelongToDTO belongTo) {
        this.belongTo = belongTo;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getAffair_code() {
        return affair_code;
    }

    public void setAffair_code(String affair_code) {
        this.affair_code = affair_code;
    }

    public String getAffair_id() {
        return affair_id;
    }

    public void setAffair_id(String affair_id) {
        this.affair_id = affair_id;
    }

    public double getEstimated_workload() {
        return estimated_workload;
    }

    public void setEstimated_workload(double estimated_workload) {
        this.estimated_workload = estimated_workload;
    }

    public String getTransporterType() {
        return transporterType;
    }

    public void setTransporterType(String transporterType) {
        this.transporterType = transporterType;
    }

    public UserDTO getCreator() {
        return creator;
    }

    public void setCreator(UserDTO creator) {
        this.creator = creator;
    }

    public List<ExecutorDTO> getExecutors() {
        return executors;
    }

    public void setExecutors(List<ExecutorDTO> executors) {
        this.executors = executors;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public List<UserDTO> getAt_users() {
        return at_users;
    }

    public void setAt_users(List<UserDTO> at_users) {
        this.at_users = at_users;
    }

    public List<BindDTO> getTask_relations() {
        return task_relations;
    }

    public void setTask_relations(List<BindDTO> task_relations) {
        this.task_relations = task_relations;
    }

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public List<String> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<String> tag_list) {
        this.tag_list = tag_list;
    }

    /**
     * Creates and stores an empty map on the first call while the field is null, so callers can
     * put entries straight into the returned map and they stay in this object. After
     * setTransporter_info(null), the next get creates a fresh empty map. Jackson serializes
     * through public getters, so an unset map is written as {} rather than null.
     */
    public HashMap getTransporter_info() {
        if (this.transporter_info == null){
            this.transporter_info = new HashMap();
        }
        return transporter_info;
    }

    /**
     * Stores the given map itself, replacing any map the getter created earlier.
     */
    public void setTransporter_info(HashMap transporter_info) {
        this.transporter_info = transporter_info;
    }

    /**
     * Unlike getTransporter_info, this returns null when extend_form was never set or read;
     * getSystem_extra_info behaves the same way.
     */
    public HashMap getExtend_form() {
        return extend_form;
    }

    public void setExtend_form(HashMap extend_form) {
        this.extend_form = extend_form;
    }

    public String getSystem_name() {
        return system_name;
    }

    public void setSystem_name(String system_name) {
        this.system_name = system_name;
    }

    public String getSystem_code() {
        return system_code;
    }

    public void setSystem_code(String system_code) {
        this.system_code = system_code;
    }

    public HashMap getSystem_extra_info() {
        return system_extra_info;
    }

    public void setSystem_extra_info(HashMap system_extra_info) {
        this.system_extra_info = system_extra_info;
    }

    /**
     * Jackson strips the is prefix from a boolean getter, so this binds to is_total_order and
     * matches the field annotation.
     */
    public boolean isIs_total_order() {
        return is_total_order;
    }

    public void setIs_total_order(boolean is_total_order) {
        this.is_total_order = is_total_order;
    }
}
