// Stand-in for the maker's user-info view SDK (com.nd.sdp.userinfoview.single), which no registry serves: the name
// that a user-info view shows until the user's own is known.
package com.nd.sdp.userinfoview.single.default_params;

public class DefaultNicknameBuilder {
    private String nickname;

    public DefaultNicknameBuilder setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getNickname() {
        return nickname;
    }
}
