package com.nd.sdp.spanner.core.utils;

import com.nd.sdp.android.uc.client.rest.UcRestClient;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit.RetrofitError;

import retrofit2.HttpException;

/**
 * trouble utils.
 *
 * Throwable 分类判定工具类
 */
public final class TroubleUtils {
  /**
   * Http 访问节奏控制的问题状态码
   */
  private static final int HTTP_CODE_THROTTLE = 409;

  /**
   * 判断 Throwable 是否是 timeout
   *
   * @param throwable 待判定的问题
   * @return true - timeout
   */
  public static boolean isTimeout(Throwable throwable) {
    // Null is never a timeout.
    if (throwable == null) {
      return false;
    } else if (throwable instanceof RetrofitError) {
      RetrofitError error = (RetrofitError) throwable;
      // A Retrofit 1 error counts only when its kind is NETWORK and its cause is a timeout. The
      // recursion unwraps one cause per level. Causes of other exception types are not inspected.
      return RetrofitError.Kind.NETWORK == error.getKind() && isTimeout(error.getCause());
    } else if (throwable instanceof ConnectTimeoutException
               || throwable instanceof SocketTimeoutException) {
      // ConnectTimeoutException comes from Apache HTTP, SocketTimeoutException from java.net.
      return true;
    }
    return false;
  }

  /**
   * 判断 Throwable 是否是 disconnect
   *
   * @param throwable 待判定的问题
   * @return true - disconnect
   */
  public static boolean isDisconnect(Throwable throwable) {
    // SocketTimeoutException extends InterruptedIOException, not SocketException, so a timeout is
    // not treated as a disconnect here.
    if (throwable == null) {
      return false;
    } else if (throwable instanceof RetrofitError) {
      RetrofitError error = (RetrofitError) throwable;
      // Follows the same NETWORK-kind and cause rule as isTimeout.
      return RetrofitError.Kind.NETWORK == error.getKind() && isDisconnect(error.getCause());
    } else if (throwable instanceof SocketException
               || throwable instanceof ConnectException
               || throwable instanceof UnknownHostException
               || throwable instanceof UcRestClient.NetworkConnectException) {
      return true;
    }
    return false;
  }

  /**
   * 判断 Throwable 是否是 throttling
   *
   * @param throwable 待判定的问题
   * @return true - throttling
   */
  public static boolean isThrottling(Throwable throwable) {
    // Only retrofit2 HttpException is checked. Retrofit 1 errors and null return false.
    if (throwable instanceof HttpException) {
      return isThrottling( (HttpException) throwable);
    } else {
      return false;
    }
  }

  /**
   * 判断 Throwable 是否是 throttling
   *
   * @param exception 待判定的问题
   * @return true - throttling
   */
  public static boolean isThrottling(HttpException exception) {
    // Only status 409 counts as throttling.
    return exception != null && exception.code() == HTTP_CODE_THROTTLE;
  }

}
