// Stand-in for the social gallery's helpers (com.nd.android.sdp.social.gallery): a view id that no other view has.
package com.nd.android.sdp.social.gallery.utils;

import android.view.View;

public class ViewIdGenerator {
    public static int generateViewId() {
        return View.generateViewId();
    }
}
