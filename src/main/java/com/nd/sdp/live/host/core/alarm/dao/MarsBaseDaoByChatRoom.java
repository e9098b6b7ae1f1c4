package com.nd.sdp.live.host.core.alarm.dao;

/**
 * Where the live DAOs log in: the live server's host, without a trailing '/', to which they add
 * "/api/login".
 */
public class MarsBaseDaoByChatRoom {

    public static String getTrueLoginUrl(String host) {
        String url = host == null ? "" : host;
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
