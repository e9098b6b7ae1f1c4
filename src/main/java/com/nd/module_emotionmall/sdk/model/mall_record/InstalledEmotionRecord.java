/*
 * Extends BaseResult with a category id, path and position.
 */
package com.nd.module_emotionmall.sdk.model.mall_record;

public final class InstalledEmotionRecord extends BaseResult {
    public String categoryId;
    public String path;
    public int position;
}
