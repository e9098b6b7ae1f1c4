// Stand-in for the maker's e-learning view base (com.nd.ele.android.view.base.lazy): components register an
// observable that makes them ready; a page of the component subscribes to it once before it is created.
package com.nd.ele.android.view.base.lazy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class LazyInitManager {
    private static final Map<String, Observable<Boolean>> sReadyObservables = new HashMap<>();

    public static synchronized void putReadyObservable(String componentId, Observable<Boolean> ready) {
        sReadyObservables.put(componentId, ready.cache());
    }

    /** The component's ready observable (replayed to later subscribers), or one that is ready at once. */
    public static synchronized Observable<Boolean> getReadyObservable(String componentId) {
        Observable<Boolean> ready = sReadyObservables.get(componentId);
        return ready == null ? Observable.just(true) : ready;
    }
}
