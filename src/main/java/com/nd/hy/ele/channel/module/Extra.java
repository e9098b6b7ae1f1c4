/*
 * Carries extra string attributes for one section item, mapped from snake_case JSON keys by both
 * Jackson and Gson. Every value, including counts such as unit_count and total_period, is kept as
 * raw text and returned unchanged by plain accessors.
 */
package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Extra
 */
public class Extra implements Serializable
{

    /**
     * business_type
     */
    @JsonProperty("business_type")
    @SerializedName("business_type")
    private String businessType;

    /**
     * web_link
     */
    @JsonProperty("web_link")
    @SerializedName("web_link")
    private String webLink;

    /**
     * unit_count is held as a String, so a numeric count comes back as text and any parsing is
     * left to the caller.
     */
    public String getUnitCount()
    {
        return unitCount;
    }

    public void setUnitCount(String unitCount)
    {
        this.unitCount = unitCount;
    }

    /**
     * Returns total_period as text, or null when the key is missing.
     */
    public String getTotalPeriod()
    {
        return totalPeriod;
    }

    public void setTotalPeriod(String totalPeriod)
    {
        this.totalPeriod = totalPeriod;
    }

    /**
     * cmp_link
     */
    @JsonProperty("cmp_link")
    @SerializedName("cmp_link")
    private String cmpLink;

    /**
     * period
     */
    private String period;


    /**
     * totalPeriod
     */
    @JsonProperty("total_period")
    @SerializedName("total_period")
    private String totalPeriod;


    /**
     * unitCount
     */
    @JsonProperty("unit_count")
    @SerializedName("unit_count")
    private String unitCount;

    @JsonProperty("secret_key")
    @SerializedName("secret_key")
    private String secretKey;

    public String getSecretKey()
    {
        return secretKey;
    }

    public void setSecretKey(String secretKey)
    {
        this.secretKey = secretKey;
    }

    public String getBusinessType()
    {
        return businessType;
    }

    public void setBusinessType(String businessType)
    {
        this.businessType = businessType;
    }

    public void setWebLink(String webLink)
    {
        this.webLink = webLink;
    }

    public String getWebLink()
    {
        return webLink;
    }

    /**
     * period has no annotation, so it is read from the JSON key period by name.
     */
    public void setPeriod(String period)
    {
        this.period = period;
    }

    public String getPeriod()
    {
        return period;
    }

    public void setCmpLink(String cmpLink)
    {
        this.cmpLink = cmpLink;
    }

    public String getCmpLink()
    {
        return cmpLink;
    }

}
