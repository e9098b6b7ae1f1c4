package com.nd.android.weiboui.activity;

import com.nd.android.weiboui.utils.common.PostCommandUtils;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;

/**
 * A microblog page that asks the server through commands: each runs off the main thread and hands its result to its
 * callback while the page is open (or fails at once without a network).
 */
public class WeiboInfoBaseActivity extends WeiboBaseActivity {

    protected <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
        PostCommandUtils.postCommand(this, command, callback, true);
    }
}
