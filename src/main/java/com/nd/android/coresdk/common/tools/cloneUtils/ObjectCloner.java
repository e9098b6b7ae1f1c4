/*
 * Copies objects in two ways. cloneObject finds a declared clone() on the object's class or a
 * superclass below Object and invokes it reflectively. partialClone builds a fresh instance
 * through ReflectUtils.createByConstructor with the given args. It then copies each eligible
 * non-null field, passing every value through the IValueCloner that ValueClonerFactory picks for
 * it. The eligible-field list for each runtime class is computed once under a lock on that class
 * and kept in classFieldCache, which copyAllFields then reads.
 */
package com.nd.android.coresdk.common.tools.cloneUtils;

import com.nd.android.coresdk.common.tools.cloneUtils.annotation.Clonable;
import com.nd.android.coresdk.common.tools.cloneUtils.annotation.CloneIgnore;
import com.nd.android.coresdk.common.tools.cloneUtils.annotation.CloneObjectsInContainer;
import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK 安全深度复制工具类(主要包含容器深度复制，以及对象安全深度复制)
 * 使用范围：容器内包括Number，String，Array，List，Map，Set，对象。如果对象里有容器，也同样包括上面几类
 * 1、容器支持标准容器接口对象：如：List, Map, Set类型等；
 */
public class ObjectCloner {
    /**
     * Maps a runtime class to the fields partialClone copies for it. It is filled lazily and never
     * cleared in this class, so each class's reflection scan happens once.
     */
    private static Map<Class, List<Field>> classFieldCache = new ConcurrentHashMap<Class, List<Field>>();

    /**
     * 安全深度复制对象
     */
    public static <T> T cloneObject(T obj) throws CloneNotSupportedException {
        if (null == obj) {
            return null;
        }
        // Only Cloneable objects are accepted; others fail before any reflection.
        if (!(obj instanceof Cloneable)) {
            throw new CloneNotSupportedException();
        }

        // 查找clone方法(注意访问范围 是protected)
        Method targetMethod = findCloneMethod(obj);
        // Null when no class from the runtime class up to, but not including, Object declares a
        // no-arg clone(), e.g. a Cloneable class that only inherits Object.clone().
        if (targetMethod == null) {
            throw new CloneNotSupportedException();
        }

        // 调用clone方法
        return invokeCloneMethod(obj, targetMethod);
    }

    /**
     * 调用克隆方法
     *
     * @param obj
     * @param targetMethod
     * @param <T>
     * @return
     * @throws CloneNotSupportedException
     */
    private static <T> T invokeCloneMethod(T obj, Method targetMethod) throws CloneNotSupportedException {
        try {
            // clone() is usually protected, so access checks are turned off before invoking.
            targetMethod.setAccessible(true);
            @SuppressWarnings("unchecked")
            T ret = (T) targetMethod.invoke(obj);
            return ret;
        } catch (InvocationTargetException e) {
            // A CloneNotSupportedException thrown by clone() itself is rethrown unwrapped; any
            // other exception from clone() becomes an Error carrying that cause.
            Throwable cause = e.getCause();
            if (cause instanceof CloneNotSupportedException) {
                throw (CloneNotSupportedException) cause;
            }
            throw new Error("Unexpected exception", cause);
        } catch (IllegalAccessException e) {
            throw new IllegalAccessError(e.getMessage());
        }
    }

    /**
     * 查找clone 方法
     *
     * @param obj
     * @param <T>
     * @return
     */
    private static <T> Method findCloneMethod(T obj) {
        Class objClazz = obj.getClass();
        // Walks up the superclass chain and returns the first declared clone(). getDeclaredMethod
        // also finds protected and private methods, which getMethod would miss.
        while (objClazz != Object.class) {
            try {
                return objClazz.getDeclaredMethod("clone");
            } catch (NoSuchMethodException e) {
                // ignore
            }
            objClazz = objClazz.getSuperclass();

        }
        return null;
    }

    /**
     * (深度安全)克隆一个对象，使用情况
     * 1、不能使用Clone方法复制的对象
     * 2、有些对象内部有些状态是瞬态的，不能够被复制
     * 需要注意的是：不能使用有交叉引用的对象，即对象A引用对象B， 同时对象B又引用了对象A
     *
     * @param original
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> T partialClone(T original, Object ...args) {
        if (original == null) {
            return null;
        }
        // 通过构造方法创建新实例
        Object instance = ReflectUtils.createByConstructor(original, args);
        // Nothing is copied when the new instance's class differs from the original's, or when no
        // class in the hierarchy carries @Clonable. In those cases the instance is returned as
        // constructed.
        copyFieldsIfSameClass(original, instance);
        return (T) instance;
    }

    /**
     * 如果两者的类型一致，则进行非空字段的复制
     *
     * @param object
     * @param objectInst
     */
    private static void copyFieldsIfSameClass(Object object, Object objectInst) {
        if (object == null
                || objectInst == null
                || object.getClass() != objectInst.getClass()) {
            return;
        }
        // Locks on the Class object, so cache building and copying are serialized across all
        // instances of one class.
        synchronized (object.getClass()) {
            Class targetClass = object.getClass();
            List<Field> fields = classFieldCache.get(targetClass);
            if (null == fields) {
                LinkedList<Class> classChain = new LinkedList<Class>();
                collectClassHierarchy(targetClass, classChain);
                // An empty chain means no class up to Object carries @Clonable. Nothing is copied
                // and nothing is cached, so the scan repeats on the next call.
                if (classChain.isEmpty()) {
                    return;
                }

                fields = getCloneableFields(classChain);
                classFieldCache.put(targetClass, fields);
            }

            copyAllFields(object, objectInst);

        }
    }

    /**
     * 获取需要复制的字段
     */
    private static List<Field> getCloneableFields(LinkedList<Class> classChain) {
        // Fields are gathered in chain order, subclass first. Final, static and transient fields
        // are skipped, as are fields marked @CloneIgnore.
        List<Field> retVal = new ArrayList<Field>();
        for (Class tmp : classChain) {
            Field[] fields = tmp.getDeclaredFields();
            for (Field field : fields) {
                int modifiers = field.getModifiers();
                // 不对final , static和瞬态的字段进行复制
                if (Modifier.isFinal(modifiers)
                        || Modifier.isStatic(modifiers)
                        || Modifier.isTransient(modifiers)) {
                    continue;
                }
                if (field.getAnnotation(CloneIgnore.class) == null) {
                    retVal.add(field);
                }

            }
        }
        return retVal;
    }

    // 收集类层次结构，遇到Clonable注解的类停止向上查找；直到Object仍未遇到则清空
    private static void collectClassHierarchy(Class<?> clazz, LinkedList<Class> classChain) {
        // Reaching Object or null without meeting @Clonable discards the whole chain.
        if (clazz == null || clazz == Object.class) {
            classChain.clear();
            return;
        }

        Clonable clonableAnnotation = clazz.getAnnotation(Clonable.class);
        // The class is added before the annotation test, so the @Clonable class itself is included
        // and the walk stops there. For example, C extends B (@Clonable) extends A gives [C, B],
        // and A's fields are not copied.
        classChain.add(clazz);
        if (null == clonableAnnotation) {
            collectClassHierarchy(clazz.getSuperclass(), classChain);
        }
    }

    /**
     * 复制所有字段到备份对象中
     */
    private static <T> void copyAllFields(T object, T objectInst) {
        Class targetClass = object.getClass();
        // Reads the list copyFieldsIfSameClass has just cached, so the hierarchy and modifier
        // rules apply here.
        List<Field> fields = getCachedFields(targetClass);
        for (Field field : fields) {
            copyField(object, objectInst, field);
        }

    }

    /**
     * 拷贝一个字段
     */
    private static <T> void copyField(T object, T objectInst, Field field) {
        // Needed to read and write private fields.
        field.setAccessible(true);
        try {
            Object value = field.get(object);
            // Null values are not copied, so the target keeps the value its constructor gave it.
            if (null == value) {
                return;
            }

            CloneObjectsInContainer annotation = field.getAnnotation(CloneObjectsInContainer.class);
            // @CloneObjectsInContainer makes the factory choose from its second cloner table
            // instead of the default one.
            boolean isContainer = (annotation != null);

            ValueClonerFactory factory = ValueClonerFactory.INSTANCE;
            IValueCloner valueCloner = factory.getCloner(value, isContainer);
            // With no cloner, the field keeps its constructed value.
            if (valueCloner != null) {
                Object backup = valueCloner.clone(value);
                field.set(objectInst, backup);
            }
        } catch (IllegalAccessException e) {
            // An access failure is printed and only that field is skipped; copying continues with
            // the next field.
            e.printStackTrace();
        }
    }

    private static List<Field> getCachedFields(Class targetClass) {
        List<Field> retVal = classFieldCache.get(targetClass);
        // When nothing is cached, the list is only this class's own declared non-final fields. It
        // gets none of the hierarchy, static, transient or @CloneIgnore filtering.
        if (retVal == null) {
            retVal = new ArrayList<Field>();
            Field[] fields = targetClass.getDeclaredFields();
            for (Field field : fields) {
                int modifiers = field.getModifiers();
                if (!Modifier.isFinal(modifiers)) {
                    retVal.add(field);
                }
            }
            classFieldCache.put(targetClass, retVal);
        }
        return retVal;
    }


}
