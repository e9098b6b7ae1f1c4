package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The app box of a channel section (its "app_box_data").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppBoxData implements Serializable {
}
