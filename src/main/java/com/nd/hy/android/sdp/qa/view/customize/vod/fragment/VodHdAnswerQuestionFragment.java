/*
 * Lets the user write and send either an answer to a question (with attached pictures) or a reply
 * to an existing answer; the `is_answer` argument, set by one of the two factories, picks the
 * mode. `afterCreate` builds the presenter, then finds views, sets them up and binds listeners.
 * Tapping send runs a sensitive-word check through the presenter. A passing result in
 * `onCensorResult` either uploads the pictures first and then posts (answer) or posts directly
 * (reply). The presenter's success callbacks broadcast events over `EventBus`, show a message and
 * close the page, while a text watcher keeps the send button's state in step with the content
 * length.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.censor.GlobalCensorDelegate;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.presenter.AnswerQuestionPresenter;
import com.nd.hy.android.sdp.qa.presenter.UploadImagePresenter;
import com.nd.hy.android.sdp.qa.presenter.impl.AnswerQuestionPresenterImpl;
import com.nd.hy.android.sdp.qa.view.adapter.picture.CreateQuestionPicGridBaseAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.customize.vod.adapter.VodHdCreateQuestionPicGridAdapter;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.hy.android.sdp.qa.view.utils.LayoutDirectionUtil;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.utils.image.ImageUtil;
import com.nd.hy.android.sdp.qa.view.utils.image.PhotoPreviewUtil;
import com.nd.hy.android.sdp.qa.view.widget.FullyShowGridView;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.sdp.android.common.permission.outinterface.OnPermissionSuccessCallBack;
import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 这里进行回复的发送
 */
public class VodHdAnswerQuestionFragment extends BaseFragment implements AnswerQuestionPresenter.View {


    /** 回复回答的入参 */
    @Restore("create_reply_vo")
    private CreateReplyVo createReplyVo;
    /** 回答问题的入参 */
    @Restore("create_answer_reply_vo")
    private CreateAnswerReplyVo createAnswerReplyVo;
    /** 回复/答案的标题 */
    @Restore("header_title")
    private String headerTitle;
    /** 标志是 回复 or 答案 */
    @Restore("is_answer")
    private boolean isAnswer = false;
    /** 传过来的问题 */
    @Restore("question_vo")
    private QuestionList.QuestionItem question;
    /**
     * Editor with built-in sensitive-word checking; the length filter and focus are applied only
     * after the delayed runnable in `initView` runs.
     */
    protected CensorTextEditor mEtContent;

    /**
     * Hidden until the text is within ten characters of the limit, and when it goes past the
     * limit.
     */
    protected TextView mTvLengthTips;

    protected TextView tvCenter;

    protected View mIvCancel;

    protected TextView mTvSend;

    protected FullyShowGridView fsgvQuestionPics;

    /**
     * Only created in answer mode; in reply mode it stays null and the picture grid is hidden.
     */
    protected CreateQuestionPicGridBaseAdapter mAdapter;

    private AnswerQuestionPresenter mPresenter;

    private static final String TAG = "VodHdAnswerFragment";

    private static final int REQUEST_CODE_PHOTOPICKER = 100;

    private static final int REQUEST_CODE_PREVIEW = 200;

    /**
     * Handed to the adapter as its initial data list in answer mode.
     */
    private List<AttachImageUrl> attachImageUrls = new ArrayList<>();

    /**
     * Read only through `getMaxLength`, so a subclass can change the limit by overriding that
     * method instead of this field.
     */
    protected int maxLength = 15000;

    private NestedScrollView mNestedScrollView;

    /**
     * Y position recorded on `ACTION_DOWN`; the touch listener compares later move events against
     * it.
     */
    private float startY;

    /** 问题的回复的start创建 */
    public static Fragment newInstance(CreateReplyVo createReplyVo, QuestionList.QuestionItem question) {
        // Answer mode: only `createReplyVo` is set and no header title is stored, so the title
        // view keeps the text from the layout.
        VodHdAnswerQuestionFragment instance = new VodHdAnswerQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_reply_vo", createReplyVo);
        bundle.putSerializable("question_vo", question);
        bundle.putBoolean("is_answer", true);
        instance.setArguments(bundle);
        return instance;
    }

    /** 回复的回复的start创建 */
    public static Fragment newInstance(CreateAnswerReplyVo createAnswerReplyVo, String tabTitle, QuestionList.QuestionItem question) {
        // Reply mode: only `createAnswerReplyVo` is set, along with the title shown at the top of
        // the page.
        VodHdAnswerQuestionFragment instance = new VodHdAnswerQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_answer_reply_vo", createAnswerReplyVo);
        bundle.putSerializable("question_vo", question);
        bundle.putString("header_title", tabTitle);
        bundle.putBoolean("is_answer", false);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_answer_question_vod_hd;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: `initView` and `bindListener` both use the views that `findViews`
        // assigns, and the send path uses `mPresenter`.
        mPresenter = new AnswerQuestionPresenterImpl(this);
        findViews();
        initView();
        bindListener();
    }

    /** 查找所有的view */
    protected void findViews() {
        mEtContent = (CensorTextEditor) findViewById(R.id.et_content);
        mTvLengthTips = (TextView) findViewById(R.id.tv_reply_count);
        tvCenter = (TextView) findViewById(R.id.ele_qa_tv);
        mIvCancel = findViewById(R.id.ele_qa_iv_cancel);
        mTvSend = (TextView) findViewById(R.id.ele_qa_tv_send);
        fsgvQuestionPics = (FullyShowGridView) findViewById(R.id.fsgv_question_pics);
        mNestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
    }

    /** 初始化view的内容 */
    protected void initView() {
        AccessibilityUtils.changeAccessibilityType(mTvSend, Button.class.getName());
        // 设置提示信息
        mEtContent.setHint(isAnswer ? R.string.ele_qa_vod_answer_hint : R.string.ele_qa_vod_answer_reply_hint);
        // 延迟获取焦点并弹出输入法
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable fires 300 ms later, so the fragment may already be detached by
                // then; skipping avoids touching a dead context.
                if (getActivity() == null){return;}
                mEtContent.setFocusable(true);
                mEtContent.setFocusableInTouchMode(true);
                mEtContent.requestFocus();//请求焦点
                // The length filter caps typed or pasted input at `getMaxLength()` characters from
                // this point on.
                InputFilter[] filters = {new InputFilter.LengthFilter(getMaxLength())};
                mEtContent.setFilters(filters);
                InputMethodManageUtil.openSoftInput(getContext(), mEtContent);
            }
        }, 300);
        // Forces right-to-left text in the editor for RTL layouts on platform versions that
        // support `setTextDirection`.
        if (LayoutDirectionUtil.isLayoutDirectionRtl(getActivity()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mEtContent.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
        //敏感词检测初始化设置
        mEtContent.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mEtContent.setCheckStragtegy(17);
        mEtContent.setCensorHighlightTextColor(EleQaConfig.getInstance().getSensitiveHighlightColor());

        // 只有回答可以添加图片
        if (isAnswer) {
            // Goes through the overridable `getAdapter`, so subclasses can supply their own grid
            // adapter.
            mAdapter = getAdapter();
            // 设置始终显示添加图标
            mAdapter.setAlwaysShowAddButton(isAnswer);
            mAdapter.setDatas(attachImageUrls);
            fsgvQuestionPics.setAdapter(mAdapter);
        } else {
            fsgvQuestionPics.setVisibility(View.GONE);
        }
        //设置标题
        if (!TextUtils.isEmpty(headerTitle)) { tvCenter.setText(headerTitle);}
        // 设置是否可以发送数据
        postEnable(false);
    }

    /** 获取gridview的适配器,子类重写自定义 */
    protected CreateQuestionPicGridBaseAdapter getAdapter() {
        // The 142 dp value is converted to pixels for the current screen before it is passed to
        // the adapter.
        return new VodHdCreateQuestionPicGridAdapter(getContext(),
                ViewUtil.dpToPx(getContext(), 142), null, 3, true);
    }

    /** view的事件绑定 */
    protected void bindListener() {
        // 点击的是图片,这个响应是在回答里面的
        RxAdapterView.itemClicks(fsgvQuestionPics)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer position) {
                        //点击的如果是加号则跳转拍照页面
                        if (position > mAdapter.getDatas().size() - 1) {
                            startPhotoPicker((ArrayList<String>) mAdapter.getNativePicUrls());
                        } else {// 图片列表定位展示
                            //点击图片进行预览
                            mEtContent.setFocusable(false);
                            fsgvQuestionPics.setFocusable(false);
                            List<String> paths = ImageUtil.transferAttachImageUrlPaths(mAdapter.getDatas());
                            PhotoPreviewUtil.startPhotoPreview(getActivity(), paths, position);
                        }
                    }
                });
        // 点击发送调用了敏感词接口
        RxView.clicks(mTvSend)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // 第一步:进行敏感词检测
                        List<CensorTextEditor> textEditors = new ArrayList<>();
                        textEditors.add(mEtContent);
                        mPresenter.requestMultipleEditorCensor(textEditors);
                    }
                });
        //取消的时候需要返回到上一页
        RxView.clicks(mIvCancel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Hides the keyboard before leaving so it does not stay open over the
                        // previous page.
                        InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
                        getActivity().onBackPressed();
                    }
                });

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the tip view and send button always match the current
                // length.
                bindTipView(s);
            }
        });
        // 手指向下滑动超过一定距离时收起输入法
        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                float nowY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = nowY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A downward move of more than 5 pixels from the touch-down point hides
                        // the keyboard.
                        float movey = nowY - startY;
                        if (movey > 5) {
                            InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the editor still handles normal
                // touches, cursor moves and selection.
                return false;
            }
        });
        // 滚动到顶部时收起键盘
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Uses the view's current scroll offset; reaching the very top hides the keyboard.
                if (v.getScrollY() == 0) { // y坐标为0则收起键盘
                    InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
                }
            }
        });
        mEtContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts when the editor was made unfocusable by a picture-preview tap;
                // otherwise the normal click behaviour is enough.
                if (mEtContent.isFocusable() == false){
                    // 之前失去过焦点,现在又想输入
                    mEtContent.setFocusable(true);
                    mEtContent.setFocusableInTouchMode(true);
                    mEtContent.requestFocus();//请求焦点
                    InputMethodManageUtil.openSoftInput(getContext(), mEtContent);
                }
            }
        });
    }

    /** 监听输入字数的变化来控制界面效果 */
    private void bindTipView(Editable editable) {
        // 第一种情况为0,发送文本按钮点击状态为不可点击
        if (editable.length() == 0) {
            mTvLengthTips.setVisibility(View.GONE);
            postEnable(false);
        } else if (editable.length() <= getMaxLength() - 10) { //如果少于剩余时候显示数字的界限
            mTvLengthTips.setVisibility(View.GONE);
            postEnable(true);
        } else if (editable.length() <= getMaxLength()) {// 小于或者等于最大值:剩下多少字
            mTvLengthTips.setVisibility(View.VISIBLE);
            Drawable normalDraw = AppContextUtils.getContext().getResources().getDrawable(R.drawable.ele_qa_vod_title_tip_normal);
            normalDraw.setBounds(0, 0, normalDraw.getMinimumWidth(), normalDraw.getMinimumHeight());
            mTvLengthTips.setCompoundDrawables(normalDraw, null, null, null);
            mTvLengthTips.setTextColor(AppContextUtils.getContext().getResources().getColor(R.color.ele_qa_vod_title_tip_normal));
            mTvLengthTips.setText(AppContextUtils.getContext().getString(R.string.ele_qa_vod_title_tip_normal, getMaxLength() - editable.length()));
            postEnable(true);
        } else {// 大于最大值:超出多少字
            mTvLengthTips.setVisibility(View.VISIBLE);
            Drawable errorDraw = AppContextUtils.getContext().getResources().getDrawable(R.drawable.ele_qa_vod_title_tip_error);
            errorDraw.setBounds(0, 0, errorDraw.getMinimumWidth(), errorDraw.getMinimumHeight());
            mTvLengthTips.setCompoundDrawables(errorDraw, null, null, null);
            mTvLengthTips.setText(AppContextUtils.getContext().getString(R.string.ele_qa_vod_title_tip_error, editable.length() - getMaxLength()));
            mTvLengthTips.setTextColor(AppContextUtils.getContext().getResources().getColor(R.color.ele_qa_vod_title_tip_error));
            postEnable(false);
        }
    }

    /** 设置发送按钮是否可点击状态 */
    protected void postEnable(boolean canEnable) {
        // Guards calls made before `findViews` has assigned the button.
        if (mTvSend != null) {
            mTvSend.setEnabled(canEnable);
            // The enabled and disabled states differ in both text colour and background, not only
            // in the enabled flag.
            mTvSend.setTextColor(AppContextUtils.getContext().getResources().getColor(canEnable ? R.color.color7 : R.color.color4));
            mTvSend.setBackground(AppContextUtils.getContext().getResources().getDrawable(canEnable ? R.drawable.el_qa_btn_round_rect_deep_blue : R.drawable.el_qa_btn_round_rect_gray));
        }
    }

    protected int getMaxLength() {
        return maxLength;
    }

    /** 跳转到拍照或者图片选择页面,选择图片,chooseImages列表是已经选择了的图片地址 */
    protected void startPhotoPicker(ArrayList<String> chooseImages) {
        int maxCount = 9;
        // Pictures already uploaded count against the limit of nine. For example, with 4 uploaded
        // pictures the picker allows at most 5 more; with 9 or more it shows a toast and returns.
        int selectCount = maxCount - mAdapter.getNetWorkPicUrls().size();// 获取最大可数来选择图片
        if (selectCount <= 0) {
            ToastUtil.toast(getContext(), getResources().getString(R.string.ele_qa_pic_select_tips));
            return;
        }
        PickerConfig pickerConfig = new PickerConfig.Builder()
                .setMaxCount(selectCount)
                .setNeedOriginal(true)
                .setSelectImagesOriginal(true)
                .setShowCamera(true)
                .setVideo(false)
                .setChooseImages(chooseImages)
                .build();
        // The picker opens only after the storage permissions are granted. The fragment is passed
        // as the caller so that the result arrives in this fragment's `onActivityResult`.
        PermissionExternalUseUtils.requestPermission(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new OnPermissionSuccessCallBack() {
            @Override
            public void onSuccess() {
                PhotoPickerActivity.startWithConfig(VodHdAnswerQuestionFragment.this, REQUEST_CODE_PHOTOPICKER, pickerConfig);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, requestCode + "   " + resultCode);
        // A null `Intent` leaves nothing to read, so the method stops after logging the codes.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_PHOTOPICKER && resultCode == Activity.RESULT_OK) {
            // `mAdapter` exists only in answer mode, so picker results are ignored otherwise.
            if (mAdapter != null) {
                PhotoPickerResult pickerResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                ArrayList<String> photos = pickerResult.getPathList();
                // The adapter stores the locally picked pictures; `notifyDataSetChanged` redraws
                // the grid so they appear.
                mAdapter.addNativePics(pickerResult);
                mAdapter.notifyDataSetChanged();
                Log.i(TAG, photos.toString());
            }
        }
    }

    /** 回复问题回调 */
    @Override
    public void onCreateReplySuccess(QuestionReplyList.ReplyItem replyItem) {
        // Reports the posted content and a comma-joined list of the attached picture paths;
        // `doPost` filled in both values before the request.
        CloudAtlasManager.answerPostClick(createReplyVo.getContent(), joinImageUrl(createReplyVo.getAttachImageUrls()));
        // Broadcasts the new reply item plus a sticky event, so a listener that registers later
        // can still receive the success signal.
        EventBus.postEvent("submit_reply_success", replyItem);
        EventBus.postEventSticky("submit_answer_reply_success_sticky");
        // Hides the loading state first, then shows the success message before leaving the page.
        showLoading(false);
        showReplySuccessMsg(isAnswer);
        getActivity().onBackPressed();
    }

    /** 回复回答回调 */
    @Override
    public void onCreateAnswerReplySuccess(ReplyReturnVo replyReturnVo) {
        // The map bundles the server result with the request object, so listeners know which
        // answer the reply belongs to.
        Map<String, Object> result = new HashMap<>();
        result.put("reply_return_vo", replyReturnVo);
        result.put("create_answer_reply_vo", createAnswerReplyVo);
        EventBus.postEvent("submit_answer_reply_success", result);
        showLoading(false);
        showReplySuccessMsg(isAnswer);
        getActivity().onBackPressed();
    }

    /** 回复成功的提示 */
    protected void showReplySuccessMsg(boolean isAnswer) {
        if (isAnswer) {
            showMessage(getString(R.string.ele_qa_vod_answer_success));
        } else {
            showMessage(getString(R.string.ele_qa_vod_reply_success));
        }
    }

    /**
     * Joins resource paths with commas. For example, two images with paths `a` and `b` give `a,b`;
     * a null or empty list gives an empty string.
     */
    private String joinImageUrl(List<AttachImageUrl> attachImageUrls) {
        if (attachImageUrls == null || attachImageUrls.isEmpty()) {
            return "";
        }
        StringBuilder urls = new StringBuilder();
        for (AttachImageUrl url : attachImageUrls) {
            // The comma is added only once the builder already holds text, so there is no leading
            // separator.
            if (!TextUtils.isEmpty(urls)) {
                urls.append(",");
                urls.append(url.getResourcePath());
            } else {
                urls.append(url.getResourcePath());
            }
        }
        return urls.toString();
    }

    @Override
    public void onCensorResult(CensorResult censorResult) {
        // The content is posted only when the check does not ask to intercept it; otherwise the
        // user sees the content-error message.
        if (!censorResult.isShouldIntercept()) {
            // Answers upload their pictures before posting, while replies have no pictures and
            // show loading then post straight away.
            if (isAnswer) {
                uploadImages();
            } else {
                showLoading(true);
                doPost();
            }
        } else {
            showMessage(getResources().getString(R.string.ele_qa_censor_request_content_error));
        }
    }

    /** 先上传图片,成功后再提交 */
    private void uploadImages() {
        // Uploads all the grid's data. On success, `doPost` reads the uploaded URLs from the
        // adapter's network list rather than from the callback argument.
        mPresenter.uploadImages(mAdapter.getDatas(), new UploadImagePresenter.IUploadListener() {
            @Override
            public void onUploadSuccess(List<AttachImageUrl> urls) {
                doPost();
            }
        });
    }

    private void doPost() {
        // Each branch uses the request object its factory supplied: answers fill `createReplyVo`
        // with text and uploaded picture URLs, while replies fill `createAnswerReplyVo` with text
        // only.
        if (isAnswer) {
            createReplyVo.setContent(mEtContent.getText().toString());
            createReplyVo.setAttachImageUrls(mAdapter.getNetWorkPicUrls());
            mPresenter.createReply(createReplyVo, question);
        } else {
            createAnswerReplyVo.setContent(mEtContent.getText().toString());
            mPresenter.createAnswerReply(createAnswerReplyVo, question);
        }
    }
}
