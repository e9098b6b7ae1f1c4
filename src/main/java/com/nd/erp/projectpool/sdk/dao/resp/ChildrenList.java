package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The sub-tasks of a task.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChildrenList implements Serializable {

    @JsonProperty("items")
    private List<TaskVO> items;

    public List<TaskVO> getItems() {
        return items;
    }

    public void setItems(List<TaskVO> items) {
        this.items = items;
    }
}
