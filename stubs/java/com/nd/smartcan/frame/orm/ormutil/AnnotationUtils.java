// Stand-in for the maker's ORM SDK (com.nd.smartcan.frame.orm.ormutil): whether a class is an ORMLite table.
package com.nd.smartcan.frame.orm.ormutil;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.lang.reflect.Field;

public final class AnnotationUtils {
    private AnnotationUtils() {
    }

    /** True when the class, or one of its fields or its superclasses' fields, carries ORMLite annotations. */
    public static boolean classHasAnnotations(Class<?> clazz) {
        if (clazz.isAnnotationPresent(DatabaseTable.class)) {
            return true;
        }
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(DatabaseField.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
