/*
 * Runs the screen for writing a new question or editing an existing one. The title comes from a
 * search dialog, the content from a text editor with censor checks and a 15000-character limit,
 * and up to nine pictures sit in a grid; school-qa questions also need a class target. Posting
 * runs in this order: an optional censor check of title and content, then a storage session
 * request, then upload of each local picture, then a create or alter request built from
 * createQuestionVo, then analytics, then the activity finishes. createQuestionVo holds the data
 * passed in and is also mutated into the object that gets posted, listAttachImageUrls collects
 * uploaded pictures, and questionTitle holds the title chosen in the dialog.
 */
package com.nd.hy.android.sdp.qa.view.qa.ask;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.censor.GlobalCensorDelegate;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.constant.BundleKey;
import com.nd.hy.android.sdp.qa.repo.AcademicRepo;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;
import com.nd.hy.android.sdp.qa.uploadimg.CsContext1;
import com.nd.hy.android.sdp.qa.uploadimg.CsSessionVo;
import com.nd.hy.android.sdp.qa.uploadimg.UploadAsyncTask1;
import com.nd.hy.android.sdp.qa.view.adapter.picture.CreateQuestionPicGridAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionTarget;
import com.nd.hy.android.sdp.qa.view.qa.academic.AcademicTargetSelectActivity;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.utils.image.ImageUtil;
import com.nd.hy.android.sdp.qa.view.utils.image.PhotoPreviewUtil;
import com.nd.hy.android.sdp.qa.view.widget.FullyShowGridView;
import com.nd.hy.android.sdp.qa.view.widget.academicSelectors.AcademicClassSelector;
import com.nd.module_texteditor.framework.censor.AbstractCensorTextEditor;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.sdp.android.common.permission.outinterface.OnPermissionSuccessCallBack;
import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.functions.Action1;

public class CreateQuestionFragmentOld extends BaseFragment implements View.OnClickListener, QuestionSearchDialogFragment.OnConfirmListener {

    /**
     * Log tag for every Log call in this fragment; it differs from the class name.
     */
    private static final String              TAG             = "CreateQuestionFragment";
    /**
     * Enforced by the LengthFilter in initView. The content TextWatcher compares against it to
     * show the "too long" toast.
     */
    private static final int                 CONTENT_MAX_WORD          = 15000;// 提问内容文字限制为15000
    /**
     * Request codes that tell apart the branches of onActivityResult. The preview code only breaks
     * there, and the photo picker and class selector codes are the ones that change state.
     */
    private static final int                 REQUEST_CODE_PHOTOPICKER  = 100;
    private static final int                 REQUEST_CODE_PREVIEW      = 200;
    private static final int                 REQUEST_CODE_ACADEMIC_CLASS_SELECT = 300;
    private CreateQuestionPicGridAdapter     mAdapter;
    private FullyShowGridView                fsgvQuestionPics;
    private View                             mViewAddPic;
    private ImageView                        mIvBack;
    private TextView                         mTvPost;
    private TextView                         mTvSource;
    private View                             mMarginTopViewForLayoutContent;
    private ViewGroup                        mLayoutTitle;
    private TextView                         mTvQuestionContentDescription;
    private CensorTextEditor mTvTitle;
    private CensorTextEditor                 mEtContent;
    private String                           questionTitle;
    private UploadAsyncTask1                 mUploadTask;
    private ViewGroup                        mAcademicClassSelectoLayer;
    private AcademicClassSelector            mAcademicClassSelector;
    @Restore("create_question_vo")
    private CreateQuestionVo                 createQuestionVo;
    @Restore("from")
    private String                           from;
    @Restore("no_title")
    private Boolean                          noTitle;
    @Restore("isUserQaLimit")
    private boolean                          isUserQaLimit;
    @Restore("isDegradationPlanEnable")
    private boolean                          isDegradationPlanEnable;
    /**
     * Loaded from the server question detail in edit mode and sent back with the alter request, so
     * editing keeps the follow state.
     */
    private boolean                          isFollowByCurrentUser           = false;
    /**
     * Set from the storage session before any upload starts. Every upload callback prefixes the
     * download URL it builds with this value.
     */
    private String                           uploadImgBaseUrl                = "";
    /**
     * Holds uploaded pictures for the current post attempt. It is cleared before each upload
     * round, and buildQuestionVo prepends the already-remote pictures before it is attached to the
     * question.
     */
    private List<AttachImageUrl>             listAttachImageUrls             = new ArrayList<AttachImageUrl>();
    @Restore("is_alter_question")
    private boolean                          isAlterQuestion    = false;
    @Restore("is_for_result")
    private boolean                          isForResult;
    /**
     * Stays "grid" when newInstance got an empty mode, because the key is then not written at all.
     */
    @Restore("pic_gallery_mode")
    private String                           picGalleryMode  = "grid";
    @Restore("pic_editable")
    private boolean                          picEditable     = true;
    /**
     * Never changed here. While true, the add button is a cell inside the picture grid and the
     * separate add layout stays hidden.
     */
    private boolean                          addBtnInGrid    = true;
    /**
     * The before and after strings feed only the analytics maps in postQuestion, where they decide
     * the is_change_title, is_change_content and is_change_picture flags.
     */
    private String                           beforeContent;
    private String                           beforeTitle;
    private String                           beforeImages;
    private String                           afterImages;
    private List<AttachImageUrl>             beforeImageUrls;
    /**
     * Cleared just before content is set from code, so that one setText does not raise the length
     * toast. The TextWatcher sets it back to true after every change.
     */
    protected boolean                        isShowLimitToast = true;

    /**
     * Read once in afterCreate, before initView. It controls whether the class selector is shown
     * and whether posting a school-qa question requires a chosen class.
     */
    private boolean                          hasAnyAcademicClass       = false;

    /**
     * @param createQuestionVo 问题信息
     * @param isAlterQuestion  是否是修改问题
     */
    public static CreateQuestionFragmentOld newInstance(CreateQuestionVo createQuestionVo, boolean isAlterQuestion,
                                                        String from, boolean noTitle, String picGalleryMode,
                                                        boolean picEditable, boolean isUserQaLimit,
                                                        boolean isDegradationPlanEnable) {
        // The picture gallery mode is written only when non-empty, so the field default applies
        // otherwise. Every other argument is always written.
        CreateQuestionFragmentOld fragment = new CreateQuestionFragmentOld();
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_question_vo", createQuestionVo);
        bundle.putString("from", from);
        bundle.putBoolean("no_title", noTitle);
        bundle.putBoolean("is_alter_question", isAlterQuestion);
        if (!TextUtils.isEmpty(picGalleryMode)) {
            bundle.putString("pic_gallery_mode", picGalleryMode);
        }
        bundle.putBoolean("pic_editable", picEditable);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CreateQuestionFragmentOld newInstance(CreateQuestionVo createQuestionVo, boolean isAlterQuestion,
                                                        String from, boolean noTitle, String picGalleryMode, boolean picEditable,
                                                        boolean isUserQaLimit, boolean isDegradationPlanEnable, boolean isForResult) {
        // Reuses the first factory and adds the for-result flag to the same argument bundle. When
        // that flag is true, a successful post sets an activity result before finishing.
        CreateQuestionFragmentOld fragment = newInstance(createQuestionVo, isAlterQuestion, from, noTitle, picGalleryMode, picEditable, isUserQaLimit,
                isDegradationPlanEnable);
        Bundle bundle = fragment.getArguments();
        bundle.putBoolean("is_for_result", isForResult);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_create_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // Records entry into the screen with both analytics helpers before any view work.
        CloudAtlasManager.questionEnteringLoad();
        BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001002001", "1");

        // Must run before initView, because initView reads this flag to decide whether the class
        // selector layer is shown.
        hasAnyAcademicClass = AcademicRepo.INSTANCE().hasAnyClass();
        // Views are looked up in initView, and the show methods below write into them, so this
        // order must stay.
        initView();
        initEvent();
        showTargetName();
        showTitleAndContent();
        showImages();

        // In edit mode the server detail is fetched, and it may overwrite the target, title,
        // content and pictures just shown from the passed-in value object.
        if (isAlterQuestion) {
            getQuestionDetailFromServer();
        } else {
            CloudAtlasManager.tryQuestionClick(from);
        }

    }

    private void showImages() {
        // The adapter's data is replaced only when the passed object carries pictures. Otherwise
        // the adapter keeps the null data it was created with.
        if (createQuestionVo.getAttachImageUrls() != null && createQuestionVo.getAttachImageUrls().size() > 0) {
            mAdapter.setDatas(createQuestionVo.getAttachImageUrls());
            mAdapter.notifyDataSetChanged();
        }
    }

    private boolean isSchoolQa() {
        // True when either the launch source or the question's custom type equals "school-qa", so
        // an edited school question is recognised even when opened from elsewhere.
        return "school-qa".equals(from) ||
                (createQuestionVo != null && "school-qa".equals(createQuestionVo.getCustomType()));
    }

    private void showTargetName() {
        boolean isSchoolQa = isSchoolQa();
        // A non-empty target name goes to the class selector for school questions and to the
        // source label otherwise. With an empty name, an edited school question gets a blank
        // selector label and a new question hides the source label; an edited non-school question
        // leaves the label untouched.
        if (!TextUtils.isEmpty(createQuestionVo.getTargetName())) {
            if (isSchoolQa) {
                mAcademicClassSelector.setTargetName(createQuestionVo.getTargetName());
            } else {
                mTvSource.setText(createQuestionVo.getTargetName());
            }
        } else {
            if (isAlterQuestion) {
                if (isSchoolQa) {
                    mAcademicClassSelector.setTargetName("");
                }
            } else {
                mTvSource.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null-guarded because it is reached from text and dialog callbacks. The colour change mirrors
     * the enabled state.
     */
    private void enablePostButton() {
        if (mTvPost != null) {
            mTvPost.setEnabled(true);
            mTvPost.setTextColor(getResources().getColor(R.color.navigation_title_rt_color));
        }
    }

    private void disablePostButton() {
        if (mTvPost != null) {
            mTvPost.setEnabled(false);
            mTvPost.setTextColor(getResources().getColor(R.color.navigation_title_rt_unenable_color));
        }
    }

    private void showTitleAndContent() {
        // The title is prefilled only when editing. A new question gets its title later through
        // onConfirm from the search dialog.
        if (isAlterQuestion && !TextUtils.isEmpty(createQuestionVo.getTitle())) {
            questionTitle = createQuestionVo.getTitle();
            mTvTitle.setText(questionTitle);
            mTvTitle.setTextColor(getResources().getColor(R.color.color1));
            enablePostButton();
        }

        // The limit toast is suppressed for this programmatic set. In no-title mode, content alone
        // is enough to enable posting.
        if (!TextUtils.isEmpty(createQuestionVo.getContent())) {
            isShowLimitToast = false;
            mEtContent.setText(createQuestionVo.getContent());
            if(noTitle){
                enablePostButton();
            }
        }
    }

    private boolean isNoTitle(String mCustomType) {
        // A question has no title when the no_title argument is set or when the custom type is
        // "101-learning-plaza". The TextWatcher and initQaView both rely on this.
        return noTitle || TextUtils.equals(mCustomType, "101-learning-plaza");
    }

    private void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvPost.setOnClickListener(this);
        // The title view is not typed into. A click opens the question search dialog, which
        // returns the title through onConfirm.
        mTvTitle.setOnClickListener(this);
        mViewAddPic.setOnClickListener(this);
    }

    private void initView() {
        mIvBack = getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
        mTvPost = getViewWithoutButterKnife(R.id.ele_qa_tv_right_post);
        mTvSource = getViewWithoutButterKnife(R.id.tv_source);
        mLayoutTitle = getViewWithoutButterKnife(R.id.layout_title);
        mMarginTopViewForLayoutContent = getViewWithoutButterKnife(R.id.view_margin_top_for_layout_content);
        mTvTitle = getViewWithoutButterKnife(R.id.tv_question_title);
        mTvQuestionContentDescription = getViewWithoutButterKnife(R.id.tv_question_content_description);
        mEtContent = getViewWithoutButterKnife(R.id.et_question_content);

        // On ink displays the post label starts in the disabled colour.
        if (CommonUtil.isInkDisplay()) {
            mTvPost.setTextColor(getContext().getResources().getColor(R.color.navigation_title_rt_unenable_color));
        }

        mAcademicClassSelectoLayer = getViewWithoutButterKnife(R.id.layout_selector_class);
        mAcademicClassSelector = getViewWithoutButterKnife(R.id.selector_class);

        // Applies the no-title layout from the passed custom type. getQuestionDetailFromServer
        // calls it again with the server's custom type.
        initQaView(createQuestionVo.getCustomType());

        // School questions replace the source label with the class selector. The selector layer is
        // shown only when the user has at least one class.
        if (isSchoolQa()) {
            mTvSource.setVisibility(View.GONE);
            if (hasAnyAcademicClass) {
                mAcademicClassSelectoLayer.setVisibility(View.VISIBLE);
            }
            // Clicks are throttled to one per 800 ms so a double tap cannot open two selectors.
            // The current target id, or null when there is no value object, goes to the selector
            // activity, whose result comes back under REQUEST_CODE_ACADEMIC_CLASS_SELECT.
            RxView.clicks(mAcademicClassSelector).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>
                    () {
                @Override
                public void call(Void aVoid) {
                    String targetId = null;
                    if (createQuestionVo != null) {
                        targetId = createQuestionVo.getTargetId();
                    }
                    AcademicTargetSelectActivity.launch(CreateQuestionFragmentOld.this, targetId,
                            REQUEST_CODE_ACADEMIC_CLASS_SELECT);
                }
            });
        }

        mViewAddPic = getViewWithoutButterKnife(R.id.layout_pic_add);
        // The separate add view shows only when the add button is not a grid cell, and it is
        // always hidden when pictures cannot be edited.
        mViewAddPic.setVisibility(addBtnInGrid ? View.GONE : View.VISIBLE);
        if (!picEditable) {
            mViewAddPic.setVisibility(View.GONE);
        }
        fsgvQuestionPics = getViewWithoutButterKnife(R.id.fsgv_question_pics);
        int wrapWidth = 28;
        Context context = getContext();
        // Default item width is the screen width minus 28 dp. The single_column mode and any
        // unknown mode keep it.
        int itemWidth = ViewUtil.getScreenWidth(context) - ViewUtil.dpToPx(context, wrapWidth);

        int numColumns = 3;
        // Grid mode starts at three columns, each given the screen width minus 10 dp per column.
        // Example: a 2560 px screen at density 2 gives (2560-60)/3 = 833 px, about 416 dp, so it
        // goes to 4 columns (620 px, 310 dp), then 5 (492 px, 246 dp), then 6 (406 px, 203 dp),
        // then 7 (345 px, 172 dp), and stops there.
        if (picGalleryMode.equals("grid")) {
            // 列数逐步增加，直到每张图宽度不超过200dp
            itemWidth = (ViewUtil.getScreenWidth(getContext()) - ViewUtil.dpToPx(context, 30)) / 3;
            int itemWidthDp = ViewUtil.px2dp(context, itemWidth);
            while (itemWidthDp > 200) {
                numColumns++;
                itemWidth = (ViewUtil.getScreenWidth(getContext()) - ViewUtil.dpToPx(context, numColumns * 10)) / numColumns;
                itemWidthDp = ViewUtil.px2dp(context, itemWidth);
            }

        } else if (picGalleryMode.equals("single_column")) {
            // Single-column mode shows one picture per row at the full default width.
            numColumns = 1;
        }

        // The adapter starts with no data. Its columns and item width must match the grid's column
        // count set just below.
        mAdapter = new CreateQuestionPicGridAdapter(getContext(), itemWidth, null, numColumns, picEditable);
        mAdapter.setAlwaysShowAddButton(addBtnInGrid);
        fsgvQuestionPics.setAdapter(mAdapter);
        fsgvQuestionPics.setNumColumns(numColumns);

        // Makes accessibility services announce the post label and the add-picture label as
        // buttons.
        AccessibilityUtils.changeAccessibilityType(mTvPost, Button.class.getName());
        AccessibilityUtils.changeAccessibilityType(getViewWithoutButterKnife(R.id.tv_add_pic), Button.class.getName());

        // The filter stops the content from growing past 15000 characters, including pasted text.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(CONTENT_MAX_WORD);
        mEtContent.setFilters(filters);
        mEtContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // In no-title mode the post button follows the content: any character enables it,
                // and an empty field disables it. With a title, enabling is left to onConfirm and
                // the title prefill.
                if (isNoTitle(createQuestionVo.getCustomType())) {
                    if (s.length() > 0) {
                        enablePostButton();
                    } else {
                        disablePostButton();
                    }
                }
                // The toast shows once the length reaches the limit, unless the change came from a
                // programmatic set that cleared the flag. The flag is reset after every change, so
                // only that single change is silent.
                if (s.length() >= CONTENT_MAX_WORD && isShowLimitToast) {
                    showMessage(getString(R.string.ele_qa_content_too_long));
                }
                isShowLimitToast = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        mEtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });
        // Title and content use the same default censor delegate, the same check strategy value
        // and the highlight colour from EleQaConfig. This lets the post handler check both
        // together.
        mEtContent.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mEtContent.setCheckStragtegy(17);
        mEtContent.setCensorHighlightTextColor(EleQaConfig.getInstance().getSensitiveHighlightColor());

        mTvTitle.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mTvTitle.setCheckStragtegy(17);
        mTvTitle.setCensorHighlightTextColor(EleQaConfig.getInstance().getSensitiveHighlightColor());

        // Taps on the grid are throttled to one per second. A position past the last picture is
        // the add cell: with two pictures, position 2 gives 2 > 1 and opens the picker with the
        // current local paths preselected. Any other position opens the preview at that index.
        RxAdapterView.itemClicks(fsgvQuestionPics).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Integer>
                () {
            @Override
            public void call(Integer position) {
                if (mAdapter.getDatas() == null || position > mAdapter.getDatas().size() - 1) {
                    startPhotoPicker((ArrayList<String>) mAdapter.getNativePicUrls());
                } else {
                    PhotoPreviewUtil.startPhotoPreview(getActivity(),
                            ImageUtil.transferAttachImageUrlPaths(mAdapter.getDatas()), position);
                }
            }
        });
    }

    private void initQaView(String typeName) {
        // Only hides the title row and its top spacer and swaps the content description text. A
        // later call with a titled type does not show them again.
        if (isNoTitle(typeName)) {
            if (mLayoutTitle != null) {
                mLayoutTitle.setVisibility(View.GONE);
            }
            if (mMarginTopViewForLayoutContent != null) {
                mMarginTopViewForLayoutContent.setVisibility(View.GONE);
            }
            if (mTvQuestionContentDescription != null) {
                mTvQuestionContentDescription.setText(getResources().getString(R.string.ele_qa_question_description2));
            }
        }
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        int id = v.getId();
        // Cancel records analytics tagged with create or edit, hides the keyboard, then hands off
        // to the activity's back handling.
        if (id == R.id.ele_qa_iv_cancel) {
            Map<String, String> attrs = new HashMap<>();
            attrs.put("from_where", isAlterQuestion ? "editQuestion" : "createQuestion");
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001002004", "1", attrs);
            CloudAtlasUtil.eventCancelQuestion(getContext());
            CloudAtlasManager.questionCancelClick(!isAlterQuestion ? "createQuestion" : "editQuestion");
            InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
            getActivity().onBackPressed();
        } else if (id == R.id.ele_qa_tv_right_post) {
            // A school question posted by a user who has classes must have a target id first.
            // Otherwise a notice is shown and nothing is sent.
            if (isSchoolQa() && hasAnyAcademicClass && TextUtils.isEmpty(createQuestionVo.getTargetId())) {
                ToastUtil.toast(context, getResources().getString(R.string.ele_qa_academic_notice_plz_select_class_first));
                return;
            }
            // When censor checks are off in EleQaConfig, posting starts directly.
            if (EleQaConfig.getInstance().isCensorCheckEnable()) {
                List<AbstractCensorTextEditor> censorTextEditors = new ArrayList<AbstractCensorTextEditor>();
                censorTextEditors.add(mTvTitle);
                censorTextEditors.add(mEtContent);
                // The title and the content are checked together. A blocked result or a censor
                // failure shows a message, and no post happens in either case.
                GlobalCensorDelegate.INSTANCE().getDefault().requestMultipleEditorCensor(censorTextEditors, new CensorProgressListener() {
                    @Override
                    public void onCensorStart() {
                    }

                    @Override
                    public void onCensorResult(CensorResult censorResult) {
                        if (censorResult.isShouldIntercept()) {
                            showMessage(getResources().getString(R.string.ele_qa_censor_request_content_error));
                        } else {
                            doPost();
                        }
                    }

                    @Override
                    public void onCensorFailure(Throwable error) {
                        showMessage(error.getMessage());
                    }
                });
            } else {
                doPost();
            }
        } else if (id == R.id.tv_question_title) {
            // The dialog is shown with a fixed tag through safeShowDialogFragment. School
            // questions pass their custom id and type to the search and others pass nulls; the
            // chosen title comes back through onConfirm.
            ViewUtil.safeShowDialogFragment(getChildFragmentManager(),
                    new ViewUtil.IDialogBuilder<QuestionSearchDialogFragment>() {
                        @Override
                        public QuestionSearchDialogFragment build() {
                            QuestionSearchDialogFragment mQuestionSearchDialogFragment;
                            if (isSchoolQa()) {
                                mQuestionSearchDialogFragment = QuestionSearchDialogFragment.newInstance(
                                        questionTitle, createQuestionVo.getCustomId(),
                                        createQuestionVo.getCustomType(), from,
                                        isUserQaLimit, isDegradationPlanEnable);
                            } else {
                                mQuestionSearchDialogFragment = QuestionSearchDialogFragment.newInstance
                                        (
                                                questionTitle, null,
                                                null, from, isUserQaLimit,
                                                isDegradationPlanEnable);
                            }

                            mQuestionSearchDialogFragment.setConfirmListener(CreateQuestionFragmentOld.this);
                            return mQuestionSearchDialogFragment;
                        }
                    }, "QuestionSearchDialogFragment");
        } else if (id == R.id.layout_pic_add) {
            // Only pictures without a resource id, which are local and not yet uploaded, are
            // passed as the picker's preselection.
            ArrayList<String> picsList = new ArrayList<>();
            if (mAdapter.getDatas() != null) {
                for (AttachImageUrl url : mAdapter.getDatas()) {
                    if (TextUtils.isEmpty(url.getResourceId())) {
                        picsList.add(url.getResourcePath());
                    }
                }
            }
            startPhotoPicker(picsList);
        }
    }

    /**
     * Records a create or edit event, then starts the chain: session, then uploads, then
     * postQuestion.
     */
    private void doPost() {
        if (isAlterQuestion) {
            CloudAtlasUtil.eventEditQuestion(getContext(), createQuestionVo.getQuestionId());
        } else {
            CloudAtlasUtil.eventSaveQuestion(getContext());
        }
        getCsSessionFromService();
    }

    private void startPhotoPicker(ArrayList<String> list) {
        // The nine-picture cap counts remote pictures and the adapter's getCmpLocalPicUrls list.
        // Example: 2 remote and 3 of those local give 9-2-3 = 4 more; at 0 or below a tip is shown
        // and the picker does not open.
        int maxSelectCount = 9 - mAdapter.getNetWorkPicUrls().size() - mAdapter
                .getCmpLocalPicUrls().size();
        if (maxSelectCount <= 0) {
            ToastUtil.toast(getContext(), getResources().getString(R.string.ele_qa_pic_select_tips));
            return;
        }
        final PickerConfig config = new PickerConfig.Builder().setMaxCount(maxSelectCount).setNeedOriginal(true)
                .setSelectImagesOriginal(true).setShowCamera(true).setVideo(false).setChooseImages(list).build();
        // The picker opens only from the success callback after both storage permissions are
        // granted. Its result arrives under REQUEST_CODE_PHOTOPICKER.
        PermissionExternalUseUtils.requestPermission(getActivity(), new String[]{Manifest.permission
                        .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new OnPermissionSuccessCallBack() {
                    @Override
                    public void onSuccess() {
                        PhotoPickerActivity.startWithConfig(CreateQuestionFragmentOld.this, REQUEST_CODE_PHOTOPICKER, config);
                    }
                });

    }

    private void getCsSessionFromService() {
        // The loading dialog opened here stays up through the uploads. It is dismissed by any
        // error handler or after the post result.
        showLoadingDialog();
        bindLifecycle(getDataLayer().getQaWebService().getCsSession()).subscribe(new Subscriber<CsSessionVo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                showMessage(e.getMessage());
            }

            @Override
            public void onNext(CsSessionVo csSessionVo) {
                // The server URL must be stored before uploading, because the upload callbacks
                // build download URLs from it.
                uploadImgBaseUrl = csSessionVo.getServerUrl();
                remoteData(csSessionVo.getSession(), csSessionVo.getPath());
            }
        });
    }

    private void remoteData(String session, String path) {
        List<String> resultList = mAdapter.getNativePicUrls();
        // With no local pictures there is nothing to upload, so the list is emptied and the
        // question is posted at once.
        if (resultList != null && resultList.size() > 0) {
            uploadSelectImages(session, path);
        } else {
            listAttachImageUrls.clear();
            postQuestion();
        }
    }

    private void uploadSelectImages(String session, String path) {
        // Clearing first means a retry after a failed attempt does not carry over pictures from
        // that attempt.
        listAttachImageUrls.clear();
        CsContext1 csContext = new CsContext1(session, path);
        mUploadTask = new UploadAsyncTask1(getContext(), csContext, mAdapter.getNativePicUrls(),
                new IDataProcessListener() {
                    @Override
                    public void onNotifyProgress(String taskId, String absoluteFilePath, boolean isBatch, long
                            currentOffset, long totalLength) {

                    }

                    @Override
                    public void onNotifyPostFail(String taskId, String absoluteFilePath, boolean isBatch, Exception
                            e) {
                        // A failed file removes its compressed copy and closes the loading dialog.
                        // The failure toast is shown and no post is made.
                        delCompressImage( absoluteFilePath);
                        dismissLoadingDialog();
                        ToastUtil.toast(getContext(), getString(R.string.ele_qa_load_img_fail));
                    }

                    @Override
                    public void onNotifyPostExecute(String taskId, String absoluteFilePath, boolean isBatch, Object
                            result) {
                        Log.i(TAG, taskId + "   " + absoluteFilePath + "   " + result);
                        // Each uploaded file's compressed copy is deleted whether or not a dentry
                        // can be read from the result.
                        delCompressImage( absoluteFilePath);
                        Dentry dentry = readResultDentry(result);
                        if (dentry != null && dentry.getDentryId() != null) {
                            // The download URL is the session server URL plus
                            // "/download?dentryId=" and the dentry id, and that id also becomes
                            // the resource id.
                            String url = uploadImgBaseUrl + "/download?dentryId=" + dentry.getDentryId();
                            AttachImageUrl attachImageUrl = new AttachImageUrl("" + dentry.getDentryId(), url);
                            List<AttachImageUrl> urls = mAdapter.getDatas();
                            if (urls != null && !urls.isEmpty()) {
                                // 从对应的本地图片继承类型和识别文字
                                for (AttachImageUrl imageUrl : urls) {
                                    // The upload task maps each uploaded compressed path to its
                                    // original local path. The adapter item with no resource id
                                    // and that original path gives its resource type and OCR text
                                    // to the new entry.
                                    if (imageUrl != null && TextUtils.isEmpty(imageUrl.getResourceId()) && mUploadTask.getOriginLocalFilesPathMap().containsKey(absoluteFilePath)
                                            && imageUrl.getResourcePath().equals(mUploadTask.getOriginLocalFilesPathMap().get(absoluteFilePath))) {
                                        attachImageUrl.setResourceType(imageUrl.getResourceType());
                                        attachImageUrl.setOcrText(imageUrl.getOcrText());
                                        break;
                                    }
                                }
                            }
                            listAttachImageUrls.add(attachImageUrl);
                        }

                        // The question is posted once the number of collected entries equals the
                        // number of local pictures, which means every local picture has produced
                        // one.
                        if (listAttachImageUrls.size() == mAdapter.getNativePicUrls().size()) {
                            postQuestion();
                        }
                    }

                    @Override
                    public void onNotifyBeginExecute(String taskId, String absoluteFilePath, boolean isBatch) {

                    }
                });
        mUploadTask.execute();
    }

    private void delCompressImage(String path) {
        // An empty path is skipped. Any exception while deleting is only logged, so cleanup never
        // interrupts the upload flow.
        if(TextUtils.isEmpty(path)){
            return ;
        }
        try {
            File file = new File(path);
            if(file.exists()){
                file.delete();
            }
            Log.i(TAG, "delCompressImage");
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    private Dentry readResultDentry(Object result) {
        // The upload result's toString is parsed as JSON into a Dentry. A null result or a parse
        // failure gives null, and the caller then skips the picture.
        if (result == null) {
            return null;
        }
        String resultData = result.toString();
        Dentry dentry = null;
        try {
            dentry = ObjectMapperUtils.getMapperInstance().readValue(resultData, Dentry.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dentry;
    }

    private void postQuestion() {
        if (createQuestionVo != null) {
            // For a school question that has a custom id but no target, the custom id is used as
            // the target id.
            if (isSchoolQa() && !TextUtils.isEmpty(createQuestionVo.getCustomId()) && TextUtils.isEmpty
                    (createQuestionVo.getTargetId())) {
                createQuestionVo.setTargetId(createQuestionVo.getCustomId());
            }
            // Title and content are captured before buildQuestionVo overwrites them. Null becomes
            // "unknown" so the equals comparisons below cannot hit null.
            beforeTitle = createQuestionVo.getTitle();
            beforeContent = createQuestionVo.getContent();

            if (beforeContent == null) {
                beforeContent = "unknown";
            }
            if (beforeTitle == null) {
                beforeTitle = "unknown";
            }

            StringBuilder builder = new StringBuilder();
            // beforeImages joins the paths of the pictures loaded from the server, each followed
            // by a comma. It is "" when none were loaded.
            if (beforeImageUrls != null) {
                for (AttachImageUrl attachImageUrl : beforeImageUrls) {
                    builder.append(attachImageUrl.getResourcePath());
                    builder.append(",");
                }
                beforeImages = builder.toString();
            } else {
                beforeImages = "";
            }
        }

        // buildQuestionVo returns createQuestionVo itself after filling it, so postQuestionVo and
        // createQuestionVo are the same object in this method.
        CreateQuestionVo postQuestionVo = buildQuestionVo();
        StringBuilder afterImgBuilder = new StringBuilder();
        Map<String, String> beforeAttrsMap = new HashMap<>();
        Map<String, String> beforeCloudAtlasAttrsMap = new HashMap<>();
        if (postQuestionVo != null) {
            beforeAttrsMap.put("op_time", DateUtil.getCurrentDateTimeStr());
            beforeAttrsMap.put("question_title", postQuestionVo.getTitle());

            beforeCloudAtlasAttrsMap.put("op_time", DateUtil.getCurrentDateTimeStr());
            beforeCloudAtlasAttrsMap.put("question_title", postQuestionVo.getTitle());
        }

        // The after-image string uses the same format, for example "a,b,", so an edit with the
        // same pictures in the same order gives equal strings.
        List<AttachImageUrl> attachImageUrls = postQuestionVo.getAttachImageUrls();
        if (attachImageUrls != null) {
            for (AttachImageUrl attachImageUrl : attachImageUrls) {
                afterImgBuilder.append(attachImageUrl.getResourcePath());
                afterImgBuilder.append(",");
            }
            afterImages = afterImgBuilder.toString();
        } else {
            afterImages = "";
        }
        beforeAttrsMap.put("question_picture", afterImages);
        beforeCloudAtlasAttrsMap.put("question_picture", afterImages);
        // Each change flag is "1" when the posted value differs from the snapshot taken before
        // building. The same flags go into both analytics maps.
        if (isAlterQuestion) {
            beforeAttrsMap.put("from", "editQuestion");
            String is_change_title = "0";
            if (!beforeTitle.equals(postQuestionVo.getTitle())) {
                is_change_title = "1";
            }

            String is_change_content = "0";
            if (!beforeContent.equals(postQuestionVo.getContent())) {
                is_change_content = "1";
            }

            String is_change_picture = "0";
            if (!beforeImages.equals(afterImages)) {
                is_change_picture = "1";
            }
            beforeAttrsMap.put("is_change_title", is_change_title);
            beforeAttrsMap.put("is_change_content", is_change_content);
            beforeAttrsMap.put("is_change_picture", is_change_picture);

            beforeCloudAtlasAttrsMap.put("from", "editQuestion");
            beforeCloudAtlasAttrsMap.put("is_change_title", is_change_title);
            beforeCloudAtlasAttrsMap.put("is_change_content", is_change_content);
            beforeCloudAtlasAttrsMap.put("is_change_picture", is_change_picture);

            createQuestionVo.getIndex();
            postQuestionVo.setCurrentUserFollow(isFollowByCurrentUser);
            // The alter request is sent to the question id with the rebuilt object, which also
            // carries the follow state read from the server.
            bindLifecycle(getDataLayer().getQaService().alterQuestion(createQuestionVo.getQuestionId(),
                    postQuestionVo)).subscribe(new Subscriber<CreateQuestionVo>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // The censor error code "SDKCENSOR/CONTAIN_HARMONY_WORD" is replaced by the
                    // local censor message. Any other error shows its own message.
                    String errormsg = e.getMessage();
                    if (e instanceof ErrorEntry) {
                        if ("SDKCENSOR/CONTAIN_HARMONY_WORD".equals(((ErrorEntry) e).getCode())) {
                            errormsg = getContext().getResources().getString(R.string
                                    .ele_qa_censor_request_content_error);
                        }
                    }
                    dismissLoadingDialog();
                    showMessage(errormsg);
                }

                @Override
                public void onNext(CreateQuestionVo createQuestionVo) {
                    // The server's create time is copied onto the posted object before that object
                    // is sent as the sticky "edit_question_success" event.
                    postQuestionVo.setCreateTime(createQuestionVo.getCreateTime());

                    showMessage(getString(R.string.ele_qa_submit_success));
                    dismissLoadingDialog();
                    InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
                    EventBus.postEventSticky("edit_question_success", postQuestionVo);

                    // For a result, the server's response is given the posted question id as both
                    // its question id and id, then serialised to JSON under "question_vo" with
                    // RESULT_CODE_EDIT.
                    if (isForResult) {
                        Intent intent = new Intent();
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            createQuestionVo.setQuestionId(postQuestionVo.getQuestionId());
                            createQuestionVo.setId(postQuestionVo.getQuestionId());
                            intent.putExtra("question_vo", mapper.writeValueAsString
                                    (createQuestionVo));
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                        getActivity().setResult(BundleKey.RESULT_CODE_EDIT, intent);
                    }
                    getActivity().finish();
                }
            });
        } else {
            beforeAttrsMap.put("from", "createQuestion");
            beforeCloudAtlasAttrsMap.put("from", "createQuestion");
            // A new question goes through createQuestion. Success posts a sticky
            // "submit_question_success" event without payload.
            bindLifecycle(getDataLayer().getQaService().createQuestion(postQuestionVo)).subscribe(new
                                                                                                          Subscriber<CreateQuestionVo>() {
                                                                                                              @Override
                                                                                                              public void onCompleted() {
                                                                                                              }

                                                                                                              @Override
                                                                                                              public void onError(Throwable e) {
                                                                                                                  String errormsg = e.getMessage();
                                                                                                                  if (e instanceof ErrorEntry) {
                                                                                                                      if ("SDKCENSOR/CONTAIN_HARMONY_WORD".equals(((ErrorEntry) e).getCode())) {
                                                                                                                          errormsg = getContext().getResources().getString(R.string
                                                                                                                                  .ele_qa_censor_request_content_error);
                                                                                                                      }
                                                                                                                  }
                                                                                                                  dismissLoadingDialog();
                                                                                                                  showMessage(errormsg);
                                                                                                              }

                                                                                                              @Override
                                                                                                              public void onNext(CreateQuestionVo postedQuestionVo) {
                                                                                                                  showMessage(getString(R.string.ele_qa_submit_success));
                                                                                                                  dismissLoadingDialog();
                                                                                                                  InputMethodManageUtil.hideSoftInput(getContext(),
                                                                                                                          mEtContent);
                                                                                                                  EventBus.postEventSticky("submit_question_success");

                                                                                                                  // The app-level "ele_qa_publish_question_success"
                                                                                                                  // event carries target_id and custom_id only when
                                                                                                                  // they are non-empty.
                                                                                                                  MapScriptable mapScriptable = new MapScriptable();
                                                                                                                  if (!TextUtils.isEmpty(postQuestionVo.getTargetId())) {
                                                                                                                      mapScriptable.put("target_id", postQuestionVo.getTargetId());
                                                                                                                  }
                                                                                                                  if (!TextUtils.isEmpty(postQuestionVo.getCustomId())) {
                                                                                                                      mapScriptable.put("custom_id", postQuestionVo.getCustomId());
                                                                                                                  }
                                                                                                                  AppFactory.instance().getIApfEvent().triggerEvent
                                                                                                                          (getActivity(), "ele_qa_publish_question_success", mapScriptable);
                                                                                                                  if (isForResult) {
                                                                                                                      Intent intent = new Intent();
                                                                                                                      ObjectMapper mapper = new ObjectMapper();
                                                                                                                      try {
                                                                                                                          // The returned question's id is copied into its
                                                                                                                          // question id, so the JSON result has the id in the
                                                                                                                          // same field as in the edit path.
                                                                                                                          postedQuestionVo.setQuestionId(postedQuestionVo.getId());
                                                                                                                          intent.putExtra("question_vo", mapper.writeValueAsString
                                                                                                                                  (postedQuestionVo));
                                                                                                                      } catch (JsonProcessingException e) {
                                                                                                                          e.printStackTrace();
                                                                                                                      }
                                                                                                                      getActivity().setResult(BundleKey.RESULT_CODE_EDIT, intent);
                                                                                                                  }
                                                                                                                  getActivity().finish();
                                                                                                              }
                                                                                                          }
            );
        }

        // Both analytics records are sent right after the request is subscribed, before its result
        // is known.
        BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001002003", "1",
                beforeAttrsMap);
        CloudAtlasManager.questionPostClick(beforeCloudAtlasAttrsMap);
    }

    private CreateQuestionVo buildQuestionVo() {
        // Fills the shared value object in place. The remote pictures are placed ahead of the
        // uploaded ones: remote [n1] with uploaded [u1,u2] gives [n1,u1,u2].
        if (createQuestionVo == null) {
            createQuestionVo = new CreateQuestionVo();
        }
        createQuestionVo.setTitle(questionTitle);
        createQuestionVo.setContent(mEtContent.getText().toString());
        listAttachImageUrls.addAll(0, mAdapter.getNetWorkPicUrls());
        createQuestionVo.setAttachImageUrls(listAttachImageUrls);
        return createQuestionVo;
    }

    @Override
    public void onConfirm(String questionTitle) {
        // An empty title puts the hint back in the hint colour and disables posting. A non-empty
        // title is stored for the post and enables it.
        if (TextUtils.isEmpty(questionTitle)) {
            mTvTitle.setText(R.string.ele_qa_question_title_hint);
            mTvTitle.setTextColor(getResources().getColor(R.color.color5));
            disablePostButton();
        } else {
            this.questionTitle = questionTitle;
            mTvTitle.setText(questionTitle);
            mTvTitle.setTextColor(getResources().getColor(R.color.color1));
            enablePostButton();
        }
    }

    private void getQuestionDetailFromServer() {
        // Loads the question detail in edit mode. Views are refreshed from it, while value object
        // fields are filled only where they are empty, apart from the school target id, the custom
        // type and the target name, which are overwritten. Errors only show their message.
        bindLifecycle(getDataLayer().getQaService().getQuestion(createQuestionVo.getQuestionId(), true)).subscribe
                (new Action1<QuestionList.QuestionItem>() {
                    @Override
                    public void call(QuestionList.QuestionItem questionItem) {
                        if (questionItem != null) {
                            boolean isSchoolQa = isSchoolQa();
                            if (!TextUtils.isEmpty(questionItem.getTargetName())) {
                                if (isSchoolQa) {
                                    if (!TextUtils.isEmpty(questionItem.getTargetName())) {
                                        mAcademicClassSelector.setTargetName(questionItem.getTargetName());
                                        if (createQuestionVo != null) {
                                            createQuestionVo.setTargetName(questionItem.getTargetName());
                                        }
                                    } else {
                                        mAcademicClassSelector.resetTargetNameToNotice();
                                    }
                                } else {
                                    mTvSource.setText(questionItem.getTargetName());
                                }
                            }
                            // The server's target id replaces the local one only for school
                            // questions, so the class check at post time sees it.
                            if (!TextUtils.isEmpty(questionItem.getTargetId()) && isSchoolQa && createQuestionVo != null) {
                                createQuestionVo.setTargetId(questionItem.getTargetId());
                            }
                            if (isAlterQuestion) {
                                if (!TextUtils.isEmpty(questionItem.getTitle())) {
                                    questionTitle = questionItem.getTitle();
                                    isFollowByCurrentUser = questionItem.isCurrentUserFollow();
                                    mTvTitle.setText(questionTitle);
                                    mTvTitle.setTextColor(getResources().getColor(R.color.color1));
                                    enablePostButton();
                                    // The title is copied into the value object only when it is
                                    // still empty and the server's custom type is not a no-title
                                    // type.
                                    if (createQuestionVo != null && TextUtils.isEmpty(createQuestionVo.getTitle()) && !isNoTitle(questionItem.getCustomType())) {
                                        createQuestionVo.setTitle(questionTitle);
                                    }
                                }
                                if (createQuestionVo != null && !TextUtils.isEmpty(questionItem.getCustomType())) {
                                    createQuestionVo.setCustomType(questionItem.getCustomType());
                                }
                                if (!TextUtils.isEmpty(questionItem.getContent())) {
                                    isShowLimitToast = false;
                                    mEtContent.setText(questionItem.getContent());
                                    if (createQuestionVo != null && TextUtils.isEmpty(createQuestionVo.getContent())) {
                                        createQuestionVo.setContent(questionItem.getContent());
                                    }
                                }
                            }
                            // Re-applies the no-title layout using the server's custom type, which
                            // may differ from the one passed in.
                            initQaView(questionItem.getCustomType());
                            if (questionItem.getAttachImageUrls() != null && questionItem.getAttachImageUrls()
                                    .size() > 0) {
                                // The server pictures become both the change-detection baseline
                                // and the adapter data.
                                beforeImageUrls = questionItem.getAttachImageUrls();
                                mAdapter.setDatas(questionItem.getAttachImageUrls());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, requestCode + "   " + resultCode);
        // A null result intent returns early for every request code, so cancelling the class
        // selector leaves the target unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PHOTOPICKER:
                // 选择照片的回调
                if (resultCode == Activity.RESULT_OK && data != null && mAdapter != null) {
                    // The picker returns a PhotoPickerResult under "SELECTED_PHOTOS_V2". Its paths
                    // are added to the adapter as local pictures still to upload.
                    PhotoPickerResult photoPickerResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                    ArrayList<String> resultList = photoPickerResult.getPathList();
                    mAdapter.addNativePicUrls(resultList);
                    mAdapter.notifyDataSetChanged();
                    Log.i(TAG, resultList.toString());
                }
                break;
            case REQUEST_CODE_PREVIEW:
                break;
            case REQUEST_CODE_ACADEMIC_CLASS_SELECT:
                // A chosen class updates the value object's target id and name, which posting
                // requires, and the selector label shows the name.
                if (isSchoolQa() && data.hasExtra("question_target")) {
                    QuestionTarget questionTarget = (QuestionTarget) data.getParcelableExtra("question_target");

                    if (createQuestionVo != null) {
                        createQuestionVo.setTargetId(questionTarget.getTargetId());
                        createQuestionVo.setTargetName(questionTarget.getTargetName());
                    }
                    if (mAcademicClassSelector != null) {
                        mAcademicClassSelector.setTargetName(questionTarget.getTargetName());
                    }
                }
                break;
        }
    }
}
