package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 页面配置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageInfo {
}
