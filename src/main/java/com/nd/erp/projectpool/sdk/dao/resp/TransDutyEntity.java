package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The duties of a department.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransDutyEntity implements Serializable {

    @JsonProperty("items")
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * A duty: its id and name.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ItemsBean implements Serializable {

        @JsonProperty("duty_id")
        private long dutyId;

        @JsonProperty("duty_name")
        private String dutyName;

        public long getDutyId() {
            return dutyId;
        }

        public void setDutyId(long dutyId) {
            this.dutyId = dutyId;
        }

        public String getDutyName() {
            return dutyName;
        }

        public void setDutyName(String dutyName) {
            this.dutyName = dutyName;
        }
    }
}
