package com.nd.sdp.android.uc.client.util;

import java.lang.reflect.Field;

/**
 * Reads a field that an object or one of its super classes declares.
 */
public class ReflectionUtil {
    /** The field's value, or null when no class of the object declares it. */
    public static Object getDeclaredFieldValue(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // declared higher up, if at all
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
