/*
 * Hosts VodHdCreateQaFragment for asking a new question or altering an existing one, always
 * passing the platform value vod_hd. The static launchers put their arguments into Intent extras
 * whose keys match the @Restore annotations on the fields, and onCreateFragment reads those fields
 * to choose a newInstance overload. Three launchers first call SdkComponent.init when sHasInit is
 * false. Every launcher adds FLAG_ACTIVITY_NEW_TASK when no Activity can be found behind the
 * Context. The fragment is added to R.id.right_fragment only on a fresh start.
 */
package com.nd.hy.android.sdp.qa.view.qa.ask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.SdkComponent;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.customize.vod.fragment.VodHdCreateQaFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

/**
 * 课程里面创建问答的 Activity。如果component 没有初始化，在这个 activity里面初始化
 * */
public class VodHdCreateAskQuestionActivity extends BaseActivity {

    /*是否提问，还是请求修改问题*/
    @Restore("is_alter_question")
    private boolean isAlterQuestion = false;
    /**
     * Only the two launchers that take a CreateQuestionVo together with gallery options write
     * no_title; for other launches the field keeps its initializer.
     */
    @Restore("no_title")
    private boolean noTitle = false;//是否需要首行的问题、检索显示白板
    /**
     * Written only by those same two launchers, and only for a non-empty mode, so grid applies in
     * every other case. CreateQuestionFragment compares this value with single_column and grid.
     */
    @Restore("pic_gallery_mode")
    private String picGalleryMode = "grid";//single_column width_autofit grid 图集样式
    /**
     * Written by the same two launchers only; other launches keep true.
     */
    @Restore("pic_editable")
    private boolean picEditable = true;//是否是可添加或修改的图集

    /**
     * Not sent by the question-id launchers; onCreateFragment then builds a new vo that holds only
     * that id.
     */
    @Restore("create_question_vo")
    private CreateQuestionVo createQuestionVo;
    @Restore("from")
    private String from;
    /**
     * Set to true only by the two ForResult launchers, which start this screen with
     * startActivityForResult.
     */
    @Restore("is_for_result")
    private boolean isForResult;
    /**
     * Written only by the question-id launchers, which also set is_alter_question to true; it is
     * stored with putSerializable and held here as a String.
     */
    @Restore("question_id")
    private String questionId;
    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;//是否可问
    @Restore("isDegradationPlanEnable")
    private boolean isDegradationPlanEnable;//是否开启降级方案

    /**
     * @param isUserQaLimit 是否可问
     * @param isDegradationPlanEnable 是否是降级方案
     * */
    public static void launch(Context context, CreateQuestionVo createQuestionVo, String from,
                              boolean isUserQaLimit, boolean isDegradationPlanEnable) {

        // The second launch overload and both question-id launchers skip this initialization
        // check.
        if (!SdkComponent.sHasInit) {
            SdkComponent.init();
        }

        Intent intent = new Intent(context, VodHdCreateAskQuestionActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("create_question_vo", createQuestionVo);
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit",isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable",isDegradationPlanEnable);

        intent.putExtras(bundle);
        // Starting an Activity from a Context that is not an Activity, such as an Application
        // context, needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only when no Activity is
        // found.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Unlike the first overload, it writes from only when it is non-empty, records
     * isAlterQuestion, and does not initialize the SDK.
     */
    public static void launch(Context context, CreateQuestionVo createQuestionVo, String from, boolean isAlterQuestion,
                              boolean isUserQaLimit, boolean isDegradationPlanEnable) {

        Intent intent = new Intent(context, VodHdCreateAskQuestionActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("create_question_vo", createQuestionVo);
        if(!TextUtils.isEmpty(from)) {
            bundle.putString("from", from);
        }
        bundle.putBoolean("is_alter_question", isAlterQuestion);
        bundle.putBoolean("isUserQaLimit",isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable",isDegradationPlanEnable);

        intent.putExtras(bundle);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     *  由外界启动 VodHdCreateAskQuestionActivity
     * @param questionId   原问题 id
     */
    public static void launchFromComponent(Context context, String questionId, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        Intent intent = new Intent(context, VodHdCreateAskQuestionActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("question_id", questionId);
        bundle.putBoolean("is_alter_question", true);
        bundle.putBoolean("isUserQaLimit",isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable",isDegradationPlanEnable);
        bundle.putString("from", from);

        intent.putExtras(bundle);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * @param createQuestionVo 包含 customId
     * */
    public static void launchFromComponent(Context context,
                                           CreateQuestionVo createQuestionVo,
                                           String from,
                                           boolean noTitle,
                                           String picGalleryMode,
                                           boolean picEditable,
                                           boolean isUserQaLimit,
                                           boolean isDegradationPlanEnable
    ) {

        if (!SdkComponent.sHasInit) {
            SdkComponent.init();
        }

        Intent intent = new Intent(context, VodHdCreateAskQuestionActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable("create_question_vo", createQuestionVo);
        bundle.putString("from", from);
        bundle.putBoolean("no_title", noTitle);
        // An empty mode is left out of the Bundle, so the activity's grid default stays.
        if (!TextUtils.isEmpty(picGalleryMode)) {
            bundle.putString("pic_gallery_mode", picGalleryMode);
        }
        bundle.putBoolean("pic_editable", picEditable);
        bundle.putBoolean("isUserQaLimit",isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable",isDegradationPlanEnable);

        intent.putExtras(bundle);

        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Writes the same extras as launchFromComponent plus is_for_result, and starts with
     * startActivityForResult so the caller gets the result under requestCode.
     */
    public static void launchFromComponentForResult(Activity mActivity,
                                           CreateQuestionVo createQuestionVo,
                                           String from,
                                           boolean noTitle,
                                           String picGalleryMode,
                                           boolean picEditable,
                                           boolean isUserQaLimit,
                                           boolean isDegradationPlanEnable,
                                           int requestCode
    ) {

        if (!SdkComponent.sHasInit) {
            SdkComponent.init();
        }

        Intent intent = new Intent(mActivity, VodHdCreateAskQuestionActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable("create_question_vo", createQuestionVo);
        bundle.putString("from", from);
        bundle.putBoolean("no_title", noTitle);
        if (!TextUtils.isEmpty(picGalleryMode)) {
            bundle.putString("pic_gallery_mode", picGalleryMode);
        }
        bundle.putBoolean("pic_editable", picEditable);
        bundle.putBoolean("isUserQaLimit",isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable",isDegradationPlanEnable);
        bundle.putBoolean("is_for_result", true);

        intent.putExtras(bundle);

        if (ContextUtil.getActivity(mActivity) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Question-id variant of the launcher above; is_alter_question and is_for_result are both set
     * to true.
     */
    public static void launchFromComponentForResult(Activity mActivity, String questionId, String from,
                                                    boolean isUserQaLimit, boolean isDegradationPlanEnable,int requestCode) {
        Intent intent = new Intent(mActivity, VodHdCreateAskQuestionActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("question_id", questionId);
        bundle.putBoolean("is_alter_question", true);
        bundle.putBoolean("is_for_result", true);
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit",isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable",isDegradationPlanEnable);

        intent.putExtras(bundle);
        if (ContextUtil.getActivity(mActivity) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mActivity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_vod_hd_create_question_or_answer_activity;
    }

    protected Fragment onCreateFragment() {
        // When altering with a question id, a fresh CreateQuestionVo carries only that id and
        // isForResult is passed on. When altering without an id, the launched vo goes through the
        // overload without the isForResult argument. When creating, false is passed for altering,
        // and the overload that takes isForResult is used only when it is true.
        if (this.isAlterQuestion) {
            if (!TextUtils.isEmpty(questionId)) {
                CreateQuestionVo createQuestionVo = new CreateQuestionVo();
                createQuestionVo.setQuestionId(questionId);

                return VodHdCreateQaFragment.newInstance(createQuestionVo, isAlterQuestion, from, noTitle, picGalleryMode, picEditable,
                        isUserQaLimit,isDegradationPlanEnable, "vod_hd", isForResult);
            }

            return VodHdCreateQaFragment.newInstance(createQuestionVo, isAlterQuestion, from, noTitle, picGalleryMode, picEditable,
                    isUserQaLimit,isDegradationPlanEnable, "vod_hd");
        } else {
            if (isForResult) {
                return VodHdCreateQaFragment.newInstance(createQuestionVo, false, from, noTitle, picGalleryMode, picEditable,
                        isUserQaLimit, isDegradationPlanEnable, "vod_hd", isForResult);
            }
            return VodHdCreateQaFragment.newInstance(createQuestionVo, false, from, noTitle, picGalleryMode, picEditable,
                    isUserQaLimit, isDegradationPlanEnable, "vod_hd");
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // With saved state, the FragmentManager restores the fragment it already holds, so adding
        // another one here would put a second copy in right_fragment.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.right_fragment, this.onCreateFragment());
        transaction.commit();
    }
}
