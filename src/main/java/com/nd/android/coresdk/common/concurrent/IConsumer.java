package com.nd.android.coresdk.common.concurrent;


public interface IConsumer {
}
