package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import com.nd.android.coresdk.common.tools.cloneUtils.ValueClonerFactory;

/**
 * A map is copied with copies of its values.
 */
public class MapNewValueCloner extends MapValueCloner {
    @Override
    protected Object element(Object element) {
        return element == null ? null : ValueClonerFactory.INSTANCE.getCloner(element, true).clone(element);
    }
}
