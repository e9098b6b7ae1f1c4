/*
 * JSON shape of the tip type list that GetIssueListDao fetches: an items array of ReportIssue
 * entries, each with a numeric id, a title that ReportListRecyclerAdapter shows and a business
 * type. Unknown keys at the top level are ignored.
 */
package com.nd.social.reportissue.sdk.net.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TipTypeList {

    @JsonProperty("items")
    private List<ReportIssue> items;

    /**
     * Returns null, not an empty list, when the reply has no items key.
     */
    public List<ReportIssue> getItems() {
        return items;
    }

    public static class ReportIssue implements Serializable{

        /**
         * Same key as tip_type_id in ReportIssueReq, so a picked entry's id can be sent back with
         * a report.
         */
        @JsonProperty("tip_type_id")
        private int tip_type_id;
        @JsonProperty("title")
        private String title;
        @JsonProperty("biz_type")
        private String biz_type;

        public int getTip_type_id() {
            return tip_type_id;
        }

        public void setTip_type_id(int tip_type_id) {
            this.tip_type_id = tip_type_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBiz_type() {
            return biz_type;
        }

        public void setBiz_type(String biz_type) {
            this.biz_type = biz_type;
        }
    }
}
