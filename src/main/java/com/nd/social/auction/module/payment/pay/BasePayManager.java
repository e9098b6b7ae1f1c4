/*
 * Runs one payment from request to verified result and reports each stage to an IPayListener.
 * doPay stores the request and listener, reports getChargeStartStatus and runs the subclass's
 * getRequest through a RequestCommand. When that succeeds, PayHandler starts the client payment,
 * and a successful client result leads to the order query, which polls the backend. The failure
 * and query paths call onCompleted on the current listener, when there is one, and then the
 * handleOnCompleted hook. mRequest and mListener hold only the latest payment, so a second doPay
 * replaces the listener that the first payment's callbacks use.
 */
package com.nd.social.auction.module.payment.pay;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.auction.module.payment.entity.PayResult;
import com.nd.social.auction.module.payment.entity.Request;
import com.nd.social.auction.module.payment.entity.Result;
import com.nd.social.auction.module.payment.entity.StartStatus;

/**
 * T is the caller's payment input, R is the data the order query returns, and Q is the query type
 * kept in mOrderQuery, which subclasses create lazily in getOrderQuery.
 */
public abstract class BasePayManager<T, Q extends BaseOrderQuery<R>, R> {

    protected T mRequest;
    protected Q mOrderQuery;
    protected IPayListener mListener;

    /**
     * 支付
     *
     */
    public final void doPay(T request, IPayListener listener) {
        // A null request or listener makes the call a silent no-op, with no callback.
        if (request == null || listener == null) {
            return;
        }
        // Only exceptions thrown synchronously by handleOnRequest reach this catch; they become a
        // Result with a null code and success false.
        try {
            mRequest = request;
            mListener = listener;
            handleOnRequest(request, listener);
        } catch (Exception e) {
            // 避免出现未知异常中断 异常情况下直接返回失败
            listener.onCompleted(new Result(e));
        }

    }

    private void handleOnRequest(final T request, final IPayListener listener) {
        if (request != null && listener != null) {
            // The first stage comes from the subclass: create-order for bids, get-charge for
            // existing orders.
            handleOnGetRequestStart();
            new RequestCommand<Request>() {

                @Override
                public Request execute() throws Exception {
                    return getRequest(request);
                }
            }.post(new CommandCallback<Request>() {

                @Override
                public void onSuccess(Request request) {
                    handleOnGetRequestSuccess(request);
                }

                @Override
                public void onFail(Exception exception) {
                    handelOnGetRequestFail(exception);
                }
            });

        }
    }

    protected void handleOnGetRequestStart() {
        IPayListener listener = getCurrentListener();
        if (listener == null) {
            handleOnCompleted();
            return;
        }
        listener.onStart(getChargeStartStatus());
    }

    protected void handleOnGetRequestSuccess(Request request) {
        getCurrentListener().onStart(StartStatus.buildClientPayType());
        // The order id comes from the Request built by getRequest, is handed back by PayHandler
        // with the result, and is then used for polling.
        PayHandler.getInstance().doPayRequest(request.getOrderId(), request.getRequest(), new PayHandler.IPayHandlerListener() {

            @Override
            public void OnPayResult(String orderId, PayResult result) {
                // A null result, which PayHandler sends when starting the payment throws, counts
                // as a failure just like an unsuccessful one.
                if (result == null || !result.isSuccess()) {
                    // 支付失败
                    if (getCurrentListener() != null) {
                        // The pay component's result code, or null when there is no result, is
                        // carried in the exception's ExtraErrorInfo.
                        getCurrentListener().onCompleted(new Result(Result.PAY_FAIL,
                                buildException(result == null ? null : result.getCode())));
                    }
                    handleOnCompleted();
                } else {
                    // 服务端校验
                    handleOnQuery(orderId);
                }
            }
        });
    }

    protected void handelOnGetRequestFail(Exception exception) {

        if (getCurrentListener() != null) {
            // The subclass's fail code, such as FAILED_TO_CREATE_ORDER for bids, tells callers
            // which first step failed.
            getCurrentListener().onCompleted(new Result(getChargeFailCode(), exception));
        }
        handleOnCompleted();
    }

    /**
     * Hook called after the finishing paths; it is empty here, so subclasses may override it.
     */
    protected void handleOnCompleted() {

    }

    /**
     * 订单状态查询
     *
     * @param orderId 订单id
     */
    private void handleOnQuery(String orderId) {
        if (getCurrentListener() == null) {
            handleOnCompleted();
            return;
        }
        getCurrentListener().onStart(StartStatus.buildQueryStartType());
        getOrderQuery().query(orderId, new BaseOrderQuery.IOrderQueryListener<R>() {
            @Override
            public void onQueryResultSuccess(R data) {
                handleOnQuerySuccess(data);
            }

            @Override
            public void onQueryResultFail(Exception exception) {
                handleOnQueryFail(exception);
            }
        });
    }

    /**
     * 订单状态查询成功
     *
     * @param r
     */
    private void handleOnQuerySuccess(R r) {
        if (getCurrentListener() != null) {
            // The subclass's getResult decides the final code and success flag from the data the
            // query delivered.
            getCurrentListener().onCompleted(getResult(r));
        }
        handleOnCompleted();
    }

    /**
     * 订单状态查询失败
     *
     * @param exception
     */
    private void handleOnQueryFail(Exception exception) {
        if (getCurrentListener() != null) {
            // Client payment succeeded but polling failed, for example because the network was
            // down or scheduling a retry threw.
            getCurrentListener().onCompleted(new Result(Result.PAY_SUCCESS_BUT_QUERY_FAIL, exception));
        }
        handleOnCompleted();
    }

    /**
     * 获取支付请求
     *
     * @param request
     * @return
     * @throws Exception
     */
    protected abstract Request getRequest(T request) throws Exception;

    /**
     * 获取Query
     *
     * @return
     */
    protected abstract BaseOrderQuery getOrderQuery();


    /**
     * 获取结果
     *
     * @param r
     * @return
     */
    protected abstract Result<R> getResult(R r);

    /**
     * 获取支付开始状态
     *
     * @return
     */
    protected abstract StartStatus getChargeStartStatus();

    /**
     * 获取charge失败的Code
     *
     * @return
     */
    protected abstract String getChargeFailCode();

    protected T getCurrentRequest() {
        return mRequest;
    }

    protected IPayListener getCurrentListener() {
        return mListener;
    }

    /**
     * Ignores its argument and returns the single stored listener.
     */
    protected IPayListener getListener(T request) {
        return mListener;
    }

    private DaoException buildException(String code) {
        // The exception is built only to transport the code; it is returned, not thrown.
        DaoException exception = new DaoException(0, null);
        ExtraErrorInfo errorInfo = new ExtraErrorInfo(code, null, null, null, null, null);
        exception.setExtraErrorInfo(errorInfo);
        return exception;
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Stops pending order-query retries; mOrderQuery is null until the first getOrderQuery
        // call.
        if (mOrderQuery != null) {
            mOrderQuery.destroy();
        }
    }

}
