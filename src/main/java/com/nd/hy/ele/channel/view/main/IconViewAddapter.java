package com.nd.hy.ele.channel.view.main;

import android.content.Context;

import com.nd.hy.ele.channel.view.zrefactor.plateview.RefactorIconViewAdapter;

/** The icons of an icon plate in an older channel list: the plate adapter's icons, each opening its page. */
public class IconViewAddapter extends RefactorIconViewAdapter {

    public IconViewAddapter(Context context, OnGoPageClickListener onGoPageClickListener) {
        super(onGoPageClickListener, null, null, null, null);
    }
}
