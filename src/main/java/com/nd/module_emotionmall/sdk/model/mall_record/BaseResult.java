/*
 * Abstract holder of id, env and create and modify timestamps, extended by InstalledEmotionRecord.
 */
package com.nd.module_emotionmall.sdk.model.mall_record;

public abstract class BaseResult {
    public String id;
    public String env;
    public long createTime;
    public long modifyTime;
}
