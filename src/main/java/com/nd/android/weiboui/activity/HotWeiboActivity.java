package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.BaseMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.EmptyMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.ListFragmentParam;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * The hot posts of a kind (extra hotType), within a scope (scope_type, scope_id).
 */
public class HotWeiboActivity extends WeiboBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_fragment_page);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.weibo_fragment_container, createFragment()).commit();
        }
    }

    private Fragment createFragment() {
        ViewConfig config = ViewConfig.createHotWeiboConfig();
        if (getIntent().getStringExtra("bizContextId") != null) {
            config.bizContextId = getIntent().getStringExtra("bizContextId");
        }
        EmptyMicroblogListFragment fragment = new HotListFragment();
        Bundle args = new Bundle();
        args.putInt("hotType", getIntent().getIntExtra("hotType", 0));
        args.putSerializable(BaseMicroblogListFragment.PARAM_LIST_PARAM, ListFragmentParam.createHotWeiboParam(config,
                getIntent().getIntExtra("hotType", 0), getIntent().getStringExtra("scope_type"), getIntent().getStringExtra("scope_id")));
        fragment.setArguments(args);
        return fragment;
    }

    /** The list of the hot posts of the kind that its arguments name (the list's task takes it as an Integer). */
    public static class HotListFragment extends EmptyMicroblogListFragment {
        @Override
        protected void onSetTaskParam(ListTaskParam param) {
            super.onSetTaskParam(param);
            param.extObj = getArguments().getInt("hotType");
        }
    }
}
