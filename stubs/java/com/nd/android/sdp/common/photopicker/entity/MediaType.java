// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker): the kinds of picked media.
package com.nd.android.sdp.common.photopicker.entity;

public enum MediaType {
    IMAGE, VIDEO
}
