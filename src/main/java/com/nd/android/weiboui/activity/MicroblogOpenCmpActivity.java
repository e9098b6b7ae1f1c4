package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nd.android.weiboui.R;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.OpenCmpMicroblogListFragment;

/**
 * The posts of a scope that another component opens (extra microblogScope, and which actions the posts offer).
 */
public class MicroblogOpenCmpActivity extends WeiboBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_fragment_page);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.weibo_fragment_container, createFragment()).commit();
        }
    }

    private Fragment createFragment() {
        MicroblogScope scope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
        return OpenCmpMicroblogListFragment.getInstance(scope, null, true, true, !"false".equals(getIntent().getStringExtra("repost")),
                !"false".equals(getIntent().getStringExtra("share")), "", false);
    }
}
