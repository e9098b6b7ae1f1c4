package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nd.android.weiboui.R;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.TopicMicroblogListFragment;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * The posts of a topic (extra tags_name), within a scope (microblogScope) and a view config (MICROBLOGVIEW_CONFIG).
 */
public class MicroblogTopicListActivity extends WeiboBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_fragment_page);
        setTitle(getIntent().getStringExtra("tags_name"));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.weibo_fragment_container, createFragment()).commit();
        }
    }

    private Fragment createFragment() {
        String topic = getIntent().getStringExtra("tags_name");
        setTitle(topic);
        return TopicMicroblogListFragment.getInstance(topic, (MicroblogScope) getIntent().getSerializableExtra("microblogScope"),
                (ViewConfig) getIntent().getSerializableExtra("MICROBLOGVIEW_CONFIG"));
    }
}
