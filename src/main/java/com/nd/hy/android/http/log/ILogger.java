package com.nd.hy.android.http.log;

import com.nd.hy.androd.cache.log.model.HttpMessage;

/**
 * 网络请求日志的保存者（SmartClient 每个请求调用一次）
 */
public interface ILogger {
    void saveLog(HttpMessage message);
}
