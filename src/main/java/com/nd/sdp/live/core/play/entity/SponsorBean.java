package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A sponsor of a live broadcast, as the broadcast's sponsor list holds it (and parcels it).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SponsorBean implements Serializable {
}
