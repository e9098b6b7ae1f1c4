/*
 * Jackson-bound ranking URLs, one string each for the person, train and exam keys.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <pre>
 *      - 原生排行榜地址
 *
 * </pre>
 *
 */
public class RankUrlSetting {

    @JsonProperty("person")
    private String person;

    @JsonProperty("train")
    private String train;

    @JsonProperty("exam")
    private String exam;
}
