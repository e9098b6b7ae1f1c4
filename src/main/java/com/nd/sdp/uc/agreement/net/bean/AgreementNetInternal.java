/*
 * Jackson-mapped model of an agreement response, used both to parse the server reply and to
 * round-trip the local cache. Automatic getter and setter detection is off, so only annotated
 * fields and explicitly annotated accessors take part in JSON. The outer object holds content,
 * language, update time and a list of AgreementDetailInternal items.
 */
package com.nd.sdp.uc.agreement.net.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.nd.uc.account.bean.Agreement;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown keys must be ignored because NdUcJsonUtil.jsonToObject uses a default ObjectMapper,
 * which otherwise fails on any key not mapped here.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgreementNetInternal implements Agreement {
    @JsonProperty("protocol_content")
    private String mProtocolContent;
    @JsonProperty("language")
    private String mLanguage;
    @JsonProperty("update_time")
    private long mUpdateTime;
    @JsonProperty("items")
    private List<AgreementDetailInternal> mItems;

    public AgreementNetInternal() {
    }

    @Override
    public String getProtocolContent() {
        return this.mProtocolContent;
    }

    @Override
    public String getLanguage() {
        return this.mLanguage;
    }

    @Override
    public long getUpdateTime() {
        return this.mUpdateTime;
    }

    /**
     * Returns a fresh copy on each call, empty when items were absent, so callers can modify the
     * list without touching this object.
     */
    @Override
    public List<Agreement.AgreementDetail> getItems() {
        if (this.mItems == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(this.mItems);
    }

    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AgreementDetailInternal implements Agreement.AgreementDetail {
        @JsonProperty("ag_id")
        private long mAgId;
        @JsonProperty("ag_name")
        private String mAgName;
        @JsonProperty("ag_type")
        private int mAgType;
        @JsonProperty("ag_content_url")
        private String mAgContentUrl;
        @JsonProperty("update_time")
        private long mUpdateTime;
        @JsonProperty("hyperlink")
        private String mHyperlink;
        @JsonProperty("ag_lang")
        private String language;
        @JsonProperty("client_type")
        private String clientType;


        public String getClientType() {
            return clientType;
        }

        @Override
        public long getAgId() {
            return this.mAgId;
        }

        @Override
        public String getAgName() {
            return this.mAgName;
        }

        @Override
        public int getAgType() {
            return this.mAgType;
        }

        @Override
        public String getAgContentUrl() {
            return this.mAgContentUrl;
        }

        @Override
        public String getHyperlink() {
            return this.mHyperlink;
        }

        /**
         * Maps ag_update_time separately from the update_time field; values of zero or less are
         * ignored, so they never overwrite a time already set.
         */
        @JsonSetter("ag_update_time")
        public void setAgUpdateTime(long updateTime) {
            if (updateTime > 0L) {
                this.mUpdateTime = updateTime;
            }

        }

        /**
         * Because of this getter, serialized JSON carries the same time under both update_time and
         * ag_update_time.
         */
        @Override
        @JsonGetter("ag_update_time")
        public long getUpdateTime() {
            return this.mUpdateTime;
        }

        @JsonSetter("ag_lang")
        public void setAgLang(String lang) {
            this.language = lang;
        }

        @Override
        @JsonGetter("ag_lang")
        public String getLanguage() {
            return this.language;
        }
    }
}
