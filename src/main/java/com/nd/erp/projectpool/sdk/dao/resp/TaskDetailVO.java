/*
 * Jackson-mapped view of one task's detail. It holds identity and name, current and source owners,
 * priority, progress, status, affair, workload figures and timestamps. It also holds the creator
 * and executor, attachments, feedback, acceptance, applies, buttons, the parent task, follow state
 * and several untyped maps of extra data. Each field maps to the snake_case JSON key in its
 * annotation, and unknown keys are ignored, so new server fields do not break parsing. Each
 * timestamp is stored as a long but passes through ServerTimeSerializer and
 * ServerTimeDeserializer. Only getTransporter_info creates a value on first read; every other
 * accessor stores or returns its field as is.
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
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskDetailVO implements Serializable{
    @JsonProperty("id")
    private String id;//当前任务id

    @JsonProperty("name")
    private String name;//名称

    /**
     * The current and source owners are separate objects; either stays null when its key is
     * missing, and nothing here copies one into the other.
     */
    @JsonProperty("belong_to")
    private BelongToDTO belongTo;

    @JsonProperty("source_belong_to")
    private BelongToDTO sourceBelongTo;

    @JsonProperty("priority")
    private String priority;//优先级

    /**
     * A primitive int with no range check, so any value the JSON gives is kept, and a missing key
     * reads as 0.
     */
    @JsonProperty("process")
    private int process;//任务当前进度

    @JsonProperty("affair_id")
    private String affair_id;

    @JsonProperty("affair_code")
    private String affair_code;

    /**
     * Held as a String in this class, unlike the int transporter_type field of FieldConfig, so the
     * two cannot be assigned to each other directly.
     */
    @JsonProperty("transporter_type")
    private String transporterType;

    @JsonProperty("privacy")
    private String privacy;

    /**
     * Workload figures are primitive doubles, so a missing key reads as 0.0; the total figures are
     * kept as sent and are not summed from the per-task values here.
     */
    @JsonProperty("estimated_workload")
    private double estimated_workload;

    @JsonProperty("total_estimated_workload")
    private double total_estimated_workload;

    @JsonProperty("actual_workload")
    private double actual_workload;

    @JsonProperty("total_workload")
    private double total_workload;

    @JsonProperty("parent_id")
    private String parent_id;

    /**
     * Each timestamp is a primitive long, so an absent key leaves 0; values arrive already
     * converted by ServerTimeDeserializer.
     */
    @JsonProperty("end_time")
    @JsonSerialize(using = ServerTimeSerializer.class)
    @JsonDeserialize(using = ServerTimeDeserializer.class)
    private long end_time;

    @JsonProperty("finish_time")
    @JsonSerialize(using = ServerTimeSerializer.class)
    @JsonDeserialize(using = ServerTimeDeserializer.class)
    private long finishTime;

    @JsonProperty("begin_time")
    @JsonSerialize(using = ServerTimeSerializer.class)
    @JsonDeserialize(using = ServerTimeDeserializer.class)
    private long beginTime;

    @JsonProperty("terminate_time")
    @JsonSerialize(using = ServerTimeSerializer.class)
    @JsonDeserialize(using = ServerTimeDeserializer.class)
    private long terminate_time;
    /**
     * Status is free text here; no set of allowed values is enforced.
     */
    @JsonProperty("status")
    private String status;

    @JsonProperty("creator")
    private UserDTO creator;

    /**
     * An ExecutorDTO whose own getters create empty parts on demand, although this reference
     * itself is null until it is set or parsed.
     */
    @JsonProperty("executor")
    private ExecutorDTO executor;

    /**
     * The attachments, at_users, applies and buttons lists are stored by reference and stay null,
     * not empty, when their keys are absent.
     */
    @JsonProperty("attachments")
    private List<AttachmentDTO> attachments;

    @JsonProperty("feedback")
    private FeedbackDTO feedback;

    @JsonProperty("acceptance")
    private TaskVOAcceptance acceptance;

    @JsonProperty("create_time")
    @JsonSerialize(using = ServerTimeSerializer.class)
    @JsonDeserialize(using = ServerTimeDeserializer.class)
    private long createTime;

    @JsonProperty("update_time")
    @JsonSerialize(using = ServerTimeSerializer.class)
    @JsonDeserialize(using = ServerTimeDeserializer.class)
    private long update_time;

    /**
     * Raw HashMap fields accept any JSON object; Jackson fills them with nested maps, lists,
     * strings, numbers, booleans and nulls, so readers must cast each value.
     */
    @JsonProperty("extend_form")
    private HashMap extend_form;

    @JsonProperty("extra_info")
    private HashMap extra_info;

    /**
     * Unlike the other maps, this one is replaced by an empty map on first read through
     * getTransporter_info.
     */
    @JsonProperty("transporter_info")
    private HashMap transporter_info;

    @JsonProperty("system_name")
    private String system_name;

    @JsonProperty("system_code")
    private String system_code;

    @JsonProperty("system_extra_info")
    private HashMap system_extra_info;

    /**
     * A primitive boolean, so a missing key reads as false.
     */
    @JsonProperty("has_items")
    private boolean hasItems;

    @JsonProperty("at_users")
    private List<AtUserDTO> at_users;

    @JsonProperty("content")
    private String content;

    @JsonProperty("applies")
    private List<ApplyVO> applies;

    @JsonProperty("buttons")
    private List<ButtonVo> buttons;

    /**
     * The parent object and parent_id are filled independently from their own keys and are not
     * checked against each other.
     */
    @JsonProperty("parent")
    private TaskParentVO parent;

    @JsonProperty("followed")
    private boolean followed;

    /**
     * A boxed Integer, so an absent or null follow_num stays null, and unboxing it into an int
     * throws NullPointerException.
     */
    @JsonProperty("follow_num")
    private Integer follow_num;

    /**
     * Has no JsonProperty annotation; its public getter and setter still expose it to Jackson
     * under the name affair_name.
     */
    private String affair_name;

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
    public double getTotal_estimated_workload() {
        return total_estimated_workload;
    }
    public void setTotal_estimated_workload(double total_estimated_workload) {
        this.total_estimated_workload = total_estimated_workload;
    }
    public double getActual_workload() {
        return actual_workload;
    }
    public void setActual_workload(double actual_workload) {
        this.actual_workload = actual_workload;
    }
    public double getTotal_workload() {
        return total_workload;
    }
    public void setTotal_workload(double total_workload) {
        this.total_workload = total_workload;
    }
    public String getParent_id() {
        return parent_id;
    }
    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
    /**
     * Field names mix camelCase and snake_case, and each accessor follows its own field's
     * spelling, so getEnd_time and getFinishTime sit side by side.
     */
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
    /**
     * May return null, so callers that need an executor must check before using ExecutorDTO's lazy
     * getters.
     */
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
     * The is prefix on a boolean return lets bean tools read this as the hasItems property.
     */
    public boolean isHasItems() {
        return hasItems;
    }

    public void setHasItems(boolean hasItems) {
        this.hasItems = hasItems;
    }

    public List<AtUserDTO> getAt_users() {
        return at_users;
    }

    public void setAt_users(List<AtUserDTO> at_users) {
        this.at_users = at_users;
    }

    public List<ApplyVO> getApplies() {
        return applies;
    }

    public void setApplies(List<ApplyVO> applies) {
        this.applies = applies;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public HashMap getTransporter_info() {
        // Creates and stores an empty raw HashMap when none is set, so this getter never returns
        // null and callers can put entries straight into the returned map.
        if(transporter_info == null){
            transporter_info = new HashMap();
        }
        return transporter_info;
    }

    public void setTransporter_info(HashMap transporter_info) {
        this.transporter_info = transporter_info;
    }

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public TaskVOAcceptance getAcceptance() {
        return acceptance;
    }

    public void setAcceptance(TaskVOAcceptance acceptance) {
        this.acceptance = acceptance;
    }

    public FeedbackDTO getFeedback() {
        return feedback;
    }

    public void setFeedback(FeedbackDTO feedback) {
        this.feedback = feedback;
    }

    public List<ButtonVo> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonVo> buttons) {
        this.buttons = buttons;
    }

    public TaskParentVO getParent() {
        return parent;
    }

    public void setParent(TaskParentVO parent) {
        this.parent = parent;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public Integer getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(Integer follow_num) {
        this.follow_num = follow_num;
    }

    /**
     * Unlike getTransporter_info, this returns null when extra_info was never set.
     */
    public HashMap getExtra_info() {
        return extra_info;
    }

    public void setExtra_info(HashMap extra_info) {
        this.extra_info = extra_info;
    }

    public String getAffair_name() {
        return affair_name;
    }

    public void setAffair_name(String affair_name) {
        this.affair_name = affair_name;
    }
}
