package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * How the dynamic data of a section maps onto the fields that the section shows (its "data_mapping").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataMapping implements Serializable {
}
