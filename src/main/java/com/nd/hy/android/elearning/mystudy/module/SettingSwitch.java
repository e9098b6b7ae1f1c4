package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** One of a project's setting switches, as the my-study gateway lists them (no field is read yet). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingSwitch {
}
