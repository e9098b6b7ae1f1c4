package com.nd.android.coresdk.common;

import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.common.singleInstanceInterface.Removable;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's shared instances, one a class, made on first use through the class's constructor without arguments.
 * clear() (on stopping IM) empties the Clearable ones and drops the Removable ones.
 */
public final class Instance {

    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private Instance() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> clazz) {
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            synchronized (INSTANCES) {
                instance = INSTANCES.get(clazz);
                if (instance == null) {
                    instance = ReflectUtils.createNoArgumentInstanceFromClass(clazz);
                    if (instance == null) {
                        throw new IllegalStateException("can't create " + clazz.getName());
                    }
                    INSTANCES.put(clazz, instance);
                }
            }
        }
        return (T) instance;
    }

    public static void clear() {
        synchronized (INSTANCES) {
            Iterator<Object> iterator = INSTANCES.values().iterator();
            while (iterator.hasNext()) {
                Object instance = iterator.next();
                if (instance instanceof Clearable) {
                    ((Clearable) instance).clear();
                }
                if (instance instanceof Removable) {
                    iterator.remove();
                }
            }
        }
    }
}
