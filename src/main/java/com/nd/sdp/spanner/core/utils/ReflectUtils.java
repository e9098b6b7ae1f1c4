package com.nd.sdp.spanner.core.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 反射相关工具类
 *
 */
public final class ReflectUtils {

    /**
     * 查找字段，获取自身定义字段
     *
     * @param clazz 类
     * @return 字段列表
     */
    public static Field[] findFields(Class<?> clazz) {
        // 获取自身定义字段
        return ReflectUtils.findFields(clazz, true);
    }

    /**
     * 查找字段
     *
     * @param clazz        类
     * @param declaredOnly 是否仅获取自身定义字段
     * @return 字段列表
     */
    public static Field[] findFields(Class<?> clazz, boolean declaredOnly) {
        // A null class yields an empty array, never null.
        List<Field> result = new ArrayList<Field>();

        if (clazz != null) {
            // 获取自身定义字段
            Field[] fields = clazz.getDeclaredFields();
            if (fields != null) {
                // Own fields come first, then each superclass upward; same-named fields from
                // different levels are all kept.
                for (Field field : fields) {
                    if (field != null) {
                        result.add(field);
                    }
                }
            }

            // 获取父类字段
            if (!declaredOnly) {
                Class<?> parent = clazz.getSuperclass();
                // Stops at Object, whose fields are never listed, or at null, which getSuperclass
                // returns for interfaces and primitives.
                while (parent != Object.class && parent != null) {
                    fields = parent.getDeclaredFields();
                    // 获取父类定义字段
                    for (Field field : fields) {
                        if (field != null) {
                            result.add(field);
                        }
                    }

                    // 溯源一层
                    parent = parent.getSuperclass();
                }
            }
        }

        return result.toArray(new Field[result.size()]);
    }

    /**
     * 查找字段，获取自身定义字段
     *
     * @param clazz 类
     * @param name  字段名
     * @return 字段
     */
    public static Field findField(Class<?> clazz, String name) {
        // 获取自身定义字段
        return ReflectUtils.findField(clazz, name, true);
    }

    /**
     * 查找字段
     *
     * @param clazz        类
     * @param name         字段名
     * @param declaredOnly 是否仅获取自身定义字段
     * @return 字段
     */
    public static Field findField(Class<?> clazz, String name, boolean declaredOnly) {
        return ReflectUtils.findField(clazz, name, null, declaredOnly);
    }

    /**
     * 查找字段
     *
     * @param clazz 类
     * @param name  字段名
     * @param type  字段类型
     * @return 字段
     */
    public static Field findField(Class<?> clazz, String name, Class<?> type) {
        // 获取自身定义字段
        return ReflectUtils.findField(clazz, name, type, true);
    }

    /**
     * 查找字段
     *
     * @param clazz        类
     * @param name         字段名
     * @param type         字段类型
     * @param declaredOnly 是否仅获取自身定义字段
     * @return 字段
     */
    public static Field findField(Class<?> clazz, String name, Class<?> type, boolean declaredOnly) {
        // A null class, or a name StringUtils.isEmpty rejects, gives null.
        if (clazz == null || StringUtils.isEmpty(name)) {
            return null;
        }

        if (declaredOnly) {
            // getDeclaredField throws NoSuchFieldException instead of returning null; it is
            // swallowed and the method falls through to null. A type mismatch here also returns
            // null without looking at superclasses.
            try {
                // 匹配字段名
                Field field = clazz.getDeclaredField(name);
                if (field == null) {
                    return null;
                }

                // 字段类型不为空
                // 字段类型与指定类型对比
                if ((type != null) && (!type.equals(field.getType()))) {
                    return null;
                }

                return field;
            } catch (NoSuchFieldException ignore) {
            }
        } else {
            Class<?> parent = clazz;
            // The nearest class wins, so a subclass field hides a same-named superclass field;
            // with a type given, a same-named field of another type is skipped and the search goes
            // on upward.
            while (parent != Object.class && parent != null) {
                // 获取字段
                for (Field field : parent.getDeclaredFields()) {
                    // 字段名相同
                    if (name.equals(field.getName())) {
                        // 字段类型相同，未指定字段类型也符合匹配规则
                        if (type == null || type.equals(field.getType())) {
                            return field;
                        }
                    }
                }

                // 获取父类字段
                parent = parent.getSuperclass();
            }
        }

        return null;
    }

    /**
     * 获取字段值，获取静态字段值
     *
     * @param field 字段
     * @return 字段值
     */
    public static Object getField(Field field) {
        // A null target only suits static fields.
        return ReflectUtils.getField((Object) null, field);
    }

    /**
     * 获取字段值
     *
     * @param target 目标
     * @param field  字段
     * @return 字段值
     */
    public static Object getField(Object target, Field field) {
        if (field == null) {
            return null;
        }

        // 强行可访问
        // 转变字段可访问状态
        boolean attach = field.isAccessible();
        // The accessible flag is raised only when off and lowered again in finally, so the Field
        // is left as found even when the read fails.
        if (!attach) {
            field.setAccessible(true);
        }


        try {
            return field.get(target);
        } catch (IllegalArgumentException | IllegalAccessException ignore) {
        } finally {
            // 恢复原来状态
            if (!attach) {
                field.setAccessible(false);
            }
        }

        // Null means either a failed read or a field that holds null; callers cannot tell them
        // apart.
        return null;
    }

    /**
     * 获取字段值
     *
     * @param target 目标
     * @param field  字段
     * @param clazz  字段值类型
     * @param <T>    类型
     * @return 字段值
     */
    public static <T> T getField(Object target, Field field, Class<T> clazz) {
        // 获取字段值
        Object value = ReflectUtils.getField(target, field);
        // Primitive values arrive boxed, so clazz must be the wrapper, e.g. Integer.class;
        // int.class never matches and gives null.
        if ((clazz != null) && clazz.isInstance(value)) {
            // 不校验类型
            @SuppressWarnings("unchecked")
            T result = (T) value;
            return result;
        }

        return null;
    }

    /**
     * 设置字段值
     *
     * @param target 目标
     * @param field  字段
     * @param value  字段值
     * @return 状态
     */
    public static boolean setField(Object target, Field field, Object value) {
        // A null target is refused, so static fields cannot be written through this method.
        if (target == null || field == null) {
            return false;
        }

        // 强行可访问
        // 转变字段可访问状态
        boolean attach = field.isAccessible();
        if (!attach) {
            field.setAccessible(true);
        }

        try {
            // 设置字段值
            field.set(target, value);

            return true;
        } catch (IllegalArgumentException | IllegalAccessException ignore) {
        } finally {
            // 恢复原来状态
            if (!attach) {
                field.setAccessible(false);
            }
        }

        // false covers both a value of the wrong type and a denied access.
        return false;
    }

}
