/*
 * Carries one full task record that Jackson exchanges as JSON, with nested BelongToDTO, UserDTO
 * and ExecutorDTO objects for ownership, creator and executor. Every field is bound to a
 * snake_case key by @JsonProperty, so the wire keys come from those annotations and not from the
 * Java names, which mix camelCase and underscores. The six time fields share
 * ServerTimeDeserializer and ServerTimeSerializer, so their JSON format is decided there. Two
 * open-ended maps hold the extend_form and system_extra_info objects without a fixed schema. There
 * is no logic beyond accessors.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.erp.projectpool.sdk.dao.serializer.ServerTimeDeserializer;
import com.nd.erp.projectpool.sdk.dao.serializer.ServerTimeSerializer;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Unknown keys are ignored, so a response with extra fields still deserializes. It also means a
 * key spelled differently from these annotations is dropped without error, and the field keeps its
 * default.
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class TaskVO implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    /**
     * The Java name belongTo differs from the key belong_to. Jackson links this field to
     * getBelongTo and setBelongTo through the name belongTo, then reads and writes the whole
     * property as belong_to.
     */
    @JsonProperty("belong_to")
    private BelongToDTO belongTo;

    /**
     * This has the same shape as belongTo but is read from a separate source_belong_to key, so the
     * two can hold different values within one task.
     */
    @JsonProperty("source_belong_to")
    private BelongToDTO sourceBelongTo;

    @JsonProperty("priority")
    private String priority;

    /**
     * This is a primitive int, so an absent process key yields 0 rather than null.
     */
    @JsonProperty("process")
    private int process;

    @JsonProperty("affair_id")
    private String affair_id;

    @JsonProperty("affair_code")
    private String affair_code;

    /**
     * Both workload values are primitive doubles, so a missing estimated_workload or
     * actual_workload key leaves 0.0.
     */
    @JsonProperty("estimated_workload")
    private double estimated_workload;

    @JsonProperty("actual_workload")
    private double actual_workload;

    /**
     * The value is taken as sent under total_workload. This class never computes it from the
     * estimated and actual workloads, so the three values can disagree.
     */
    @JsonProperty("total_workload")
    private double totalWorkload;

    public double getTotalWorkload() {
        return totalWorkload;
    }

    public void setTotalWorkload(double totalWorkload) {
        this.totalWorkload = totalWorkload;
    }

    @JsonProperty("parent_id")
    private String parent_id;

    /**
     * Each time field here is a primitive long that passes through the shared server-time
     * serializers. An absent key leaves 0, so an unset begin, finish or terminate time reads as 0.
     */
    @JsonProperty("begin_time")
    @JsonDeserialize( using = ServerTimeDeserializer.class )
    @JsonSerialize( using = ServerTimeSerializer.class )
    private long beginTime;

    @JsonProperty("end_time")
    @JsonDeserialize( using = ServerTimeDeserializer.class )
    @JsonSerialize( using = ServerTimeSerializer.class )
    private long end_time;

    @JsonProperty("finish_time")
    @JsonDeserialize( using = ServerTimeDeserializer.class )
    @JsonSerialize( using = ServerTimeSerializer.class )
    private long finishTime;

    @JsonProperty("terminate_time")
    @JsonDeserialize( using = ServerTimeDeserializer.class )
    @JsonSerialize( using = ServerTimeSerializer.class )
    private long terminate_time;

    @JsonProperty("status")
    private String status;

    @JsonProperty("creator")
    private UserDTO creator;

    @JsonProperty("executor")
    private ExecutorDTO executor;

    @JsonProperty("create_time")
    @JsonDeserialize( using = ServerTimeDeserializer.class )
    @JsonSerialize( using = ServerTimeSerializer.class )
    private long createTime;

    @JsonProperty("update_time")
    @JsonDeserialize( using = ServerTimeDeserializer.class )
    @JsonSerialize( using = ServerTimeSerializer.class )
    private long update_time;

    @JsonProperty("transporter_type")
    private String transporterType;

    @JsonProperty("privacy")
    private String privacy;

    /**
     * This is a raw HashMap. Jackson fills it from the nested JSON object using its untyped
     * mapping, so values arrive as strings, numbers, booleans, lists or nested maps, and callers
     * must cast them.
     */
    @JsonProperty("extend_form")
    private HashMap extend_form;

    @JsonProperty("system_name")
    private String system_name;

    @JsonProperty("system_code")
    private String system_code;

    /**
     * This uses the same untyped mapping as extend_form. A missing key leaves it null rather than
     * an empty map.
     */
    @JsonProperty("system_extra_info")
    private HashMap system_extra_info;

    /**
     * The getter isHasItems pairs with this field under the name hasItems, so the key stays
     * has_items in both directions. An absent key means false.
     */
    @JsonProperty("has_items")
    private boolean hasItems;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public BelongToDTO getSourceBelongTo() {
        return sourceBelongTo;
    }

    public void setSourceBelongTo(BelongToDTO sourceBelongTo) {
        this.sourceBelongTo = sourceBelongTo;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public String getAffair_id() {
        return affair_id;
    }

    public void setAffair_id(String affair_id) {
        this.affair_id = affair_id;
    }

    public String getAffair_code() {
        return affair_code;
    }

    public void setAffair_code(String affair_code) {
        this.affair_code = affair_code;
    }

    public double getEstimated_workload() {
        return estimated_workload;
    }

    public void setEstimated_workload(double estimated_workload) {
        this.estimated_workload = estimated_workload;
    }

    public double getActual_workload() {
        return actual_workload;
    }

    public void setActual_workload(double actual_workload) {
        this.actual_workload = actual_workload;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getTerminate_time() {
        return terminate_time;
    }

    public void setTerminate_time(long terminate_time) {
        this.terminate_time = terminate_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserDTO getCreator() {
        return creator;
    }

    public void setCreator(UserDTO creator) {
        this.creator = creator;
    }

    public ExecutorDTO getExecutor() {
        return executor;
    }

    public void setExecutor(ExecutorDTO executor) {
        this.executor = executor;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getTransporterType() {
        return transporterType;
    }

    public void setTransporterType(String transporterType) {
        this.transporterType = transporterType;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    /**
     * Returns the stored map itself, so any change a caller makes to it shows up in this object.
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

    public boolean isHasItems() {
        return hasItems;
    }

    public void setHasItems(boolean hasItems) {
        this.hasItems = hasItems;
    }
}
