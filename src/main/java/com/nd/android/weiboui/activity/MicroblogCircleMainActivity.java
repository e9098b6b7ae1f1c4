package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.MicroblogFollowFragment;

/**
 * The circles: the posts of the people and the circles that the user follows.
 */
public class MicroblogCircleMainActivity extends WeiboBaseActivity {
    public static void startMicroblogCircleMainActivity(Context context) {
        Intent intent = new Intent(context, MicroblogCircleMainActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_fragment_page);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.weibo_fragment_container, createFragment()).commit();
        }
    }

    private Fragment createFragment() {
        return MicroblogFollowFragment.getInstance();
    }
}
