/*
 * Jackson-bound language entry with code, description and sort_num; sort_num maps to an Integer
 * that stays null when absent.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <pre>
 *      语言相关
 * </pre>
 *
 */
public class Language {

    @JsonProperty("code")
    private String code;

    @JsonProperty("description")
    private String description;

    @JsonProperty("sort_num")
    private Integer sortNum;
}
