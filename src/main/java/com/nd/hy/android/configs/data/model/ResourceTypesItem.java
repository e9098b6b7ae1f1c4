/*
 * Jackson-bound resource type entry: code and title, plus status and visibility as Integers that
 * stay null when absent.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <pre>
 *      跟另一个实体类对应了
 *
 * </pre>
 *
 */
public class ResourceTypesItem {
    @JsonProperty("code")
    private String code;

    @JsonProperty("status")
    private Integer status;

    @JsonProperty("visibility")
    private Integer visibility;

    @JsonProperty("title")
    private String title;
}
