// Stand-in for the IM organisation tree adapter's user (the maker's adapter is not in the first commit): the
// members that the call SDK's user lookup reads.
package com.nd.android.im.orgtree_adapter;

public interface IUser {
    long getUid();

    String getNickName();

    String getRealName();
}
