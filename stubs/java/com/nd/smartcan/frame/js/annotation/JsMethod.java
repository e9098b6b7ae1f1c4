// Stand-in for the maker's JS-bridge SDK (com.nd.smartcan.frame.js): marks a method that web pages may call, answered
// at once (sync) or later through the INativeContext.
package com.nd.smartcan.frame.js.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsMethod {
    boolean sync() default true;
}
