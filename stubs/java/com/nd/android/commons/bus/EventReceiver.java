// Stand-in for the maker's event-bus SDK (com.nd.android.commons.bus): a receiver of named events.
package com.nd.android.commons.bus;

public interface EventReceiver<T> {
    void onEvent(String eventName, T data);
}
