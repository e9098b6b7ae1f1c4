package com.nd.android.storesdk.bean.secondkill;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 秒杀订单的状态（服务端的 JSON，调用方不读取其字段）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeckillOrderReturn {
}
