// Stand-in for the maker's problem-player SDK (com.nd.hy.android.problem), which no registry serves: the flow event
// that the directors create by name, with or without data.
package com.nd.hy.android.problem.core.event;

import android.os.Bundle;

public class FlowEvent implements IEvent {

    private final String mName;
    private final Bundle mData;

    private FlowEvent(String name, Bundle data) {
        mName = name;
        mData = data;
    }

    public static FlowEvent create(String name) {
        return new FlowEvent(name, null);
    }

    public static FlowEvent create(String name, Bundle data) {
        return new FlowEvent(name, data);
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public Bundle getData() {
        return mData;
    }
}
