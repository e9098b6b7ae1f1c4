package com.nd.sdp.spanner.core.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * JSON相关工具类
 *
 */
public final class JsonUtils {

    /**
     * 获取JSON对应的类型
     *
     * @param typeToken 类型信息
     * @param <T>       类型
     * @return 类型
     */
    private static <T> Type toType(TypeToken<T> typeToken) {
        return typeToken.getType();
    }

    /**
     * 对象、数组、泛型集合 -> JSON字符串
     *
     * @param object 对象
     * @param <T>    类型
     * @return JSON字符串
     */
    public static <T> String toJson(T object) {
        // The first attempt serializes by the object's runtime class; a null object yields the
        // string "null".
        try {
            return SPN_GSON.toJson(object);
        } catch (Throwable throwable) {
            // A failure is only printed, then serialization is tried again below with the generic
            // token.
            throwable.printStackTrace();
        }

        // 使用泛型
        Type type = toType(new TypeToken<T>() {
        });
        // The token captures the type variable T itself, which erasure leaves without the caller's
        // concrete type argument.
        return SPN_GSON.toJson(object, type);
    }

    /**
     * 对象、数组、泛型集合 -> JSON字符串
     *
     * @param object 对象
     * @param type   类型
     * @param <T>    类型
     * @return JSON字符串
     */
    public static <T> String toJson(T object, Type type) {
        // A null type falls back to the runtime-class overload instead of reaching Gson.
        if (type == null) {
            // 使用默认类型
            return JsonUtils.toJson(object);
        }

        return SPN_GSON.toJson(object, type);
    }

    /**
     * 对象、数组、泛型集合 -> JSON字符串
     *
     * @param object 对象
     * @param clazz  类型
     * @param <T>    类型
     * @return JSON字符串
     */
    public static <T> String toJson(T object, Class<T> clazz) {
        // Same fallback as the Type overload when no class is given.
        if (clazz == null) {
            // 使用默认类型
            return JsonUtils.toJson(object);
        }

        return SPN_GSON.toJson(object, clazz);
    }

    /**
     * JSON字符串 -> 对象、数组、泛型集合
     *
     * @param json JSON字符串
     * @param <T>  类型
     * @return 对象、数组、泛型集合
     */
    public static <T> T fromJson(String json) {
        // 使用泛型
        Type type = toType(new TypeToken<T>() {
        });
        // Uses the same erased type variable as toJson; the result is shaped only by what the
        // token resolves to.
        return JsonUtils.fromJson(json, type);
    }

    /**
     * JSON字符串 -> 对象、数组、泛型集合
     *
     * @param json JSON字符串
     * @param type 类型
     * @param <T>  类型
     * @return 对象、数组、泛型集合
     */
    public static <T> T fromJson(String json, Type type) {
        // 不校验类型
        @SuppressWarnings("unchecked")
        T object = (T) SPN_GSON.fromJson(json, type);
        // The cast is unchecked, so a mismatch with T surfaces as ClassCastException where the
        // caller uses the result, not here.
        return object;
    }

    /**
     * JSON字符串 -> 对象、数组、泛型集合
     *
     * @param json  JSON字符串
     * @param clazz 类型
     * @param <T>   类型
     * @return 对象、数组、泛型集合
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // Gson returns null here for null or empty input.
        return SPN_GSON.fromJson(json, clazz);
    }

    /**
     * JSON流 -> 对象、数组、泛型集合
     *
     * @param reader JSON流
     * @param <T>    类型
     * @return 对象、数组、泛型集合
     */
    public static <T> T fromJson(Reader reader) {
        // 使用泛型
        Type type = toType(new TypeToken<T>() {
        });
        // The reader is not closed here; the caller keeps ownership of it.
        return JsonUtils.fromJson(reader, type);
    }

    /**
     * JSON流 -> 对象、数组、泛型集合
     *
     * @param reader JSON流
     * @param type   类型
     * @param <T>    类型
     * @return 对象、数组、泛型集合
     */
    public static <T> T fromJson(Reader reader, Type type) {
        // 不校验类型
        @SuppressWarnings("unchecked")
        T object = (T) SPN_GSON.fromJson(reader, type);
        return object;
    }

    /**
     * JSON流 -> 对象、数组、泛型集合
     *
     * @param reader JSON流
     * @param clazz  类型
     * @param <T>    类型
     * @return 对象、数组、泛型集合
     */
    public static <T> T fromJson(Reader reader, Class<T> clazz) {
        return SPN_GSON.fromJson(reader, clazz);
    }

    /**
     * JSON流 -> 对象、数组、泛型集合
     *
     * @param reader JSON流
     * @param <T>    类型
     * @return 对象、数组、泛型集合
     */
    public static <T> T fromJson(JsonReader reader) {
        // 使用泛型
        Type type = toType(new TypeToken<T>() {
        });
        return JsonUtils.fromJson(reader, type);
    }

    /**
     * JSON流 -> 对象、数组、泛型集合
     *
     * @param reader JSON流
     * @param type   类型
     * @param <T>    类型
     * @return 对象、数组、泛型集合
     */
    public static <T> T fromJson(JsonReader reader, Type type) {
        // 不校验类型
        @SuppressWarnings("unchecked")
        T object = (T) SPN_GSON.fromJson(reader, type);
        return object;
    }

    /**
     * JSON流 -> 对象、数组、泛型集合
     *
     * @param reader JSON流
     * @param clazz  类型
     * @param <T>    类型
     * @return 对象、数组、泛型集合
     */
    public static <T> T fromJson(JsonReader reader, Class<T> clazz) {
        return SPN_GSON.fromJson(reader, clazz);
    }

    /**
     * JSON元素 -> 对象、数组、泛型集合
     *
     * @param element JSON元素
     * @param <T>     类型
     * @return 对象、数组、泛型集合
     */
    public static <T> T fromJson(JsonElement element) {
        // 使用泛型
        Type type = toType(new TypeToken<T>() {
        });
        return JsonUtils.fromJson(element, type);
    }

    /**
     * JSON元素 -> 对象、数组、泛型集合
     *
     * @param element JSON元素
     * @param type    类型
     * @param <T>     类型
     * @return 对象、数组、泛型集合
     */
    public static <T> T fromJson(JsonElement element, Type type) {
        // 不校验类型
        @SuppressWarnings("unchecked")
        T object = (T) SPN_GSON.fromJson(element, type);
        return object;
    }

    /**
     * JSON元素 -> 对象、数组、泛型集合
     *
     * @param element JSON元素
     * @param clazz   类型
     * @param <T>     类型
     * @return 对象、数组、泛型集合
     */
    public static <T> T fromJson(JsonElement element, Class<T> clazz) {
        return SPN_GSON.fromJson(element, clazz);
    }

    /**
     * SPN_GSON对象
     */
    private static final Gson SPN_GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

}
