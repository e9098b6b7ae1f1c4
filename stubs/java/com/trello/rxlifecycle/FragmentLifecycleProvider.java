// Stand-in for the RxLifecycle library (com.trello.rxlifecycle), which no registry serves: a fragment that ends
// the streams bound to it when its view goes.
package com.trello.rxlifecycle;

import rx.Observable;

public interface FragmentLifecycleProvider {
    <T> Observable.Transformer<T, T> bindToLifecycle();
}
