// Stand-in for the maker's JS bridge (com.nd.smartcan.frame.js.annotation): the name under which a light app's
// script reaches a native instance.
package com.nd.smartcan.frame.js.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsClass {
    String name();
}
