// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.dataRelay): named values that requests can carry.
package com.nd.smartcan.commons.util.dataRelay;

import java.util.Map;

public interface IBizContext {
    String getId();

    void putValue(String key, String value, BizConstant.BizFlag flag);

    String getValue(String key);

    /** The values put with the flag, by key. */
    Map<String, String> getValue(BizConstant.BizFlag flag);
}
