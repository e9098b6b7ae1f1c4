// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: what the
// SDK needs from its host: the signed-in user and the interaction server's address.
package com.nd.android.cmtirt;

public interface ICmtIrtConfigInterface {
    long getCurrentUid();

    String getCmtIrtUrl();
}
