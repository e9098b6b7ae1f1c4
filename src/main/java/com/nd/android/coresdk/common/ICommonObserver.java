package com.nd.android.coresdk.common;


public interface ICommonObserver {
}
