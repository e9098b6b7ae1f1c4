package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;

import java.util.ArrayList;
import java.util.List;

/**
 * A list is copied; its elements are shared.
 */
public class ListValueCloner implements IValueCloner {
    @Override
    public Object clone(Object value) {
        List<Object> copy = new ArrayList<>();
        for (Object element : (List<?>) value) {
            copy.add(element(element));
        }
        return copy;
    }

    protected Object element(Object element) {
        return element;
    }
}
