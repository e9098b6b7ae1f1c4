/*
 * A dialog fragment lets the user write a reply to a question, either creating a new reply with
 * optional pictures or editing the text of an existing one. The two factories put one of two reply
 * value objects, the question and a picture flag into the arguments under the keys named by the
 * @Restore fields, and whichever reply object is non-null decides create or edit from then on. On
 * submit, any pictures in the grid adapter are uploaded first and their returned URLs collected,
 * then saveReply sends the reply through the data layer. Success closes the dialog, records
 * analytics and posts bus events; failure shows the send button again and shows a message.
 */
package com.nd.hy.android.sdp.qa.view.qa.answer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.presenter.UploadImagePresenter;
import com.nd.hy.android.sdp.qa.presenter.impl.UploadImagePresenterImpl;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;
import com.nd.hy.android.sdp.qa.view.adapter.picture.CreateAndReplayPicGridAdapter;
import com.nd.hy.android.sdp.qa.view.common.CommonReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.common.PhotoPreviewActivity;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.sdp.android.common.permission.outinterface.OnPermissionSuccessCallBack;
import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class CreateOrEditQuestionAnswerDialogFragment extends CommonReplyDialogFragment {

    public static final String TAG = CreateOrEditQuestionAnswerDialogFragment.class.getSimpleName();
    private static final int MAX_LENGTH = 15000;
    /**
     * Matched in onActivityResult to recognise results coming back from the photo picker started
     * in startPhotoPicker.
     */
    private static final int REQUEST_CODE_PHOTOPICKER = 100;
    private static final int REQUEST_CODE_PREVIEW = 200;

    /**
     * Non-null only when built by the create factory; saveReply, remoteReplayVo and onNext all
     * branch on it to choose between create and edit.
     */
    @Restore("create_reply_vo")
    private CreateReplyVo createReplyVo;
    @Restore("edit_reply_vo")
    private EditReplyVo editReplyVo;

    @Restore("question_vo")
    private QuestionList.QuestionItem question;
    /**
     * Set true only by the create factory; initView uses it to show the picture grid and build its
     * adapter, or to hide both.
     */
    @Restore("is_support_trans_img")
    private boolean isSupportTransImg = false;

    private String uploadImgBaseUrl = "";
    /**
     * Filled by the upload callback and attached to createReplyVo; doSubmit clears it before each
     * upload so a repeated submit does not append the URLs a second time.
     */
    private List<AttachImageUrl> listAttachImageUrls = new ArrayList<>();
    /**
     * Built only inside the first layout callback in initView, so it stays null in edit mode and
     * before the grid is first measured.
     */
    private CreateAndReplayPicGridAdapter mPicGridAdapter;
    private UploadImagePresenter uploadImagePresenter;

    /**
     * 支持上传图片的dialog,传入quesionItem和replyvo
     */
    public static CreateOrEditQuestionAnswerDialogFragment newInstance(CreateReplyVo replyVo, QuestionList.QuestionItem questionItem) {
        // The bundle keys are the same strings as the @Restore names on the fields, which is how
        // the fields get these values.
        CreateOrEditQuestionAnswerDialogFragment questionAnswerDialogFragment = new CreateOrEditQuestionAnswerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_reply_vo", replyVo);
        bundle.putSerializable("question_vo", questionItem);
        bundle.putBoolean("is_support_trans_img", true);
        questionAnswerDialogFragment.setArguments(bundle);
        return questionAnswerDialogFragment;
    }

    /**
     * 只支持编辑,没有上传图片的修改,传入questionItem和editreplyvo
     */
    public static CreateOrEditQuestionAnswerDialogFragment newInstance(EditReplyVo replyVo, QuestionList.QuestionItem questionItem) {
        // Passing false keeps the picture grid hidden and the adapter unbuilt, so doSubmit takes
        // the direct save path.
        CreateOrEditQuestionAnswerDialogFragment questionAnswerDialogFragment = new CreateOrEditQuestionAnswerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("edit_reply_vo", replyVo);
        bundle.putSerializable("question_vo", questionItem);
        bundle.putBoolean("is_support_trans_img", false);
        questionAnswerDialogFragment.setArguments(bundle);
        return questionAnswerDialogFragment;
    }


    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        uploadImagePresenter = new UploadImagePresenterImpl();
    }

    @Override
    protected void initView() {
        super.initView();
        // Edit mode puts the existing reply text into the box after super.initView, so the views
        // it uses already exist.
        if (editReplyVo != null){

            isShowLimitToast = false;
            mEtContent.setText(editReplyVo.getContent());
        }
        if (isSupportTransImg) {
            fsgvQuestionPics.setVisibility(View.VISIBLE);
            mViewAddPic.setVisibility(View.VISIBLE);
            //添加点定,测量GridView宽度,一次性添加Adapter
            fsgvQuestionPics.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The view can be gone by the time the callback runs; in that case nothing is
                    // built.
                    if (fsgvQuestionPics == null) {
                        return;
                    }
                    // Removing the listener first means the adapter is created once, not on every
                    // later layout pass.
                    fsgvQuestionPics.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Context context = getContext();
                    int width = fsgvQuestionPics.getMeasuredWidth();
                    int margin = ViewUtil.dpToPx(context, 20);
                    int itemWidth = (width - margin) / 3;

                    fsgvQuestionPics.setNumColumns(3);
                    mPicGridAdapter = new CreateAndReplayPicGridAdapter(getContext(), itemWidth, null, 3, true);
                    fsgvQuestionPics.setAdapter(mPicGridAdapter);
                }
            });
        }else {
            fsgvQuestionPics.setVisibility(View.GONE);
            mViewAddPic.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (fsgvQuestionPics != null) {
            // A rotation changes the grid's width, so the cell size is measured again once the new
            // layout is done.
            fsgvQuestionPics.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (fsgvQuestionPics == null) {
                        return;
                    }
                    fsgvQuestionPics.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Context context = getContext();
                    int width = fsgvQuestionPics.getMeasuredWidth();
                    // After a configuration change, the existing adapter is resized rather than
                    // replaced, so the chosen pictures stay. With a 20dp margin at density 3
                    // (60px) and a width of 1920px, each cell is (1920 - 60) / 3 = 620px.
                    int margin = ViewUtil.dpToPx(context, 20);
                    int itemWidth = (width - margin) / 3;
                    // There is no adapter to resize in edit mode or before the first layout
                    // callback has run.
                    if (mPicGridAdapter != null) {
                        mPicGridAdapter.resetItemWidth(itemWidth, 3);
                        mPicGridAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        // throttleFirst passes the first click and drops any further clicks in the next second, so
        // a quick double tap opens only one screen.
        RxAdapterView.itemClicks(fsgvQuestionPics).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer position) {

                // Positions inside the data list are chosen pictures and open the preview there;
                // any later position opens the picker. With 2 pictures, positions 0 and 1 preview
                // and position 2 picks.
                if (mPicGridAdapter.getDatas() != null && position <= mPicGridAdapter.getDatas().size() - 1) {
                    PhotoPreviewActivity.startWithUri(getActivity(), (ArrayList) mPicGridAdapter.getDatas(), position);

                } else {
                    // The local paths already in the grid are handed to the picker as its chosen
                    // images.
                    startPhotoPicker((ArrayList<String>) mPicGridAdapter.getNativePicUrls());
                }
            }
        });

        mViewAddPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                startPhotoPicker((ArrayList<String>) mPicGridAdapter.getNativePicUrls());
            }
        });
    }

    @Override
    protected int getStringResourceId() {
        return R.string.ele_qa_my_reply;
    }

    @Override
    protected int getHintResourceId() {
        return R.string.ele_qa_add_reply_hint;
    }

    @Override
    protected void doSubmit(String content) {

        // With no adapter or no pictures, the reply is saved at once and the progress bar replaces
        // the send button; otherwise the upload runs first and saves when it finishes.
        if (mPicGridAdapter == null || mPicGridAdapter.getDatas() == null || mPicGridAdapter.getDatas().size() == 0) {
            mPbSending.setVisibility(View.VISIBLE);
            mTvSend.setVisibility(View.GONE);
            remoteReplayVo(content);
        }else {
            listAttachImageUrls.clear();
            uploadImages(content);
        }

        // Recorded for new replies only. It fires as soon as the request starts, before its result
        // is known.
        if (createReplyVo != null){
            CloudAtlasUtil.eventAnswer( getContext(), createReplyVo.getQuestionId(), content );
        }
    }

    /**
     * 根据replyVo是否为空,判断是新增还是修改
     */
    private Observable saveReply(CreateReplyVo vo, EditReplyVo editVo) {
        Observable createReply;
        // The question is passed to both the create call and the edit call; only the value object
        // differs.
        if (vo != null){
            createReply = getDataLayer().getQaService().createReply(vo, question);

        }else {

            createReply = getDataLayer().getQaService().editReply(editVo, question);
        }
        return createReply;
    }

    private void startPhotoPicker(ArrayList<String> chooseImages) {
        // The limit is 9 minus the network and local pictures counted here; with 2 of one and 1 of
        // the other, 6 more can be chosen.
        final PickerConfig pickerConfig = new PickerConfig.Builder()
                .setMaxCount(9 - mPicGridAdapter.getNetWorkPicUrls().size()-mPicGridAdapter.getCmpLocalPicUrls().size())
                .setNeedOriginal(true)
                .setSelectImagesOriginal(true)
                .setShowCamera(true)
                .setVideo(false)
                .setChooseImages(chooseImages)
                .build();
        // The picker opens only after both storage permissions are granted. Starting it from the
        // fragment sends its result to this fragment's onActivityResult; only the success callback
        // is handled here.
        PermissionExternalUseUtils.requestPermission(getActivity(),
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new OnPermissionSuccessCallBack() {

            @Override
            public void onSuccess() {
                PhotoPickerActivity.startWithConfig(CreateOrEditQuestionAnswerDialogFragment.this, REQUEST_CODE_PHOTOPICKER, pickerConfig);
            }
        });
    }

    /**
     * 上传回答的所有图片
     */
    private void uploadImages(final String title) {

        // Only onUploadSuccess is handled here. It adds the returned URLs and then saves the reply
        // with the same text.
        uploadImagePresenter.uploadImages(this, mPicGridAdapter.getDatas(), new UploadImagePresenter.IUploadListener() {
            @Override
            public void onUploadSuccess(List<AttachImageUrl> attachImageUrls) {
                listAttachImageUrls.addAll(attachImageUrls);
                remoteReplayVo(title);
            }

        });
    }

    private void remoteReplayVo(String content) {
        // A new reply gets both the text and the uploaded picture URLs; an edit changes only the
        // text, since that path carries no pictures.
        if (createReplyVo != null){

            createReplyVo.setContent(content);
            createReplyVo.setAttachImageUrls(listAttachImageUrls);
        }else {

            editReplyVo.setContent(content);
        }
        // The service call chosen by saveReply is subscribed here, and its result drives the three
        // callbacks below.
        bindLifecycle(saveReply(createReplyVo, editReplyVo)).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError( Throwable e ) {
                // The exception's own message is shown unless the error code marks censored words,
                // in which case a localized string replaces it.
                String msg = e.getMessage();
                if (e instanceof ErrorEntry) {
                    String pureCode = ( (ErrorEntry) e ).getCode();
                    if ("SDKCENSOR/CONTAIN_HARMONY_WORD".equals(pureCode)) {
                        msg = getContext().getResources().getString(R.string.ele_qa_censor_request_content_error);
                    }
                }
                // The send button comes back so the user can change the text and submit again.
                dismissLoadingDialog();
                mPbSending.setVisibility(View.GONE);
                mTvSend.setVisibility(View.VISIBLE);
                showMessage(msg);
            }

            @Override
            public void onNext( Object reply ) {
                // The dialog is closed before the events are posted. A new reply posts the
                // server's reply object; an edit posts the edited value object.
                onDismiss(false);
                dismissLoadingDialog();
                if (createReplyVo != null){
                    CloudAtlasManager.answerPostClick( createReplyVo.getContent(), joinImageUrl(createReplyVo.getAttachImageUrls()) );
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put( "answer_content", createReplyVo.getContent() );
                    hashMap.put( "answer_images", joinImageUrl(createReplyVo.getAttachImageUrls()) );
                    // The analytics attributes hold the text and the comma-joined picture paths,
                    // the same values sent to CloudAtlasManager above.
                    BuryPointUtil.dataFusionWithCusttomAttr( getContext(), "question_answer_course_homepage_app001003002004001", "1", hashMap );
                    EventBus.postEvent("submit_reply_success",reply);
                }else {

                    EventBus.postEvent("edit_reply_success",editReplyVo);
                }
                // Posted as a sticky event on both paths, so a subscriber that registers later
                // still receives it.
                EventBus.postEventSticky("submit_answer_reply_success_sticky");
            }
        });
    }

    /**
     * 用逗号拼接图片的资源路径
     */
    private String joinImageUrl(List<AttachImageUrl> listAttachImageUrls) {

        // A null or empty list gives an empty string; paths "a" and "b" give "a,b".
        if (listAttachImageUrls == null || listAttachImageUrls.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (AttachImageUrl attachImageUrl : listAttachImageUrls) {
            // An empty builder means this is the first path, so no comma goes before it.
            if (TextUtils.isEmpty(builder)) {
                builder.append(attachImageUrl.getResourcePath());
            } else {
                builder.append(",");
                builder.append(attachImageUrl.getResourcePath());
            }
        }
        return builder.toString();

    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, requestCode + "   " + resultCode);
        // Without a returned intent there is nothing to read, so the method stops here.
        if (data == null) {
            return;
        }
        //图片库的返回
        if (requestCode == REQUEST_CODE_PHOTOPICKER && resultCode == Activity.RESULT_OK) {
            PhotoPickerResult photoPickerResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
            ArrayList<String> pathList = photoPickerResult.getPathList();
            // New pictures are added to those already in the adapter, and the grid is redrawn to
            // show them.
            mPicGridAdapter.addNativePics(photoPickerResult);
            mPicGridAdapter.notifyDataSetChanged();
            Log.i(TAG, pathList.toString());
        }
    }

    /**
     * 埋点
     */
    @Override
    protected void buryPoint () {
        super.buryPoint();
        // The base-class behaviour runs first, then the cancel click is recorded with both
        // tracking tools.
        CloudAtlasManager.answerCancelClick();
        BuryPointUtil.dataFusionCommon( getContext(), "question_answer_course_homepage_app001003002004002", "1" );
    }

    @Override
    protected int getMaxLength() {
        // Caps the reply text at 15000 characters.
        return 15000;
    }
}
