package com.nd.android.smartcan.network;

/** Settings of the network layer: the converter that may rewrite a URL to an optimised address (none by default). */
public final class NetworkOptions {
    private static IUrlConverter sUrlConverter;

    private NetworkOptions() {
    }

    public static IUrlConverter getUrlConverter() {
        return sUrlConverter;
    }

    public interface IUrlConverter {
        String convertUrl(String url);
    }
}
