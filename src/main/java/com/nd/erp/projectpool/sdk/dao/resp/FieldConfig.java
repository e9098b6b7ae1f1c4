/*
 * Jackson-mapped record of one field configuration: an id, a tenant, a belong_to reference with
 * its belong_type, a transporter type, a field_json string, and who created and last updated it
 * and when. Each property maps to the snake_case JSON key named in its annotation. The two
 * timestamps are stored as longs but pass through ServerTimeSerializer and ServerTimeDeserializer
 * on the way out and in. The class has no ignoreUnknown setting, so how unexpected keys are
 * treated depends on the mapper's configuration.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.erp.projectpool.sdk.dao.serializer.ServerTimeDeserializer;
import com.nd.erp.projectpool.sdk.dao.serializer.ServerTimeSerializer;

import java.io.Serializable;

public class FieldConfig implements Serializable{

    @JsonProperty("id")
    private String id;

    /**
     * Primitive long and int fields read as 0 when their keys are absent from the JSON, so a
     * stored 0 cannot be told apart from a missing key.
     */
    @JsonProperty("tenant")
    private long tenant;

    @JsonProperty("belong_to")
    private String belong_to;

    @JsonProperty("belong_type")
    private int belong_type;

    @JsonProperty("transporter_type")
    private int transporter_type;

    /**
     * Kept as raw text; nothing in this class parses it, so callers must decode it themselves.
     */
    @JsonProperty("field_json")
    private String field_json;

    @JsonProperty("creator_id")
    private String creator_id;

    @JsonProperty("creator_name")
    private String creator_name;

    @JsonProperty("update_user_id")
    private String update_user_id;

    @JsonProperty("update_user_name")
    private String update_user_name;

    /**
     * The long held here is the value after ServerTimeDeserializer has converted the incoming
     * JSON; the setter stores whatever it is given, unchanged.
     */
    @JsonProperty("create_time")
    @JsonSerialize(using = ServerTimeSerializer.class)
    @JsonDeserialize(using = ServerTimeDeserializer.class)
    private long create_time;

    @JsonProperty("update_time")
    @JsonSerialize(using = ServerTimeSerializer.class)
    @JsonDeserialize(using = ServerTimeDeserializer.class)
    private long update_time;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTenant(long tenant) {
        this.tenant = tenant;
    }

    public long getTenant() {
        return tenant;
    }

    public void setBelong_to(String belong_to) {
        this.belong_to = belong_to;
    }

    public String getBelong_to() {
        return belong_to;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }

    public int getBelong_type() {
        return belong_type;
    }

    public void setTransporter_type(int transporter_type) {
        this.transporter_type = transporter_type;
    }

    public int getTransporter_type() {
        return transporter_type;
    }

    public void setField_json(String field_json) {
        this.field_json = field_json;
    }

    public String getField_json() {
        return field_json;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
    }

    public String getCreator_name() {
        return creator_name;
    }

    public void setUpdate_user_id(String update_user_id) {
        this.update_user_id = update_user_id;
    }

    public String getUpdate_user_id() {
        return update_user_id;
    }

    public void setUpdate_user_name(String update_user_name) {
        this.update_user_name = update_user_name;
    }

    public String getUpdate_user_name() {
        return update_user_name;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public long getUpdate_time() {
        return update_time;
    }
}
