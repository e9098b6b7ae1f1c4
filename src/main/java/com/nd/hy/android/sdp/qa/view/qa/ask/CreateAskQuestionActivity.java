/*
 * Hosts a single fragment for asking or editing a question, and picks that fragment by display
 * theme. The static launchers pack their arguments into a Bundle under the same keys the @Restore
 * fields name, then start this activity. They add FLAG_ACTIVITY_NEW_TASK when ContextUtil finds no
 * Activity behind the context, as Android requires when starting from a non-Activity context.
 * onCreateFragment reads the fields: "vod_mobile" selects VodMobileCreateQaFragment, "xuexi_101"
 * selects CreateQuestionFragment, and any other theme yields an empty Fragment. Edit launches may
 * pass only a question id, which is then wrapped in a new CreateQuestionVo. For-result launches
 * set is_for_result, so the fragment receives isForResult true.
 */
package com.nd.hy.android.sdp.qa.view.qa.ask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.SdkComponent;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.customize.vod.fragment.VodMobileCreateQaFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

/**
 * 发表新问题 Activity
 */
public class CreateAskQuestionActivity extends BaseSingleFragmentActivity {

    /**
     * Exactly 23 characters, which fits the Log tag length limit that older Android versions
     * enforce.
     */
    private static final String TAG = "CreateAskQuestionActivi";
    /**
     * The question passed by the vo-based launchers; the id-only edit launchers send none.
     */
    @Restore("create_question_vo")
    private CreateQuestionVo createQuestionVo;

    /**
     * The id-only launchers always set this to true; the vo-based alter launch takes it from the
     * caller.
     */
    @Restore("is_alter_question")
    private boolean isAlterQuestion = false;

    /**
     * Sent only by the id-based edit launchers. When it is present together with
     * is_alter_question, onCreateFragment builds the vo from it.
     */
    @Restore("question_id")
    private String questionId;

    @Restore("from")
    private String from;

    /**
     * Only the component launchers that take a vo send this key.
     */
    @Restore("no_title")
    private boolean noTitle = false;

    /**
     * Stays "grid" unless a component launcher passes a non-empty mode.
     */
    @Restore("pic_gallery_mode")
    private String picGalleryMode = "grid";

    /**
     * Only the component launchers that take a vo send this key, and they always send it.
     */
    @Restore("pic_editable")
    private boolean picEditable = true;

    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;

    @Restore("isDegradationPlanEnable")
    private boolean isDegradationPlanEnable;

    /**
     * Chooses the fragment family in onCreateFragment. The launchers pass the theme through
     * unchanged, so a null or unrecognised theme ends in the empty-fragment branch.
     */
    @Restore("theme")
    protected String mDisplayTheme;

    /**
     * Only the two launchFromComponentForResult overloads store true here; the other launchers
     * never put this key.
     */
    @Restore("is_for_result")
    private boolean isForResult;

    /**
     * 启动 CreateAskQuestionActivity
     *
     * @param context 上下文对象
     */
    public static void launch(Context context, CreateQuestionVo createQuestionVo, String from, boolean isUserQaLimit,
                              boolean isDegradationPlanEnable, String theme) {
        // Three of the six launchers run SdkComponent.init() when it has not yet run. The alter
        // launch overload and both id-only launchers start the activity without this check.
        if (!SdkComponent.sHasInit) {
            SdkComponent.init();
        }

        // This overload, the alter launch and the id-only launchers send no no_title,
        // pic_gallery_mode or pic_editable.
        Intent intent = new Intent(context, CreateAskQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_question_vo", createQuestionVo);
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        bundle.putString("theme", theme);
        intent.putExtras(bundle);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 修改问题
     *
     * @param context          上下文对象
     * @param createQuestionVo CreateQuestionVo
     * @param isAlterQuestion  是否是修改问题
     */
    public static void launch(Context context, CreateQuestionVo createQuestionVo,
                              String from, boolean isAlterQuestion, boolean isUserQaLimit,
                              boolean isDegradationPlanEnable, String theme) {
        Intent intent = new Intent(context, CreateAskQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_question_vo", createQuestionVo);
        // Unlike the other launchers, this one leaves from out of the bundle when it is empty.
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("from", from);
        }
        // The caller chooses this flag, so passing false starts an ordinary create flow with a
        // preset vo.
        bundle.putBoolean("is_alter_question", isAlterQuestion);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        bundle.putString("theme", theme);
        intent.putExtras(bundle);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 启动 CreateAskQuestionActivity
     *
     * @param context 上下文对象
     */
    public static void launchFromComponent(Context context, CreateQuestionVo createQuestionVo,
                                           String from, boolean noTitle, String picGalleryMode, boolean isEditable,
                                           boolean isUserQaLimit, boolean isDegradationPlanEnable, String theme) {
        if (!SdkComponent.sHasInit) {
            SdkComponent.init();
        }

        Intent intent = new Intent(context, CreateAskQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_question_vo", createQuestionVo);
        bundle.putString("from", from);
        bundle.putBoolean("no_title", noTitle);

        // An empty mode is not stored, which leaves picGalleryMode at its "grid" default.
        if (!TextUtils.isEmpty(picGalleryMode)) {
            bundle.putString("pic_gallery_mode", picGalleryMode);
        }
        bundle.putBoolean("pic_editable", isEditable);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        bundle.putString("theme", theme);
        intent.putExtras(bundle);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 修改问题
     *
     * @param context    上下文对象
     * @param questionId 问题id
     */
    public static void launchFromComponent(Context context, String questionId,
                                           String from, boolean isUserQaLimit, boolean isDegradationPlanEnable, String theme) {

        Intent intent = new Intent(context, CreateAskQuestionActivity.class);
        Bundle bundle = new Bundle();
        // The id is stored with putSerializable, which accepts a String. No create_question_vo is
        // sent, so onCreateFragment builds one from this id.
        bundle.putSerializable("question_id", questionId);
        bundle.putBoolean("is_alter_question", true);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        bundle.putString("from", from);
        bundle.putString("theme", theme);

        intent.putExtras(bundle);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 启动 CreateAskQuestionActivity For Result
     *
     * @param activity 上下文对象
     */
    public static void launchFromComponentForResult(Activity activity, CreateQuestionVo createQuestionVo,
                                                    String from, boolean noTitle, String picGalleryMode, boolean isEditable,
                                                    boolean isUserQaLimit, boolean isDegradationPlanEnable, String theme, int requestCode) {
        if (!SdkComponent.sHasInit) {
            SdkComponent.init();
        }

        Intent intent = new Intent(activity, CreateAskQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_question_vo", createQuestionVo);
        bundle.putString("from", from);
        bundle.putBoolean("no_title", noTitle);

        if (!TextUtils.isEmpty(picGalleryMode)) {
            bundle.putString("pic_gallery_mode", picGalleryMode);
        }
        bundle.putBoolean("pic_editable", isEditable);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        bundle.putString("theme", theme);
        // Makes onCreateFragment pick the newInstance overload that passes isForResult true.
        bundle.putBoolean("is_for_result", true);

        intent.putExtras(bundle);
        if (ContextUtil.getActivity(activity) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The result comes back to the calling activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 修改问题 For Result
     *
     * @param activity   上下文对象
     * @param questionId 问题id
     */
    public static void launchFromComponentForResult(Activity activity, String questionId,
                                                    String from, boolean isUserQaLimit, boolean isDegradationPlanEnable, String theme, int requestCode) {

        Intent intent = new Intent(activity, CreateAskQuestionActivity.class);
        Bundle bundle = new Bundle();
        // Both is_alter_question and is_for_result are set, so onCreateFragment takes the id
        // branch and hands the fragment isForResult true.
        bundle.putSerializable("question_id", questionId);
        bundle.putBoolean("is_alter_question", true);
        bundle.putBoolean("is_for_result", true);
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        bundle.putString("theme", theme);

        intent.putExtras(bundle);
        if (ContextUtil.getActivity(activity) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.color10);
    }

    /**
     * Nothing runs here; all argument-driven setup happens in onCreateFragment.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected Fragment onCreateFragment() {
        // TextUtils.equals treats a null theme as unequal to both names, so a null theme falls to
        // the last branch.
        if (TextUtils.equals(mDisplayTheme, "vod_mobile")) {
            if (isAlterQuestion) {
                // An edit by id gets a fresh CreateQuestionVo that holds only the question id,
                // plus the isForResult flag. The restored createQuestionVo is ignored in this
                // branch.
                if (!TextUtils.isEmpty(questionId)) {
                    CreateQuestionVo createQuestionVo = new CreateQuestionVo();
                    createQuestionVo.setQuestionId(questionId);
                    return VodMobileCreateQaFragment.newInstance(createQuestionVo, isAlterQuestion, from, noTitle, picGalleryMode, picEditable, isUserQaLimit, isDegradationPlanEnable, mDisplayTheme, isForResult);
                }
                // An edit with a vo but no id passes the restored createQuestionVo to the overload
                // that takes no isForResult, so even a for-result launch does not forward that
                // flag here.
                return VodMobileCreateQaFragment.newInstance(createQuestionVo, isAlterQuestion, from, noTitle, picGalleryMode, picEditable, isUserQaLimit, isDegradationPlanEnable, mDisplayTheme);
            } else {
                // A create for result passes true explicitly. Example:
                // launchFromComponentForResult(activity, vo, ..., "vod_mobile", 7) lands here, and
                // the result returns under request code 7.
                if (isForResult) {
                    return VodMobileCreateQaFragment.newInstance(createQuestionVo, false, from, noTitle, picGalleryMode, picEditable, isUserQaLimit, isDegradationPlanEnable, mDisplayTheme, true);
                }
                return VodMobileCreateQaFragment.newInstance(createQuestionVo, false, from, noTitle, picGalleryMode, picEditable, isUserQaLimit, isDegradationPlanEnable, mDisplayTheme);
            }
        } else if (TextUtils.equals(mDisplayTheme, "xuexi_101")) {
            // Same branching as vod_mobile but with CreateQuestionFragment. For example,
            // launchFromComponentForResult(activity, "q1", ..., "xuexi_101", 7) reaches the id
            // branch below with isForResult true.
            if (isAlterQuestion) {
                if (!TextUtils.isEmpty(questionId)) {
                    CreateQuestionVo createQuestionVo = new CreateQuestionVo();
                    createQuestionVo.setQuestionId(questionId);
                    return CreateQuestionFragment.newInstance(createQuestionVo, isAlterQuestion, from, noTitle, picGalleryMode, picEditable, isUserQaLimit, isDegradationPlanEnable, mDisplayTheme, isForResult);
                }

                return CreateQuestionFragment.newInstance(createQuestionVo, isAlterQuestion, from, noTitle, picGalleryMode, picEditable, isUserQaLimit, isDegradationPlanEnable, mDisplayTheme);
            } else {
                if (isForResult) {
                    return CreateQuestionFragment.newInstance(createQuestionVo, false, from, noTitle, picGalleryMode, picEditable, isUserQaLimit, isDegradationPlanEnable, mDisplayTheme, true);
                }

                return CreateQuestionFragment.newInstance(createQuestionVo, false, from, noTitle, picGalleryMode, picEditable, isUserQaLimit, isDegradationPlanEnable, mDisplayTheme);
            }
        } else {
            // Unknown theme: log and show an empty fragment
            Log.e(TAG, "onCreateFragment--error");
            return new Fragment();
        }
    }
}
