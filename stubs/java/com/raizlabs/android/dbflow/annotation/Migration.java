// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a migration that runs when a database is brought to that version. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Migration {
    int version();

    Class<?> database();

    int priority() default -1;
}
