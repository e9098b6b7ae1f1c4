package com.nd.android.forum;

/**
 * What the host gives the forum SDK through {@link ForumConfigManager#setForumConfig}: the signed-in user and the
 * forum server's address.
 */
public interface IForumConfig {

    long getCurrentUid();

    String getForumUrl();
}
