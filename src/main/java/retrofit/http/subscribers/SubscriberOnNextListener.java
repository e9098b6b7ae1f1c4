package retrofit.http.subscribers;

/** Hears the result of a request that a ProgressSubscriber follows. */
public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
