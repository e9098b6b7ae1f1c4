package com.velsavan.android.monet.core.target;

import android.content.Context;

/**
 * Turns a target into the kind that the worker loads into: one of that kind as it is, else none.
 */
public class LoadTargetAdapterManager {

    private final Class targetClass;

    public LoadTargetAdapterManager(Context context, Class targetClass) {
        this.targetClass = targetClass;
    }

    public Object adapt(Object target) {
        return targetClass != null && targetClass.isInstance(target) ? target : null;
    }
}
