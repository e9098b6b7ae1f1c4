package com.nd.smartcan.appfactory.appfactoryContextWrapper;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context that a configured event handler receives: the caller's context and the name of the event.
 */
public class SmcContext extends ContextWrapper {
    private Context mContext;
    private final String mEventName;

    public SmcContext(Context context, String eventName) {
        super(context);
        mContext = context;
        mEventName = eventName;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public String getEventName() {
        return mEventName;
    }
}
