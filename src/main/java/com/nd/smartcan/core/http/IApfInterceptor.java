package com.nd.smartcan.core.http;

/** An interceptor of the framework itself; its flag says whether it also runs in safe mode (flag bit 1). */
@Deprecated
public interface IApfInterceptor extends Interceptor {
    int getFlag();
}
