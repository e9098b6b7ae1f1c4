package com.nd.ele.android.exp.data.model.questionnaire;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' pager result es resource vo, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultEsResourceVo implements Serializable {

}
