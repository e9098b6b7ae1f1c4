/*
 * Unchecked exception with only a message, thrown for request-level failures.
 */
package retrofit.http.exception;

/**
 *
 * Description：通用异常处理
 *
 */
public class CommonException extends RuntimeException {
    public CommonException(String msg) {
        super(msg);
    }
}
