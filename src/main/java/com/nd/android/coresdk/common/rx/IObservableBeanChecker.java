package com.nd.android.coresdk.common.rx;


public interface IObservableBeanChecker {
}
