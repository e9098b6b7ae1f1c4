package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A set is copied; its elements are shared.
 */
public class SetValueCloner implements IValueCloner {
    @Override
    public Object clone(Object value) {
        Set<Object> copy = new LinkedHashSet<>();
        for (Object element : (Set<?>) value) {
            copy.add(element(element));
        }
        return copy;
    }

    protected Object element(Object element) {
        return element;
    }
}
