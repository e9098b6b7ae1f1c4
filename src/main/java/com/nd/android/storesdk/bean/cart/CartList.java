package com.nd.android.storesdk.bean.cart;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 购物车列表（服务端的 JSON，调用方不读取其字段）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CartList {
}
