/*
 * Hosts one CourseNoteFragment that lists course notes, under a title bar that shows the target
 * name. The two launch methods differ in "is_show_interior_add_btn": the first sets it to false
 * and sends no context or biz extras, the second sets it to true and sends them. onBaseCreate
 * reads that flag to choose which fragment factory to use. If a note fragment is already in the
 * container after the activity is recreated, it is reused.
 */
package com.nd.ele.android.note.pages.course;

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
 * 课程笔记列表界面
 */
public class CourseNoteActivity extends BaseActivity implements View.OnClickListener {

    public static final String HIDE_ADD_BTN = "1";//不显示添加按钮
    /**
     * The launch methods compare against this value, so only the exact string "1" counts as
     * studied. Example: "1" gives true, while "0" and null give false.
     */
    public static final String HAS_STUDY = "1"; //已经学过

    @Restore("custom_id")
    private String mCustomId; //笔记自定义容器

    @Restore("custom_type")
    private String mCustomType; //自定义容器类型

    @Restore("course_study_yet")
    private boolean mCourseStudyYet; //是否已经学过

    @Restore("target_id")
    private String mTargetId;

    @Restore("target_name")
    private String mTargetName;//课程名字

    @Restore("context_id")
    private String mContextId;

    @Restore("biz_url")
    private String mBizUrl;

    @Restore("biz_param")
    private String mBizParam;

    @Restore("biz_view")
    private String mBizView;

    /**
     * Defaults to true, but both launch methods always write this extra.
     */
    @Restore("is_show_interior_add_btn")
    private boolean isShowInteriorAddBtn = true; // 是否显示内嵌的添加笔记区域


    /**
     * 加载笔记列表,不显示内嵌的添加笔记区域
     *
     * @param context       上下文对象
     * @param customId      自定义容器id
     * @param targetId      作用id
     * @param targetName    课程名称
     * @param customType    自定义容器
     * @param courseStudyYet 已经学过了 = 1;
     */
    public static void launch(Context context, String customId, String targetId, String targetName, String customType, String courseStudyYet) {
        // The embedded add-note area is turned off, and context and biz extras are not sent.
        Intent intent = new Intent(context, CourseNoteActivity.class);
        intent.putExtra("custom_id", customId);
        intent.putExtra("target_id", targetId);
        intent.putExtra("target_name", targetName);
        intent.putExtra("custom_type", customType);
        intent.putExtra("course_study_yet", HAS_STUDY.equals(courseStudyYet));
        intent.putExtra("is_show_interior_add_btn", false);

        // FLAG_ACTIVITY_NEW_TASK is added only when ContextUtil.getActivity finds no activity for
        // the context.
        if (ContextUtil.getActivity(context) == null){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 加载笔记列表,显示内嵌的添加笔记区域
     *
     * @param context       上下文对象
     * @param customId      自定义容器id
     * @param targetId      作用id
     * @param targetName    课程名称
     * @param customType    自定义容器
     * @param courseStudyYet 已经学过了 = 1;
     * @param contextId   contextId
     * @param bizUrl     bizUrl
     * @param bizParam   bizParam
     * @param bizView    bizView
     */
    public static void launch(Context context, String customId, String targetId, String targetName, String customType, String courseStudyYet , String contextId,String bizUrl ,String bizParam, String bizView ) {
        // The embedded add-note area is turned on, and the context id and biz extras are passed
        // for the fragment to use.
        Intent intent = new Intent(context, CourseNoteActivity.class);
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

        if (ContextUtil.getActivity(context) == null){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        // The title is read directly from the intent extras. It stays unchanged if there are no
        // extras.
        Bundle bundle = getIntent().getExtras();

        findViewById(R.id.ele_note_iv_cancel).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.ele_note_tv_center);

        if(bundle!=null){
           textView.setText(bundle.getString("target_name"));
        }
        // On recreation the fragment manager restores the existing note fragment, which is reused.
        if (getSupportFragmentManager().findFragmentById(R.id.vg_container_content) instanceof CourseNoteFragment) {
            ((CourseNoteFragment) getSupportFragmentManager().findFragmentById(R.id.vg_container_content))
                    .setInnerShowTargetName(true);
            return;
        }

        // Only reached when no note fragment is in the container, for example on first creation.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        CourseNoteFragment courseNoteFragment = null;
        // The full factory passes the biz and context fields. The shorter one passes a null biz
        // url and false, and drops the context id, biz param and biz view.
        if (isShowInteriorAddBtn){
           courseNoteFragment = CourseNoteFragment.newInstance(mCustomId, mTargetId, mCustomType,
                   mCourseStudyYet, mBizUrl, mTargetName ,mContextId ,mBizParam , mBizView);
        } else {
            courseNoteFragment = CourseNoteFragment.newInstance(mCustomId, mTargetId, mCustomType,
                    mCourseStudyYet, null, mTargetName , false);
        }

        // Set before the fragment is added, so the first display already shows the target name.
        courseNoteFragment.setInnerShowTargetName(true);

        fragmentTransaction.add(R.id.vg_container_content, courseNoteFragment);
        fragmentTransaction.commit();
    }




    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_activity_course;
    }


    /**
     * Left empty because all setup happens in onBaseCreate.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }




    @Override
    public void onClick(View view) {
        // The cancel icon is the only view that closes the activity here.
        if (view.getId() == R.id.ele_note_iv_cancel) {
            finish();
        }
    }
}
