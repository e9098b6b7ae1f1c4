package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' attachment upload deadline vo, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttachmentUploadDeadlineVo implements Serializable {

}
