package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.android.weiboui.R;

/**
 * Chooses whether a new post takes comments: the two choices, the current one checked; a tap answers the compose
 * page (request 7) with "isEnable".
 */
public class MicroblogCommentSelectActivity extends WeiboBaseActivity {
    private static final int REQUEST_COMMENT_SELECT = 7;

    public static void startActivityForResult(Activity activity, boolean isEnable) {
        Intent intent = new Intent(activity, MicroblogCommentSelectActivity.class);
        intent.putExtra("isEnable", isEnable);
        activity.startActivityForResult(intent, REQUEST_COMMENT_SELECT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RadioGroup group = new RadioGroup(this);
        final RadioButton enable = new RadioButton(this);
        enable.setId(R.id.weibo_comment_select_enable);
        enable.setText(R.string.weibo_enable_comment);
        RadioButton disable = new RadioButton(this);
        disable.setId(R.id.weibo_comment_select_disable);
        disable.setText(R.string.weibo_disable_comment);
        group.addView(enable);
        group.addView(disable);
        group.check(getIntent().getBooleanExtra("isEnable", true) ? enable.getId() : disable.getId());
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                setResult(RESULT_OK, new Intent().putExtra("isEnable", checkedId == enable.getId()));
                finish();
            }
        });
        setContentView(group);
    }
}
