package com.nd.sdp.android.ndvote.bean;

/**
 * The item at the end of a list of the vote part while more can be loaded, with the text that it shows.
 */
public class LoadingMore extends com.nd.sdp.android.common.ui.recyclelist.more.LoadingMore {
    public final String text;

    public LoadingMore(String text) {
        this.text = text;
    }
}
