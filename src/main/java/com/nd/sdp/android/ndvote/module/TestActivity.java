package com.nd.sdp.android.ndvote.module;

import android.os.Bundle;
import android.widget.EditText;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.VoteComponent;
import com.nd.sdp.android.ndvote.base.BaseActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 投票测试页: opens the component's pages through their addresses (the vote list, the publish page, a group's
 * statistics for the group id typed in).
 */
public class TestActivity extends BaseActivity {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ndvote_activity_test);
        initTitleView(getString(R.string.ndvote_test_title));
        EditText group = findView(R.id.ndvote_test_group);
        findViewById(R.id.ndvote_test_list).setOnClickListener(v -> open("VoteList"));
        findViewById(R.id.ndvote_test_publish).setOnClickListener(v -> open("VotePublish"));
        findViewById(R.id.ndvote_test_group_statistics).setOnClickListener(
                v -> open(VoteComponent.PAGE_GROUP_STATISTICS_MAIN + "?scopeId=" + group.getText().toString().trim()));
    }

    private void open(String page) {
        AppFactory.instance().goPage(this, new PageUri("cmp://" + VoteComponent.COMPONENT_ID + "/" + page));
    }
}
