/*
 * A composite view that pairs a text field or a read-only rich text view with an attachment grid,
 * either for writing content with media or for showing it with an expand and collapse arrow.
 * onFinishInflate inflates the layout and sets up the grid. Callers then call setData, which binds
 * listeners and fills the views from the Bean, and forward activity results to onActivityResult.
 * Picked photos, recorded audio and video, and chosen files are handed to MediaFileHelper together
 * with the shared mMultiPicBeans list and the loading dialog. The Bean's flags choose edit or
 * display mode, which add buttons show, and whether content is treated as rich text.
 */
package com.nd.sdp.qa.discuss.views.common.file.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.util.MediaRecorderUtils;
import com.nd.hy.android.edu.multimedia.constant.MediaFile;
import com.nd.hy.android.edu.multimedia.constant.MediaType;
import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.hy.android.edu.multimedia.util.DeviceUtils;
import com.nd.hy.android.edu.multimedia.util.DisplayUtil;
import com.nd.hy.android.edu.multimedia.util.FileUtils;
import com.nd.hy.android.edu.multimedia.widget.EduMultimediaView;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.utils.HtmlTextUtils;
import com.nd.sdp.qa.discuss.utils.SpanUtils;
import com.nd.sdp.qa.discuss.views.common.file.helper.MediaFileHelper;
import com.nd.sdp.qa.discuss.views.common.file.performer.IMediaFileView;
import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.DiskFileUtils;
import com.nd.sdp.spanner.core.view.annotate.BindData;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.velsavan.android.rt.RichTextView;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class MediaFileView extends FrameLayout implements IMediaFileView {
    private static final String TAG = MediaFileView.class.getSimpleName();
    /**
     * The number of lines the read-only content is clamped to when collapsed. initExpand also
     * compares the measured line count against it to decide whether the arrow is worth showing.
     */
    private int mMaxNotExpandedContentLine = 2;

    // 最大文件数量
    private int mMaxFileCount = 8;
    /**
     * Holds the content and flags passed to setData, and every binding step reads from it. Expand
     * clicks write the toggled state back into expanded, so the state lives in the Bean rather
     * than only in the view.
     */
    @BindData("data")
    private Bean mData;

    protected EduMultimediaView mMediaView;

    /**
     * Wraps the attachment grid. Edit mode forces it visible, while in read-only mode
     * switchExpandStatus hides it when collapsed and shows it when expanded with attachments
     * present.
     */
    protected LinearLayout mLlMediaView;
    /**
     * Built in initView with the host Activity and passed to the helper on every file selection,
     * so the helper can show progress while it processes a file.
     */
    private Dialog mSimpleLoadingDialog;

    private EditText mEtContent;
    private TextView mTvContentLength;
    /**
     * mTvContent is the visible read-only text. mTvContent2 is given the same content without a
     * line limit so its line count can be measured after layout.
     */
    private RichTextView mTvContent;
    private TextView mTvContent2;
    private ImageView mIvExpand;
    /**
     * Mirrors the last value given to switchExpandStatus. The click handler toggles mData.expanded
     * instead of this field.
     */
    private boolean isExpanded;
    private View mDivider;
    /**
     * The attachment list shared by this view, the grid (through setData) and the helper.
     * setContentAndFile clears and refills it, and getFiles hands out this same instance.
     */
    protected ArrayList<MultiPicBean> mMultiPicBeans = new ArrayList<>();

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The helper receives this view as its IMediaFileView, which is the interface through which
     * notifyItemChanged and notifyListAdd are declared.
     */
    private MediaFileHelper mHelper = new MediaFileHelper(this);

    /**
     * The shorter constructors chain into this one. Child views are not created here but in
     * onFinishInflate, so this view is meant to be inflated from XML before setData is used.
     */
    public MediaFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MediaFileView(Context context) {
        this(context, null);
    }

    public MediaFileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes everything collected in the CompositeDisposable once the view leaves the
        // window.
        compositeDisposable.dispose();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // attachToRoot is true, so the layout's children become children of this FrameLayout and
        // can be looked up through the returned root.
        initView(LayoutInflater.from(getContext()).inflate(R.layout.eqa_view_media_file, this, true));
    }

    @Override
    public void onTrouble(Throwable e) {

    }

    @Override
    public void notifyItemChanged(MultiPicBean multiPicBean) {
        // Refreshes the whole grid instead of locating the single changed item.
        mMediaView.refreshView();
    }

    @Override
    public void notifyListAdd(List<MultiPicBean> multiPicBeanList) {
        // Empty input is ignored. The limit check looks only at the current size before adding.
        // With the limit of 8, a list already holding 8 rejects the batch with a toast, while a
        // list holding 7 accepts the whole batch.
        if (CollectionUtils.isEmpty(multiPicBeanList)) {
            return;
        }
        if (!CollectionUtils.isEmpty(mMultiPicBeans) && mMultiPicBeans.size() >= mMediaView.getMaxAdditionNumber()) {
            ToastUtil.showShort(String.format(getString(R.string.eqa_upload_file_number_limit_tip), mMediaView.getMaxAdditionNumber()));
            return;
        }
        if (mMultiPicBeans == null) {
            mMultiPicBeans = new ArrayList<>();
        }
        mMultiPicBeans.addAll(multiPicBeanList);
        // Hands the same list instance back to the grid after appending.
        mMediaView.setData(mMultiPicBeans);
    }

    private void initView(View rootView) {
        mEtContent = (EditText) rootView.findViewById(R.id.et_content);
        mTvContentLength = (TextView) rootView.findViewById(R.id.tv_content_length);
        mTvContent = (RichTextView) rootView.findViewById(R.id.tv_content);
        mTvContent2 = (TextView) rootView.findViewById(R.id.tv_content2);
        mDivider = rootView.findViewById(R.id.v_divider_line);
        mLlMediaView = (LinearLayout) rootView.findViewById(R.id.ll_mm_view);
        mMediaView = (EduMultimediaView) rootView.findViewById(R.id.mm_view);
        mIvExpand = (ImageView) rootView.findViewById(R.id.iv_expand);

        // getActivity casts the context, so this view must be inflated with an Activity context,
        // or the cast throws here.
        mSimpleLoadingDialog = new Dialog(getActivity(), R.style.EqaLoadingDialog);
        mSimpleLoadingDialog.setContentView(R.layout.eqa_dialog_simple_loading);

        mMediaView.setMaxVideoRecorderDuration(300); // 最大录制时长300秒(5分钟)
        mMediaView.setActivity(getActivity());
        // The grid enforces mMaxFileCount (8), and notifyListAdd later reads the limit back from
        // the grid.
        mMediaView.setMaxAdditionNumber(mMaxFileCount);
        EduMultimediaView.Option option = new EduMultimediaView.Option(true, true);
        option.setSupportSelectVideoFromAlbum(false); // 不支持直接从相册选择视频

        mMediaView.setOption(option);
    }

    private void bindView() {
        // The length filter stops typing at maxContentLength characters (1000 by default), which
        // also keeps the counter at or below its maximum.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mData.maxContentLength)});
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the editor's full current length, for example "12" of "1000",
                // recomputed on every change.
                setContentLengthText(mEtContent.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Toggles the state stored in the Bean and redraws from it.
        mIvExpand.setOnClickListener(v -> {
            mData.expanded = !mData.expanded;
            switchExpandStatus(mData.expanded);
        });

        // A finished audio recording becomes a bean typed as AUDIO, carrying its URI, duration,
        // size and file name. Adding it to the shared list is left to the helper.
        mMediaView.setAudioRecordListener(audioResult -> { // 设置录制音频的监听事件
            if (audioResult == null) {
                return;
            }
            MultiPicBean multiPicBean = new MultiPicBean();
            multiPicBean.setLocalPath(audioResult.getUri());
            multiPicBean.setMineType(String.valueOf(MediaType.AUDIO.getValue()));
            multiPicBean.setDuration(audioResult.getDuration());
            multiPicBean.setShowPathsize(audioResult.getSize());
            multiPicBean.setFileName(FileUtils.getFileNameWithSuffix(multiPicBean.getLocalPath()));
            Log.d(TAG, "audio file, filePath = " + multiPicBean.getLocalPath());
            mHelper.doSelectFile(multiPicBean, mMultiPicBeans, mSimpleLoadingDialog);
        });

        mMediaView.setLinkCallback((linkUrl, linkText) -> {
            // Links are inserted only when rich text is enabled. The link is appended as clickable
            // HTML and the cursor moves to the end.
            if (!mData.supportRichText) {
                return;
            }
            mEtContent.append(SpanUtils.getClickableHtml(linkText));

            mEtContent.setSelection(mEtContent.getText().toString().length());
            setContentLengthText(mEtContent.getText().toString().length());
        });

        // The divider under the editor tracks whether there are attachments, but only in edit
        // mode.
        mMediaView.setOnDataChangeListener(multiPicBeanList -> {
            if (mData.enableEdit) {
                if (CollectionUtils.isEmpty(multiPicBeanList)) {
                    mDivider.setVisibility(GONE);
                } else {
                    mDivider.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Must run after inflation, because bindView and initData use the child views found in
     * initView. Listeners are bound first, then the views are filled from the Bean.
     */
    public void setData(Bean data) {
        mData = data;
        bindView();
        initData();
    }

    private void initData() {
        if (mData == null)
            mData = new Bean();
        // Passes the edit flag to the grid. Read-only text gets the span movement method so its
        // links can be clicked.
        mMediaView.setEditable(mData.enableEdit);
        if (mData.enableEdit) {
            mEtContent.setHint(mData.contentHint);
        } else {
            mTvContent.setMovementMethod(SpanUtils.getMovementMethod());
        }

        // Passes a copy of the Bean's files, or null when there are none.
        setContentAndFile(mData.content, CollectionUtils.isEmpty(mData.files) ? null : new ArrayList<>(mData.files));

        // Each show flag toggles an add button in the grid together with its spacer. The link
        // button has no spacer.
        if (mData.showChoosePicBtn) {
            mMediaView.findViewById(R.id.add_image).setVisibility(VISIBLE);
            mMediaView.findViewById(R.id.space_album).setVisibility(VISIBLE);
        } else {
            mMediaView.findViewById(R.id.add_image).setVisibility(GONE);
            mMediaView.findViewById(R.id.space_album).setVisibility(GONE);
        }
        if (mData.showChooseVideoBtn) {
            mMediaView.findViewById(R.id.add_video).setVisibility(VISIBLE);
            mMediaView.findViewById(R.id.space_video).setVisibility(VISIBLE);
        } else {
            mMediaView.findViewById(R.id.add_video).setVisibility(GONE);
            mMediaView.findViewById(R.id.space_video).setVisibility(GONE);
        }
        if (mData.showChooseAudioBtn) {
            mMediaView.findViewById(R.id.add_record).setVisibility(VISIBLE);
            mMediaView.findViewById(R.id.space_audio).setVisibility(VISIBLE);
        } else {
            mMediaView.findViewById(R.id.add_record).setVisibility(GONE);
            mMediaView.findViewById(R.id.space_audio).setVisibility(GONE);
        }
        if (mData.showChooseFileBtn) {
            mMediaView.findViewById(R.id.add_file).setVisibility(VISIBLE);
            mMediaView.findViewById(R.id.space_file).setVisibility(VISIBLE);
        } else {
            mMediaView.findViewById(R.id.add_file).setVisibility(GONE);
            mMediaView.findViewById(R.id.space_file).setVisibility(GONE);
        }
        if (mData.showLinkBtn) {
            mMediaView.findViewById(R.id.add_link).setVisibility(VISIBLE);
        } else {
            mMediaView.findViewById(R.id.add_link).setVisibility(GONE);
        }

        mMediaView.setAddItemTextVisible(mData.showChooseBtnText);

        // Spacer widths are adjusted only after all visibilities are set.
        adjustSpace(mMediaView.findViewById(R.id.space_album));
        adjustSpace(mMediaView.findViewById(R.id.space_video));
        adjustSpace(mMediaView.findViewById(R.id.space_audio));
        adjustSpace(mMediaView.findViewById(R.id.space_file));
    }

    private void adjustSpace(View v) {
        if (DeviceUtils.isPad(getContext())) {
            // On tablets, spacers stop sharing width by weight and take a fixed 73dp each. This
            // relies on each spacer sitting in a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            lp.weight = 0;
            lp.width = DisplayUtil.dip2px(73);
            v.setLayoutParams(lp);
        }
    }

    private void setContentLengthText(int length) {
        // The resource string is formatted with the current and maximum length, then parsed as
        // HTML, so the resource may carry markup.
        mTvContentLength.setText(Html.fromHtml(String.format(AppContext.getString(R.string.eqa_number_number), length, mData.maxContentLength)));
    }

    /**
     * Expansion applies only to read-only mode. With attachments, the arrow depends only on
     * showExpandArrow, since collapsing hides the media. Text-only content needs a measurement
     * first.
     */
    private void initExpand() {
        if (mData.enableEdit) {
            return;
        }

        if (mData.enableExpand) {
            if (!CollectionUtils.isEmpty(mMultiPicBeans)) {
                switchExpandStatus(mData.expanded);
                if (mData.showExpandArrow) {
                    mIvExpand.setVisibility(VISIBLE);
                }
                return;
            }

            // Both text views are hidden and the check is posted until after layout, so
            // getLineCount is valid. For example, 5 measured lines against the limit of 2 shows
            // the arrow, while 2 lines hides it.
            mTvContent2.setVisibility(INVISIBLE);
            mTvContent.setVisibility(INVISIBLE);
            mTvContent2.post(() -> {
                switchExpandStatus(mData.expanded);
                int lines = mTvContent2.getLineCount();
                mTvContent2.setVisibility(GONE);

                if (mData.showExpandArrow && lines > mMaxNotExpandedContentLine) {
                    mIvExpand.setVisibility(VISIBLE);
                } else {
                    mIvExpand.setVisibility(GONE);
                }
                mTvContent.setVisibility(VISIBLE);
            });
        } else {
            // Without expansion, the stored state is applied but the arrow is always hidden.
            switchExpandStatus(mData.expanded);
            mIvExpand.setVisibility(GONE);
        }
    }

    public void switchExpandStatus(boolean expanded) {
        // Does nothing before initView has found the views.
        if (mTvContent != null && mIvExpand != null) {
            isExpanded = expanded;
            if (isExpanded) {
                // 展开
                if (TextUtils.isEmpty(mTvContent.getText())) {
                    mTvContent.setVisibility(GONE);
                } else {
                    mTvContent.setVisibility(VISIBLE);
                    // Expanding lifts the line limit and sets the content again. Empty text hides
                    // the text view in both states.
                    mTvContent.setMaxLines(Integer.MAX_VALUE);

                    setContent(mData.content);
                }
                if (!CollectionUtils.isEmpty(mMultiPicBeans)) {
                    mLlMediaView.setVisibility(VISIBLE);
                }
                if (mData.enableExpand && mData.showExpandArrow) {
                    mIvExpand.setVisibility(VISIBLE);
                    mIvExpand.setImageResource(R.drawable.eqa_ico_collapse);
                } else {
                    mIvExpand.setVisibility(GONE);
                }
            } else {
                // 收起
                if (TextUtils.isEmpty(mTvContent.getText())) {
                    mTvContent.setVisibility(GONE);
                } else {
                    mTvContent.setVisibility(VISIBLE);
                    mTvContent.setMaxLines(mMaxNotExpandedContentLine);
                }
                // Collapsing always hides the media area. In edit mode, setContentAndFile makes it
                // visible again afterwards.
                mLlMediaView.setVisibility(GONE);
                if (mData.enableExpand && mData.showExpandArrow) {
                    mIvExpand.setVisibility(VISIBLE);
                    mIvExpand.setImageResource(R.drawable.eqa_ico_expand);
                } else {
                    mIvExpand.setVisibility(GONE);
                }
            }
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * Adds the files through notifyListAdd (which applies the count limit), asks the helper for
     * each file's duration, then reapplies the stored expand state.
     */
    private void addFileList(List<MultiPicBean> files) {
        if (files == null || files.isEmpty()) {
            Log.w(TAG, "addFileList, list is null or empty");
            return;
        }
        notifyListAdd(files);
        for (int i = 0; i < files.size(); i++) {
            mHelper.getDuration(files.get(i));
        }
        switchExpandStatus(mData.expanded);
    }

    public void setContentAndFile(String content, List<MultiPicBean> files) {
        // Returns early until initView has run and a Bean is present.
        if (mData == null || mTvContent == null || mEtContent == null) {
            Log.w(TAG, "setContentAndFile, mData is null or mTvContent is null or mEtContent is null");
            return;
        }

        mData.content = content;
        if (files != null) {
            // The Bean keeps its own copy of the list, and durations are requested for each
            // incoming file.
            mData.files = new ArrayList<>(files);
            for (int i = 0; i < files.size(); i++) {
                mHelper.getDuration(files.get(i));
            }
        } else {
            mData.files = null;
        }

        // Clearing first makes each call replace the attachments instead of appending to them. It
        // also means the count check in notifyListAdd starts from an empty list.
        mMultiPicBeans.clear();
        addFileList(mData.files);

        if (mData.enableEdit) {
            mEtContent.setVisibility(VISIBLE);
            mTvContentLength.setVisibility(VISIBLE);
            mTvContent.setVisibility(GONE);
            mIvExpand.setVisibility(GONE);
            // Edit mode shows the editor, counter and media area and hides the read-only text and
            // arrow, overriding whatever addFileList's switchExpandStatus set.
            mLlMediaView.setVisibility(VISIBLE);

            if (mData.supportRichText) {
                // Rich text is loaded as clickable HTML with the cursor at the end. The counter is
                // then set from the loaded text.
                mEtContent.setText(SpanUtils.getClickableHtml(content));
                mEtContent.setSelection(mEtContent.getText().toString().length());
            } else {
                mEtContent.setText(content);
            }
            setContentLengthText(mEtContent.getText().toString().length());
        } else {
            mEtContent.setVisibility(GONE);
            mTvContentLength.setVisibility(GONE);
            mTvContent.setVisibility(VISIBLE);
            mIvExpand.setVisibility(GONE);
            // The display view and the measuring copy both get the content, and initExpand then
            // decides the arrow and clamp.
            setContent(content);
            mTvContent2.setText(SpanUtils.getClickableHtml(content));

            initExpand();
        }
    }

    /**
     * In edit mode, reads the editor and converts spans back to rich text markup when rich text is
     * supported. In read-only mode, reads the displayed text, converting only when it carries
     * spans. Returns null before setup.
     */
    public String getContent() {
        if (mData == null || mTvContent == null || mEtContent == null) {
            Log.w(TAG, "getContent, mData is null or mTvContent is null or mEtContent is null");
            return null;
        }

        if (mData.enableEdit) {
            return mData.supportRichText ? SpanUtils.convertSpannedToRichText(mEtContent.getText()) : mEtContent.getText().toString();
        } else {
            if (mTvContent.getText() instanceof Spanned) {
                return mData.supportRichText ? SpanUtils.convertSpannedToRichText((Spanned) mTvContent.getText()) : mTvContent.getText().toString();
            } else {
                return mTvContent.getText().toString();
            }
        }
    }

    private void setContent(String content) {
        // Rich text is set twice. First as clickable HTML, then as HTML unescaped from entities
        // (for example &lt; becomes <) and passed through HtmlTextUtils.customConfig to the rich
        // text view.
        if (mData.supportRichText) {
            mTvContent.setText(SpanUtils.getClickableHtml(content));
            mTvContent.setHtmlFromString(HtmlTextUtils.customConfig(StringEscapeUtils.unescapeHtml(content)));
        } else {
            mTvContent.setText(content);
        }
    }

    /**
     * Returns the live list that the view and helper modify, not a copy.
     */
    public List<MultiPicBean> getFiles() {
        return mMultiPicBeans;
    }

    /**
     * 设置图库容器
     *
     * @param mFlContainer 容器，为空时不设置
     */
    public void setGalleryContainer(FrameLayout mFlContainer) {
        if (mFlContainer != null) {
            mMediaView.setContainer(mFlContainer);
        }
    }

    private String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Assumes the context is an Activity.
     */
    private Activity getActivity() {
        return (Activity) getContext();
    }

    public void setOnItemClickListener(EduMultimediaView.OnItemClickListener listener) {
        mMediaView.setOnItemClickListener(listener);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only successful results are handled. Each request code maps to one source, as marked on
        // its branch.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) { // 选择图片
                PhotoIncludeVideoResult photoIncludeVideoResult = PhotoPickerManger.getPickerResultFromActivityResult(data);
                // The picker result is parsed from the intent and the helper adds the chosen media
                // to the shared list.
                mHelper.selectPictureSuccess(photoIncludeVideoResult, mMultiPicBeans, mSimpleLoadingDialog);
            } else if (requestCode == 10) { // 录制视频
                if (data == null) {
                    return;
                }
                // The recorder returns its result as a serializable "video_info" extra. Missing
                // data or a missing extra is ignored.
                VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
                if (videoInfo != null) {
                    MultiPicBean multiPicBean = new MultiPicBean();
                    multiPicBean.setVideoFromCamera(true);
                    multiPicBean.setLocalPath(videoInfo.getVideoFilePathUri());
                    multiPicBean.setLocalvideoThumbnail(videoInfo.getVideoThumbImgPathUri());
                    multiPicBean.setMineType(String.valueOf(MediaType.VIDEO.getValue()));
                    multiPicBean.setDuration(videoInfo.getVideoDuration());
                    multiPicBean.setShowPathsize(videoInfo.getVideoSize());
                    multiPicBean.setWidth(videoInfo.getWidth());
                    multiPicBean.setHeight(videoInfo.getHeight());
                    // Marks the recording as camera video and as not original before passing it to
                    // the helper.
                    multiPicBean.setMediaOriginal(false);
                    mHelper.doSelectFile(multiPicBean, mMultiPicBeans, mSimpleLoadingDialog);
                }
            } else if (requestCode == 12) { // 选择文件
                if (data == null) {
                    return;
                }
                try {
                    // The picked URI is resolved to a file on disk. A null URI or unresolved file
                    // throws, which the catch below turns into the same conversion-error toast.
                    Uri uri = data.getData();
                    Log.d(TAG, "Uri to String = " + uri.toString());
                    String filePath = DiskFileUtils.findPhysicalFile(AppContextUtils.getContext(), uri).getPath();
                    if (TextUtils.isEmpty(filePath)) { // URI转换为文件路径失败
                        ToastUtil.showShort(getString(R.string.eqa_tips_uri_to_file_error));
                        return;
                    }
                    // 选择的文件超过128MB限制
                    if (FileUtils.isFileOverSize(134217728L, FileUtils.getFileSize(filePath))) {
                        ToastUtil.showShort(getString(R.string.eqa_upload_file_128m_tip));
                        return;
                    }
                    // 选择的文件大小等于0B，提示
                    if (FileUtils.isFileSizeLessThan(0L, FileUtils.getFileSize(filePath))) {
                        ToastUtil.showShort(getString(R.string.eqa_file_length_0kb));
                        return;
                    }

                    MultiPicBean multiPicBean = new MultiPicBean();
                    // Files are classified by path. Video and image files are stored as file URIs,
                    // while other files keep the plain path.
                    if (MediaFile.isVideoFileType(filePath)) { // 视频文件
                        File file = new File(filePath);
                        multiPicBean.setVideoFromCamera(true);
                        multiPicBean.setLocalPath(Uri.fromFile(new File(filePath)).toString());
                        multiPicBean.setLocalvideoThumbnail(FileUtils.getVideoThumbImgPathUri(getContext(), file));
                        multiPicBean.setFileName(FileUtils.getFileNameWithSuffix(multiPicBean.getLocalPath()));
                        multiPicBean.setMineType(String.valueOf(MediaType.VIDEO.getValue()));
                        multiPicBean.setDuration(FileUtils.getVideoDuration(file));
                        // A picked video is also flagged as camera video. It gets a generated
                        // thumbnail, a duration and a size, and its width and height come from a
                        // decoded thumbnail bitmap.
                        multiPicBean.setShowPathsize(file.length());

                        Bitmap bitmap = MediaRecorderUtils.getVideoThumbnail(filePath);
                        multiPicBean.setWidth(bitmap.getWidth());
                        multiPicBean.setHeight(bitmap.getHeight());
                        multiPicBean.setMediaOriginal(false);
                        Log.d(TAG, "video file, filePath = " + filePath);
                    } else if (MediaFile.isImageFileType(filePath)) { // 图片文件
                        multiPicBean.setLocalPath(Uri.fromFile(new File(filePath)).toString());
                        multiPicBean.setFileName(FileUtils.getFileNameWithSuffix(multiPicBean.getLocalPath()));
                        multiPicBean.setMineType("" + MediaType.IMAGE.getValue());
                        multiPicBean.setMediaOriginal(false);
                        Log.d(TAG, "image file, filePath = " + filePath);
                    } else { // 普通文件
                        multiPicBean.setLocalPath(filePath);
                        multiPicBean.setFileName(FileUtils.getFileNameWithSuffix(multiPicBean.getLocalPath()));
                        multiPicBean.setMineType(String.valueOf(MediaType.FILE.getValue()));
                        Log.d(TAG, "normal file, filePath = " + filePath);
                    }
                    // Every accepted file, whatever its type, goes through the helper with the
                    // shared list and loading dialog.
                    mHelper.doSelectFile(multiPicBean, mMultiPicBeans, mSimpleLoadingDialog);

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShort(getString(R.string.eqa_tips_uri_to_file_error));
                }
            }
        }
    }

    /**
     * The configuration and content for setData. By default it is read-only, collapsed and plain
     * text, with a 1000-character limit and every add button and the arrow shown.
     */
    public static class Bean implements Serializable{
        public int maxContentLength = 1000;
        public String content;
        public String contentHint;
        public ArrayList<MultiPicBean> files;

        public boolean enableEdit;
        public boolean enableExpand;
        public boolean expanded;
        public boolean showChoosePicBtn = true;
        public boolean showChooseVideoBtn = true;
        public boolean showChooseAudioBtn = true;
        public boolean showChooseFileBtn = true;
        public boolean showLinkBtn = true;
        // 展开收起按钮是否显示
        public boolean showExpandArrow = true;

        /**
         * Passed to the grid to show or hide the labels under the add buttons.
         */
        public boolean showChooseBtnText = true;

        /**
         * When true, content is treated as HTML: links become clickable, the link button inserts
         * into the editor, and getContent converts spans back into markup.
         */
        public boolean supportRichText = false;
    }
}
