// Stand-in for the maker's commons event bus (com.nd.hy.android.commons.bus): a receiver of named events.
package com.nd.hy.android.commons.bus;

public interface EventReceiver<T> {
    void onEvent(String eventName, T data);
}
