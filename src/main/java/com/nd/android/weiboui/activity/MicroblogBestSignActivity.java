package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.baseSign.BestSignFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The best signs of a scope (the page's parameters type, scope_type and scope_id).
 */
public class MicroblogBestSignActivity extends WeiboBaseActivity {
    public static void start(Context context, Map<String, String> param) {
        Intent intent = new Intent(context, MicroblogBestSignActivity.class);
        intent.putExtra("param", param == null ? new HashMap<String, String>() : new HashMap<>(param));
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
        @SuppressWarnings("unchecked")
        Map<String, String> param = (Map<String, String>) getIntent().getSerializableExtra("param");
        int type = 0;
        try {
            type = Integer.parseInt(param.get("type"));
        } catch (NumberFormatException | NullPointerException e) {
            type = 0;
        }
        return BestSignFragment.getInstance(type, param == null ? null : param.get("scope_type"), param == null ? null : param.get("scope_id"));
    }
}
