/*
 * Parses a JSON "object_data" argument into note-list settings and places one CourseNoteFragment
 * in its child container. initView depends on the fields that initData fills, so initData runs
 * first. The is_sign_up and is_hide_commit_btn strings decide the study flag and which factory is
 * used. If a note fragment is already in the child container, it is reused.
 */
package com.nd.ele.android.note.pages.course;

import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.model.NoteParam;
import com.nd.hy.android.commons.data.Restore;

import java.io.IOException;

/**
 * 笔记加载入口Fragment
 */
public class CourseNoteContainerFragment extends BaseFragment {

    /**
     * Only "1" counts as signed up, and it becomes the fragment's study flag.
     */
    @Restore("is_sign_up")
    private String mIsSignUp;
    @Restore("target_id")
    private String mTargetId;
    @Restore("target_name")
    private String mTargetName;
    @Restore("custom_id")
    private String mCustomId;
    @Restore("custom_type")
    private String mCustomType;
    @Restore("context_id")
    private String mContextId;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("biz_param")
    private String mBizParam;
    @Restore("biz_view")
    private String mBizView;
    /**
     * "1" hides the add-note area. Any other value, including null, shows it.
     */
    @Restore("is_hide_commit_btn")
    private String mIsHideCommitBtn; // 是否隐藏添加笔记区域
    @Restore("theme")
    private String mDisplayTheme; // 笔记展示的主题类型


    public static CourseNoteContainerFragment newInstance() {
        return new CourseNoteContainerFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_course_note_container;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
    }


    /**
     * Follows the same steps as in AddNoteEntryFragment, but gives biz_view no default. Fields
     * stay unchanged if the arguments are missing, empty or cannot be parsed.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String objectData = bundle.getString("object_data");
            if (!TextUtils.isEmpty(objectData)) {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    NoteParam noteParam = objectMapper.readValue(objectData, NoteParam.class);
                    mContextId = noteParam.getContextId();
                    mCustomId = noteParam.getCustomId();
                    mTargetId = noteParam.getTargetId();
                    mTargetName = noteParam.getTargetName();
                    mCustomType = noteParam.getCustomType();
                    mBizUrl = noteParam.getBizUrl();
                    mBizParam = noteParam.getBizParam();
                    mBizView = noteParam.getBizView();
                    mIsSignUp = noteParam.getIsSignUp();
                    mIsHideCommitBtn = noteParam.getIsHideCommitBtn();
                    mDisplayTheme = noteParam.getDisplayTheme();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    private void initView() {
        // A note fragment restored by the child fragment manager is reused instead of adding another.
        if (getChildFragmentManager().findFragmentById(R.id.fl_container_course_note) instanceof CourseNoteFragment) {
            ((CourseNoteFragment) getChildFragmentManager().findFragmentById(R.id.fl_container_course_note))
                    .setInnerShowTargetName(true);
            return;
        }
        // Example: is_sign_up "1" gives true, while "0" and null give false.
        boolean isStudyYet = "1".equals(mIsSignUp);
        CourseNoteFragment courseNoteFragment;
        // In the hidden case the biz url is passed as null and the context and biz fields are
        // dropped. In every other case all of them are passed on.
        if ("1".equals(mIsHideCommitBtn)) {
            courseNoteFragment = CourseNoteFragment.newInstance(mCustomId, mTargetId, mCustomType,
                    isStudyYet, null, mTargetName, false);
        } else {
            courseNoteFragment = CourseNoteFragment.newInstance(mCustomId, mTargetId, mCustomType,
                    isStudyYet, mBizUrl, mTargetName, mContextId, mBizParam, mBizView);
        }
        courseNoteFragment.setInnerShowTargetName(true);
        // The child fragment manager keeps the note fragment inside this fragment's own container.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_container_course_note, courseNoteFragment)
                .commit();
    }
}
