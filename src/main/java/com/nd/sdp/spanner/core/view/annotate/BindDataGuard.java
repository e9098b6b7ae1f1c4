/*
 * Marker annotation with no members, kept at runtime and placed only on fields, so reflection can
 * detect it.
 */
package com.nd.sdp.spanner.core.view.annotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
public @interface BindDataGuard {
}
