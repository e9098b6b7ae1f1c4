package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map is copied; its keys and values are shared.
 */
public class MapValueCloner implements IValueCloner {
    @Override
    public Object clone(Object value) {
        Map<Object, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put(entry.getKey(), element(entry.getValue()));
        }
        return copy;
    }

    protected Object element(Object element) {
        return element;
    }
}
