package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;

/**
 * A value that can't change (a number, a string, or an object shared on purpose) is kept.
 */
public class DefaultValueCloner implements IValueCloner {
    @Override
    public Object clone(Object value) {
        return value;
    }
}
