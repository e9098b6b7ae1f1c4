package com.nd.ele.android.exp.data.model.ability;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' pager result user ability exam, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultUserAbilityExam implements Serializable {

}
