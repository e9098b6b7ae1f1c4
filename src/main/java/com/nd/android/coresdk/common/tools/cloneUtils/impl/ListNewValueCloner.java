package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import com.nd.android.coresdk.common.tools.cloneUtils.ValueClonerFactory;

/**
 * A list is copied with copies of its elements.
 */
public class ListNewValueCloner extends ListValueCloner {
    @Override
    protected Object element(Object element) {
        return element == null ? null : ValueClonerFactory.INSTANCE.getCloner(element, true).clone(element);
    }
}
