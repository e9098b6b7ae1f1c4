/*
 * Reads generic type information through reflection: the raw type and type arguments of a Type,
 * and the actual type arguments a class supplies to its direct superclass and interfaces.
 */
package com.nd.sdp.spanner.core.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 泛型工具类
 */
public final class GenericUtils {

    /**
     * A non-parameterized Type such as String.class is returned unchanged; List<String> gives
     * List.
     */
    public static Type getRawType(Type type) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
    }

    /**
     * Gives an empty array, not null, for a non-parameterized Type.
     */
    public static Type[] getGenericTypes(Type type) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[]{};
    }

    /**
     * Collects arguments from the direct generic superclass first, then from each parameterized
     * interface in declaration order; e.g. class A extends B<String> implements C<Integer> gives
     * [String, Integer]. Only direct supertypes are read, and a null class gives an empty array.
     */
    public static Type[] getGenericTypes(Class<?> cls) {
        List<Type> types = new ArrayList<>();

        if (cls != null) {
            Type genericSuperclass = cls.getGenericSuperclass();
            if (genericSuperclass instanceof ParameterizedType) {
                types.addAll(Arrays.asList(((ParameterizedType) genericSuperclass).getActualTypeArguments()));
            }

            Type[] genericInterfaces = cls.getGenericInterfaces();
            if (genericInterfaces != null) {
                for (Type genericInterface : genericInterfaces) {
                    if (genericInterface instanceof ParameterizedType) {
                        types.addAll(Arrays.asList(((ParameterizedType) genericInterface).getActualTypeArguments()));
                    }
                }
            }
        }

        return types.toArray(new Type[types.size()]);
    }
}
