package com.nd.android.coresdk.common.tools.cloneUtils.impl;

/**
 * An object in a field that is not marked for copying stays shared with the original.
 */
public class ObjectValueCloner extends DefaultValueCloner {
}
