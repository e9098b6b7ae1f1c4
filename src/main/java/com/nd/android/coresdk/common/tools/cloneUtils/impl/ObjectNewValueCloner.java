package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import com.nd.android.coresdk.common.tools.cloneUtils.ObjectCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;

/**
 * An element of a copied container is copied itself: through its clone() where it has one, else field by field.
 */
public class ObjectNewValueCloner implements IValueCloner {
    @Override
    public Object clone(Object value) {
        if (value instanceof Cloneable) {
            try {
                return ObjectCloner.cloneObject(value);
            } catch (CloneNotSupportedException e) {
                // copied field by field below
            }
        }
        Object copy = ObjectCloner.partialClone(value);
        return copy == null ? value : copy;
    }
}
