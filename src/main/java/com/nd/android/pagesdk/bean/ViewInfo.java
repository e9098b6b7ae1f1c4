package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 视图配置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ViewInfo {
}
