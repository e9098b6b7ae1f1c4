/*
 * Shows unread counts for comments, activity reminders and system notices. Each row opens its list
 * screen for a result, and the count returned in the result replaces the shown badge. Leaving by
 * the toolbar or the back key always returns all three counts to the caller as one ActMsgCount
 * with RESULT_OK.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.conference.entity.ActMsgCount;

import java.io.Serializable;

public class MessageActivity extends BasicActivity implements View.OnClickListener {

    public static final String INTENT_PARAM_MSG_COUNT = "msg_count";

    private static final int REQUEST_CODE_COMMENT = 1;
    private static final int REQUEST_CODE_REMIND = 2;
    /**
     * Evaluates to 3, keeping the three request codes distinct for onActivityResult.
     */
    private static final int REQUEST_CODE_NOTIFY = REQUEST_CODE_REMIND + 1;

    private TextView mTvCommentCount;
    private TextView mTvRemindCount;
    private TextView mTvNotifyCount;

    private int mCommentCount;
    private int mRemindCount;
    private int mNotifyCount;

    /**
     * The caller receives the updated counts in onActivityResult under INTENT_PARAM_MSG_COUNT.
     */
    public static void startForResult(Activity context, String bizContextId, ActMsgCount data, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_PARAM_MSG_COUNT, data);
        intent.putExtra("bizContextId", bizContextId);
        intent.setClass(context, MessageActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_activity_message);

        ActToolBar tb = new ActToolBar(this);
        tb.setTitle(R.string.act_mine_message)
            .setNavigationOnClickListener(v -> finishThisActivity());

        findViewById(R.id.layout_comment).setOnClickListener(this);
        findViewById(R.id.layout_activity_remind).setOnClickListener(this);
        findViewById(R.id.layout_sys_notify).setOnClickListener(this);

        mTvCommentCount = findViewById(R.id.tv_comment_count);
        mTvRemindCount = findViewById(R.id.tv_act_remind_count);
        mTvNotifyCount = findViewById(R.id.tv_sys_notify_count);

        Serializable serializable = getIntent().getSerializableExtra(INTENT_PARAM_MSG_COUNT);
        // The instanceof check also covers a missing extra; the counts then stay 0 and the badges
        // keep their layout visibility.
        if (serializable instanceof ActMsgCount) {
            ActMsgCount data = (ActMsgCount) serializable;

            mCommentCount = data.getCommentNum();
            mRemindCount = data.getRemindNum();
            mNotifyCount = data.getNotifyNum();

            showMsgCount(mTvCommentCount, mCommentCount);
            showMsgCount(mTvRemindCount, mRemindCount);
            showMsgCount(mTvNotifyCount, mNotifyCount);
        }
    }

    /**
     * Zero or negative counts hide the badge instead of showing "0".
     */
    private void showMsgCount(TextView tvMsgCount, int msgCount) {
        if (msgCount > 0) {
            tvMsgCount.setText(String.valueOf(msgCount));
            tvMsgCount.setVisibility(View.VISIBLE);
        } else {
            tvMsgCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_comment) {
            gotoCommentMessageActivity();
        } else if (id == R.id.layout_activity_remind) {
            gotoActRemindActivity();
        } else if (id == R.id.layout_sys_notify) {
            gotoSystemNotifyActivity();
        }
    }

    private void gotoSystemNotifyActivity() {
        MessageNotifyListActivity.startForResult(this, mBizContextId, mNotifyCount, REQUEST_CODE_NOTIFY);
    }

    private void gotoActRemindActivity() {
        ActRemindListActivity.startForResult(this, mBizContextId, mRemindCount, REQUEST_CODE_REMIND);
    }

    private void gotoCommentMessageActivity() {
        CommentMsgListActivity.startForResult(this, mBizContextId, mCommentCount, REQUEST_CODE_COMMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data keeps the old count; a result without the extra
        // resets that count to 0.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_NOTIFY) {
                mNotifyCount = data.getIntExtra(INTENT_PARAM_MSG_COUNT, 0);
                showMsgCount(mTvNotifyCount, mNotifyCount);
            } else  if (requestCode == REQUEST_CODE_REMIND) {
                mRemindCount = data.getIntExtra(INTENT_PARAM_MSG_COUNT, 0);
                showMsgCount(mTvRemindCount, mRemindCount);
            } else if (requestCode == REQUEST_CODE_COMMENT) {
                mCommentCount = data.getIntExtra(INTENT_PARAM_MSG_COUNT, 0);
                showMsgCount(mTvCommentCount, mCommentCount);
            }
        }
    }

    /**
     * Sends RESULT_OK with the current counts even when no list was opened, so the caller can
     * refresh its badge either way.
     */
    private void finishThisActivity() {
        Intent data = new Intent();
        ActMsgCount msgCount = new ActMsgCount();
        msgCount.setCommentNum(mCommentCount);
        msgCount.setRemindNum(mRemindCount);
        msgCount.setNotifyNum(mNotifyCount);
        data.putExtra(INTENT_PARAM_MSG_COUNT, msgCount);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Back is routed through the same path as the toolbar so the result is set before finishing.
     */
    @Override
    public void onBackPressed() {
        finishThisActivity();
    }
}
