/*
 * Hosts LearningContentFragment under a toolbar. The start helper packs the activity entity and
 * business context id into the intent. The entity reaches the fragment through the shared
 * ActivityDetailViewModel rather than through fragment arguments.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.ui.fragment.LearningContentFragment;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

public class LearningContentActivity extends BasicActivity {

    private static final String KEY_ACTIVITY_ENTITY = "activity_entity";

    private ActivityDetailViewModel mVm;

    public static void start(Activity context, String bizContextId, ActivityEntity activityEntity) {
        Intent intent = new Intent();
        intent.putExtra(KEY_ACTIVITY_ENTITY, activityEntity);
        intent.putExtra("bizContextId", bizContextId);
        intent.setClass(context, LearningContentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_activity_learning_content);

        ActToolBar tb = new ActToolBar(this);
        tb.setTitle(R.string.act_learning_toolbar_title)
                .setNavigationOnClickListener(v -> finish());

        mVm = getViewModel(ActivityDetailViewModel.class);
        ActivityEntity entity = (ActivityEntity) getIntent().getSerializableExtra(KEY_ACTIVITY_ENTITY);
        // Set on every create, so the view model holds the entity even after the activity is
        // recreated.
        mVm.mActivityEntity.setValue(entity);

        // On recreation the fragment manager restores the fragment, so adding it only on first
        // creation avoids a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_learning_content, LearningContentFragment.newInstance(mBizContextId, true))
                    .commitAllowingStateLoss();
        }
    }
}
