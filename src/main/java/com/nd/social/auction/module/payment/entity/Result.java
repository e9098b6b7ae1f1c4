/*
 * Carries the outcome a pay listener receives: a success flag, one of the code constants below,
 * optional data and an exception. The flag and the code are set independently, so the constructors
 * that take only a code or an exception leave success false, and the is*Fail checks read only the
 * code.
 */
package com.nd.social.auction.module.payment.entity;

/**
 * 调起支付结果
 */
public class Result<T>{

    /**
     * 客户端支付成功，支付成功后应用后台校验成功
     */
    public static final String PAY_SUCCESS = "PAY_SUCCESS";
    /**
     * 客户端支付失败，可能是用户取消支付或者支付失败
     */
    public static final String PAY_FAIL = "FAILED_TO_PAY";
    /**
     * 创建订单失败
     */
    public static final String FAILED_TO_CREATE_ORDER = "FAIL_TO_CREATE_ORDER";
    /**
     * 获取支付凭证失败
     */
    public static final String FAILED_TO_GET_PAY_CHARGE = "FAIL_TO_GET_PAY_CHARGE";
    /**
     * 网络等原因导致应用后台订单状态查询失败
     */
    public static final String PAY_SUCCESS_BUT_QUERY_FAIL = "PAY_SUCCESS_BUT_QUERY_FAIL";
    /**
     * 客户端支付成功，支付成功后应用后台多次校验还未成功
     */
    public static final String PAY_SUCCESS_BUT_QUERY_TIMEOUT = "PAY_SUCCESS_BUT_QUERY_TIMEOUT";

    /**
     * Becomes true only through setSuccess or the four-argument constructor; the pay managers set
     * it together with PAY_SUCCESS.
     */
    private boolean success;
    private String code;
    private T data;
    private Exception exception;

    public Result(){

    }

    /**
     * The code stays null here, so none of the is*Fail checks match; BasePayManager.doPay uses
     * this for exceptions thrown while starting a payment.
     */
    public Result(Exception e){
        this.exception = e;
    }

    public Result(String code, Exception exception){
        this.code = code;
        this.exception = exception;
    }

    public Result(boolean success, String code, T data, Exception exception){
        this.success = success;
        this.code = code;
        this.data = data;
        this.exception = exception;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * 是否是失败 创建订单失败
     *
     * @return
     */
    public boolean isCreateOrderFail() {
        // Calling equals on the constant makes a null code return false instead of throwing.
        if (FAILED_TO_CREATE_ORDER.equals(code)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是失败 获取charge失败
     *
     * @return
     */
    public boolean isGetChargeFail() {
        if (FAILED_TO_GET_PAY_CHARGE.equals(code)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是失败 查询订单失败
     *
     * @return
     */
    public boolean isQueryFail() {
        if (PAY_SUCCESS_BUT_QUERY_FAIL.equals(code)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是失败 多次查询订单，都不是成功状态
     *
     * @return
     */
    public boolean isQueryTimeout() {
        // The pay managers' getResult sets this code when the polled order data does not show a
        // paid state.
        if (PAY_SUCCESS_BUT_QUERY_TIMEOUT.equals(code)) {
            return true;
        }
        return false;
    }

}
