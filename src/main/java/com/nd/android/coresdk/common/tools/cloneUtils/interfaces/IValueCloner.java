package com.nd.android.coresdk.common.tools.cloneUtils.interfaces;


public interface IValueCloner {
}
