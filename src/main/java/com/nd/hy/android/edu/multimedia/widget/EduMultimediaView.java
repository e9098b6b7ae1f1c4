/*
 * A RelativeLayout that collects attachments and shows them in a RecyclerView grid that can be
 * edited by dragging and deleting. Clicks on the addition bar go through onClick to a handler for
 * each kind of attachment. Those handlers check the attachment limit, need the bound Activity, ask
 * for runtime permissions, and then launch a recorder, picker or dialog. Video, album and file
 * results reach the host Activity under the REQUEST_ codes, and audio results reach the listener
 * from setAudioRecordListener; none is added to the list here. The grid, adapter and touch
 * callbacks are built once, on the first global layout with a non-zero size, so setters called
 * earlier only store values that are applied then. mMultiPicBeans is the shared list: the adapter
 * shows it, dragging reorders it in place, deletion shrinks it, and changes from setData, deletion
 * and dragging are reported through onDataChangeListener.
 */
package com.nd.hy.android.edu.multimedia.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.edu.multimedia.R;
import com.nd.hy.android.edu.multimedia.adapter.MultimediaAdapter;
import com.nd.hy.android.edu.multimedia.constant.MediaType;
import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.hy.android.edu.multimedia.util.DeviceUtils;
import com.nd.hy.android.edu.multimedia.util.DisplayUtil;
import com.nd.hy.android.edu.multimedia.util.FastClickUtils;
import com.nd.hy.android.edu.multimedia.util.PermissionUtil;
import com.nd.hy.android.edu.multimedia.util.TimeUtils;
import com.nd.hy.android.edu.multimedia.util.UploadUtil;
import com.nd.hy.android.edu.multimedia.view.enhance.GridRecyclerItemSpacer;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.video.common.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Description ： 添加附件时容器
 */
public class EduMultimediaView extends RelativeLayout implements View.OnClickListener{
    /**
     * Request code for PhotoPickerManger.startPhotoPicker; the host Activity must match it in
     * onActivityResult, because this view never reads the result.
     */
    public static final int REQUEST_ALBUM_PICK = 1;         //进入相册
    /**
     * Request code for the video recorder launched by toRecordVideoActivity; the recorded file is
     * returned to the host Activity.
     */
    public static final int REQUEST_VIDEO  = 10;  //添加视频
    /**
     * Request code for the ACTION_GET_CONTENT file chooser started by startPickFile.
     */
    public static final int REQUEST_PICK_FILE = 12; //文件选择


    //** 默认可以添加8个附件(包括语音、视频、照片，文件、表情) */
    private int                                         MAX_ADDITION_NUMBER     = 8;
    /**
     * Created in onGlobalLayoutListener, so it is null until the first layout with a non-zero
     * size; every method that uses it checks for null first.
     */
    private MultimediaAdapter                           mMultimediaAdapter;
    //** 占位图 */
    private PlaceHolderView                             mPlaceHolder            = new PlaceHolderView();
    /**
     * Passed by reference to the adapter when the adapter is built; init overwrites its two
     * duration flags from XML attributes.
     */
    private Option mOption= new Option();
    //** 绑定的Activity */
    private Activity                                    mActivity;
    /**
     * The attachment list shared with the adapter; setData replaces the reference, while delete
     * and drag change this same list in place.
     */
    private ArrayList<MultiPicBean> mMultiPicBeans=new ArrayList<>();
    /**
     * Span count of the GridLayoutManager; with the span sizes 6, 4 or 3 this gives 4, 6 or 8
     * items per row. It is only read when the layout manager is built, so setColumnNum must be
     * called before the first layout.
     */
    private int                                         mNum                    = 24;
    private GridLayoutManager                           mImageLayoutManager;
    /**
     * Passed to the AudioRecordDialog only when that dialog is first created.
     */
    private int                                         mMaxAudioRecorderDuration = 5 * 60;
    /**
     * Upper limit given to RecorderOption on each video recording; the lower limit is fixed at 3.
     */
    private int                                         mMaxVideoRecorderDuration = 30;

    /**
     * When true, album picks refill the picker with the current type "1" and "3" items, and those
     * items don't count against the picker's limit.
     */
    private boolean refillAlbum=true;

    /**
     * Passed to the picker as setSelectImagesOriginal.
     */
    private boolean pickOriginal=false;
    /**
     * Decides once, at the first layout, whether the emotion button and its spacer are shown.
     */
    private boolean enableEmotion=false;




    /**
     * Rebinds every item after a resize, but only once the adapter exists.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mMultimediaAdapter != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Notified with the live list, not a copy, after setData, a deletion, or a drag that actually
     * moved an item.
     */
    private onDataChangeListener                        mOnDataChangeListener;
    /**
     * Callback that receives the whole attachment list each time it changes.
     */
    public interface onDataChangeListener{
        void onDataChange(ArrayList<MultiPicBean> multiPicBeans);
    }

    /**
     * Holds the attachment grid; notifyDataSetChanged hides it while the adapter has no items.
     */
    private RecyclerView mRvImage;
    //插入
    private LinearLayout llAddEmotionArea;
    private LinearLayout llAddVideoArea;
    private LinearLayout llAddImageArea;
    private LinearLayout llAddRecordArea;
    private LinearLayout llAddFileArea;
    private LinearLayout llAddLinkArea;


    /**
     * The bar of addition buttons; setEditable shows it only in edit mode.
     */
    private LinearLayout llChooseAdditionArea;

    /**
     * Spacers between the buttons; on a pad, adjustSpace gives each a fixed width.
     */
    private Space spaceEmotion;
    private Space spaceAlbum;
    private Space spaceVideo;
    private Space spaceAudio;
    private Space spaceFile;

    /**
     * Labels under the addition buttons, switched together by setAddItemTextVisible.
     */
    private TextView tvAddEmotion;
    private TextView tvAddVideo;
    private TextView tvAddImage;
    private TextView tvAddRecord;
    private TextView tvAddFile;
    private TextView tvAddLink;



    /**
     * Used for inflating, strings, toasts, the vibrator service and the adapter.
     */
    private Context mContext;
    /**
     * Starts from the XML attribute and is kept in step by setEditable; the adapter is built with
     * this value.
     */
    private boolean isEdit;
    /**
     * Pixel size read from XML and handed to the adapter unchanged.
     */
    private int margin;
    /**
     * Gets first chance at each attachment click; returning true stops the default handling.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Chains to the three-argument constructor with null attributes, so init falls back to every
     * attribute default.
     */
    public EduMultimediaView(Context context) {
        this(context ,null);
    }

    public EduMultimediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Called when the view is inflated from XML; the Activity must then be given later through
     * setActivity.
     */
    public EduMultimediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context, attrs);
    }

    /**
     * Binds the Activity before init, so the adapter gets it when the adapter is built at the
     * first layout.
     */
    public EduMultimediaView(Context context, AttributeSet attrs, int defStyleAttr, Activity activity) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.mActivity = activity;
        init(context, attrs);
    }

    /**
     * Needed by every picker and recorder; without it those actions stop with an onError callback.
     * It is forwarded to the adapter only if the adapter already exists, and otherwise the adapter
     * gets it when it is built.
     */
    public void setActivity(Activity activity) {
        this.mActivity = activity;
        if (mMultimediaAdapter != null) {
            mMultimediaAdapter.setActivity(mActivity);
        }
    }

    private FrameLayout mRootContainer;


    /**
     * set root view container
     * @param root
     */
    public void setContainer(FrameLayout root) {
        // When set, multimediaItemClick opens the gallery inside this container instead of through
        // the overload that takes only the RecyclerView.
        this.mRootContainer = root;
    }

    /**
     * Has no effect on an AudioRecordDialog that clickAudio already created, because the value is
     * copied into the dialog only when the dialog is made.
     */
    public void setMaxAudioRecorderDuration(int maxAudioRecorderDuration) {
        this.mMaxAudioRecorderDuration = maxAudioRecorderDuration;
    }

    public void setMaxVideoRecorderDuration(int maxVideoRecorderDuration) {
        this.mMaxVideoRecorderDuration = maxVideoRecorderDuration;
    }

    /**
     * Before the adapter exists, only the reference is kept, and the first layout replays it if it
     * is not empty. Afterwards the adapter is updated, the grid is refreshed and the listener is
     * told; exceptions are only logged.
     */
    public void setData(ArrayList<MultiPicBean> multiPicBeans) {
        this.mMultiPicBeans=multiPicBeans;
        if (mMultimediaAdapter != null) {
            try {
                mMultimediaAdapter.setData(multiPicBeans);
                notifyDataSetChanged();
                if (mOnDataChangeListener != null) {
                    mOnDataChangeListener.onDataChange(mMultiPicBeans);
                }
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }
        }
    }

    /**
     * Affects only a layout manager built after this call, which means only the first layout.
     */
    public void setColumnNum(int columnNum) {
        mNum = columnNum;
    }

    /**
     * Relies on init having found the six labels, which every constructor ensures.
     */
    public void setAddItemTextVisible(boolean isVisible) {
        tvAddEmotion.setVisibility(isVisible ? VISIBLE : GONE);
        tvAddVideo.setVisibility(isVisible ? VISIBLE : GONE);
        tvAddImage.setVisibility(isVisible ? VISIBLE : GONE);
        tvAddRecord.setVisibility(isVisible ? VISIBLE : GONE);
        tvAddFile.setVisibility(isVisible ? VISIBLE : GONE);
        tvAddLink.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Inflates the layout into this view, reads the styled attributes with their defaults, and
     * finds the child views. The grid setup is put off to a global layout listener, because the
     * span sizes depend on the measured width.
     */
    public void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(mContext).inflate(R.layout.el_hy_multimedia_multimedia_view, this, true);
        // Default values, if the attribute is absent: edit false, margin 0, refill album true,
        // pick original false, emotion false, placeholders 0, show audio duration true, show video
        // duration false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.el_hy_multimedia_MultimediaView);
        isEdit = typedArray.getBoolean(R.styleable.el_hy_multimedia_MultimediaView_el_hy_multimedia_edit, false);
        margin = typedArray.getDimensionPixelSize(R.styleable.el_hy_multimedia_MultimediaView_el_hy_multimedia_margin, 0);
        refillAlbum =typedArray.getBoolean(R.styleable.el_hy_multimedia_MultimediaView_el_hy_multimedia_refill_album, true);
        pickOriginal=typedArray.getBoolean(R.styleable.el_hy_multimedia_MultimediaView_el_hy_multimedia_pick_original, false);
        enableEmotion=typedArray.getBoolean(R.styleable.el_hy_multimedia_MultimediaView_el_hy_multimedia_enable_emotion, false);
        mPlaceHolder.setImage(typedArray.getResourceId(R.styleable.el_hy_multimedia_MultimediaView_el_hy_multimedia_place_holder_image, 0));
        mPlaceHolder.setVideo(typedArray.getResourceId(R.styleable.el_hy_multimedia_MultimediaView_el_hy_multimedia_place_holder_video, 0));
        mOption.setShowAudioDuration(typedArray.getBoolean(R.styleable.el_hy_multimedia_MultimediaView_el_hy_multimedia_show_audio_duration, true));
        mOption.setShowVideoDuration(typedArray.getBoolean(R.styleable.el_hy_multimedia_MultimediaView_el_hy_multimedia_show_video_duration, false));
        // The TypedArray must be recycled only after every attribute has been read.
        typedArray.recycle();


        mRvImage = (RecyclerView) findViewById(R.id.rv_image);
        llAddEmotionArea=(LinearLayout)findViewById(R.id.add_emotion);
        llAddVideoArea = (LinearLayout) findViewById(R.id.add_video);
        llAddImageArea=(LinearLayout)findViewById(R.id.add_image);
        llAddRecordArea = (LinearLayout)findViewById(R.id.add_record);
        llAddFileArea = (LinearLayout)findViewById(R.id.add_file);
        llAddLinkArea = (LinearLayout)findViewById(R.id.add_link);

        llChooseAdditionArea=(LinearLayout)findViewById(R.id.ll_addition);

        tvAddEmotion = (TextView)findViewById(R.id.tv_emotion);
        tvAddVideo = (TextView)findViewById(R.id.tv_video);
        tvAddImage = (TextView)findViewById(R.id.tv_image);
        tvAddRecord = (TextView)findViewById(R.id.tv_record);
        tvAddFile = (TextView)findViewById(R.id.tv_file);
        tvAddLink = (TextView)findViewById(R.id.tv_link);

        spaceEmotion = (Space) findViewById(R.id.space_emotion);
        spaceAlbum = (Space) findViewById(R.id.space_album);
        spaceVideo = (Space) findViewById(R.id.space_video);
        spaceAudio = (Space) findViewById(R.id.space_audio);
        spaceFile = (Space) findViewById(R.id.space_file);

        // Spacers take weighted widths by default; only on a pad does adjustSpace replace the
        // weight with a fixed width.
        adjustSpace(spaceEmotion);
        adjustSpace(spaceAlbum);
        adjustSpace(spaceVideo);
        adjustSpace(spaceAudio);
        adjustSpace(spaceFile);

        // The listener removes itself after its first successful run, so the grid is set up once.
        mRvImage.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Weight 0 with a 73 dp width keeps pad spacing fixed instead of stretching across a wide
     * screen.
     */
    private void adjustSpace(View view) {
        if (DeviceUtils.isPad(getContext())) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = 0;
            params.width = DisplayUtil.dip2px(73);
            view.setLayoutParams(params);
        }
    }

    /**
     * Tests whether, after the gaps between columns, more than the given number of items of
     * itemDpWidth would fit in the row. For example, at a density where 1 dp is 1 px, a width of
     * 800 with 8 columns, 10 dp gaps and 80 dp items gives (800 - 70) / 80 = 9 in integer
     * division, and 9 > 8 is true.
     */
    private boolean isMatchColumn(int viewWidth, int column, int lrDpWidth, int itemDpWidth) {
        return (viewWidth - DisplayUtil.dip2px(lrDpWidth) * (column - 1)) / DisplayUtil.dip2px(itemDpWidth) > column;

    }

    /**
     * Runs on layout passes until the view has a non-zero width and height. It then builds the
     * layout manager, adapter, spacing and click handling, applies the edit and emotion state,
     * replays stored data, and unregisters itself.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (getWidth() != 0 && getHeight() != 0) {
                mImageLayoutManager = new GridLayoutManager(getContext(), mNum);
                mImageLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Phones always use span 6, which is 4 items per row with the default 24
                        // spans. A pad tries 8 items per row (span 3), then 6 (span 4), and
                        // otherwise falls back to 4.
                        if (!DeviceUtils.isPad(getContext())) {
                            return 6;
                        } else {
                            if (isMatchColumn(mRvImage.getWidth(), 8, 10, 80)) {
                                return 3;
                            } else if (isMatchColumn(mRvImage.getWidth(), 6, 10, 80)) {
                                return 4;
                            } else {
                                return 6;
                            }
                        }
                    }
                });
                // The adapter gets the current mOption reference and the playback listener; an
                // Activity set later reaches it through setActivity.
                mMultimediaAdapter = new MultimediaAdapter(mContext, isEdit, margin, mPlaceHolder, mOption, onAudioVideoPlayListener);
                mMultimediaAdapter.setActivity(mActivity);
                mRvImage.setLayoutManager(mImageLayoutManager);
                // The 10 dp item spacing is added here once, because this listener unregisters
                // after it runs.
                mRvImage.addItemDecoration(new GridRecyclerItemSpacer(getContext(), DisplayUtil.dip2px(10), false));
                mRvImage.setNestedScrollingEnabled(false);

                mRvImage.setAdapter(mMultimediaAdapter);
                // Clicks follow an order: a non-clickable Option consumes them, then the external
                // OnItemClickListener may claim them, and only after that does the default
                // handling run.
                mMultimediaAdapter.setOnAttachActionListener(new MultimediaAdapter.onAttachActionListener() {
                    @Override
                    public boolean onAttachItemClick(final View itemView, final MultiPicBean attachInfo, final int itemPosition) {
                        if (mOption != null && !mOption.isAttachmentClickable) {
                            return true;
                        } else {
                            // The external listener returning true ends the click here, and the
                            // method returns true.
                            if (onItemClickListener == null || !onItemClickListener.onItemClick(itemView, attachInfo, itemPosition)){
                                // Audio and file items are the only case that returns false;
                                // everything else returns true.
                                if (String.valueOf(MediaType.AUDIO.getValue()).equals(attachInfo.getMineType())
                                        || (String.valueOf(MediaType.FILE.getValue()).equals(attachInfo.getMineType()))) {
                                    return false;
                                } else{
                                    // Checks off the main thread whether the remote path's token
                                    // has expired. A result of false opens the gallery, true shows
                                    // the expiry toast, and errors are only printed.
                                    TimeUtils.checkTokenExpire(attachInfo.getRemotePath())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean result) throws Exception {
                                                    if (!result) {
                                                        multimediaItemClick(attachInfo);
                                                    } else {
                                                        ToastUtil.showShort(R.string.el_hy_multimedia_expire_file_tips);
                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    throwable.printStackTrace();
                                                }
                                            });
                                }
                            }

                        }
                        return true;
                    }

                    @Override
                    public void onAttachDelete(final MultiPicBean attachInfo) {
                        delMultiPicBean(attachInfo);
                    }
                });
                // Applies the stored edit flag now that the adapter exists, attaching the drag
                // helper and the button listeners if needed.
                setEditable(isEdit);

                if (enableEmotion) {
                    showEmotionArea();
                } else {
                    hideEmotionArea();
                }


                // Replays data that was stored by setData before the adapter existed.
                if(mMultiPicBeans!=null&&mMultiPicBeans.size()>0){
                    setData(mMultiPicBeans);
                }
                // Without this removal, every later layout pass would build a new adapter and add
                // another item decoration.
                mRvImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    };

    /**
     * Routes all six addition buttons to onClick. setEditable(true) calls it each time, which only
     * sets the same listener again.
     */
    private void initChooseAdditionArea(){
        llAddVideoArea.setOnClickListener(this);
        llAddImageArea.setOnClickListener(this);
        llAddRecordArea.setOnClickListener(this);
        llAddFileArea.setOnClickListener(this);
        llAddLinkArea.setOnClickListener(this);
        llAddEmotionArea.setOnClickListener(this);
    }

    /**
     * Opens the gallery with only the type "1" and "3" items, in list order. For the list [audio,
     * image, file, video] and a click on the video, the gallery list holds the image and the
     * video, toPos is 1, and the index map is {0→1, 1→3}.
     */
    private void multimediaItemClick(final MultiPicBean attachInfo) {
        // transferSelectedIndexs maps each position in the gallery list back to its position in
        // mMultiPicBeans.
        ArrayList<MultiPicBean> transferAttchInfos = new ArrayList<>();
        HashMap<Integer, Integer> transferSelectedIndexs = new HashMap<>();
        // Stays 0 if no item equals attachInfo, so the gallery then opens at the first item.
        int toPos = 0;
        if(mMultiPicBeans != null && mMultiPicBeans.size() > 0) {
            int j = 0;
            for (int i = 0; i < mMultiPicBeans.size(); i++) {
                final MultiPicBean picBean = mMultiPicBeans.get(i);
                if ("3".equals(picBean.getMineType())
                        || "1".equals(picBean.getMineType())) {
                    if (picBean.equals(attachInfo)) {
                        toPos = j;
                    }
                    transferSelectedIndexs.put(j, i);
                    j++;
                    transferAttchInfos.add(picBean);
                }
            }
        }
        // Before opening a type "3" item, the same one treated as video, the listener is asked to
        // stop video playback.
        if("3".equals(attachInfo.getMineType())) {
            if(onAudioVideoPlayListener != null) {
                onAudioVideoPlayListener.onRequestStopMediaPlayer(MediaType.VIDEO);
            }
        }
        if(mRootContainer == null) {
            GalleryLayoutOnClickHelper.onClickGalleryItem(mRvImage, toPos, transferAttchInfos, transferSelectedIndexs);
        } else {
            GalleryLayoutOnClickHelper.onClickGalleryItem(mRvImage, toPos, transferAttchInfos, transferSelectedIndexs, mRootContainer);
        }
    }

    /**
     * Removes the first element equal to bean, then pushes the list to the adapter and reports it.
     * Exceptions, such as a null adapter, are only logged.
     */
    private void delMultiPicBean(final MultiPicBean bean) {
        try {
            mMultiPicBeans.remove(bean);
            mMultimediaAdapter.setData(mMultiPicBeans);
            notifyDataSetChanged();
            if (mOnDataChangeListener != null) {
                mOnDataChangeListener.onDataChange(mMultiPicBeans);
            }
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
    }

    /**
     * The fast-double-click guard drops a repeated tap so a picker or recorder is not launched
     * twice.
     */
    @Override
    public void onClick(View v) {
        if(FastClickUtils.isFastDoubleClick())
            return;
        if(v.getId()==R.id.add_video){
            toRecordVideoActivity();
        }else if(v.getId()==R.id.add_image){
            startPickFromAlbum();
        }else if(v.getId()==R.id.add_record){
            clickAudio();
        }else if(v.getId()==R.id.add_file){
            startPickFile();
        }else if (v.getId() == R.id.add_emotion){
            startPickEmotion();
        } else if (v.getId() == R.id.add_link) {
            startInputLink();
        }
    }

    /**
     * Order of checks: the attachment limit, the chooser listener, the Activity, stopping video
     * playback, the audio and camera permissions, and then the recorder. The limit counts every
     * item, whatever its type.
     */
    public void toRecordVideoActivity(){
        // With the default limit of 8, a list that already has 8 items shows the limit message and
        // launches nothing.
        if (null != mMultiPicBeans && mMultiPicBeans.size() >= MAX_ADDITION_NUMBER) {
            showMessage(String.format(mContext.getString(R.string.el_hy_multimedia_no_more_than_max), MAX_ADDITION_NUMBER));
            return;
        }
        if (onAdditonChooseButtonClickListener != null) {
            onAdditonChooseButtonClickListener.onClickSelectVideoButton();
        }
        // Without an Activity nothing is launched; onError and the toast are used only when an
        // addition listener is set.
        if (mActivity == null) {
            if (onAdditionAddListener != null) {
                onAdditionAddListener.onError("Activity is null !");
                showMessage("Activity is null !");
                return;
            }
            return;
        }
        if(onAudioVideoPlayListener != null) {
            onAudioVideoPlayListener.onRequestStopMediaPlayer(MediaType.VIDEO);
        }
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        PermissionUtil.requestPermissions(mActivity, permissions, new PermissionUtil.IPermissionRequestListener() {
            @Override
            public void onDeny(String message) {
                ToastUtil.showShort(message);
            }

            @Override
            public void onSuccess() {
                // The recorder gets a 1920×1080 option, the configured maximum duration and a
                // minimum of 3.
                RecorderOption option = new RecorderOption(1920, 1080);
                option.setMaxVideoDuration(mMaxVideoRecorderDuration);
                option.setMinVideoDuration(3);
                MediaRecorderFactory.toRecordVideoActivity(mActivity, option, null, REQUEST_VIDEO);
            }

            @Override
            public void onCancel() {
                ToastUtil.showShort(mContext.getString(R.string.el_hy_multimedia_permission_request_cancel));
            }
        });
    }

    /**
     * Same limit and Activity checks as video, but the chooser listener is told only after the
     * Activity check. It then stops audio playback and asks for record and storage permissions.
     */
    private void clickAudio(){
        final int MAX_ADDITION = MAX_ADDITION_NUMBER;
        if (null != mMultiPicBeans && mMultiPicBeans.size() >= MAX_ADDITION) {
            showMessage(String.format(mContext.getString(R.string.el_hy_multimedia_no_more_than_max), MAX_ADDITION_NUMBER));
            return;
        }
        if (mActivity == null) {
            if (onAdditionAddListener != null) {
                onAdditionAddListener.onError("Activity is null !");
                return;
            }
            return;
        }
        if (onAdditonChooseButtonClickListener != null) {
            onAdditonChooseButtonClickListener.onClickSelectAudioButton();
        }

        if(onAudioVideoPlayListener != null) {
            onAudioVideoPlayListener.onRequestStopMediaPlayer(MediaType.AUDIO);
        }

        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtil.requestPermissions(mActivity, permissions, new PermissionUtil.IPermissionRequestListener() {
            @Override
            public void onDeny(String message) {
                ToastUtil.showShort(message);
            }

            @Override
            public void onSuccess() {
                // The dialog is created once and reused, so the listener, maximum duration and
                // other settings are fixed when it is first made.
                if (mRecordDialog == null) {
                    mRecordDialog = new AudioRecordDialog(mActivity);
                    mRecordDialog.setOnRecordDialogResultListener(mOnRecordDialogResult);
                    mRecordDialog.setMaxAudioDuration(mMaxAudioRecorderDuration); //set max total recorder time
                    mRecordDialog.setSupportMerge(false);
                    mRecordDialog.setClickRecord(false);
                    // to set audio record file type
                    mRecordDialog.setAudioFileType(AudioRecordDialog.RecordType.TYPE_MPTHRE);
                    // to set timeout count down
                    mRecordDialog.setTimeOutCountDown(10);
                }

                mRecordDialog.show(null);
            }

            @Override
            public void onCancel() {
                ToastUtil.showShort(mContext.getString(R.string.el_hy_multimedia_permission_request_cancel));
            }
        });
    }

    /**
     * Created lazily in clickAudio after the permissions are granted.
     */
    private AudioRecordDialog mRecordDialog;
    /**
     * Given to the dialog only when the dialog is created, so it must be set before the first
     * audio click.
     */
    private AudioRecordDialog.IOnRecordDialogResultListener mOnRecordDialogResult;

    public void setAudioRecordListener(AudioRecordDialog.IOnRecordDialogResultListener listener) {
        mOnRecordDialogResult = listener;
    }

    /**
     * Computes the preselected paths and the remaining picker count before asking for permissions,
     * and stores them in fields for the permission callback.
     */
    private void startPickFromAlbum() {
       final int MAX_ADDITION = MAX_ADDITION_NUMBER;
        if (null != mMultiPicBeans && mMultiPicBeans.size() >= MAX_ADDITION) {
            showMessage(String.format(mContext.getString(R.string.el_hy_multimedia_no_more_than_max), MAX_ADDITION_NUMBER));
            return;
        }
        if (mActivity == null) {
            if (onAdditionAddListener != null) {
                onAdditionAddListener.onError("Activity is null !");
                return;
            }
            return;
        }
        if (onAdditonChooseButtonClickListener != null) {
            onAdditonChooseButtonClickListener.onClickSelectAlbumButton();
        }

        originPath = handlerPicDataInfo();
        // Items that the picker refills do not use up the limit, because the picker shows them as
        // already chosen. For example, with a limit of 8, 3 images and 2 audio items, and refill
        // on, the limit is 8 - 2 = 6 with the 3 images checked. With refill off it is 8 - 5 = 3,
        // with nothing preselected.
        limitSize = MAX_ADDITION_NUMBER - getSelectedAdditionNumWithoutVideoAndImage();
        // Clamps to 0 when setMaxAdditionNumber has lowered the limit below the number of items
        // that count.
        if (limitSize < 0) {
            limitSize = 0;
        }

        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtil.requestPermissions(mActivity, permissions, new PermissionUtil.IPermissionRequestListener() {
            @Override
            public void onDeny(String message) {
                ToastUtil.showShort(message);
            }

            @Override
            public void onSuccess() {
                // Video selection follows Option.isSupportSelectVideoFromAlbum, or true if mOption
                // is null. The camera is offered, and album videos are limited to 900.
                PickerConfig config = new PickerConfig.Builder()
                        .setMaxCount(limitSize)
                        .setChooseImages(originPath)
                        .setSelectImagesOriginal(pickOriginal)
                        .setVideo(mOption==null?true:mOption.isSupportSelectVideoFromAlbum())
                        .setShowCamera(true)
                        .setNeedOriginal(true)
                        .setMaxVideoSecond(900)
                        .setDoneTextRes(R.string.el_hy_multimedia_space_select)
                        .build();
                PhotoPickerManger.startPhotoPicker(mActivity, REQUEST_ALBUM_PICK, config);
            }

            @Override
            public void onCancel() {
                ToastUtil.showShort(mContext.getString(R.string.el_hy_multimedia_permission_request_cancel));
            }
        });
    }

    /**
     * Shared with the permission callback in startPickFromAlbum; it is written just before each
     * request.
     */
    int limitSize;
    /**
     * Local paths of the items to preselect in the picker; empty when refill is off.
     */
    ArrayList<String> originPath;

    /**
     * Description : 返回已选数量(回填相册时不包括图片及非相机录制的视频)
     */
    private int getSelectedAdditionNumWithoutVideoAndImage() {
        // Counts an item unless refill is on and the item is type "1", or type "3" not recorded by
        // the camera. With refill off, every item counts.
        int NumWithoutVideoAndImage = 0;
        if (mMultiPicBeans != null && mMultiPicBeans.size() > 0) {
            for (MultiPicBean picBean : mMultiPicBeans) {
                if (!refillAlbum || (!"1".equals(picBean.getMineType()) && !"3".equals(picBean.getMineType())) ||
                        ("3".equals(picBean.getMineType()) &&  picBean.isVideoFromCamera())) {
                    NumWithoutVideoAndImage++;
                }
            }
        }
        return NumWithoutVideoAndImage;
    }

    /**
     * Collects the local paths of type "1" and "3" items only when refill is on, so the picker
     * shows them as already chosen rather than letting them be added twice.
     */
    private ArrayList<String> handlerPicDataInfo() {
        ArrayList<String> paths = new ArrayList<>();
        if (refillAlbum) {
            if (mMultiPicBeans != null && mMultiPicBeans.size() > 0) {
                for (MultiPicBean picBean : mMultiPicBeans) {
                    if ("1".equals(picBean.getMineType()) || "3".equals(picBean.getMineType())) { //当前图片或视频本地路径防止 多次选择时重复
                        paths.add(picBean.getLocalPath());
                    }
                }
            }
        }
        return paths;
    }

    // to show emotion list
    private void startPickEmotion() {
        // The emotion button only informs the listener; no limit or Activity check is made.
        if (onAdditonChooseButtonClickListener != null) {
            onAdditonChooseButtonClickListener.onClickSelectEmotionButton();
        }
    }

    /**
     * A chooser listener that returns true handles the link itself. Otherwise the built-in dialog
     * opens, but only if the Activity is a FragmentActivity and a link callback is set; else
     * nothing happens.
     */
    private void startInputLink() {

       if (onAdditonChooseButtonClickListener != null && onAdditonChooseButtonClickListener.onClickInputLinkButton()) {
           return;
       }

        if (mActivity instanceof FragmentActivity) {
            if (linkCallback != null) {
                InputLinkDialog.Bean bean = new InputLinkDialog.Bean();
                bean.callback = linkCallback;
                InputLinkDialog.showDialog(((FragmentActivity) mActivity).getSupportFragmentManager(), bean);
            }

        }

    }

    /**
     * Built on each file pick before the Activity check, and read later by the permission
     * callback.
     */
    Intent intent;
    // to pick file from explorer
    private void startPickFile() {
        // Same limit check as the other pickers, done before the chooser intent is built.
        final int MAX_ADDITION = MAX_ADDITION_NUMBER;
        if (null != mMultiPicBeans && mMultiPicBeans.size() >= MAX_ADDITION) {
            showMessage(String.format(mContext.getString(R.string.el_hy_multimedia_no_more_than_max), MAX_ADDITION_NUMBER));
            return;
        }
        intent = new Intent(
                Intent.ACTION_GET_CONTENT);
        // 重要：筛选文件类型，只显示可以打开的文件类型
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mActivity == null) {
            if (onAdditionAddListener != null) {
                onAdditionAddListener.onError("Activity is null !");
                return;
            }
            return;
        }
        if (onAdditonChooseButtonClickListener != null) {
            onAdditonChooseButtonClickListener.onClickSelectFileButton();
        }

        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtil.requestPermissions(mActivity, permissions, new PermissionUtil.IPermissionRequestListener() {
            @Override
            public void onDeny(String message) {
                ToastUtil.showShort(message);
            }

            @Override
            public void onSuccess() {
                // startActivityForResult throws when no app can handle the intent; that is caught
                // and shown as a toast.
                try {
                    mActivity.startActivityForResult(intent, REQUEST_PICK_FILE);
                } catch (Exception e) {
                    ToastUtil.showShort("没有正确打开文件管理器");
                }
            }

            @Override
            public void onCancel() {
                ToastUtil.showShort(mContext.getString(R.string.el_hy_multimedia_permission_request_cancel));
            }
        });
    }

    /**
     * Empty or null messages are skipped, so no blank toast is shown.
     */
    protected void showMessage(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives the adapter the current width and rebinds; it has no effect before the first layout.
     */
    public void refreshView() {
        if (mMultimediaAdapter != null) {
            mMultimediaAdapter.setMultimediaViewWidth(getWidth());
            notifyDataSetChanged();
        }
    }

    /**
     * Drag-to-reorder support; setEditable attaches it in edit mode and detaches it otherwise.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = 0;
            // The grid check must come first, because GridLayoutManager is a subclass of
            // LinearLayoutManager. In ItemTouchHelper the flags UP, DOWN, LEFT and RIGHT are 1, 2,
            // 4 and 8.
            if(recyclerView.getLayoutManager() instanceof GridLayoutManager)
                dragFlags = 1 << 1 | 1 << 3 | 1 << 0 | 1 << 2;    // dragFlags = DOWN | UP | RIGHT | LEFT
            else if(recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                dragFlags = 1 << 0 | 1 << 1;    // dragFlags = UP | DOWN
            // Swipe is off, so onSwiped is never called.
            int swipeFlags = 0;         // no swipe
            int moveFlags = makeMovementFlags(dragFlags, swipeFlags);
            return moveFlags;
        }

        // Moves the dragged item by adjacent swaps. From 1 to 3 swaps (1,2) and then (2,3), so the
        // item ends at 3 and the two between shift up one place.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            int from = source.getAdapterPosition();
            int to = target.getAdapterPosition();
            if(from != to) {
                isMove = true;
                if(from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(mMultiPicBeans, i, i + 1);
                    }
                } else {
                    for(int i = from; i > to; i--) {
                        Collections.swap(mMultiPicBeans, i, i - 1);
                    }
                }
            }
            // Only the moved rows are animated here; the full refresh and the listener call wait
            // for clearView when the drag ends.
            notifyItemMoved(from, to);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        // Remembers the lifted item so its scale can be reset when the idle state arrives without
        // a view holder.
        private RecyclerView.ViewHolder preSelectedViewHolder;
        // Set on any real move and reset when a new drag starts; clearView notifies only if it is
        // true.
        private boolean isMove;

        // When a drag starts, the device vibrates for 70 ms and the item is scaled to 1.2. When
        // the state returns to idle, the scale is set back to 1 on the given holder, or on the
        // remembered one.
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
          if(actionState != ItemTouchHelper.ACTION_STATE_IDLE){
              Vibrator vibrator = (Vibrator) mContext.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
              vibrator.vibrate(70);
              if(viewHolder != null) {
                  isMove = false;
                  viewHolder.itemView.setScaleX(1.2f);
                  viewHolder.itemView.setScaleY(1.2f);
                  preSelectedViewHolder = viewHolder;
              }
          } else {
              if(viewHolder != null) {
                  viewHolder.itemView.setScaleX(1f);
                  viewHolder.itemView.setScaleY(1f);
              } else if(preSelectedViewHolder != null && preSelectedViewHolder.itemView != null) {
                  preSelectedViewHolder.itemView.setScaleX(1f);
                  preSelectedViewHolder.itemView.setScaleY(1f);
              }
          }
            super.onSelectedChanged(viewHolder, actionState);
        }

        // Long pressing any item starts a drag while the helper is attached.
        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        // Called when a drag ends. Rebinds everything and reports the new order only if the list
        // was actually reordered.
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            try {
                notifyDataSetChanged();
                if (mOnDataChangeListener != null && isMove) {
                    mOnDataChangeListener.onDataChange(mMultiPicBeans);
                }
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }
        }
    });

    /**
     * Shows the RecyclerView only while the adapter has items, then rebinds all of them; it does
     * nothing before the adapter exists.
     */
    private void notifyDataSetChanged() {
        if (mMultimediaAdapter != null) {
            if (mMultimediaAdapter.getItemCount() > 0) {
                mRvImage.setVisibility(VISIBLE);
            } else {
                mRvImage.setVisibility(GONE);
            }
            mMultimediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same visibility rule as notifyDataSetChanged, but it animates a single move instead of a
     * full rebind.
     */
    private void notifyItemMoved(int fromPosition, int toPosition) {
        if (mMultimediaAdapter != null) {
            if (mMultimediaAdapter.getItemCount() > 0) {
                mRvImage.setVisibility(VISIBLE);
            } else {
                mRvImage.setVisibility(GONE);
            }
            mMultimediaAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * Can be called before the first layout, because the RecyclerView and the bar exist from init;
     * the adapter is updated only if it already exists.
     */
    public void setEditable(boolean isEdit) {
        this.isEdit = isEdit;
        if(isEdit) {
            helper.attachToRecyclerView(mRvImage);
            llChooseAdditionArea.setVisibility(VISIBLE);
            initChooseAdditionArea();
        } else {
            // Detaching the helper turns off long-press dragging outside edit mode.
            helper.attachToRecyclerView(null);
            llChooseAdditionArea.setVisibility(GONE);
        }
        if (mMultimediaAdapter != null) {
            mMultimediaAdapter.setEditable(this.isEdit);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the Option held here. The adapter gets the new one only if it exists already;
     * otherwise it is built later with this Option.
     */
    public void setOption(Option option) {
        mOption = option;
        if (mMultimediaAdapter != null) {
            mMultimediaAdapter.setOption(option);
            notifyDataSetChanged();
        }

    }

    public int getMaxAdditionNumber() {
        return MAX_ADDITION_NUMBER;
    }

    /**
     * Read at each later click, so it affects only picks made after the change.
     */
    public void setMaxAdditionNumber(int maxAdditionNumber) {
        MAX_ADDITION_NUMBER = maxAdditionNumber;
    }


    /**
     * Pass null to stop the notifications.
     */
    public void setOnDataChangeListener(onDataChangeListener onDataChangeListener) {
        mOnDataChangeListener = onDataChangeListener;
    }

    public onDataChangeListener getOnDataChangeListener() {
        return mOnDataChangeListener;
    }

    /**
     * Gets "Activity is null !" when a picker or recorder starts before an Activity is bound.
     */
    public interface onAdditionAddListener {
        void onError(String errorString);
    }

    private onAdditionAddListener onAdditionAddListener;

    public void setOnAdditionAddListener(onAdditionAddListener onAdditionAddListener) {
        this.onAdditionAddListener = onAdditionAddListener;
    }

    /**
     * Asked to stop playback before the video recorder, the audio recorder or a type "3" gallery
     * view opens.
     */
    public interface onAudioVideoPlayListener {
        void onRequestStopMediaPlayer(MediaType type);
    }

    private EduMultimediaView.onAudioVideoPlayListener onAudioVideoPlayListener;

    public void setOnAudioVideoPlayListener(EduMultimediaView.onAudioVideoPlayListener onAudioVideoPlayListener) {
        this.onAudioVideoPlayListener = onAudioVideoPlayListener;
    }

    /**
     * To stop audio and video player.
     */
    public void stopAudioAndVideo() {
        // Does nothing before the first layout, because the adapter does not exist yet.
        if (mMultimediaAdapter != null) {
            mMultimediaAdapter.stopAudioAndVideoPlayer();
        }
    }

    /**
     * Sets up DownloadManager with the local service type; it is static and does not touch any
     * view.
     */
    public static void init(Context context) {
        DownloadManager.init(context, ServiceType.LOCAL);
    }

    /**
     * Passes the current list itself to UploadUtil.
     */
    public void uploadAdditions(Context context, String locationPlugin, String key) {
        UploadUtil.uploadAllAdditionFile(context, locationPlugin, key, mMultiPicBeans);
    }

    /**
     * Hides the emotion button together with its spacer, so no gap is left in the bar.
     */
    private void hideEmotionArea() {
        llAddEmotionArea.setVisibility(GONE);
        spaceEmotion.setVisibility(GONE);
    }

    private void showEmotionArea(){
        llAddEmotionArea.setVisibility(VISIBLE);
        spaceEmotion.setVisibility(VISIBLE);
    }


    /**
     * Told before each picker or recorder launches. For a link, it may return true to replace the
     * built-in dialog.
     */
    public interface onAdditonChooseButtonClickListener{
        void onClickSelectVideoButton();

        void onClickSelectAlbumButton();

        void onClickSelectAudioButton();

        void onClickSelectFileButton();

        void onClickSelectEmotionButton();

        /**
         *
         * @return 是否使用自定义的输入对话框
         */
        boolean onClickInputLinkButton();


    }

    public interface onAttachDeleteButtonClickListener {
        void onClickAttachDeleteButton();
    }
    /**
     * Optional; every caller checks it for null first.
     */
    private onAdditonChooseButtonClickListener onAdditonChooseButtonClickListener;

    public void setOnAdditonChooseButtonClickListener(onAdditonChooseButtonClickListener onAdditonChooseButtonClickListener) {
        this.onAdditonChooseButtonClickListener = onAdditonChooseButtonClickListener;
    }

    /**
     * Needed for the built-in link dialog; while it is null, startInputLink shows nothing.
     */
    private InputLinkDialog.Callback linkCallback;

    public void setLinkCallback(InputLinkDialog.Callback linkCallback) {
        this.linkCallback = linkCallback;
    }

    /**
     * Display and behaviour flags shared with the adapter. The defaults are: video duration
     * hidden, audio duration shown, album video allowed, attachments clickable.
     */
    public static class Option {
        //** 是否显示视频时长 */
        private boolean isShowVideoDuration = false;
        //** 是否显示音频时长 */
        private boolean isShowAudioDuration = true;
        //** 是否支持相册添加视频 */
        private boolean isSupportSelectVideoFromAlbum = true;

        /**
         * When false, attachment clicks are consumed before any listener or gallery sees them.
         */
        private boolean isAttachmentClickable = true;

        public Option() {

        }

        /**
         * Leaves album video and clickability at their default of true.
         */
        public Option(boolean isShowVideoDuration, boolean isShowAudioDuration) {
            this.isShowVideoDuration = isShowVideoDuration;
            this.isShowAudioDuration = isShowAudioDuration;
        }

        public boolean isShowVideoDuration() {
            return isShowVideoDuration;
        }

        public void setShowVideoDuration(boolean showVideoDuration) {
            isShowVideoDuration = showVideoDuration;
        }

        public boolean isShowAudioDuration() {
            return isShowAudioDuration;
        }

        public void setShowAudioDuration(boolean showAudioDuration) {
            isShowAudioDuration = showAudioDuration;
        }

        public boolean isSupportSelectVideoFromAlbum() {
            return isSupportSelectVideoFromAlbum;
        }

        public void setSupportSelectVideoFromAlbum(boolean supportSelectVideoFromAlbum) {
            isSupportSelectVideoFromAlbum = supportSelectVideoFromAlbum;
        }

        public boolean isAttachmentClickable() {
            return isAttachmentClickable;
        }

        public void setAttachmentClickable(boolean attachmentClickable) {
            isAttachmentClickable = attachmentClickable;
        }
    }

    /**
     * Returning true tells the view the click is handled, so the gallery and the expiry check are
     * skipped.
     */
    public interface OnItemClickListener {
        boolean onItemClick(View view, MultiPicBean multiPicBean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
