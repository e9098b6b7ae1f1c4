/*
 * Hosts a CommentListFragment in the shared container layout. start() puts the question id and
 * owner parameter into the intent extras, and onAfterCreated copies every extra into the
 * fragment's arguments, so the fragment receives the same keys. Activity results are passed on to
 * that fragment.
 */
package com.nd.sdp.qa.discuss.views.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.base.page.BizActivity;
import com.nd.sdp.qa.discuss.model.bo.DiscussOwnerParam;
import com.nd.sdp.qa.discuss.utils.XPadAdaptHelper;
import com.nd.sdp.qa.discuss.views.detail.fragment.CommentListFragment;
import com.nd.sdp.spanner.core.utils.ContextUtils;

/**
 * 评论列表页面
 */
public class CommentListActivity extends BizActivity {

    /**
     * Held only so that activity results can be forwarded; it stays null if buildFragment returned
     * null.
     */
    private CommentListFragment fragment;

    /**
     * start this activity
     *
     * @param context context
     * @param questionId questionId
     * @param param customInfoParam
     */
    public static void start(Context context, String questionId, DiscussOwnerParam param) {
        Intent intent = new Intent(context, CommentListActivity.class);
        // These extra keys match the ones MySubmitHistoryActivity writes, and they reach the
        // fragment unchanged through putAll.
        intent.putExtra("question_id", questionId);
        intent.putExtra("discussOwner", param);
        XPadAdaptHelper.startActivityWithIntent(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eqa_acty_common;
    }


    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
        fragment = ContextUtils.buildFragment(CommentListFragment.class, bundle -> {
            bundle.putAll(getIntent().getExtras());
        });
        if (fragment != null) {
            // The fragment is tagged with its simple class name. commitAllowingStateLoss lets the
            // transaction commit even after the activity state is saved, but the transaction can
            // then be lost on restore.
            ContextUtils.startFragment(getSupportFragmentManager(), fragment)
                    .replace(R.id.fl_container, CommentListFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (fragment != null) {
            // Results are passed on by hand so that the fragment sees results for requests started
            // from this activity.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
