// Stand-in for the maker's reflection helper (com.nd.smartcan.commons.util.language.ReflectHelper): finds a method
// of a class or its superclasses by name and parameter types, and calls it; the type arguments of a superclass.
package com.nd.smartcan.commons.util.language;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ReflectHelper {
    private ReflectHelper() {
    }

    /** The method of that name and parameter types declared by the class or a superclass, or null. */
    public static Method getMethod(Class<?> cls, String name, Class<?>[] parameterTypes) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, parameterTypes);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    /** Calls the method on the object with the arguments and answers its result. */
    public static Object invoke(Method method, Object target, Object[] args) throws Exception {
        return method.invoke(target, args);
    }

    /** The index-th type argument that the class (or the nearest superclass that has some) gives its superclass. */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getSuperClassGenericType(Class<?> cls, int index) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[index];
                if (argument instanceof Class) {
                    return (Class<T>) argument;
                }
            }
        }
        return (Class<T>) Object.class;
    }
}
