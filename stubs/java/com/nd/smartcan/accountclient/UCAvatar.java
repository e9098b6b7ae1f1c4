// Stand-in for the maker's account SDK (com.nd.smartcan.accountclient): the avatar service that the app hands
// UCManager.
package com.nd.smartcan.accountclient;

public interface UCAvatar {
    String getRealAvatar(long uid, String accessToken);

    String getAvatar(long uid, String accessToken, int type);

    String setAvatar(long uid, byte[] bytes, String accessToken) throws Exception;
}
