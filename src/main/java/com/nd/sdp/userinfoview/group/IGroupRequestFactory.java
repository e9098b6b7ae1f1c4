package com.nd.sdp.userinfoview.group;

/** Hands out requests for group views, with the component's default parameters. */
public interface IGroupRequestFactory {
    GroupRequestBuilder obtainGroupRequestBuilder();
}
