package com.nd.hy.ele.channel.view.main;

import android.content.Context;

import com.nd.hy.ele.channel.view.zrefactor.plateview.RefactorWindowTypeViewAddapter;

/** The cards of a window plate in an older channel list: the plate adapter's window cards. */
public class WindowTypeViewAddapter extends RefactorWindowTypeViewAddapter {

    public WindowTypeViewAddapter(Context context) {
        super(context);
    }
}
