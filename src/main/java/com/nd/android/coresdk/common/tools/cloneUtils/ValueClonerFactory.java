/*
 * Singleton that chooses the IValueCloner used to copy one field value. Each value's runtime class
 * is reduced to a category: List, Map, Set, Number, array, or the class itself. The category's
 * name is looked up in one of two tables: the default table, or the second table when the field is
 * marked as a container whose contents are cloned. A value with no entry, such as a Boolean or a
 * plain object, gets that table's "default" cloner. Category results are cached per runtime class.
 */
package com.nd.android.coresdk.common.tools.cloneUtils;

import com.nd.android.coresdk.common.tools.cloneUtils.impl.ArrayNewValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.ArrayValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.DefaultValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.ListNewValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.ListValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.MapNewValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.MapValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.ObjectNewValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.ObjectValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.SetNewValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.SetValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 提供不同的克隆器
 */
public enum ValueClonerFactory {

    INSTANCE;

    /**
     * Keyed by category class name plus "default"; filled once in the constructor and only read
     * afterwards.
     */
    private Map<String, IValueCloner> valueCloners;
    /**
     * Same keys as valueCloners; used when getCloner is called with isContainer true.
     */
    private Map<String, IValueCloner> newValueCloners;
    /**
     * Runtime class to resolved category; a concurrent map because lookups and inserts happen
     * without any lock in this enum.
     */
    private Map<Class, Class> classMapping;

    ValueClonerFactory() {
        initValueCloners();
        initNewValueCloners();
        classMapping = new ConcurrentHashMap<Class, Class>();
    }

    private void initNewValueCloners() {
        newValueCloners = new HashMap<String, IValueCloner>();
        DefaultValueCloner defaultValueCloner = new DefaultValueCloner();
        // Number and String share one DefaultValueCloner. The name of java.lang.reflect.Array
        // serves as the key for every array type.
        newValueCloners.put(Number.class.getName(), defaultValueCloner);
        newValueCloners.put(String.class.getName(), defaultValueCloner);
        newValueCloners.put(Array.class.getName(), new ArrayNewValueCloner());
        newValueCloners.put(List.class.getName(), new ListNewValueCloner());
        newValueCloners.put(Map.class.getName(), new MapNewValueCloner());
        newValueCloners.put(Set.class.getName(), new SetNewValueCloner());
        newValueCloners.put("default", new ObjectNewValueCloner());
    }

    private void initValueCloners() {
        valueCloners = new HashMap<String, IValueCloner>();
        DefaultValueCloner defaultValueCloner = new DefaultValueCloner();
        valueCloners.put(Number.class.getName(), defaultValueCloner);
        valueCloners.put(String.class.getName(), defaultValueCloner);
        valueCloners.put(Array.class.getName(), new ArrayValueCloner());
        valueCloners.put(List.class.getName(), new ListValueCloner());
        valueCloners.put(Map.class.getName(), new MapValueCloner());
        valueCloners.put(Set.class.getName(), new SetValueCloner());
        valueCloners.put("default", new ObjectValueCloner());
    }

    /**
     * 根据类别返回对应的克隆器
     * 入参 value为Object类型
     *
     * @param value
     * @param isContainer
     * @return
     */
    public IValueCloner getCloner(Object value, boolean isContainer) {

        // value must be non-null; ObjectCloner.copyField drops nulls before calling.
        Map<String, IValueCloner> valueClonerMap = isContainer ? newValueCloners : valueCloners;

        Class resolveType = resolveContainerType(value);
        // String gets no mapping in resolveContainerType, but its own class name matches the
        // String key, so "abc" gets the DefaultValueCloner.
        IValueCloner valueCloner = valueClonerMap.get(resolveType.getName());
        // 找不到类型，则使用默认类型
        if (valueCloner == null) {
            valueCloner = valueClonerMap.get("default");
        }
        return valueCloner;
    }

    private Class resolveContainerType(Object value) {
        Class clazz = value.getClass();
        Class retVal = classMapping.get(clazz);
        if (retVal != null) {
            return retVal;
        }
        retVal = clazz;
        // Order matters: a class implementing both List and Set resolves to List. Other examples:
        // ArrayList gives List, Integer gives Number and int[] gives Array. Boolean stays Boolean,
        // which has no entry, so it falls to the default cloner.
        if (value instanceof List) {
            retVal = List.class;
        } else if (value instanceof Map) {
            retVal = Map.class;
        } else if (value instanceof Set) {
            retVal = Set.class;
        } else if (value instanceof Number) {
            retVal = Number.class;
        } else if (clazz.isArray()) {
            retVal = Array.class;
        }
        // Two threads may resolve the same class at once; both store the same result.
        classMapping.put(clazz, retVal);

        return retVal;
    }
}
