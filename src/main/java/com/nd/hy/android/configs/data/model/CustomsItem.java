/*
 * Jackson-bound name and value pair for a user-defined field, read from "name" and "value".
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <pre>
 *      该实体是用户自定义的字段值
 *
 * </pre>
 *
 */
public class CustomsItem {

    @JsonProperty("name")
    private String name;

    @JsonProperty("value")
    private String value;
}
