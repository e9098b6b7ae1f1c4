package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.ui.fragment.MyDraftFragment;
import com.nd.sdp.social3.activitypro.view.ActToolBar;

/**
 * 我的草稿
 */
public class MyDraftActivity extends BasicActivity {

    /**
     * Unlike the applied list, this screen opens without any permission check.
     */
    public static void start(Context context, String bizContextId, String scopes) {
        Intent intent = new Intent(context, MyDraftActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        intent.putExtra("scopes", scopes);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_my_draft);

        new ActToolBar(this)
                .setTitle(R.string.act_mine_note)
                .setNavigationOnClickListener(view -> finish());

        String scopes = getIntent().getStringExtra("scopes");
        // A missing scopes value defaults to "0", as in the applied list.
        if (scopes == null) {
            scopes = "0";
        }
        // commitAllowingStateLoss does not throw if state was already saved, but the add may then
        // be lost on restore.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, MyDraftFragment.newInstance(mBizContextId, scopes))
                    .commitAllowingStateLoss();
        }
    }
}
