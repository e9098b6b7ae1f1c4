/*
 * Models one work item in a list response as a Jackson-mapped bean with snake_case properties and
 * no explicit key names. The JSON keys come from the underscored accessor names, for example
 * getFrom_user_name gives from_user_name. Items can nest through items, and each child is another
 * AffairItem read with the same rules, so a response forms a tree. Time fields pass through the
 * ServerTime serializer pair and unknown keys are skipped. Only two getters change what they
 * return: the sender name and the project name map null to an empty string.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.erp.projectpool.sdk.dao.serializer.ServerTimeDeserializer;
import com.nd.erp.projectpool.sdk.dao.serializer.ServerTimeSerializer;

import java.io.Serializable;
import java.util.List;

/**
 * ignoreUnknown lets Jackson skip JSON keys that have no matching property, instead of failing the
 * whole read.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class AffairItem implements Serializable {
    /**
     * 任务种类
     */
    private int type;
    /**
     * 工作项id
     */
    private String id;
    
    /**
     * title
     */
    private String title;
    /**
     * 来源系统
     */
    private String from_system;

    private String code;

    /**
     * create_time and over_time are primitive longs, so a missing key leaves 0. The deserializer
     * runs only for keys that are present.
     */
    @JsonDeserialize(using = ServerTimeDeserializer.class)
    @JsonSerialize(using = ServerTimeSerializer.class)
    private long create_time;

    @JsonDeserialize(using = ServerTimeDeserializer.class)
    @JsonSerialize(using = ServerTimeSerializer.class)
    private long over_time;

    /**
     * 是否置顶.
     */
    private boolean is_top;

    /**
     * 是否已读.
     */
    private boolean is_read;

    /** 是否除了我待处理，别人还有未处理的执行人 */
    private boolean has_child_nodes;

    /**
     * 优先级.
     */
    private int priority;

    /**
     * 标签.
     */
    private int tag;

    /**
     * 任务状态.
     */
    private int status;

    /**
     * 发起人id
     */
    private long from_user_id;

    /**
     * 发起人name
     */
    private String from_user_name;

    /**
     * 执行人
     */
    private List<UserDTO> executors;

    /**
     * 任务完成时间
     */
    @JsonDeserialize(using = ServerTimeDeserializer.class)
    @JsonSerialize(using = ServerTimeSerializer.class)
    private long finish_time;

    /**
     * cc节点的创建时间
     */
    @JsonDeserialize(using = ServerTimeDeserializer.class)
    @JsonSerialize(using = ServerTimeSerializer.class)
    private long cc_time;

    /**
     * Like from_user_id, this is a primitive long, so an absent id reads as 0 rather than null.
     */
    private long to_user_id;

    private String to_user_name;

    private String affair_code;

    private String module_id;

    private String affair_name;

    private String pre_affair_code;

    private String pre_affair_name;

    private String project_id;

    private String project_name;

    private String pre_project_pm_id;

    private String pre_project_id;

    private String pre_project_name;

    private String tips;

    /**
     * Prices and levels are kept as Strings, both for the item and in the _for_exe variants, so
     * this class does no number parsing or format checking.
     */
    private String affair_price;

    private String affair_level;

    private String affair_price_for_exe;

    private String affair_level_for_exe;

    private boolean is_adjusting;

    private boolean is_pausing;

    private boolean is_mobile;

    /**
     * Three URL variants are kept side by side, and nothing in this class chooses between them.
     */
    private String url;

    private String url_https;

    private String url_mobile;

    /**
     * Buttons, attachments and items are stored by the setters as given, without copying, so the
     * getters hand out the same list objects.
     */
    private List<ButtonVo> buttons;

    private String pager_url;

    private List<AttachmentDTO> attachments;

    /**
     * Child items of the same type. Jackson builds them recursively, so the nesting depth follows
     * the JSON, and Java serialization of an item writes its whole subtree.
     */
    private List<AffairItem> items;

    private PersonTag person_tags;

    public void setId(String id){
        this.id=id;
    }
    public String getId(){
        return this.id;
    }

    public void setIs_top(boolean is_top){
        this.is_top=is_top;
    }
    /**
     * A boolean getter named with get rather than is. Jackson accepts get for booleans as well, so
     * the property is still is_top. The same holds for getIs_adjusting, getIs_pausing and
     * getIs_mobile further down.
     */
    public boolean getIs_top(){
        return this.is_top;
    }

    public void setTag(int tag){
        this.tag=tag;
    }
    public int getTag(){
        return this.tag;
    }

    public void setType(int type){
        this.type=type;
    }
    public int getType(){
        return this.type;
    }

    public void setFrom_system(String from_system){
        this.from_system=from_system;
    }
    public String getFrom_system(){
        return this.from_system;
    }

    public void setCode(String code){
        this.code=code;
    }
    public String getCode(){
        return this.code;
    }

    public void setTitle(String title){
        this.title=title;
    }
    public String getTitle(){
        return this.title;
    }

    public void setCreate_time(long create_time){
        this.create_time=create_time;
    }
    public long getCreate_time(){
        return this.create_time;
    }

    public void setOver_time(long over_time){
        this.over_time=over_time;
    }
    public long getOver_time(){
        return this.over_time;
    }

    /**
     * Priority is an int here, while SaveDTO carries it as a String, so values need converting
     * between the two classes.
     */
    public void setPriority(int priority){
        this.priority=priority;
    }
    public int getPriority(){
        return this.priority;
    }

    public void setFrom_user_id(long from_user_id){
        this.from_user_id=from_user_id;
    }
    public long getFrom_user_id(){
        return this.from_user_id;
    }

    public void setFrom_user_name(String from_user_name){
        this.from_user_name=from_user_name;
    }
    /**
     * Returns an empty string when no sender name was set, so callers can concatenate or compare
     * without a null check; the field itself stays null. Jackson writes through this getter, so a
     * null name is also serialized as "".
     */
    public String getFrom_user_name(){
        return null == from_user_name ? "" : this.from_user_name;
    }

    public void setTo_user_id(long to_user_id){
        this.to_user_id=to_user_id;
    }
    public long getTo_user_id(){
        return this.to_user_id;
    }

    public void setTo_user_name(String to_user_name){
        this.to_user_name=to_user_name;
    }
    /**
     * Unlike getFrom_user_name, this returns null when the name is unset.
     */
    public String getTo_user_name(){
        return this.to_user_name;
    }

    public void setPre_project_pm_id(String pre_project_pm_id){
        this.pre_project_pm_id=pre_project_pm_id;
    }
    public String getPre_project_pm_id(){
        return this.pre_project_pm_id;
    }

    public void setPre_project_id(String pre_project_id){
        this.pre_project_id=pre_project_id;
    }
    public String getPre_project_id(){
        return this.pre_project_id;
    }

    public void setPre_project_name(String pre_project_name){
        this.pre_project_name=pre_project_name;
    }
    public String getPre_project_name(){
        return this.pre_project_name;
    }

    public void setProject_id(String project_id){
        this.project_id=project_id;
    }
    public String getProject_id(){
        return this.project_id;
    }

    public void setProject_name(String project_name){
        this.project_name=project_name;
    }
    /**
     * Uses the same null-to-empty mapping as getFrom_user_name. An item read without project_name
     * returns "" here, while getPre_project_name still returns null in the same case.
     */
    public String getProject_name(){
        return null == project_name ? "" : this.project_name;
    }

    public void setPre_affair_code(String pre_affair_code){
        this.pre_affair_code=pre_affair_code;
    }
    public String getPre_affair_code(){
        return this.pre_affair_code;
    }

    public void setPre_affair_name(String pre_affair_name){
        this.pre_affair_name=pre_affair_name;
    }
    public String getPre_affair_name(){
        return this.pre_affair_name;
    }

    public void setAffair_code(String affair_code){
        this.affair_code=affair_code;
    }
    public String getAffair_code(){
        return this.affair_code;
    }

    public void setAffair_name(String affair_name){
        this.affair_name=affair_name;
    }
    public String getAffair_name(){
        return this.affair_name;
    }



    public void setTips(String tips){
        this.tips=tips;
    }
    public String getTips(){
        return this.tips;
    }

    public void setAffair_price(String affair_price){
        this.affair_price=affair_price;
    }
    public String getAffair_price(){
        return this.affair_price;
    }

    public void setAffair_level(String affair_level){
        this.affair_level=affair_level;
    }
    public String getAffair_level(){
        return this.affair_level;
    }

    public void setAffair_price_for_exe(String affair_price_for_exe){
        this.affair_price_for_exe=affair_price_for_exe;
    }
    public String getAffair_price_for_exe(){
        return this.affair_price_for_exe;
    }

    public void setAffair_level_for_exe(String affair_level_for_exe){
        this.affair_level_for_exe=affair_level_for_exe;
    }
    public String getAffair_level_for_exe(){
        return this.affair_level_for_exe;
    }

    /**
     * Returns the stored list, or null when the item has no children, so code walking the tree
     * needs a null check at each level.
     */
    public List<AffairItem> getItems() {
        return this.items;
    }

    public void setItems(List<AffairItem> items) {
        this.items = items;
    }

    /**
     * Jackson drops the is prefix, which binds this accessor to has_child_nodes.
     */
    public boolean isHas_child_nodes() {
        return has_child_nodes;
    }

    public void setHas_child_nodes(boolean has_child_nodes) {
        this.has_child_nodes = has_child_nodes;
    }

    public void setPerson_tags(PersonTag person_tags){
        this.person_tags=person_tags;
    }
    public PersonTag getPerson_tags(){
        return this.person_tags;
    }

    public void setIs_adjusting(boolean is_adjusting){
        this.is_adjusting=is_adjusting;
    }
    public boolean getIs_adjusting(){
        return this.is_adjusting;
    }

    public void setIs_pausing(boolean is_pausing){
        this.is_pausing=is_pausing;
    }
    public boolean getIs_pausing(){
        return this.is_pausing;
    }

    public void setIs_mobile(boolean is_mobile){
        this.is_mobile=is_mobile;
    }
    public boolean getIs_mobile(){
        return this.is_mobile;
    }

    public void setUrl(String url){
        this.url=url;
    }
    public String getUrl(){
        return this.url;
    }

    public void setUrl_https(String url_https){
        this.url_https=url_https;
    }
    public String getUrl_https(){
        return this.url_https;
    }

    public void setUrl_mobile(String url_mobile){
        this.url_mobile=url_mobile;
    }
    public String getUrl_mobile(){
        return this.url_mobile;
    }

    public void setButtons(List<ButtonVo> buttons) {
        this.buttons = buttons;
    }
    public List<ButtonVo> getButtons() {
        return this.buttons;
    }

    public void setPager_url(String pager_url) {
        this.pager_url = pager_url;
    }
    public String getPager_url() {
        return this.pager_url;
    }

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Jackson drops the is prefix, so the property is is_read and matches the field.
     */
    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    /**
     * Executors here are UserDTO entries, not the ExecutorDTO type the save request uses, so the
     * lists cannot be passed directly between the two classes.
     */
    public List<UserDTO> getExecutors() {
        return executors;
    }

    public void setExecutors(List<UserDTO> executors) {
        this.executors = executors;
    }

    /**
     * finish_time and cc_time work like the other time fields: they stay 0 when absent and are
     * converted by the ServerTime pair when present.
     */
    public long getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(long finish_time) {
        this.finish_time = finish_time;
    }

    public long getCc_time() {
        return cc_time;
    }

    public void setCc_time(long cc_time) {
        this.cc_time = cc_time;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }
}
