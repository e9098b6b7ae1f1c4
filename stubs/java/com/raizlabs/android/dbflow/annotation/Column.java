// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A field stored as a column of its name; a type converter stores another type as the converter's database value. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    Class<?> typeConverter() default void.class;
}
