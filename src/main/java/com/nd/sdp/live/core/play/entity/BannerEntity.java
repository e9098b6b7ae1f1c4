package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A banner over a list of broadcasts: its title and the broadcast (bid) that it opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerEntity {
    public String title;
    public String bid;
}
