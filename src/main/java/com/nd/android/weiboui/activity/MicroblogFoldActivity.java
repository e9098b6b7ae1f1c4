package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nd.android.weiboui.R;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.BaseMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.EmptyMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.ListFragmentParam;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * The posts that a list folded together (extra microblog_fold_info), in their scope (microblogScope).
 */
public class MicroblogFoldActivity extends WeiboBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_fragment_page);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.weibo_fragment_container, createFragment()).commit();
        }
    }

    private Fragment createFragment() {
        EmptyMicroblogListFragment fragment = new EmptyMicroblogListFragment();
        Bundle args = new Bundle();
        args.putSerializable(BaseMicroblogListFragment.PARAM_LIST_PARAM, ListFragmentParam.createFoldListParam(
                ViewConfig.createPublicListConfig(), (MicroblogScope) getIntent().getSerializableExtra("microblogScope")));
        fragment.setArguments(args);
        return fragment;
    }
}
