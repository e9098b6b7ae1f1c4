package com.nd.uc.account.internal.helper;

import android.net.Uri;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.MacToken;
import com.nd.uc.account.interfaces.IAccountUser;
import com.nd.uc.account.internal.CurrentUser;
import com.nd.uc.account.internal.bean.entity.MacContent;
import com.nd.uc.account.internal.util.SecurityUtil;

import java.security.SecureRandom;

/**
 * Signs requests with the signed-in account's MAC token: the nonce is the server-corrected time and
 * a random part ("1490000000000:ab12cd34"), and the MAC is the HMAC-SHA256, keyed with the MAC key,
 * of nonce, method, request URI and host, each followed by a line feed.
 */
public class HttpSecurityHelper {

    private final SecureRandom mRandom = new SecureRandom();

    public MacContent getMacContent(String method, String requestUri, String host, String https, CurrentUser currentUser)
            throws NdUcSdkException {
        if (currentUser == null || currentUser.getMacToken() == null) {
            throw new NdUcSdkException("NDUC/USER_NOT_LOGIN", "no signed-in account");
        }
        return sign(currentUser.getMacToken(), currentUser.getServiceTime(), method, requestUri, host);
    }

    public MacContent getMacContent(String url, String httpMethod, String httpEntity, IAccountUser accountUser)
            throws NdUcSdkException {
        if (accountUser == null || accountUser.getMacToken() == null) {
            throw new NdUcSdkException("NDUC/USER_NOT_LOGIN", "no signed-in account");
        }
        Uri uri = Uri.parse(url);
        String requestUri = uri.getEncodedPath() + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
        String host = uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
        return sign(accountUser.getMacToken(), System.currentTimeMillis(), httpMethod, requestUri, host);
    }

    private MacContent sign(MacToken token, long time, String method, String requestUri, String host) {
        String nonce = time + ":" + Long.toHexString(mRandom.nextLong() & 0xffffffffL);
        String content = nonce + "\n" + method.toUpperCase() + "\n" + requestUri + "\n" + host + "\n";
        return new MacContent(token.getAccessToken(), nonce, SecurityUtil.encryptHMac256(content, token.getMacKey()));
    }
}
