package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nd.android.weiboui.R;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.BaseMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.ListFragmentParam;
import com.nd.android.weiboui.fragment.microblogList.MainMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * The square: the microblog list of a scope (extra microblogScope; the public square when none is given).
 */
public class MicroblogMainActivity extends WeiboBaseActivity {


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
        setTitle(R.string.weibo_module_name);
        MainMicroblogListFragment fragment = new MainMicroblogListFragment();
        Bundle args = new Bundle();
        args.putSerializable(BaseMicroblogListFragment.PARAM_LIST_PARAM, ListFragmentParam.createMainParam(
                scope != null ? scope : MicroblogScopeHelper.getPublicScope(), ViewConfig.createPublicListConfig()));
        fragment.setArguments(args);
        return fragment;
    }
}
