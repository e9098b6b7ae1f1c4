/*
 * Hosts the discussion publishing screen. The static launchers put a DiscussOwnerParam into the
 * intent under "discussOwner". The activity then adds DiscussPublishFragment into its container,
 * passing the intent extras as the fragment's arguments. It also forwards onActivityResult to that
 * fragment, so results from screens the fragment opens reach it.
 */
package com.nd.sdp.qa.discuss.views.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.base.page.BizActivity;
import com.nd.sdp.qa.discuss.model.bo.DiscussOwnerParam;
import com.nd.sdp.qa.discuss.utils.FragmentUtils;
import com.nd.sdp.qa.discuss.utils.XPadAdaptHelper;
import com.nd.sdp.qa.discuss.views.publish.fragment.DiscussPublishFragment;
import com.nd.sdp.spanner.core.utils.ContextUtils;

public class DiscussPublishActivity extends BizActivity {

    private DiscussPublishFragment mFragment;

    /**
     * Both launchers add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because
     * Android needs that flag to start an activity from a non-Activity context. start goes through
     * XPadAdaptHelper, while startPage goes through ContextUtils.
     */
    public static final void start(Context context, DiscussOwnerParam discussOwner) {
        Intent intent = new Intent(context, DiscussPublishActivity.class);
        intent.putExtra("discussOwner", discussOwner);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        XPadAdaptHelper.startActivityWithIntent(context, intent);
    }

    public static final void startPage(Context context, DiscussOwnerParam discussOwner) {
        ContextUtils.startActivity(context, DiscussPublishActivity.class, intent -> {
            intent.putExtra("discussOwner", discussOwner);

            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eqa_acty_common;
    }

    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {

        // The whole extras bundle becomes the fragment arguments, so the "discussOwner" key must
        // match the fragment's @BindData name.
        mFragment = FragmentUtils.addFragment(this, R.id.fl_container, DiscussPublishFragment.class, getIntent().getExtras(), "discuss_publish_fragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // mFragment is assigned only in onAfterCreated, so a result arriving before then is not
        // forwarded.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
