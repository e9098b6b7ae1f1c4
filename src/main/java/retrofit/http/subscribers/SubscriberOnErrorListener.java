package retrofit.http.subscribers;

/** Hears the error of a request that a ProgressSubscriber follows. */
public interface SubscriberOnErrorListener {
    void onError(Throwable e);
}
