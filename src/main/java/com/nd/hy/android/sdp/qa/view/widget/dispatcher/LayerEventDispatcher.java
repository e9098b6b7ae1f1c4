/*
 * A callback for named events with optional argument maps; SearchInputLayer sends CANCEL and EMPTY
 * with null args and CONTENT_INPUT with a "content" entry.
 */
package com.nd.hy.android.sdp.qa.view.widget.dispatcher;

import java.util.Map;

public interface LayerEventDispatcher {

    void onEvent(String eventName, Map<String, Object> args);

    public static class Event {
        public static final String SEARCH  = "search";
        public static final String OK      = "ok";
        public static final String CANCEL  = "cancel";
        public static final String CLEAR  = "clear";
        public static final String EMPTY   = "empty";
        public static final String CONTENT_INPUT = "content_input";
    }
}
