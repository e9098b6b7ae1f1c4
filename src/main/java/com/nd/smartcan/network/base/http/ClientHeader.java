package com.nd.smartcan.network.base.http;

/** One request header: a name and its value. */
public class ClientHeader {
    private final String name;
    private final String value;

    public ClientHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
