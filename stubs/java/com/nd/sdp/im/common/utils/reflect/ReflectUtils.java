// Stand-in for the IM common library's reflection helper (com.nd.sdp.im.common.utils.reflect): the type argument of
// a generic superclass, and new instances through constructors.
package com.nd.sdp.im.common.utils.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** The first type argument that the class or one of its superclasses gives its generic superclass. */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getTypicalClass(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<T>) arg;
                }
                if (arg instanceof ParameterizedType) {
                    return (Class<T>) ((ParameterizedType) arg).getRawType();
                }
            }
        }
        return null;
    }

    /** A new instance of the type argument that getTypicalClass finds, or null. */
    public static Object createTypicalInstance(Class<?> clazz) {
        return createNoArgumentInstanceFromClass(getTypicalClass(clazz));
    }

    /** A new instance through the class's constructor without arguments, accessible or not, or null. */
    public static Object createNoArgumentInstanceFromClass(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /** A new instance of the original's class, through the constructor that takes the arguments. */
    public static Object createByConstructor(Object original, Object... args) {
        Class<?> clazz = original.getClass();
        if (args == null || args.length == 0) {
            return createNoArgumentInstanceFromClass(clazz);
        }
        for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length != args.length) {
                continue;
            }
            boolean fits = true;
            for (int i = 0; i < types.length && fits; i++) {
                fits = args[i] == null ? !types[i].isPrimitive() : box(types[i]).isInstance(args[i]);
            }
            if (fits) {
                try {
                    constructor.setAccessible(true);
                    return constructor.newInstance(args);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
