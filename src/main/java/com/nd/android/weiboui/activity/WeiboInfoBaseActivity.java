package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weiboui.utils.common.PostCommandUtils;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;

/**
 * A microblog page that asks the server through commands: each runs off the main thread and hands its result to its
 * callback while the page is open (or fails at once without a network). The page is built in steps, in this order:
 * its layout, what its intent gives, its views, their listeners, its data.
 */
public class WeiboInfoBaseActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getViewResId();
        if (layout != 0) {
            setContentView(layout);
        }
        initIntent();
        initView();
        initListener();
        initData();
    }

    /** The page's layout (none: the page sets its own). */
    protected int getViewResId() {
        return 0;
    }

    protected void initIntent() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    protected <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
        PostCommandUtils.postCommand(this, command, callback, true);
    }
}
