package com.nd.android.coresdk.common.tools.cloneUtils.interfaces;

/**
 * Copies the value of a field for the copy of its object.
 */
public interface IValueCloner {
    Object clone(Object value);
}
