package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 商品标签列表（服务端的 JSON，调用方不读取其字段）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagsInfoList {
}
