package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.CheckUnifyPswResult;

import java.io.Serializable;

/**
 * Whether a person's accounts may share one password.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckUnifyPswResultInternal implements CheckUnifyPswResult, Serializable {
}
