package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 支付下单的结果（服务端的 JSON，调用方不读取其字段）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderPostResult {
}
