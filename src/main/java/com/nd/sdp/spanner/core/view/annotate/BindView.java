/*
 * Kept at runtime and limited to fields, so reflective binding code can read each annotated
 * field's required string value.
 */
package com.nd.sdp.spanner.core.view.annotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * View自动获取与绑定注解
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
public @interface BindView {
    String value();
}
