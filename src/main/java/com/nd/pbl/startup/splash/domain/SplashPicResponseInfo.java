/*
 * Jackson target for a splash list response: a count, the regular items, one fallback entry under
 * the JSON key "default", and a list of blocking entries.
 */
package com.nd.pbl.startup.splash.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SplashPicResponseInfo {
    @JsonProperty("count")
    public int count;
    @JsonProperty("items")
    public SplashPicInfo[] items;
    @JsonProperty("default")
    public SplashPicInfo defInfo;
    @JsonProperty("block")
    public List<SplashPicInfo> block;
}
