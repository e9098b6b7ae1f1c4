/*
 * Hosts the question-and-answer main page in one activity. start builds the intent from a caller's
 * bundle. onBaseCreate inflates the layout, shows the bundle's "course_name" as the title and adds
 * a QaMainFragment built from that same bundle. Tapping the cancel icon finishes the activity.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.qa.list.QaMainFragment;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

public class ContainerNewActivity extends BaseEleCompatActivity implements ISkinDelegate, View.OnClickListener {

    private static final String KEY_TAG = "ContainerActivity";

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ContainerNewActivity.class);
        intent.putExtras(bundle);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only when ContextUtil.getActivity finds no
        // activity behind the context.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ele_qa_activity_container_new);
        Bundle bundle = getIntent().getExtras();
        findViewById(R.id.ele_qa_iv_cancel).setOnClickListener(this);
        TextView tvCenter = (TextView) findViewById(R.id.ele_qa_tv_center);
        // Without extras the title keeps whatever text the layout gives it, and the fragment is
        // created with a null bundle.
        if (bundle != null) {
            tvCenter.setText(bundle.getString("course_name"));
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment it had already added, so a
        // new one is added only when the container is empty; otherwise two main fragments would
        // stack up.
        if (fragmentManager.findFragmentById(R.id.vg_container_content) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = QaMainFragment.newInstance(bundle, true);
            transaction.add(R.id.vg_container_content, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ele_qa_iv_cancel) {
            finish();
        }
    }
}
