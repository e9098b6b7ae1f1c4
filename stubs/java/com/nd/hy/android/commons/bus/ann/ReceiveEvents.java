// Stand-in for the maker's commons event bus (com.nd.hy.android.commons.bus): marks a method (String name, Object data)
// that EventBus.registerAnnotatedReceiver registers for the named events.
package com.nd.hy.android.commons.bus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReceiveEvents {
    String[] name();
}
