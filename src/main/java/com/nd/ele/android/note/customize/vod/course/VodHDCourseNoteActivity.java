/*
 * Hosts a single course-note fragment in the vg_container_content container under a title bar and
 * a cancel icon. The two launch methods write the intent extras under the same keys that the
 * @Restore fields carry. onBaseCreate shows the target_name extra as the title. It then either
 * reuses a note fragment that the fragment manager already holds, or builds a new
 * VodHDCourseNoteFragment2 from the restored fields and adds it.
 */
package com.nd.ele.android.note.customize.vod.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseActivity;
import com.nd.ele.android.note.util.ContextUtil;
import com.nd.hy.android.commons.data.Restore;

/**
 * 点播高清版课程笔记页面
 */

public class VodHDCourseNoteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 标记是否已经学习
     */
    public static final String HAS_STUDY = "1";
    /**
     * 标记是否显示添加笔记按钮
     */
    public static final String HIDE_ADD_BTN = "1";

    @Restore("custom_id")
    private String mCustomId;
    @Restore("target_id")
    private String mTargetId;
    @Restore("target_name")
    private String mTargetName;
    @Restore("custom_type")
    private String mCustomType;
    @Restore("course_study_yet")
    private boolean mCourseStudyYet;
    //是否显示添加笔记按钮(默认显示)
    @Restore("is_show_interior_add_btn")
    private boolean isShowInteriorAddBtn = true;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("context_id")
    private String mContextId;
    @Restore("biz_param")
    private String mBizParam;
    @Restore("biz_view")
    private String mBizView;

    private String mDisplayTheme = "vod_hd";

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_activity_course;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();

        findViewById(R.id.ele_note_iv_cancel).setOnClickListener(this);
        //设置标题
        TextView tvCenter = (TextView) findViewById(R.id.ele_note_tv_center);
        // Without extras the title text is left as the layout defines it.
        if (bundle != null) {
            tvCenter.setText(bundle.getString("target_name"));
        }
        // On recreation the fragment manager restores the existing note fragment, which is reused.
        if (getSupportFragmentManager().findFragmentById(R.id.vg_container_content) instanceof VodHDCourseNoteFragment2) {
            ((VodHDCourseNoteFragment2) getSupportFragmentManager().findFragmentById(R.id.vg_container_content))
                    .setInnerShowTargetName(true);
            // Returning here keeps a second fragment from being stacked on the restored one; the
            // restored fragment keeps its own arguments.
            return;
        }
        //添加课程笔记Fragment
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // With the add button shown, every business field is forwarded. Otherwise bizUrl,
        // contextId, bizParam and bizView go in as null and the fragment hides its button. The
        // six-argument launch always stores false here, so it takes the second branch.
        VodHDCourseNoteFragment2 fragment = isShowInteriorAddBtn
                ? VodHDCourseNoteFragment2.newInstance(mCustomId, mTargetId, mCustomType, mCourseStudyYet, mBizUrl, mTargetName, mContextId, mBizParam, mBizView, true)
                : VodHDCourseNoteFragment2.newInstance(mCustomId, mTargetId, mCustomType, mCourseStudyYet, null, mTargetName, null, null, null, false);
        fragment.setInnerShowTargetName(true);
        ft.add(R.id.vg_container_content, fragment);
        ft.commit();
    }

    /**
     * Only the exact string "1" turns courseStudyYet into true; "0", any other text and null all
     * give false. This variant always hides the in-page add button.
     */
    public static void launch(Context context, String customId, String targetId, String targetName, String customType, String courseStudyYet) {
        Intent intent = new Intent(context, VodHDCourseNoteActivity.class);
        intent.putExtra("custom_id", customId);
        intent.putExtra("target_id", targetId);
        intent.putExtra("target_name", targetName);
        intent.putExtra("custom_type", customType);
        intent.putExtra("course_study_yet", HAS_STUDY.equals(courseStudyYet));
        intent.putExtra("is_show_interior_add_btn", false);
        // A context with no Activity behind it, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as the short launch, but it shows the add button and also carries contextId, bizUrl,
     * bizParam and bizView, which the add-note route needs.
     */
    public static void launch(Context context, String customId, String targetId, String targetName,
                              String customType, String courseStudyYet, String contextId, String bizUrl,
                              String bizParam, String bizView) {
        Intent intent = new Intent(context, VodHDCourseNoteActivity.class);
        intent.putExtra("custom_id", customId);
        intent.putExtra("target_id", targetId);
        intent.putExtra("target_name", targetName);
        intent.putExtra("custom_type", customType);
        intent.putExtra("course_study_yet", HAS_STUDY.equals(courseStudyYet));
        intent.putExtra("is_show_interior_add_btn", true);
        intent.putExtra("context_id", contextId);
        intent.putExtra("biz_url", bizUrl);
        intent.putExtra("biz_param", bizParam);
        intent.putExtra("biz_view", bizView);

        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The cancel icon is the only view registered with this listener.
        if (v.getId() == R.id.ele_note_iv_cancel) {
            //关闭页面
            finish();
        }
    }
}
