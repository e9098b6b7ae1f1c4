package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.fragment.microblogList.OpenCmpMicroblogListFragment;

/**
 * The posts of a group (extra groupid) in a scope (scope_type, scope_id), under the page's title (page_title).
 */
public class MicroblogGroupListActivity extends WeiboBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_fragment_page);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.weibo_fragment_container, createFragment()).commit();
        }
    }

    private Fragment createFragment() {
        setTitle(getIntent().getStringExtra("page_title"));
        return OpenCmpMicroblogListFragment.getInstance(MicroblogScopeHelper.getWeiboOrgScope(this, getIntent().getStringExtra("scope_id"),
                getIntent().getStringExtra("scope_type"), getIntent().getStringExtra("page_title")), null, true, true, true, true, "", false);
    }
}
