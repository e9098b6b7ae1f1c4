// Stand-in for the social gallery's video delegate (com.nd.android.sdp.social.gallery): a player that plays inside a
// view of a page; when it finishes, the page stays.
package com.nd.android.sdp.social.gallery.video.delegete;

import androidx.fragment.app.FragmentActivity;

import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.delegate.ActivityDelegate;

public class ViewDelegate extends ActivityDelegate {
    public ViewDelegate(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void finish(VideoPlayer player) {
    }
}
