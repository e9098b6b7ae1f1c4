package com.nd.hy.android.configs.data.model;

/**
 * <pre>
 *      web 排行榜地址
 *
 * </pre>
 *
 */
public class RankUrlSettingWeb {
}
