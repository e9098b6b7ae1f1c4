/*
 * Immutable holder for a single result that may be null, so a value can travel through streams
 * whose items cannot be null. NULL and none() both carry a null result.
 */
package com.nd.sdp.spanner.core.wrap;

/**
 * Future对象<br>
 *     可以在线程中返回结果<br>
 * @param <T> 返回结果类型
 */
public class RunFuture<T> {

    public static final RunFuture NULL = new RunFuture();

    protected final T result;

    private RunFuture() {
        result = null;
    }

    protected RunFuture(T result) {
        this.result = result;
    }

    public static final <T> RunFuture<T> none() {
        return new RunFuture<>();
    }

    public static final <T> RunFuture<T> with(T result) {
        return new RunFuture<>(result);
    }

    public T getResult() {
        return result;
    }
}
