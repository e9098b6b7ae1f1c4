/*
 * Unchecked exception with only a message, thrown when no network connection exists.
 */
package retrofit.http.exception;

/**
 *
 * Description：手机没有网络异常
 *
 */
public class NoNetWorkException extends RuntimeException {
    public NoNetWorkException(String msg) {
        super(msg);
    }
}
