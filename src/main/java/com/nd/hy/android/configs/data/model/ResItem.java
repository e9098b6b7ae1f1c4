package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One resource type's setting in a {@link ResItemsVo}; no caller reads its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResItem implements Serializable {
}
