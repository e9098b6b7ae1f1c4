/*
 * Request body for reporting an issue, written by Jackson with each field under the snake_case key
 * named in its annotation. It pairs a business item (type, data and display name) with the chosen
 * tip type id and the reporter's description, message and images. Unknown keys are skipped if the
 * class is read back from JSON.
 */
package com.nd.social.reportissue.sdk.net.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportIssueReq implements Serializable {

    @JsonProperty("biz_type")
    private String biz_type;
    @JsonProperty("biz_data")
    private String biz_data;
    @JsonProperty("biz_data_name")
    private String biz_data_name;
    /**
     * A primitive int, so an id that was never set is sent as 0 rather than left out; it uses the
     * same key as the ids listed in TipTypeList.
     */
    @JsonProperty("tip_type_id")
    private int tip_type_id;
    @JsonProperty("description")
    private String description;
    @JsonProperty("message")
    private String message;
    /**
     * Images are carried as a single string, not as a list.
     */
    @JsonProperty("images")
    private String images;

    public String getBiz_type() {
        return biz_type;
    }

    public void setBiz_type(String biz_type) {
        this.biz_type = biz_type;
    }

    public String getBiz_data() {
        return biz_data;
    }

    public void setBiz_data(String biz_data) {
        this.biz_data = biz_data;
    }

    public String getBiz_data_name() {
        return biz_data_name;
    }

    public void setBiz_data_name(String biz_data_name) {
        this.biz_data_name = biz_data_name;
    }

    public int getTip_type_id() {
        return tip_type_id;
    }

    public void setTip_type_id(int tip_type_id) {
        this.tip_type_id = tip_type_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
