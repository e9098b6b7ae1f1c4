package com.nd.android.coresdk.push;


public interface IPushEnableListener {
}
