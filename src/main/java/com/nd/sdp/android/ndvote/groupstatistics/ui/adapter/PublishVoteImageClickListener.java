package com.nd.sdp.android.ndvote.groupstatistics.ui.adapter;

/**
 * The publish page that picks the picture of the option whose picture was tapped.
 */
public interface PublishVoteImageClickListener {
    void onImageClick();
}
