package com.nd.android.weibo;

/**
 * What the microblog SDK needs from its host: the signed-in user and the microblog server's address.
 */
public interface IMicroblogConfigInterface {
    long getCurrentUid();

    String getMicroblogUrl();
}
