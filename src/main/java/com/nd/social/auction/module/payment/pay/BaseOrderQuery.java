/*
 * Polls a backend for an order's payment state until the subclass's valid check accepts the data
 * or the attempts run out, then reports to a listener. query resets the counter and calls
 * queryOrder; each callback either finishes or schedules a delayed Handler message that calls
 * queryOrder again. Subclasses supply the fetch in queryOrder(callback), reading the shared
 * mOrderId. One instance tracks one order at a time, since query overwrites the order id, counter
 * and listener.
 */
package com.nd.social.auction.module.payment.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.utils.NetworkUtil;

/**
 * 订单状态查询，抽象类
 *
 * @param <T> 结果类（订单类）
 */
public abstract class BaseOrderQuery<T> {

    /**
     * 最大查询次数
     */
    private static final int MAX_COUNT = 5;

    /**
     * 查询间隔（5秒）
     */
    private static final long DIFF = 5 * 1000;

    private static final int MSG_ID = 123456;
    private static final String MSG_KEY = "orderId";

    /**
     * Created without a Looper argument, so it dispatches on the looper of the thread that
     * constructs this query.
     */
    private Handler mHandler;
    /**
     * 查询次数
     */
    private int mCount = 0;
    /**
     * 订单id
     */
    protected String mOrderId;

    private IOrderQueryListener mListener;

    protected BaseOrderQuery() {
        init();
    }

    private void init() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_ID: {
                        Bundle bundle = msg.getData();
                        if (bundle != null && bundle.containsKey(MSG_KEY)) {
                            String orderId = bundle.getString(MSG_KEY);
                            // A message carrying an order id other than the current mOrderId ends
                            // polling with a null exception instead of querying again.
                            if (!TextUtils.isEmpty(orderId) && orderId.equals(mOrderId)) {
                                queryOrder();
                                return;
                            }
                            handleOnQueryFail(null);
                        }
                    }
                    break;
                }
            }
        };
    }

    /**
     * 销毁
     */
    public void destroy() {
        if (mHandler != null) {
            // Passing null removes every pending retry message, so no further queryOrder runs; the
            // listener is kept.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 查询订单
     *
     * @param orderId  订单id
     * @param listener 查询监听
     */
    public void query(String orderId, IOrderQueryListener listener) {
        this.mOrderId = orderId;
        // With MAX_COUNT 5 and DIFF 5000 ms, one query call makes at most 5 fetches with 4 waits
        // of 5 seconds between them, about 20 seconds of delay in all.
        this.mCount = 0;
        this.mListener = listener;
        queryOrder();
    }

    /**
     * 查询订单
     */
    private void queryOrder() {
        // Incremented before the fetch, so the first fetch runs with mCount 1 and the fifth one
        // reaches MAX_COUNT.
        mCount++;
        queryOrder(new IRequestCallback<T>() {
            @Override
            public void onCompleted(boolean hasError, T data, Exception e) {
                // 判断订单是否是有效的
                if (valid(data)) {
                    handleOnQuerySuccess(data);
                } else {
                    // Data not accepted: on the last attempt polling ends here; before that it
                    // stops early only when the network is unavailable, and otherwise it retries.
                    if (mCount == MAX_COUNT) {
                        if (hasError) {
                            handleOnQuerySuccess(data);
                        } else {
                            handleOnQueryFail(e);
                        }
                    } else {
                        // 判断网络是否可用
                        if (!NetworkUtil.isConnected(AppFactory.instance().getApplicationContext())) {
                            // 网络不可用
                            handleOnQueryFail(e);
                        } else {
                            // Attempts remain and the network is up, so the next fetch is
                            // scheduled DIFF milliseconds later through the handler.
                            sendQueryMessage();
                        }
                    }
                }
            }
        });
    }

    private void handleOnQuerySuccess(T data) {
        // destroy runs first so that a retry still queued cannot fire after the listener has been
        // given the result.
        destroy();
        if (mListener == null) {
            return;
        }
        mListener.onQueryResultSuccess(data);
    }

    private void handleOnQueryFail(Exception e) {
        destroy();
        if (mListener == null) {
            return;
        }
        mListener.onQueryResultFail(e);
    }

    private void sendQueryMessage() {
        try {
            // Any exception while building or sending the message is reported as a query failure
            // rather than leaving the listener without a result.
            Message message = mHandler.obtainMessage();
            message.what = MSG_ID;
            Bundle bundle = new Bundle();
            bundle.putString(MSG_KEY, mOrderId);
            message.setData(bundle);
            mHandler.sendMessageDelayed(message, DIFF);
        } catch (Exception e) {
            handleOnQueryFail(e);
            Logger.w("----------", "轮询发送异常：" + e.getMessage());
        }
    }

    /**
     * 判断订单是否有效（支付成功）
     *
     * @param data 数据
     * @return true：有效，false：无效
     */
    protected abstract boolean valid(T data);

    protected abstract void queryOrder(IRequestCallback<T> callback);

    public interface IOrderQueryListener<R> {

        /**
         * 订单查询成功
         *
         * @param data 数据
         */
        void onQueryResultSuccess(R data);

        /**
         * 订单查询失败
         *
         * @param exception
         */
        void onQueryResultFail(Exception exception);

    }
}
