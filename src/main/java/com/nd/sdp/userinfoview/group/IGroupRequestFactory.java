package com.nd.sdp.userinfoview.group;

import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;

/** Hands out requests for group views, with the component's default parameters. */
public interface IGroupRequestFactory {
    GroupRequestBuilder obtainGroupRequestBuilder();

    /** A builder of the name shown until the user's own is known. */
    default DefaultNicknameBuilder obtainNameBuilder() {
        return new DefaultNicknameBuilder();
    }
}
