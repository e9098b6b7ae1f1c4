package com.nd.smartcan.appfactory.businessInterface.Operate;

import java.util.Map;

/**
 * Receives what goPage answered.
 */
public interface IApfGopageCallback {
    void onResult(Map<String, String> result);
}
