package com.nd.hy.android.share.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The share service's answer to an image that it was handed; no caller reads its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareImageResource implements Serializable {
}
