package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.fragment.RecentContactFragment;

/**
 * The conversation list as a page of its own: the list's fragment, with its tool bar. The page has the one tab of
 * the conversations, so the tab index that it is started with (the address's "channel") keeps the page as it is.
 */
public class RecentContactActivity extends BaseIMCompatActivity {
    private static final String KEY_DEFAULT_TAB_INDEX = "default_tab_index";

    public static void start(Context context, int defaultTabIndex) {
        Intent intent = new Intent(context, RecentContactActivity.class);
        intent.putExtra(KEY_DEFAULT_TAB_INDEX, defaultTabIndex);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.im_chat_recent_contact_content);
        setContentView(content);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.im_chat_recent_contact_content, new RecentContactFragment()).commit();
        }
    }
}
