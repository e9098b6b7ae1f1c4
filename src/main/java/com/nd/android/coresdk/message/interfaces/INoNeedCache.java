package com.nd.android.coresdk.message.interfaces;

public interface INoNeedCache {
}
