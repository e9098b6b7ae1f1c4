package com.nd.android.coresdk.message.forward;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a forwarded bundle, as the forward service keeps them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForwardMessageBeanList implements Serializable {
    @JsonProperty("items")
    public List<ForwardMessageBean> messages = new ArrayList<>();
}
