/*
 * Collects named string parameters for a request in a HashMap. A repeated name overwrites the
 * earlier value, and add and addAll return this for chaining.
 */
package com.nd.erp.todo.common;

import java.util.HashMap;
import java.util.Map;

public class HttpParams {
    private Map<String, String> nameValuePairList = new HashMap<String, String>();

    public HttpParams() {
    }

    public HttpParams(String name, String value) {
        this.add(name, value);
    }

    public HttpParams(Map<String, String> nameValuePairs) {
        this.addAll(nameValuePairs);
    }

    public HttpParams add(String name, String value) {
        this.nameValuePairList.put(name, value);
        return this;
    }

    public HttpParams addAll(Map<String, String> nameValuePairs) {
        this.nameValuePairList.putAll(nameValuePairs);
        return this;
    }

    /**
     * Returns the backing map itself, so changes made through it alter these params.
     */
    public Map<String, String> toNameValuePairs() {
        return this.nameValuePairList;
    }
}
