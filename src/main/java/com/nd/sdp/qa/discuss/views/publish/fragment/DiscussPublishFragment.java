/*
 * Builds the form for starting a discussion: a title capped at 100 characters, plus a nested
 * MediaFileFragment that holds the body text and pictures. On submit, attached files are uploaded
 * first. A CDN host is fetched, the files are uploaded through an upload dialog, and the results
 * become attachments of the QuestionCreateVo handed to the presenter; with no files the request
 * goes out directly. On success, the new question is cached locally as a DiscussCreatePo, and an
 * event is posted when the user dismisses the confirmation. Leaving with unsaved input offers to
 * store a draft in PublishCache keyed by the owner's custom id, and that draft is offered for
 * restore shortly after the screen next opens.
 */
package com.nd.sdp.qa.discuss.views.publish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.nd.android.commons.bus.EventBus;
import com.nd.hy.android.edu.multimedia.data.UploadResultInfo;
import com.nd.hy.android.edu.multimedia.upload.BaseUploadDialog;
import com.nd.hy.android.edu.multimedia.upload.TokenUploader;
import com.nd.hy.android.edu.multimedia.upload.UploadOption;
import com.nd.hy.android.edu.multimedia.upload.exception.UploadException;
import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.base.BizConfig;
import com.nd.sdp.qa.discuss.base.page.BizMvpFragment;
import com.nd.sdp.qa.discuss.model.bo.DiscussOwnerParam;
import com.nd.sdp.qa.discuss.model.vo.PublishCacheVo;
import com.nd.sdp.qa.discuss.model.vo.QAAttachPicture;
import com.nd.sdp.qa.discuss.model.vo.QuestionCreateVo;
import com.nd.sdp.qa.discuss.model.vo.QuestionVo;
import com.nd.sdp.qa.discuss.model.vo.VersionVo;
import com.nd.sdp.qa.discuss.request.manager.DiscussCreateManager;
import com.nd.sdp.qa.discuss.storage.cache.PublishCache;
import com.nd.sdp.qa.discuss.storage.table.DiscussCreatePo;
import com.nd.sdp.qa.discuss.utils.ErrorMessageUtils;
import com.nd.sdp.qa.discuss.utils.FileUtils;
import com.nd.sdp.qa.discuss.utils.FragmentUtils;
import com.nd.sdp.qa.discuss.utils.SdpConfigUtils;
import com.nd.sdp.qa.discuss.utils.TimeUtils;
import com.nd.sdp.qa.discuss.views.common.file.fragment.MediaFileFragment;
import com.nd.sdp.qa.discuss.views.common.file.view.MediaFileView;
import com.nd.sdp.qa.discuss.views.publish.performer.DiscussPublishView;
import com.nd.sdp.qa.discuss.views.publish.presenter.DiscussPublishPresenter;
import com.nd.sdp.qa.discuss.widgets.CommonAlertDialog;
import com.nd.sdp.qa.discuss.widgets.CommonSimpleNavbar;
import com.nd.sdp.qa.discuss.widgets.MediaUploadDialog;
import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.DimenUtils;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.sdp.spanner.core.utils.TouchUtils;
import com.nd.sdp.spanner.core.view.annotate.BindData;
import com.nd.sdp.spanner.core.view.annotate.BindView;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DiscussPublishFragment extends BizMvpFragment<DiscussPublishView, DiscussPublishPresenter> implements
        DiscussPublishView {

    private static final String TAG = DiscussPublishFragment.class.getSimpleName();
    private static final String FILE_FRAGMENT_TAG = "discuss_publish_file_fragment";

    @BindView("et_title")
    private EditText mEtTitle;
    @BindView("tv_title_length")
    private TextView mTvTitleLength;
    @BindView("eqa_toolbar")
    private CommonSimpleNavbar mToolbar;
    /**
     * Bound from the "discussOwner" argument. Its custom id keys the draft cache, and its fields
     * fill the ownership part of both the request and the local cache row.
     */
    @BindData("discussOwner")
    private DiscussOwnerParam mParam;
    @BindView("fl_gallery_container")
    private FrameLayout mFlGalleryContainer;

    /**
     * Owns the body text and attached files. hasEditData, saveDraft, commit and publish all read
     * from it, so it must be added by initFileFragment before any of them run.
     */
    private MediaFileFragment mFileFragment;
    private QuestionCreateVo mPublishVo = new QuestionCreateVo();

    @Override
    protected int getLayoutId() {
        return R.layout.eqa_frag_publish;
    }

    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {

        // Receiver registration and view wiring run only on the first creation; onDestroy
        // unregisters the receiver.
        if (isFirstCreated()) {
            EventBus.registerAnnotatedReceiver(this);
            initView();
            bindView();
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    public boolean onBackPressed() {

        // Returns true to consume the back press and show the keep-draft dialog when there is any
        // title, body text or file. Returning false lets the host handle back normally.
        if (hasEditData()) {
            showConfirmBack();
            return true;
        }
        return false;
    }

    private void initView() {

        mToolbar.setCenterTitle(getString(R.string.eqa_discuss_initiate));
        TextView rightView = new TextView(getContext());
        rightView.setText(R.string.eqa_discuss_submit);
        rightView.setTextSize(14);
        rightView.setTextColor(getResources().getColor(R.color.eqa_thin_text_color));
        rightView.setPadding(DimenUtils.dp2px(16), 0, DimenUtils.dp2px(16), 0);

        mToolbar.setRightView(rightView, v -> {
            // Fast taps are dropped so that a double tap cannot start two submissions.
            if (TouchUtils.isFastClick()) {
                return;
            }
            commit();
        });

        initFileFragment();
    }

    private void bindView() {
        mToolbar.getBackView().setOnClickListener(v -> {
            if (TouchUtils.isFastClick()) {
                return;
            }
            // The toolbar back arrow reuses onBackPressed, so it gets the same draft prompt as the
            // system back key. Only when nothing has been entered does it finish the activity
            // directly.
            if (onBackPressed()) {
                return;
            }
            getActivity().finish();
        });

        //限制输入长度
        mEtTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        mEtTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length comes from the EditText, which the LengthFilter caps at 100. For example,
                // 12 typed characters format (12, 100) into the eqa_number_number string, rendered
                // as HTML. The counter is hidden again when the title is emptied.
                int titleLength = mEtTitle.getText().toString().length();
                mTvTitleLength.setText(Html.fromHtml(String.format(AppContext.getString(R.string.eqa_number_number), titleLength, 100)));
                if (titleLength > 0) {
                    mTvTitleLength.setVisibility(View.VISIBLE);
                } else {
                    mTvTitleLength.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        // The restore prompt is posted 200 ms later on a Handler created on this thread. If
        // nothing is cached for the owner's custom id, no dialog appears.
        new Handler().postDelayed(() -> showRestoreDraft(), 200);
    }

    private void initFileFragment() {
        // Configures the media fragment for pictures only: the video, audio, file and link buttons
        // are hidden. It starts with no files, stays expanded, and limits body text to 1500
        // characters. It is then given this layout's gallery FrameLayout.
        MediaFileView.Bean bean = new MediaFileView.Bean();
        bean.enableEdit = true;
        bean.contentHint = AppContext.getString(R.string.eqa_discuss_publish_content_hint);
        bean.files = null;
        bean.enableExpand = false;
        bean.expanded = true;
        bean.showChooseVideoBtn = false;
        bean.showChooseAudioBtn = false;
        bean.showChooseFileBtn = false;
        bean.showLinkBtn = false;
        bean.showChooseBtnText = false;
        bean.maxContentLength = 1500;

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        mFileFragment = FragmentUtils.addFragment(getContext(), R.id.ll_input_container, MediaFileFragment.class, bundle, FILE_FRAGMENT_TAG);
        mFileFragment.setGalleryContainer(mFlGalleryContainer);
    }

    //编辑框是否已输入数据
    private boolean hasEditData() {

        // The title is checked untrimmed, so a whitespace-only title still counts as edited and
        // triggers the prompt, even though commit would reject it.
        return !TextUtils.isEmpty(mEtTitle.getText().toString())
                || !TextUtils.isEmpty(mFileFragment.getContent())
                || !CollectionUtils.isEmpty(mFileFragment.getFiles());
    }

    /**
     * 展示确认返回弹框
     */
    public void showConfirmBack() {

        CommonAlertDialog.Bean bean = new CommonAlertDialog.Bean();
        bean.title = getString(R.string.eqa_keep_tips);
        bean.content = getString(R.string.eqa_tips_keep_content);
        bean.leftBtnText = getString(R.string.eqa_not_keep);
        bean.leftBtnColor = getResources().getColor(R.color.eqa_red_text_color);
        bean.rightBtnText = getString(R.string.eqa_keep);
        // "Not keep" finishes without touching the cache, while "keep" saves the draft first and
        // then finishes.
        bean.leftBtnListener = v -> {
            if (TouchUtils.isFastClick()) {
                return;
            }
            getActivity().finish();
        };
        bean.rightBtnListener = v -> {
            if (TouchUtils.isFastClick()) {
                return;
            }
            saveDraft();
            getActivity().finish();
        };
        CommonAlertDialog.showDialog(getActivity().getSupportFragmentManager(), bean);
    }

    /**
     * 展示恢复草稿弹框
     */
    public void showRestoreDraft() {
        // The draft is looked up by the owner's custom id. Cancel clears it without applying it,
        // and continue applies it and then clears it.
        PublishCacheVo lastQa = PublishCache.getLastPublishQaVo(mParam.getCustomId());
        if (lastQa != null) {
            CommonAlertDialog.Bean bean = new CommonAlertDialog.Bean();
            bean.title = getString(R.string.eqa_tips);
            bean.content = getString(R.string.eqa_tips_restore_content);
            bean.leftBtnText = getString(R.string.eqa_cancel);
            bean.rightBtnText = getString(R.string.eqa_continue);
            bean.leftBtnListener = v -> {
                if (TouchUtils.isFastClick()) {
                    return;
                }
                PublishCache.clearLastQa(mParam.getCustomId());
            };
            bean.rightBtnListener = v -> {
                if (TouchUtils.isFastClick()) {
                    return;
                }
                // The title and the body with its files are restored separately. If applying them
                // throws, the error is only logged.
                try {
                    mEtTitle.setText(lastQa.getTitle());
                    mFileFragment.setContentAndFile(lastQa.getContent(), lastQa.getList());
                } catch (Exception e) {
                    Log.e(TAG, null, e);
                } finally {
                    //用完成后，清空上次保存的草稿箱
                    PublishCache.clearLastQa(mParam.getCustomId());
                }
            };
            CommonAlertDialog.showDialog(getActivity().getSupportFragmentManager(), bean);
        }
    }

    /**
     * 保存草稿箱
     */
    private void saveDraft() {

        // Stores the untrimmed title, body and current file list under the owner's custom id.
        // Trimming happens only at publish time.
        PublishCacheVo vo = new PublishCacheVo();
        vo.setTitle(mEtTitle.getText().toString());
        vo.setContent(mFileFragment.getContent());
        vo.setList(mFileFragment.getFiles());
        PublishCache.setLastPublishQaVo(vo, mParam.getCustomId());
    }

    /**
     * 提交发帖
     */
    private void commit() {
        // Trimming here rejects whitespace-only titles before any upload starts.
        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            showMessage(getString(R.string.eqa_tips_discuss_publish_title_hint));
            return;
        }

        // The raw list from the media fragment is passed as is to the upload dialog's
        // multi-picture list.
        List files = mFileFragment.getFiles();
        if (files != null && !files.isEmpty()) {
            // The CDN host is fetched on an io thread and the dialog is built on the main thread.
            // A successful upload converts its result list into attachments and only then calls
            // publish. The subscription is added to mRxDisposer.
            Disposable disposable = SdpConfigUtils.getCdnHost()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cdnHost -> {
                        UploadOption opt = new UploadOption();
                        opt.setHost(cdnHost);
                        BaseUploadDialog.Builder.with()
                                .setUploadOption(opt)
                                .setUploader(new TokenUploader(BizConfig.getCsTokenUrl(), BizConfig.getCsServiceName()))
                                .setOnUploadListener(new BaseUploadDialog.OnUploadListener() {
                                    @Override
                                    public void onSuccess(List<UploadResultInfo> data) {
                                        publish(FileUtils.convertUploadResultInfoToAttachmentEntity(data));
                                    }

                                    @Override
                                    public void onException(int e, Throwable throwable) {
                                        // An UploadException or an exception with a blank message
                                        // shows the generic upload-failed text. Any other
                                        // non-empty message is shown verbatim.
                                        if (throwable instanceof UploadException) {
                                            showMessage(getString(R.string.eqa_upload_failed));
                                        } else if (!TextUtils.isEmpty(throwable.getMessage())) {
                                            showMessage(throwable.getMessage());
                                        } else {
                                            showMessage(getString(R.string.eqa_upload_failed));
                                        }
                                    }
                                })
                                .setMultiPicBeanList(files)
                                .build(MediaUploadDialog.class).show(getFragmentManager());
                    }, e -> {
                        // If the CDN host cannot be fetched, no upload dialog opens and only the
                        // generic failure text is shown.
                        showMessage(getString(R.string.eqa_upload_failed));
                    });
            mRxDisposer.add(disposable);
        } else {
            // With no files, attachPictures is set to null rather than an empty list.
            publish(null);
        }
    }

    /**
     * mPublishVo is a field because publishSuccess converts this same object into the cached
     * QuestionVo. Content is cleared unless it has non-blank text.
     */
    final void publish(List<QAAttachPicture> files) {

        // Loading stays visible until publishSuccess or publishFailure hides it.
        showLoading();
        mPublishVo.setCustomId(mParam.getCustomId());
        mPublishVo.setCustomType(mParam.getCustomType());
        mPublishVo.setContextId(mParam.getContextId());
        mPublishVo.setTargetName(mParam.getTargetName());
        mPublishVo.setTitle(mEtTitle.getText().toString().trim());

        // Body text is trimmed. For example, "  hi  " is sent as "hi", and "   " is sent as null.
        if (!TextUtils.isEmpty(mFileFragment.getContent().trim())) {
            mPublishVo.setContent(mFileFragment.getContent().trim());
        } else {
            mPublishVo.setContent(null);
        }

        mPublishVo.setAttachPictures(files);

        // The presenter reports back through publishSuccess or publishFailure.
        awakePresenter().publish(mPublishVo);
    }

    @Override
    public void publishSuccess(VersionVo resultVo) {
        hideLoading();

        //缓存页面所需数据
        Observable.zip(
                TimeUtils.now(),
                UserInfoHelper.getCurrentUserShowName(),
                Pair::create)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(times -> {
                            DiscussCreatePo po = new DiscussCreatePo();
                            po.setQuestionId(resultVo.getId());
                            po.setUserId(UserInfoHelper.getCurrentUserId());
                            po.setCustomId(mParam.getCustomId());
                            po.setCustomType(mParam.getCustomType());
                            po.setContextId(mParam.getContextId());
                            po.setCreateTime(times.first);
                            po.setQuestion(JsonUtils.toJson(QuestionVo.convertFrom(mPublishVo,
                                    resultVo.getId(), resultVo.getUuid(),
                                    times.first, times.second)));
                            DiscussCreateManager.saveDiscussCreatePo(po);
                        },
                        e -> {
                            Log.e(TAG, null, e);
                        });

        CommonAlertDialog.Bean bean = new CommonAlertDialog.Bean();
        bean.title = getString(R.string.eqa_submit_success_tips);
        bean.content = getString(R.string.eqa_tips_submit_content);
        bean.rightBtnText = getString(R.string.eqa_known);
        // "$Evt_PublishDiscuss" is posted only when the user acknowledges the dialog, just before
        // the activity finishes.
        bean.rightBtnListener = v -> {
            EventBus.postEvent("$Evt_PublishDiscuss");
            getActivity().finish();
        };
        CommonAlertDialog.showDialog(getActivity().getSupportFragmentManager(), bean);
    }

    @Override
    public void publishFailure(Throwable e) {
        hideLoading();

        String msg;
        // The message from ErrorMessageUtils is preferred and is already assigned to msg by the
        // condition, which is why the first branch is empty. If it is empty, the generic
        // submit-failed text is used instead.
        if (!TextUtils.isEmpty(msg = ErrorMessageUtils.getMessage(e))) {

        } else {
            msg = getString(R.string.eqa_submit_failed_tips);
        }
        showMessage(msg);
        onTrouble(e);
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.hide();
    }

    @Override
    public void onTrouble(Throwable throwable) {
        Log.e(TAG, null, throwable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results forwarded by the activity are passed on to the media fragment, which handles the
        // picker screens it starts.
        super.onActivityResult(requestCode, resultCode, data);
        if (mFileFragment != null) {
            mFileFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
