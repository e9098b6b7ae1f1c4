package com.nd.sdp.live.core.list.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A watch type (quality) that a broadcast offers: its id (pid), name and description ("audio" for the audio line).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Product implements Serializable {
    public int pid;
    public String name;
    public String desc;
}
