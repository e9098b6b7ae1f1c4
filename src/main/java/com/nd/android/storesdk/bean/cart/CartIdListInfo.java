package com.nd.android.storesdk.bean.cart;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 购物车条目的 id 列表（服务端的 JSON，调用方不读取其字段）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CartIdListInfo {
}
