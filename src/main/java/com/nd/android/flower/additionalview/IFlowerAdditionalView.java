package com.nd.android.flower.additionalview;

/**
 * 送花页上由配置加载的附加视图
 */
public interface IFlowerAdditionalView {
    void setExtendData(String extendData);

    /** 不允许送花时返回原因，允许时返回空 */
    String isSendEnable();

    String getExtendData();

    void onFlowerChange(int position, Object data);
}
