package com.nd.sdp.spanner.core.view;

import io.reactivex.disposables.CompositeDisposable;

/**
 * base contract
 *
 * 模板 MVP 采用 契约模式
 */
@SuppressWarnings({"EmptyMethod", "unused"})
public interface BaseContract {

  /**
   * viewer component
   *
   * Model 与 View 的唯一连接，即便是多层继承之后，依旧只保留一个
   */
  interface Viewer {

    /**
     * coast trouble
     * <p>
     * 统一异常解决中枢
     *
     * @param throwable complete exception
     */
    void onTrouble(Throwable throwable);

  }

  /**
   * presenter component
   *
   * 表示层，主要是对 Model 的操作
   */
  abstract class Presenter<V extends Viewer> {

    /**
     * 协同数据接口
     */
    protected final V mUiDirector;
    /**
     * 订阅的事件监听回收站
     */
    protected final CompositeDisposable mRxDisposer;


    /**
     * Pass the view's mRxDisposer so that its clear() in onDestroy also ends the presenter's
     * subscriptions. Neither argument is null-checked.
     */
    protected Presenter(CompositeDisposable disposer, V view) {
      mRxDisposer = disposer;
      mUiDirector = view;
    }

  }
}
