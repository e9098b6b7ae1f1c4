/*
 * Drives a screen where the user writes a new question or edits an existing one, with
 * censor-checked title and content editors, a picture grid with picker and preview, and a post
 * action. afterCreate builds the views and fills them from the restored CreateQuestionVo; in edit
 * mode it also asks the presenter for the question detail, and onGetQuestionDetailFinish then
 * fills in the fields and images. A post click may first go through a censor request that answers
 * in onCensorResult. doPost then uploads the grid images, postQuestion builds the VO and calls
 * createQuestion or alterQuestion, and the matching finish callback posts a sticky event,
 * optionally sets an activity result carrying JSON, and finishes the activity. Subclasses supply
 * the target name display, the grid adapter, the post-button state and optional hooks; the
 * presenter created in onAttach must exist before any of this runs.
 */
package com.nd.hy.android.sdp.qa.view.qa.ask;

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
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.censor.GlobalCensorDelegate;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.constant.BundleKey;
import com.nd.hy.android.sdp.qa.presenter.CreateQuestionPresenter;
import com.nd.hy.android.sdp.qa.presenter.UploadImagePresenter;
import com.nd.hy.android.sdp.qa.presenter.impl.CreateQuestionPresenterImpl;
import com.nd.hy.android.sdp.qa.view.adapter.picture.CreateQuestionPicGridBaseAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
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
import com.nd.hy.android.sdp.qa.view.utils.image.PhotoPreviewUtil;
import com.nd.hy.android.sdp.qa.view.widget.FullyShowGridView;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.sdp.android.common.permission.outinterface.OnPermissionSuccessCallBack;
import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public abstract class CreateQuestionBaseFragment extends BaseFragment implements View.OnClickListener,
        QuestionSearchDialogFragment.OnConfirmListener, CreateQuestionPresenter.View {
    /**
     * Upper bound on content length: a LengthFilter in initView truncates input at this many
     * characters, and checkContentInputMore toasts once the length reaches it.
     */
    public static final int CONTENT_MAX_WORD = 15000;
    protected static final String TAG = "CreateQBaseFragment";
    /**
     * Request code the picker is started with; onActivityResult only handles results carrying this
     * code.
     */
    protected static final int REQUEST_CODE_PHOTOPICKER = 100;
    protected static final int REQUEST_CODE_PREVIEW = 200;
    protected static final int REQUEST_CODE_ACADEMIC_CLASS_SELECT = 300;
    protected View mIvBack;

    protected TextView mTvPost;

    protected TextView mTvSource;

    protected ViewGroup mLayoutTitle;
    protected View mMarginTopViewForLayoutContent;
    protected CensorTextEditor mTvTitle;

    protected TextView mTvQuestionContentDescription;
    protected CensorTextEditor mEtContent;

    protected FullyShowGridView fsgvQuestionPics;
    /**
     * Filled from the server detail in edit mode and copied onto the VO just before alterQuestion,
     * so the edit keeps the user's follow state.
     */
    protected boolean isFollowByCurrentUser = false;
    /**
     * Reused list that buildQuestionVo clears and refills from the adapter's network picture URLs
     * on every post.
     */
    protected List<AttachImageUrl> listAttachImageUrls = new ArrayList<>();
    /**
     * Holds the title last taken from edit data, from the server detail, or from the search
     * dialog's confirm.
     */
    protected String questionTitle;
    protected CreateQuestionPicGridBaseAdapter mAdapter;
    protected CreateQuestionPresenter mPresenter;

    /**
     * When true, both finish callbacks put the resulting question as JSON into an activity result
     * before finishing; getBundle does not write this key.
     */
    @Restore("is_for_result")
    protected boolean isForResult;
    @Restore("is_alter_question")
    protected boolean isAlterQuestion = false;
    /**
     * Read by isNoTitle and showTitleAndContent; when set, the title area is hidden and the
     * content alone can enable posting.
     */
    @Restore("no_title")
    protected Boolean noTitle;
    @Restore("from")
    protected String from;
    @Restore("theme")
    protected String mDisplayTheme;
    /**
     * "single_column" gives one full-width column, "grid" computes a column count from screen
     * width, and any other value keeps three columns at near-full width.
     */
    @Restore("pic_gallery_mode")
    protected String picGalleryMode = "grid";
    @Restore("pic_editable")
    protected boolean picEditable = true;
    /**
     * Passed to the adapter's setAlwaysShowAddButton in initPicsGridView, so it must be set before
     * initView runs.
     */
    protected boolean addBtnInGrid = true;
    // 是否拥有发题个数限制的权限
    @Restore("isUserQaLimit")
    protected boolean isUserQaLimit;
    @Restore("isDegradationPlanEnable")
    protected boolean isDegradationPlanEnable;

    /**
     * Restored from "create_question_vo"; afterCreate and initView dereference it directly, so the
     * arguments are expected to supply it.
     */
    @Restore("create_question_vo")
    protected CreateQuestionVo createQuestionVo;

    /**
     * Collects the images loaded from the server in edit mode; postQuestion joins their paths to
     * tell whether the pictures changed.
     */
    protected List<AttachImageUrl> beforeImageUrls = new ArrayList<>();
    // 内容达到字数上限时是否提示
    protected boolean isShowLimitToast = true;

    /**
     * Same as the full overload, with the theme fixed to "xuexi_101".
     */
    protected static Bundle getBundle(CreateQuestionVo createQuestionVo, boolean isAlterQuestion, String from, boolean noTitle, String picGalleryMode
            , boolean picEditable, boolean isUserQaLimit, boolean isDegradationPlanEnable) {

        return getBundle(createQuestionVo, isAlterQuestion, from, noTitle, picGalleryMode, picEditable, isUserQaLimit, isDegradationPlanEnable, "xuexi_101");
    }

    protected static Bundle getBundle(CreateQuestionVo createQuestionVo, boolean isAlterQuestion, String from, boolean noTitle, String picGalleryMode
            , boolean picEditable, boolean isUserQaLimit, boolean isDegradationPlanEnable, String theme) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("create_question_vo", createQuestionVo);
        bundle.putString("from", from);
        bundle.putBoolean("no_title", noTitle);
        bundle.putBoolean("is_alter_question", isAlterQuestion);

        if (!TextUtils.isEmpty(picGalleryMode)) {
            bundle.putString("pic_gallery_mode", picGalleryMode);
        }

        if (!TextUtils.isEmpty(theme)) {
            bundle.putString("theme", theme);
        }
        bundle.putBoolean("pic_editable", picEditable);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        return bundle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is created here because onStart, afterCreate and every post path call it;
        // it receives this fragment as its view.
        mPresenter = new CreateQuestionPresenterImpl(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run before showTitleAndContent, because it looks up the editors and builds
        // the adapter those steps use. In edit mode the detail request then refreshes the fields;
        // in create mode only a click event is logged.
        CloudAtlasManager.questionEnteringLoad();
        BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001002001", "1");
        initView();
        initEvent();
        showTargetName();

        showTitleAndContent();
        if (isAlterQuestion) {
            mPresenter.getQuestionDetailFromServer(createQuestionVo.getQuestionId());
        } else {
            CloudAtlasManager.tryQuestionClick(from);
        }
    }

    /**
     * Replaces the adapter data only when the VO has at least one image, so an empty or null list
     * leaves the grid as the adapter built it.
     */
    private void showImages() {
        if (createQuestionVo.getAttachImageUrls() != null && createQuestionVo.getAttachImageUrls().size() > 0) {
            mAdapter.setDatas(createQuestionVo.getAttachImageUrls());
            mAdapter.notifyDataSetChanged();
        }
    }

    private void enablePostButton() {
        setPostButtonEnabled(true);
    }

    private void disablePostButton() {
        setPostButtonEnabled(false);
    }

    private void showTitleAndContent() {
        // Only in edit mode is a prefilled title shown, and then posting is allowed right away.
        if (isAlterQuestion && !TextUtils.isEmpty(createQuestionVo.getTitle())) {
            questionTitle = createQuestionVo.getTitle();
            mTvTitle.setText(questionTitle);
            mTvTitle.setTextColor(getResources().getColor(R.color.color1));
            enablePostButton();
        }
        // 如果问题内容有值，设置给控件
        if (!TextUtils.isEmpty(createQuestionVo.getContent())) {
            // Switched off so the watcher does not toast when prefilled content already sits at
            // the cap; afterTextChanged turns it back on after its check.
            isShowLimitToast = false;
            mEtContent.setText(createQuestionVo.getContent());
            // Without a title, prefilled content is enough to allow posting.
            if (noTitle) {
                enablePostButton();
            }
        }
    }

    /**
     * 如果是我的问题进来，有空标题的处理, 学习计划广场随时提问探讨，点原文也是空标题
     *
     * @param customType createQuestionVo getCustomType(), 主要区分仅仅是后者
     * @return 否为空标题
     */
    private boolean isNoTitle(String customType) {
        // True when the noTitle flag is set or the custom type equals "101-learning-plaza"; a null
        // customType with noTitle false gives false.
        return noTitle || TextUtils.equals(customType, "101-learning-plaza");
    }

    private void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvPost.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
    }

    /**
     * Looks up the views by id, disables posting on ink displays, hides the title for no-title
     * questions, builds the picture grid, and wires the content length limit, text watcher, censor
     * settings, grid clicks and content clicks.
     */
    private void initView() {
        mIvBack = getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
        mTvPost = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_right_post);
        mTvSource = (TextView) getViewWithoutButterKnife(R.id.tv_source);
        mLayoutTitle = (ViewGroup) getViewWithoutButterKnife(R.id.layout_title);
        mMarginTopViewForLayoutContent = getViewWithoutButterKnife(R.id.view_margin_top_for_layout_content);
        mTvTitle = (CensorTextEditor) getViewWithoutButterKnife(R.id.tv_question_title);
        mTvQuestionContentDescription = (TextView) getViewWithoutButterKnife(R.id.tv_question_content_description);
        mEtContent = (CensorTextEditor) getViewWithoutButterKnife(R.id.et_question_content);
        //墨水屏默认不可用
        if (CommonUtil.isInkDisplay()) {
            disablePostButton();
        }

        initQaView(createQuestionVo.getCustomType());
        fsgvQuestionPics = (FullyShowGridView) getViewWithoutButterKnife(R.id.fsgv_question_pics);
        initPicsGridView();
        AccessibilityUtils.changeAccessibilityType(mTvPost, Button.class.getName());

        // With this filter the content can never exceed CONTENT_MAX_WORD, which is why
        // checkContentInputMore tests for equality through >=.
        InputFilter[] filters = {new InputFilter.LengthFilter(CONTENT_MAX_WORD)};
        mEtContent.setFilters(filters);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Only in no-title mode does content emptiness toggle posting; with a title,
                // onConfirm and the edit-mode loading decide the button state.
                if (isNoTitle(createQuestionVo.getCustomType())) {
                    if (editable.length() > 0) {
                        enablePostButton();
                    } else {
                        disablePostButton();
                    }
                }

                // The check runs before the flag is reset, so a programmatic setText with the flag
                // off stays silent while later typing at the cap toasts.
                checkContentInputMore(editable);
                isShowLimitToast =  true;
            }
        });

        // The content and title editors get the same censor delegate, check strategy and highlight
        // color, so both are treated alike when requestMultipleEditorCensor checks them together.
        mEtContent.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mEtContent.setCheckStragtegy(17);
        mEtContent.setCensorHighlightTextColor(EleQaConfig.getInstance().getSensitiveHighlightColor());


        mTvTitle.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mTvTitle.setCheckStragtegy(17);
        mTvTitle.setCensorHighlightTextColor(EleQaConfig.getInstance().getSensitiveHighlightColor());

        // throttleFirst accepts one click per second and drops the rest. A position past the last
        // image, or no data at all, opens the picker with the local paths already chosen; any
        // other position previews that image.
        RxAdapterView.itemClicks(fsgvQuestionPics).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer position) {
                if (mAdapter.getDatas() == null || position > mAdapter.getDatas().size() - 1) {
                    startPhotoPicker((ArrayList<String>) mAdapter.getNativePicUrls());

                } else {
                    //打开图片预览
                    mEtContent.setFocusable(false);
                    // Focus is taken from the content editor and grid before the preview opens;
                    // the editor's click listener below restores it.
                    fsgvQuestionPics.setFocusable(false);
                    PhotoPreviewUtil.startPhotoPreviewWithUri(getActivity(), mAdapter.getDatas(), position);

                }
            }
        });

        mEtContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when preview has made the editor unfocusable: it restores
                // focusability, takes focus and opens the soft keyboard.
                if (!mEtContent.isFocusable()) {
                    mEtContent.setFocusable(true);
                    mEtContent.setFocusableInTouchMode(true);
                    mEtContent.requestFocus();
                    InputMethodManageUtil.openSoftInput(getContext(), mEtContent);
                }
            }
        });
    }

    /**
     * Toasts when the content reaches the cap; for example, pasting 20000 characters leaves 15000
     * after the filter, and that triggers the message unless isShowLimitToast is off.
     */
    protected void checkContentInputMore(Editable editable) {
        if (editable.length() >= CONTENT_MAX_WORD && isShowLimitToast) {
            showMessage(getString(R.string.ele_qa_content_too_long));
        }
    }

    /**
     * In grid mode the cell width is (screen width minus 10dp per column) divided by the column
     * count, and columns are added while a cell is wider than 200dp. At 1080px and density 3:
     * (1080-90)/3 = 330px, about 110dp, so 3 columns. At 2560px and density 2, 3 to 6 columns all
     * give cells over 200dp, and 7 gives (2560-140)/7 = 345px, about 172dp, so 7 columns.
     */
    protected void initPicsGridView() {
        Context context = getContext();
        int width = ViewUtil.getScreenWidth(context) - ViewUtil.dpToPx(context, 28);
        int horizontalNumber = 3;

        if (picGalleryMode.equals("single_column")) {
            horizontalNumber = 1;
        } else if (picGalleryMode.equals("grid")) {
            width = (ViewUtil.getScreenWidth(getContext()) - ViewUtil.dpToPx(context, 30)) / 3;
            while (ViewUtil.px2dp(context, width) > 200) {
                horizontalNumber += 1;
                width = (ViewUtil.getScreenWidth(getContext()) - ViewUtil.dpToPx(context, horizontalNumber * 10)) / horizontalNumber;
            }
        }

        // The adapter starts with no list; showImages, or the detail callback in edit mode,
        // supplies the data afterwards.
        mAdapter = getAdapterInstance(getContext(), width, null, horizontalNumber, picEditable);
        //设置是否显示新增的按钮
        mAdapter.setAlwaysShowAddButton(addBtnInGrid);
        fsgvQuestionPics.setAdapter(mAdapter);
        fsgvQuestionPics.setNumColumns(horizontalNumber);
        showImages();
    }

    /**
     * 需要重写的抽象接口
     */
    protected abstract void showTargetName();

    /**
     * Subclasses build the grid adapter from the computed cell width in pixels, the column count
     * and whether the pictures may be edited.
     */
    protected abstract CreateQuestionPicGridBaseAdapter getAdapterInstance(Context context, int width, List<AttachImageUrl> listAttachImageUrls, int horizontalNum, boolean isEditable);

    /**
     * Hides the title block and its top margin and swaps the content description text for no-title
     * questions. It runs once with the VO's custom type and again with the server's type after the
     * detail loads; null checks let layouts omit these views.
     */
    private void initQaView(String customType) {
        if (isNoTitle(customType)) {
            //隐藏问题标题
            if (mLayoutTitle != null) {
                mLayoutTitle.setVisibility(View.GONE);
            }

            if (mMarginTopViewForLayoutContent != null) {
                mMarginTopViewForLayoutContent.setVisibility(View.GONE);
            }

            //将问题标题已经没有了
            if (mTvQuestionContentDescription != null) {
                mTvQuestionContentDescription.setText(getResources().getString(R.string.ele_qa_question_description2));
            }
        }
    }

    /**
     * Routes clicks: cancel logs analytics, hides the keyboard and goes back; post is gated by
     * isCanPostQuestion and then either requests a censor check, whose answer arrives in
     * onCensorResult, or posts directly; the title goes to the onQaTitleClick hook.
     */
    @Override
    public void onClick(View v) {
        Context context = getContext();
        int id = v.getId();
        if (id == R.id.ele_qa_iv_cancel) {
            Map<String, String> paraMap = new HashMap<>();
            paraMap.put("from_where", isAlterQuestion ? "editQuestion" : "createQuestion");
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001002004", "1", paraMap);

            CloudAtlasUtil.eventCancelQuestion(getContext());
            CloudAtlasManager.questionCancelClick(isAlterQuestion ? "editQuestion" : "createQuestion");
            InputMethodManageUtil.hideSoftInput(context, mEtContent);

            getActivity().onBackPressed();
        } else if (id == R.id.ele_qa_tv_right_post) {
            if (isCanPostQuestion()) {
                if (EleQaConfig.getInstance().isCensorCheckEnable()) {
                    List<CensorTextEditor> list = new ArrayList<>();
                    list.add(mTvTitle);
                    list.add(mEtContent);
                    mPresenter.requestMultipleEditorCensor(list);//敏感词监测
                } else {
                    doPost();
                }
            }
        } else if (id == R.id.tv_question_title) {
            onQaTitleClick();
        }
    }

    /**
     * Subclasses decide how the post button shows its enabled state; every enable or disable in
     * this class goes through here.
     */
    protected abstract void setPostButtonEnabled(boolean enable);

    /**
     * Hook that lets subclasses block posting; the base class always allows it.
     */
    protected boolean isCanPostQuestion() {
        return true;
    }

    /**
     * Logs an edit or save event, then uploads the adapter's images. Only the success callback is
     * handled here, so postQuestion runs only after the upload reports success.
     */
    private void doPost() {
        if (isAlterQuestion) {
            CloudAtlasUtil.eventEditQuestion(getContext(), createQuestionVo.getQuestionId());

        } else {
            CloudAtlasUtil.eventSaveQuestion(getContext());
        }

        mPresenter.uploadImages(mAdapter.getDatas(), new UploadImagePresenter.IUploadListener() {
            @Override
            public void onUploadSuccess(List<AttachImageUrl> datas) {
                //图片上传成功后，然后上传问题
                postQuestion();
            }
        });
    }

    /**
     * Hook for title clicks; empty by default.
     */
    protected void onQaTitleClick() {

    }

    /**
     * Limits the total to nine pictures: with 4 network pictures the picker allows 5 more, and
     * with 9 or more it toasts and returns. The passed local paths open as preselected. Nothing
     * happens without a live activity. Storage permissions are requested, and only when they are
     * granted does the picker start with this fragment as the result target.
     */
    protected void startPhotoPicker(ArrayList<String> bitmaps) {
        int leftNum = 9 - mAdapter.getNetWorkPicUrls().size();
        if (leftNum <= 0) {
            ToastUtil.toast(getContext(), getResources().getString(R.string.ele_qa_pic_select_tips));
            return;
        }

        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(leftNum)
                .setNeedOriginal(true)
                .setSelectImagesOriginal(true)
                .setShowCamera(true)//设置是否显示拍照
                .setVideo(false)
                .setChooseImages(bitmaps) //已选择的本地图片
                .build();

        Activity activity;
        if (getActivity() != null && !getActivity().isDestroyed()) {
            activity = getActivity();
        } else {
            return;
        }
        PermissionExternalUseUtils.requestPermission(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, new OnPermissionSuccessCallBack() {
            @Override
            public void onSuccess() {
                PhotoPickerActivity.startWithConfig(CreateQuestionBaseFragment.this, REQUEST_CODE_PHOTOPICKER, config);
            }
        });

    }

    /**
     * Snapshot of the question before buildQuestionVo overwrites it, compared in postQuestion to
     * fill the is_change_* flags; beforePostQuestion can also read them.
     */
    protected String beforeTitle;
    protected String beforeImages;
    protected String beforeContent;
    protected String afterImages;

    /**
     * The snapshot must come before buildQuestionVo, because that writes the editor text into the
     * same createQuestionVo object. A null title or content becomes "unknown" so the later equals
     * calls have a non-null receiver.
     */
    private void postQuestion() {
        if (createQuestionVo != null) {
            beforeTitle = createQuestionVo.getTitle();
            beforeContent = createQuestionVo.getContent();
            if (beforeContent == null) {
                beforeContent = "unknown";
            }

            if (beforeTitle == null) {
                beforeTitle = "unknown";
            }

            // Image paths are joined with a trailing comma each, for example "a,b,"; the same
            // format is built for afterImages so the two strings can be compared directly.
            StringBuilder stringBuilder = new StringBuilder();
            if (beforeImageUrls != null) {
                for (AttachImageUrl attachImageUrl : beforeImageUrls) {
                    stringBuilder.append(attachImageUrl.getResourcePath()).append(",");
                }

                beforeImages = stringBuilder.toString();
            } else {
                beforeImages = "";
            }

            beforePostQuestion();
        }
        // map feeds BuryPointUtil and cloudMap feeds CloudAtlasManager; both get the same keys and
        // values.
        CreateQuestionVo questionVo = buildQuestionVo();
        StringBuilder stringBuilder = new StringBuilder();
        Map<String, String> map = new HashMap<>();
        Map<String, String> cloudMap = new HashMap<>();

        if (questionVo != null) {
            map.put("op_time", DateUtil.getCurrentDateTimeStr());
            map.put("question_title", questionVo.getTitle());
            cloudMap.put("op_time", DateUtil.getCurrentDateTimeStr());
            cloudMap.put("question_title", questionVo.getTitle());
        }

        if (questionVo.getAttachImageUrls() != null) {
            for (AttachImageUrl attachImageUrl : questionVo.getAttachImageUrls()) {
                stringBuilder.append(attachImageUrl.getResourcePath()).append(",");
            }
            afterImages = stringBuilder.toString();
        } else {
            afterImages = "";
        }

        map.put("question_picture", afterImages);
        cloudMap.put("question_picture", afterImages);

        if (isAlterQuestion) {
            map.put("from", "editQuestion");
            // Each flag is "0" when the snapshot equals the posted value and "1" otherwise; for
            // example, an unchanged title with one added picture gives is_change_title "0" and
            // is_change_picture "1".
            map.put("is_change_title", beforeTitle.equals(questionVo.getTitle()) ? "0" : "1");
            map.put("is_change_content", beforeContent.equals(questionVo.getContent()) ? "0" : "1");
            map.put("is_change_picture", beforeImages.equals(afterImages) ? "0" : "1");

            cloudMap.put("from", "editQuestion");
            cloudMap.put("is_change_title", beforeTitle.equals(questionVo.getTitle()) ? "0" : "1");
            cloudMap.put("is_change_content", beforeContent.equals(questionVo.getContent()) ? "0" : "1");
            cloudMap.put("is_change_picture", beforeImages.equals(afterImages) ? "0" : "1");

            questionVo.getIndex();
            // The follow state read from the server detail goes along with the edit.
            questionVo.setCurrentUserFollow(isFollowByCurrentUser);
            mPresenter.alterQuestion(questionVo);

        } else {
            map.put("from", "createQuestion");
            cloudMap.put("from", "createQuestion");
            // New questions carry only the "from" marker beyond the shared keys; no change flags
            // are computed.
            mPresenter.createQuestion(questionVo);
        }

        BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001002003", "1", map);
        CloudAtlasManager.questionPostClick(cloudMap);
    }

    /**
     * Hook run after the before-snapshot is taken and before the VO is rebuilt, and only when
     * createQuestionVo is non-null.
     */
    protected void beforePostQuestion() {

    }

    /**
     * Writes the current editor text and the adapter's network picture URLs into createQuestionVo,
     * creating it if null, and returns that same object, so the fragment's VO then holds what was
     * posted.
     */
    private CreateQuestionVo buildQuestionVo() {
        if (createQuestionVo == null) {
            createQuestionVo = new CreateQuestionVo();
        }
        createQuestionVo.setTitle(mTvTitle.getText().toString());
        createQuestionVo.setContent(mEtContent.getText().toString());
        // The list is cleared first and then filled with the adapter's network URLs, so each call
        // rebuilds it from the current images.
        listAttachImageUrls.clear();
        listAttachImageUrls.addAll(0, mAdapter.getNetWorkPicUrls());
        createQuestionVo.setAttachImageUrls(listAttachImageUrls);
        return createQuestionVo;
    }

    @Override
    public void onConfirm(final String title) {
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setText(R.string.ele_qa_question_title_hint);
            mTvTitle.setTextColor(getResources().getColor(R.color.color5));
            disablePostButton();
        } else {
            questionTitle = title;
            mTvTitle.setText(title);
            mTvTitle.setTextColor(getResources().getColor(R.color.color1));
            enablePostButton();
        }
    }

    @Override
    public void onSearchQuestionListFinish(QuestionList questionList) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, requestCode + "   " + resultCode);
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_PHOTOPICKER && resultCode == Activity.RESULT_OK) {
            if (data != null && mAdapter != null) {
                PhotoPickerResult photoPickerResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                ArrayList<String> selected = photoPickerResult.getPathList();
                mAdapter.addNativePics(photoPickerResult);
                mAdapter.notifyDataSetChanged();
                Log.i(TAG, selected.toString());
            }
        }
    }

    @Override
    public void onGetQuestionDetailFinish(QuestionList.QuestionItem questionItem) {

        if (questionItem != null) {
            //是否修改question，用于正确获得文字，图片信息
            if (isAlterQuestion) {
                //显示问题title
                if (!TextUtils.isEmpty(questionItem.getTitle())) {
                    questionTitle = questionItem.getTitle();

                    //更新Follow情况
                    isFollowByCurrentUser = questionItem.isCurrentUserFollow();
                    mTvTitle.setText(questionTitle);
                    mTvTitle.setTextColor(getResources().getColor(R.color.color1));
                    enablePostButton();
                    // A no-title question keeps an empty VO title, so the server title is not
                    // stored for it.
                    if (createQuestionVo != null && TextUtils.isEmpty(createQuestionVo.getTitle()) && !isNoTitle(questionItem.getCustomType())) {
                        //刷新title
                        createQuestionVo.setTitle(questionTitle);
                    }
                }

                //更新customType
                if (createQuestionVo != null && !TextUtils.isEmpty(questionItem.getCustomType())) {
                    // The server's custom type replaces the VO's so later isNoTitle checks, such
                    // as the content watcher's, use it.
                    createQuestionVo.setCustomType(questionItem.getCustomType());
                }

                if (!TextUtils.isEmpty(questionItem.getContent())) {
                    // Suppresses the limit toast for this programmatic fill, as in
                    // showTitleAndContent.
                    isShowLimitToast = false;
                    mEtContent.setText(questionItem.getContent());

                    if (createQuestionVo != null && TextUtils.isEmpty(createQuestionVo.getContent())) {
                        //刷新content
                        createQuestionVo.setContent(questionItem.getContent());
                    }
                }
            }

            // Runs in both modes, since the server's custom type may hide the title even when the
            // VO's did not.
            initQaView(questionItem.getCustomType());

            if (questionItem.getAttachImageUrls() != null && questionItem.getAttachImageUrls().size() > 0) {
                // Server images are appended to beforeImageUrls for the change comparison and also
                // shown in the grid.
                beforeImageUrls.addAll(questionItem.getAttachImageUrls());
                mAdapter.setDatas(questionItem.getAttachImageUrls());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAlterQuestionFinish(CreateQuestionVo createQuestionVo) {
        this.createQuestionVo.setCreateTime(createQuestionVo.getCreateTime());
        dismissLoadingDialog();
        InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
        // 发送修改成功的粘性事件
        EventBus.postEventSticky("edit_question_success", this.createQuestionVo);
        if (isForResult) {
            Intent intent = new Intent();
            try {
                createQuestionVo.setQuestionId(this.createQuestionVo.getQuestionId());
                createQuestionVo.setId(this.createQuestionVo.getQuestionId());
                intent.putExtra("question_vo", new ObjectMapper().writeValueAsString(createQuestionVo));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

            if (getActivity() != null) {
                getActivity().setResult(BundleKey.RESULT_CODE_EDIT, intent);
            }
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreateQuestionFinish(CreateQuestionVo questionVo) {
        dismissLoadingDialog();
        InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
        // 发送提交成功的粘性事件
        EventBus.postEventSticky("submit_question_success");

        MapScriptable mapScriptable = new MapScriptable<>();
        if (!TextUtils.isEmpty(createQuestionVo.getTargetId())) {
            mapScriptable.put("target_id",createQuestionVo.getTargetId());
        }
        if (!TextUtils.isEmpty(createQuestionVo.getCustomId())) {
            mapScriptable.put("custom_id",createQuestionVo.getCustomId());
        }
        AppFactory.instance().getIApfEvent().triggerEvent(getActivity(), "ele_qa_publish_question_success", mapScriptable);

        if (isForResult) {
            Intent intent = new Intent();
            try {
                questionVo.setQuestionId(questionVo.getId());
                intent.putExtra("question_vo", new ObjectMapper().writeValueAsString(questionVo));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

            if (getActivity() != null) {
                getActivity().setResult(BundleKey.RESULT_CODE_EDIT, intent);
            }
        }

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCensorResult(CensorResult censorResult) {
        if (!censorResult.isShouldIntercept()) {
            doPost();
        } else {
            showMessage(getResources().getString(R.string.ele_qa_censor_request_content_error));
        }
    }
}
