// Stand-in for the maker's event-bus SDK (com.nd.android.commons.bus): marks a method, with no parameter or one for
// the event's data, that EventBus.registerAnnotatedReceiver calls for the named event.
package com.nd.android.commons.bus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReceiveEvents {
    String name();
}
