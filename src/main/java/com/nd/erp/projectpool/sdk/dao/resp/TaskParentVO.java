/*
 * Holds a parent task summary that Jackson reads from and writes to JSON: its name, id, owning
 * BelongToDTO, creator, executor and end time. Each field is bound to a fixed key by
 * @JsonProperty. The end time is converted by ServerTimeDeserializer and ServerTimeSerializer
 * rather than by Jackson's plain number handling, so its JSON form in both directions is decided
 * by those two classes.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.erp.projectpool.sdk.dao.serializer.ServerTimeDeserializer;
import com.nd.erp.projectpool.sdk.dao.serializer.ServerTimeSerializer;

import java.io.Serializable;

/**
 * Any keys the payload carries beyond these six are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class TaskParentVO implements Serializable {

    @JsonProperty("name")
    private String name;

    @JsonProperty("id")
    private String id;

    @JsonProperty("belong")
    private BelongToDTO belong;

    /**
     * This is a primitive long, so when the end_time key is absent the field stays 0, and callers
     * cannot tell that apart from a real zero value.
     */
    @JsonProperty("end_time")
    @JsonDeserialize( using = ServerTimeDeserializer.class )
    @JsonSerialize( using = ServerTimeSerializer.class )
    private long end_time;

    @JsonProperty("creator")
    private UserDTO creator;

    @JsonProperty("executor")
    private ExecutorDTO executor;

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

    public BelongToDTO getBelong() {
        return belong;
    }

    public void setBelong(BelongToDTO belong) {
        this.belong = belong;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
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

}
