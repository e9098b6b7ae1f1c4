package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A tag of a content resource (its "tags").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagsItem implements Serializable {
}
