/*
 * Abstract RxJava subscriber that routes every error to onSunError, replacing a socket timeout
 * with a CommonException carrying a fixed timeout message.
 */
package retrofit.http.util;

import java.net.SocketTimeoutException;

import retrofit.http.exception.CommonException;

import rx.Subscriber;

/**
 *
 * Description：普通Subscriber只重写onError来处理是否超时
 *
 */
public abstract class BrameTraSubscriber<T> extends Subscriber<T> implements BrameTraObserver {
    @Override
    public void onError(Throwable e) {
        if (null != e && e instanceof SocketTimeoutException) {
            onSunError(new CommonException("网络请求超时"));
            return;
        }
        onSunError(e);
    }
}
