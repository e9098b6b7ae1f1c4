package com.nd.social.auction.model;

/** Added: the auction part's missing class, with the members that the part calls. */
public interface IRequestCallback<T> {
    void onCompleted(boolean success, T data, Exception error);
}
