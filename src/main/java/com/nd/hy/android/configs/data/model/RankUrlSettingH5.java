package com.nd.hy.android.configs.data.model;

/**
 * <pre>
 *      H5排行榜地址
 *
 * </pre>
 *
 */
public class RankUrlSettingH5 {
}
