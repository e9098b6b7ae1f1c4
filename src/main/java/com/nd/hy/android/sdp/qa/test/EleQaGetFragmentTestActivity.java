package com.nd.hy.android.sdp.qa.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.SdkComponent;
import com.nd.hy.android.sdp.qa.view.adapter.fragment.tabs.FragmentTabHelper;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.customize.vod.fragment.VodHDQaFragment;
import com.nd.hy.android.sdp.qa.view.customize.vod.fragment.VodMobileOpenCourseQaFragment;
import com.nd.hy.android.sdp.qa.view.model.AskQuestionParam;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionParam;
import com.nd.hy.android.sdp.qa.view.qa.QaFragment;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 问答组件测试页面.
 */
public class EleQaGetFragmentTestActivity extends BaseActivity {
    /**
     * Common prefix of the page URIs; CMP_QA_MAIN, CMP_ASK_QUESTION_VIEW and CMP_QA_ALL_LIST each
     * append a page name to it.
     */
    private static String CMP_HOST = "cmp://com.nd.sdp.component.ele-qa/";
    /**
     * Intent extra key under which launch stores the fragment type and setupView reads it back.
     */
    public static String TYPE = "type";
    /**
     * Allowed values of the TYPE extra; setupView calls equals on each constant, so an unknown or
     * null type matches no branch and adds no fragment.
     */
    public static String TYPE_QA_FRAGMENT = "qa_fragment";
    public static String TYPE_COMMON = "type_common";
    public static String TYPE_EXTRA = "type_extra";
    public static String TYPE_ASK_COMMON = "type_ask_common";
    public static String TYPE_ASK_EXTRA = "type_ask_extra";
    public static String TYPE_QA_ALL_LIST = "qa_all_list";

    /**
     * Built with VodHDQaFragment.newInstance, whereas the centre variant below goes through a page
     * URI with theme=vod and is_hd=true.
     */
    public static String TYPE_QA_LIST_VOD_HD = "qa_list_vod_hd";
    public static String TYPE_QA_CENTER_VOD_HD = "qa_center_vod_hd";

    public static String TYPE_QA_LIST_VOD_MOBILE = "qa_list_vod_mobile";

    /**
     * Static fields initialise in textual order, and CMP_HOST is not a compile-time constant, so
     * it must stay declared above these concatenations.
     */
    public static String CMP_QA_MAIN = CMP_HOST + "qa_main_view";
    public static String CMP_ASK_QUESTION_VIEW = CMP_HOST + "ask_question_view";
    public static String CMP_QA_ALL_LIST = CMP_HOST + "qa_all_list";

    /**
     * The key "question_info" is the same extra key that launch writes the question item under.
     */
    @Restore("question_info")
    private QuestionList.QuestionItem questionInfo;

    public static void launch(Context context, String type) {
        launch(context, type, null);
    }


    /**
     * A null questionItem is allowed and simply leaves out the question_info extra.
     */
    public static void launch(Context context, String type, QuestionList.QuestionItem questionItem) {
        // 在UI测试时, 必须手动初始化组件.
        if (!SdkComponent.sHasInit) {
            SdkComponent.init();
        }
        Intent intent = new Intent(context, EleQaGetFragmentTestActivity.class);
        intent.putExtra(TYPE, type);
        // putExtra accepts the item only because QuestionItem is Parcelable or Serializable;
        // skipping it when null keeps the extra absent.
        if (questionItem != null) {
            intent.putExtra("question_info", questionItem);
        }
        Activity activity = ContextUtil.getActivity(context);
        // A null result means no Activity is behind the context, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the fl_container view that setupView adds the fragment into.
        return R.layout.ele_qa_activity_test_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the earlier fragment itself, so building
        // again would stack a second copy into fl_container.
        if (savedInstanceState == null) {
            setupView();
        }
    }

    private void setupView() {
        // Used only by the qacenter branch; the other page lookups pass the activity itself.
        Context context = getBaseContext();
        Bundle args = new Bundle();
        String bundleType = getIntent().getStringExtra(TYPE);
        Fragment fragment = null;
        // The flags are tested together at the end, so either one attaches args; branches that set
        // neither keep whatever arguments their fragment already holds.
        boolean hasArgs = false;
        boolean hasArgs2 = false;
        // Sends settings as one JSON string under object_data, serialised by Jackson from a
        // QuestionParam.
        if (TYPE_EXTRA.equals(bundleType)) {
            fragment = AppFactory.instance()
                    .getIApfPage()
                    .getFragment(this, new PageUri(CMP_QA_MAIN));
            hasArgs2 = true;
            QuestionParam questionParam = new QuestionParam();
            questionParam.setObjectId("e40aae12-66dc-4c3c-a167-87d2242bad8d");
            questionParam.setObjectName("测试课程fa" + "qH5");
            ObjectMapper objectMapper = new ObjectMapper();
            String json = null;
            try {
                json = objectMapper.writeValueAsString(questionParam);
                args.putString("object_data", json);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if (TYPE_COMMON.equals(bundleType)) {
            fragment = AppFactory.instance()
                    .getIApfPage()
                    .getFragment(this, new PageUri(CMP_QA_MAIN));
            hasArgs = true;
            args.putString("course_name", "测试课程fa" + "qH5");
            args.putString("custom_id", "e40aae12-66dc-4c3c-a167-87d2242bad8d");
            args.putBoolean("show_ask_entrance", false);
        } else if (TYPE_ASK_COMMON.equals(bundleType)) {
            fragment = AppFactory.instance()
                    .getIApfPage()
                    .getFragment(this, new PageUri(CMP_ASK_QUESTION_VIEW));
            hasArgs = true;
            args.putString("target_name", "测试课程fa" + "qH5");
            args.putString("target_id", "e40aae12-66dc-4c3c-a167-87d2242bad8d");
            args.putString("custom_id", "e40aae12-66dc-4c3c-a167-87d2242bad8d");
            args.putString("custom_type", "el_activity_frame");
            args.putString("biz_view", "el_activity_frame");
        } else if (TYPE_ASK_EXTRA.equals(bundleType)) {
            fragment = AppFactory.instance()
                    .getIApfPage()
                    .getFragment(this, new PageUri(CMP_ASK_QUESTION_VIEW));
            hasArgs = true;
            AskQuestionParam questionParam = new AskQuestionParam();
            questionParam.setObjectId("e40aae12-66dc-4c3c-a167-87d2242bad8d");
            questionParam.setObjectName("测试课程fa" + "qH5");
            ObjectMapper objectMapper = new ObjectMapper();
            String json = null;
            try {
                json = objectMapper.writeValueAsString(questionParam);
                args.putString("object_data", json);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if (TYPE_QA_ALL_LIST.equals(bundleType)) {
            // This page takes its settings from the URI query, not a Bundle, so no flag is set;
            // the three key=value pairs follow a "?", are joined by "&" and are appended as
            // written, without URL encoding.
            StringBuilder builder = new StringBuilder(CMP_QA_ALL_LIST);
            builder.append("?")
                    .append("target_name")
                    .append("=101学习平台-问题广场")
                    .append("&")
                    .append("custom_type")
                    .append("=101-learning-plaza")
                    .append("&")
                    .append("question_list_item_type")
                    .append("=content");
            fragment = AppFactory.instance()
                    .getIApfPage()
                    .getFragment(this, new PageUri(builder.toString()));
        } else if (TYPE_QA_FRAGMENT.equals(bundleType)) {
            // Built through QaFragment's own factory, so no bundle is attached here.
            fragment = QaFragment.newInstance(
                    // FA的ID
                    "7dfe944c-b61a-47bc-a31e-14d5ae217c2d",
                    // 是否加载主修问题
                    false,
                    // 相关对象Id
                    "7dfe944c-b61a-47bc-a31e-14d5ae217c2d",
                    null,
                    null
            );

        } else if (TYPE_QA_LIST_VOD_MOBILE.equals(bundleType)) {
            // The context id chains library, open-course and business_course segments as type:id
            // pairs separated by dots, the same shape as EleQaDebugParams.TEST.CONTEXT_ID.
            fragment = VodMobileOpenCourseQaFragment.newInstance(
                    // 课程的ID
                    "72302490-da02-44ef-bc2e-73e700ae065d",
                    // 课程的引用
                    "72302490-da02-44ef-bc2e-73e700ae065d",
                    // 对象名称
                    "公开课",
                    // 要素类型.
                    "business_course",

                    // 上下文id
                    "library" + ":" + "566dfa30-1649-4601-837c-6902007f370e" + "." + "open-course" + ":" + "72302490-da02-44ef-bc2e-73e700ae065d" + "." + "business_course" + ":" +
                            "72302490-da02-44ef-bc2e-73e700ae065d",
                    // 业务视图
                    "course_biz_view",
                    // id的背包数据
                    null,
                    null,
                    null,
                    true,
                    true
            );
        } else if (TYPE_QA_LIST_VOD_HD.equals(bundleType)) {
            // Takes the same course ids and context id as the mobile list, plus a tab set from
            // FragmentTabHelper.
            fragment = VodHDQaFragment.newInstance(
                    // 课程的ID
                    "72302490-da02-44ef-bc2e-73e700ae065d",
                    // 课程的引用
                    "72302490-da02-44ef-bc2e-73e700ae065d",
                    // 对象名称
                    "公开课",
                    // 要素类型.
                    "business_course",

                    // 上下文id
                    "library" + ":" + "566dfa30-1649-4601-837c-6902007f370e" + "." + "open-course" + ":" + "72302490-da02-44ef-bc2e-73e700ae065d" + "." + "business_course" + ":" +
                            "72302490-da02-44ef-bc2e-73e700ae065d",
                    // 业务视图
                    "course_biz_view",
                    // id的背包数据
                    null,
                    true,
                    FragmentTabHelper.buildVodOpenCourseQuestionTabs(),
                    false
            );
        } else if (TYPE_QA_CENTER_VOD_HD.equals(bundleType)) {
            // Passes the base context rather than the activity, and sends theme and is_hd through
            // the URI query.
            fragment = AppFactory.instance()
                    .getIApfPage()
                    .getFragment(context, new PageUri("cmp://com.nd.sdp.component.ele-qa/qacenter?theme=vod&is_hd=true"));

        }
        // A null fragment, from an unmatched type or a null page lookup, leaves the container
        // empty.
        if (fragment != null) {
            if (hasArgs || hasArgs2) {
                // Arguments are set before the transaction so the fragment can read them when it
                // is created.
                fragment.setArguments(args);
            }
            // commit is asynchronous, so the fragment is attached on a later main-thread pass, not
            // when this method returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }
}
