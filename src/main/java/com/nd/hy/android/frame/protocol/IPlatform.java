package com.nd.hy.android.frame.protocol;

/** A server environment: the base address of its calls. */
public interface IPlatform {
    String getBaseUrl();
}
