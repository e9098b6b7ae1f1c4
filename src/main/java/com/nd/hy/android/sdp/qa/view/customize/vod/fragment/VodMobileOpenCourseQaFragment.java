/*
 * Question-and-answer page for a course in the vod mobile theme, built on the shared main QA
 * fragment. A factory packs the course and business parameters into the fragment arguments.
 * initFragment then gives the inner list fragment this theme, a vod statistics view and a mobile
 * list config. mFragmentType switches between course and resource behaviour, changing both the
 * title of the all-questions page and how the inner list fragment is created.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.config.VodQuestionListGeneralConfigBuild;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.intermediary.VodQaListIntermediary;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.statistics.VodMobileOpenCourseQuestionStatisticsView;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListIntermediary;
import com.nd.hy.android.sdp.qa.view.qa.list.QaMainFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.QuestionListInCourseActivity;
import com.nd.hy.android.sdp.qa.view.qa.list.config.QuestionListGeneralConfig;

/**
 * Vod课程下得问答
 */
public class VodMobileOpenCourseQaFragment extends QaMainFragment {

    /**
     * biz_url and biz_param are stored only when non-empty, so readers find those keys absent
     * rather than blank.
     */
    public static VodMobileOpenCourseQaFragment newInstance(String customId, String targetId, String targetName,
                                                            String customType, String contextId, String bizView
            , String bizUrl, String bizParam, String from, boolean showAskEntrance, boolean createQuestionEvent) {
        VodMobileOpenCourseQaFragment fragment = new VodMobileOpenCourseQaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putString("target_name", targetName);
        bundle.putString("custom_type", customType);
        bundle.putString("context_id", contextId);
        bundle.putString("biz_view", bizView);
        if(!TextUtils.isEmpty(bizUrl)) {
            bundle.putString("biz_url", bizUrl);
        }
        if(!TextUtils.isEmpty(bizParam)) {
            bundle.putString("biz_param", bizParam);
        }
        bundle.putString("from", from);
        bundle.putBoolean("show_ask_entrance", showAskEntrance);
        bundle.putBoolean("create_question_event", createQuestionEvent);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Defaults to course. Resource behaviour applies only after setFragmentType is called with
     * Type.RESOURCE.
     */
    protected String mFragmentType = Type.COURSE;
    /**
     * getDisplayTheme below returns the same theme as a literal instead of reading this field.
     */
    protected String mDisplayTheme = "vod_mobile";

    public static final class Type {

        public static final String COURSE = "course";
        public static final String RESOURCE = "resource";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_vod_mobile_fragment_qa_open_course;
    }

    @Override
    protected int getThemeColorRes() {
        return R.color.ele_qa_vod_theme_blue;
    }

    @Override
    protected QaListIntermediary getListIntermediary() {
        return new VodQaListIntermediary(getActivity());
    }

    @Override
    protected void initFragment() {
        // The base setup runs first, and listFragment is then configured with the theme,
        // statistics view and config in that order.
        super.initFragment();
        Context mContext = getContext();
        listFragment.setDisplayTheme(mDisplayTheme);
        VodMobileOpenCourseQuestionStatisticsView statisticsView=new VodMobileOpenCourseQuestionStatisticsView(mContext);
        listFragment.injectQuestionStatisticsView(statisticsView);
        QuestionListGeneralConfig config = VodQuestionListGeneralConfigBuild.buildToMobile(mContext, listFragment);
        listFragment.setGeneralQuestionListConfig(config);
    }

    @Override
    protected void routeCourseAllQuestion() {
        String title = targetName;
        // A resource page titles the all-questions screen with the generic QA string; a course
        // page uses the target name.
        if (!TextUtils.isEmpty(mFragmentType) && Type.RESOURCE.equals(mFragmentType)) {
            title = getResources().getString(R.string.ele_qa_qa);
        }
        QuestionListInCourseActivity.launch(getContext(), customId, null, title, contextId, customType, bizView, getDisplayTheme(), from,false,isUserQaLimit,isDegradationPlanEnable);
    }

    @Override
    protected QaListFragment createQaListFragment() {
        // Resource pages build their own list fragment from the target and question type. Other
        // types use the base implementation.
        if (!TextUtils.isEmpty(mFragmentType) && Type.RESOURCE.equals(mFragmentType)) {
            return QaListFragment.newInstance(customId, targetId, questionType, null, bizView, true,
                    2,true, from, null,isUserQaLimit,isDegradationPlanEnable);
        }
        return super.createQaListFragment();
    }

    /**
     * Only affects title and list creation that happen after this call.
     */
    public void setFragmentType(String fragmentType) {
        mFragmentType = fragmentType;
    }
    @Override
    protected String getDisplayTheme() {
        return "vod_mobile";
    }
}
