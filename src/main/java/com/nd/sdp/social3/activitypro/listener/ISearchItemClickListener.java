package com.nd.sdp.social3.activitypro.listener;

import android.content.Context;

/**
 * A search result was clicked: the id of the activity it shows.
 */
public interface ISearchItemClickListener {
    void onItemClick(Context context, String id);
}
