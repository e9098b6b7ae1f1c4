package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam's plug-in configuration as the AI guide takes it (its callers convert the exam's own plug-in
 * configuration to it); the guide reads none of its fields yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PluginConfig implements Serializable {
}
