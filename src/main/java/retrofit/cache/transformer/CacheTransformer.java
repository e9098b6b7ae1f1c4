package retrofit.cache.transformer;

import rx.Observable;

/**
 * Transformers of a service call's answers; the empty one hands them on as they come.
 */
public final class CacheTransformer {

    private CacheTransformer() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer<T, T> emptyTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable;
            }
        };
    }
}
