package com.nd.hy.android.sdp.qa.presenter;

/**
 * 基础Presenter，每个 Presenter 都必须实现本接口
 */
public interface IBasePresenter {

    /**
     * Presenter 初始化工作，如本地数据获取，网络数据请求等
     */
    void onStart();

    /**
     * Presenter 销毁工作，如线程销毁，文件读写流，数据库关闭等
     */
    void onDestroy();
}
