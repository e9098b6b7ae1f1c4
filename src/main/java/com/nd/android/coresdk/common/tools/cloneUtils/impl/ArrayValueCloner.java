package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;

import java.lang.reflect.Array;

/**
 * An array is copied; its elements are shared.
 */
public class ArrayValueCloner implements IValueCloner {
    @Override
    public Object clone(Object value) {
        int length = Array.getLength(value);
        Object copy = Array.newInstance(value.getClass().getComponentType(), length);
        for (int i = 0; i < length; i++) {
            Array.set(copy, i, element(Array.get(value, i)));
        }
        return copy;
    }

    protected Object element(Object element) {
        return element;
    }
}
