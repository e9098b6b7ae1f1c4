package com.nd.hy.android.sdp.qa.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

/**
 * Host of one page of the component (the Q&A main page, a question's detail, the module filter), which
 * ModuleFragmentGenerator builds from its tag with the extras as its arguments; a title bar with the
 * "course_name" extra and a cancel button that closes it, as ContainerNewActivity.
 */
public class ContainerActivity extends BaseEleCompatActivity implements ISkinDelegate, View.OnClickListener {

    private static final String KEY_TAG = "ContainerActivity";

    public static void start(Context context, MenuFragmentTag tag, Bundle bundle) {
        Intent intent = new Intent(context, ContainerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(KEY_TAG, tag);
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
        findViewById(R.id.ele_qa_iv_cancel).setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ((TextView) findViewById(R.id.ele_qa_tv_center)).setText(bundle.getString("course_name"));
        }
        if (savedInstanceState != null) {
            return;
        }
        MenuFragmentTag tag = (MenuFragmentTag) getIntent().getSerializableExtra(KEY_TAG);
        Fragment fragment = ModuleFragmentGenerator.getTargetFragment(tag == null ? MenuFragmentTag.QaMainFragment : tag, bundle);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.vg_container_content, fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ele_qa_iv_cancel) {
            finish();
        }
    }
}
