/*
 * Jackson-mapped body returned by the tag subscription state call.
 */
package com.nd.sdp.android.elesubscription.remote.response;

/**
 * Tag response
 */
public class TagSubcribesStateResponse {
    public boolean existed;//true表示该用户是订阅用户，false表示非订阅用户；
}
