package com.nd.setting.module.setting.event.entity;

/**
 * Posted on the event bus when the status of the items with this status event must be asked again.
 */
public class StatusRefreshEvent {
    private final String mEventName;

    public StatusRefreshEvent(String eventName) {
        mEventName = eventName;
    }

    public String getEventName() {
        return mEventName;
    }
}
