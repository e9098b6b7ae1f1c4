/*
 * Collects attachments into one shared list, mMultiPicBeans, shows that list in an
 * EduMultimediaView and uploads it when the upload button is pressed. Results from other
 * activities arrive in onActivityResult, which turns picker items, a recorded video or a picked
 * file URI into MultiPicBean entries. Images go through doSelectImage and plain files through
 * doSelectFile; both drop duplicates on an IO thread and then append on the main thread. Every
 * path that adds an entry first checks the view's maximum attachment count, then hands the same
 * list to the view again with setData. Upload uses the host and service name typed into two
 * fields, falling back to the defaults held in fields.
 */
package com.nd.hy.android.edu.multimedia.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.util.MediaRecorderUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.edu.multimedia.R;
import com.nd.hy.android.edu.multimedia.constant.MediaFile;
import com.nd.hy.android.edu.multimedia.constant.MediaType;
import com.nd.hy.android.edu.multimedia.data.AttachmentBean;
import com.nd.hy.android.edu.multimedia.data.ImageSelectResult;
import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.hy.android.edu.multimedia.util.CommonUtil;
import com.nd.hy.android.edu.multimedia.util.FileUtils;
import com.nd.hy.android.edu.multimedia.util.StringUtil;
import com.nd.hy.android.edu.multimedia.util.UploadUtil;
import com.nd.hy.android.edu.multimedia.widget.EduMultimediaView;
import com.nd.sdp.ele.android.video.common.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class TestActivity extends Activity implements View.OnClickListener, EduMultimediaView.onAdditonChooseButtonClickListener {

    /**
     * Upper bound in bytes for a file picked through the document URI branch: 10 * 1024 * 1024 =
     * 10485760, so a file of 10485761 bytes or more is refused by the size check in
     * onActivityResult.
     */
    public static final long MAX_PICK_FILE_SIZE = 10 * 1024 * 1024;
    private static final String TAG = "TestActivity";


    private EditText etCsHostName;
    private EditText etCsServiceName;
    /**
     * Default service name, used by onActivityResult and uploadAllAdditionFile whenever the
     * service name field is empty.
     */
    private String CS_SERVICE_NAME = "preproduction_content_habit";
    /**
     * Default host, used by getCsTokenUrl whenever the host field is empty.
     */
    private String CS_HOST = "https://gateway.beta.example";

    private EduMultimediaView eduMultimediaView;
    private Button btnUploadAddition;

    /**
     * The single list shared by the view and every selection path; additions mutate it in place
     * and then pass it to setData again so the view redraws.
     */
    private ArrayList<MultiPicBean> mMultiPicBeans = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.el_hy_multimedia_layout_activity_test);
        initView();
    }

    private void initView() {
        etCsHostName = (EditText) findViewById(R.id.et_host_name);
        etCsServiceName = (EditText) findViewById(R.id.et_cs_name);

        eduMultimediaView = (EduMultimediaView) findViewById(R.id.multi_media_view);
        // The view is given this activity and this listener before setData, so its add buttons
        // call back into the onClickSelect methods below.
        eduMultimediaView.setActivity(this);

        //设置附件选择按钮监听
        eduMultimediaView.setOnAdditonChooseButtonClickListener(this);
        eduMultimediaView.setData(mMultiPicBeans);

        btnUploadAddition = (Button) findViewById(R.id.btn_upload_addition);
        btnUploadAddition.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_upload_addition) {
            uploadAllAdditionFile();
        }
    }

    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK; an
     * Activity context starts it in its own task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClickSelectEmotionButton() {
        ToastUtil.showShort("选择表情");
    }

    @Override
    public void onClickSelectAlbumButton() {
        ToastUtil.showShort("选择相册");
    }

    @Override
    public void onClickSelectVideoButton() {
        ToastUtil.showShort("选择视频");
    }

    @Override
    public void onClickSelectAudioButton() {
        ToastUtil.showShort("选择音频");
    }

    @Override
    public void onClickSelectFileButton() {
        ToastUtil.showShort("选择文件");

    }

    @Override
    public boolean onClickInputLinkButton() {
        ToastUtil.showShort("输入链接");

        // The returned flag is passed back to EduMultimediaView unchanged.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here; any other result code goes to the superclass.
        // An OK result with a request code other than 1, 10 or 12 is silently ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // isAppend is false here, so doSelectImage first removes earlier picker entries
                // that are absent from this result, then adds the new ones.
                List<IPickerData> pickerDataList = PhotoPickerManger.getPickerResultFromActivityResult(data).getPickerDataList();
                doSelectImage(pickerDataList, false);
            } else if (requestCode == 10) {
                if (data != null) {

                    // The recorded video arrives as a serialized VideoInfo under the "video_info"
                    // extra; with no such extra nothing is added.
                    VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
                    if (videoInfo != null) {
                        MultiPicBean multiPicBean = new MultiPicBean();
                        //拍摄
                        multiPicBean.setVideoFromCamera(true);
                        multiPicBean.setLocalPath(videoInfo.getVideoFilePathUri());
                        multiPicBean.setLocalvideoThumbnail(videoInfo.getVideoThumbImgPathUri());
                        multiPicBean.setMineType(MediaType.VIDEO.getValue() + "");
                        multiPicBean.setDuration(videoInfo.getVideoDuration());
                        multiPicBean.setShowPathsize(videoInfo.getVideoSize());
                        multiPicBean.setWidth(videoInfo.getWidth());
                        multiPicBean.setHeight(videoInfo.getHeight());

                        // The limit check is skipped while the list is empty, so the first entry
                        // is always accepted. With a maximum of 9 and 9 entries already present,
                        // the toast shows and the video is dropped.
                        if(mMultiPicBeans != null && !mMultiPicBeans.isEmpty() && mMultiPicBeans.size() >= eduMultimediaView.getMaxAdditionNumber()) {
                            ToastUtil.showShort(String.format(getString(R.string.el_hy_multimedia_file_number_over), eduMultimediaView.getMaxAdditionNumber()));
                            return;
                        }

                        if (mMultiPicBeans == null) {
                            mMultiPicBeans = new ArrayList<>();
                        }
                        mMultiPicBeans.add(multiPicBean);
                        eduMultimediaView.setData(mMultiPicBeans);
                    }
                }
            } else if (requestCode == 12) {
                if (data != null) {
                    try {
                        // A "file" URI already holds the path; any other scheme is resolved
                        // through FileUtils, with a different helper on releases after KitKat than
                        // on KitKat and older.
                        Uri uri = data.getData();
                        Log.d("xxc", "Uri to String = " + uri.toString());
                        String filePath;
                        if ("file".equalsIgnoreCase(uri.getScheme())) {
                            filePath = uri.getPath();
                        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                            //4.4以后
                            filePath = FileUtils.getPath(this, uri);
                        } else {     //4.4及以下系统调用方法
                            filePath = FileUtils.getRealPathFromURI(this, uri);
                        }

                        // Both size checks read FileUtils.getFileSize(filePath); any exception
                        // raised inside this try block ends in the catch below, which shows the
                        // same conversion-error toast.
                        if (FileUtils.isFileOverSize(MAX_PICK_FILE_SIZE, FileUtils.getFileSize(filePath))) {
                            ToastUtil.showShort(getString(R.string.el_hy_multimedia_upload_file_oversize));
                            return;
                        }

                        if (FileUtils.isFileSizeLessThan(0, FileUtils.getFileSize(filePath))) {
                            ToastUtil.showShort(getString(R.string.el_hy_multimedia_upload_file_zero_size));
                            return;
                        }

                        if (TextUtils.isEmpty(filePath)) {
                            ToastUtil.showShort(getString(R.string.el_hy_multimedia_tip_uri_to_file_error));
                            return;
                        }
                        if (MediaFile.isVideoFileType(filePath)) {
                            File file = new File(filePath);
                            MultiPicBean multiPicBean = new MultiPicBean();
                            //视频
                            multiPicBean.setVideoFromCamera(true);
                            multiPicBean.setLocalPath(Uri.fromFile(new File(filePath)).toString());
                            multiPicBean.setLocalvideoThumbnail(FileUtils.getVideoThumbImgPathUri(this, file));
                            multiPicBean.setMineType(MediaType.VIDEO.getValue() + "");
                            multiPicBean.setDuration(FileUtils.getVideoDuration(file));

                            multiPicBean.setShowPathsize(file.length());
                            // Width and height come from a thumbnail bitmap decoded from the file,
                            // not from the stored thumbnail URI.
                            Bitmap bitmap = MediaRecorderUtils.getVideoThumbnail(filePath);
                            multiPicBean.setWidth(bitmap.getWidth());
                            multiPicBean.setHeight(bitmap.getHeight());

                            if(mMultiPicBeans != null  && !mMultiPicBeans.isEmpty() && mMultiPicBeans.size() >= eduMultimediaView.getMaxAdditionNumber() ) {
                                ToastUtil.showShort(String.format(getString(R.string.el_hy_multimedia_file_number_over), eduMultimediaView.getMaxAdditionNumber()));
                                return;
                            }

                            if (mMultiPicBeans == null) {
                                mMultiPicBeans = new ArrayList<>();
                            }
                            mMultiPicBeans.add(multiPicBean);
                            eduMultimediaView.setData(mMultiPicBeans);

                            Log.d("xxc", "EVENT_ON_FILE_SCUESS: video file, filePath = " + filePath);
                        } else if (MediaFile.isImageFileType(filePath)) {

                            ArrayList<IPickerData> pickerDataList1 = new ArrayList<>();
                            // The anonymous IPickerData below needs an effectively final local,
                            // and filePath is assigned in several branches, so it is copied first.
                            String finalFilePath = filePath;
                            pickerDataList1.add(new IPickerData() {
                                @Override
                                public String getPath() {
                                    return finalFilePath;
                                }

                                @Override
                                public com.nd.android.sdp.common.photopicker.entity.MediaType getMediaType() {
                                    return com.nd.android.sdp.common.photopicker.entity.MediaType.IMAGE;
                                }

                                @Override
                                public Uri getUri() {
                                    File imageFile = new File(finalFilePath);
                                    // The picker item reports a content URI built from the file,
                                    // and doSelectImage stores that URI string as the local path.
                                    return FileUtils.getImageContentUri(TestActivity.this, imageFile);
                                }
                            });

                            ImageSelectResult imageSelectResult =
                                    new ImageSelectResult(pickerDataList1, true, true);

                            // The append flag is read back from the result object rather than
                            // being passed in literally.
                            doSelectImage(imageSelectResult.getPickerDataList(), imageSelectResult.isAppend());
                            Log.d("xxc", "EVENT_ON_PICTURE_FILE_PICK_SCUESS: image file, filePath = " + filePath);
                        } else {
                            // Anything neither video nor image becomes a plain file entry, keeping
                            // the raw path (not a URI) as its local path and carrying the service
                            // name used for upload.
                            MultiPicBean attachmentInfo = new MultiPicBean();
                            attachmentInfo.setLocalPath(filePath);
                            attachmentInfo.setMineType(MediaType.FILE.getValue() + "");
                            attachmentInfo.setServiceName(TextUtils.isEmpty(etCsServiceName.getText()) ? CS_SERVICE_NAME : etCsServiceName.getText().toString());

                            doSelectFile(attachmentInfo);
                            Log.d("xxc", "EVENT_ON_FILE_SCUESS: normal file, filePath = " + filePath);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShort(getString(R.string.el_hy_multimedia_tip_uri_to_file_error));
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * The lock covers only building and subscribing the chain; the deferred duplicate check then
     * runs on an IO thread and the add runs later on the main thread.
     */
    public synchronized void doSelectFile(MultiPicBean addedFile) {
        Observable.defer(new Func0<Observable<MultiPicBean>>() {
            @Override
            public Observable<MultiPicBean> call() {
                // isContainsFile returns true for a blank path, so an entry with a blank path
                // yields an empty stream and the subscriber is never called. A null addedFile is
                // emitted as null and stopped by the null check below.
                if (addedFile != null && isContainsFile(addedFile.getLocalPath())) {
                    return Observable.<MultiPicBean>empty();
                } else {
                    return Observable.just(addedFile);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MultiPicBean>() {
                    @Override
                    public void call(MultiPicBean multiPicBean) {

                        if (multiPicBean == null) {
                            return;
                        }

                        if(mMultiPicBeans != null && !mMultiPicBeans.isEmpty() && mMultiPicBeans.size() >= eduMultimediaView.getMaxAdditionNumber() ) {
                            ToastUtil.showShort(String.format(getString(R.string.el_hy_multimedia_file_number_over), eduMultimediaView.getMaxAdditionNumber()));
                            return;
                        }

                        if (mMultiPicBeans == null) {
                            mMultiPicBeans = new ArrayList<>();
                        }
                        mMultiPicBeans.add(multiPicBean);
                        eduMultimediaView.setData(mMultiPicBeans);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.d(throwable.getMessage());
                    }
                });

    }

    /**
     * 移除选择列表中已不包含的图片、视频
     */
    public void removeFilesNotIn(List<IPickerData> urlList) {
        // Only runs when both lists are non-empty; an empty picker result therefore removes
        // nothing.
        if (urlList != null && urlList.size() > 0
                && mMultiPicBeans != null && mMultiPicBeans.size() > 0) {

            // Removal goes through the iterator so the list can shrink while it is being walked.
            Iterator<MultiPicBean> iterator = mMultiPicBeans.iterator();
            while (iterator.hasNext()) {

                MultiPicBean next = iterator.next();

                // Only entries whose mime-type string is "1" or "3" are candidates; entries of any
                // other type are always kept.
                if ("1".equals(next.getMineType()) || "3".equals(next.getMineType())) {

                    //拍摄的不算
                    if (next.getLocalPath() == null || next.isVideoFromCamera()) {
                        continue;
                    }
                    boolean isContains = false;
                    for (IPickerData pickerData : urlList) {
                        // Entries are compared by the string form of the picker URI, the same form
                        // doSelectImage stores as the local path.
                        if (next.getLocalPath().equals(pickerData.getUri().toString())) {
                            isContains = true;
                        }
                    }
                    if (!isContains) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * 是否包含文件
     */
    public boolean isContainsFile(String url) {
        // A blank URL counts as already present, which makes the callers skip it instead of adding
        // an empty entry.
        if (StringUtil.isBlank(url)) {
            return true;
        }
        if (mMultiPicBeans == null || mMultiPicBeans.isEmpty()) {
            return false;
        }
        for (MultiPicBean multiPicBean : mMultiPicBeans) {
            // Matching is exact string equality on the local path, so the same file stored once as
            // a raw path and once as a URI is not detected as a duplicate.
            if (url.equals(multiPicBean.getLocalPath())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 选择图片结果相应
     */
    public synchronized void doSelectImage(final List<IPickerData> srcUrlList, boolean isAppend) {
        // When the picker result is not appended, earlier picker items missing from it are
        // removed first, on the calling thread; the items still chosen are then skipped below as
        // duplicates.
        if (srcUrlList != null && !srcUrlList.isEmpty() && !isAppend
                && mMultiPicBeans != null && mMultiPicBeans.size() > 0) {
            removeFilesNotIn(srcUrlList);
        }
        // Deferral makes the duplicate checks run on the IO thread at subscription time, after any
        // removal above has finished.
        Observable.defer(new Func0<Observable<ArrayList<MultiPicBean>>>() {
            @Override
            public Observable<ArrayList<MultiPicBean>> call() {
                ArrayList<MultiPicBean> multiPicBeans = new ArrayList<>();
                if (srcUrlList != null && !srcUrlList.isEmpty()) {

                    for (IPickerData pickerData : srcUrlList) {
                        // Skipping items already in the list also stops a repeated picker result,
                        // whose earlier items survived removeFilesNotIn, from being added twice.
                        if (isContainsFile(pickerData.getUri().toString())) {
                            Log.d("xxc", "已存在文件：" + pickerData.getUri().toString());
                            continue;
                        }
                        MultiPicBean multiPicBean = new MultiPicBean();
                        multiPicBean.setLocalPath(pickerData.getUri().toString());
                        multiPicBean.setMineType(pickerData.getMediaType().getValue() + "");
                        // Only videos get a duration, read from the media URI as a string and
                        // turned into a number by CommonUtil.strToNum.
                        if (com.nd.android.sdp.common.photopicker.entity.MediaType.VIDEO.equals(pickerData.getMediaType())) {
                            multiPicBean.setDuration(CommonUtil.strToNum(MediaRecorderUtils.getVideoDuration(TestActivity.this, pickerData.getUri())));
                        }
                        multiPicBeans.add(multiPicBean);
                    }

                }
                return Observable.just(multiPicBeans);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<MultiPicBean>>() {
                    @Override
                    public void call(ArrayList<MultiPicBean> multiPicBeans) {

                        // The limit is checked against the current size, and the batch is trimmed
                        // to the remaining room before it is added.
                        if(mMultiPicBeans != null && !mMultiPicBeans.isEmpty() && mMultiPicBeans.size() >= eduMultimediaView.getMaxAdditionNumber() ) {
                            ToastUtil.showShort(String.format(getString(R.string.el_hy_multimedia_file_number_over), eduMultimediaView.getMaxAdditionNumber()));
                            return;
                        }

                        if (mMultiPicBeans == null) {
                            mMultiPicBeans = new ArrayList<>();
                        }

                        // The batch is cut to the room left. Example: maximum 9, 7 entries
                        // present, 4 new items gives remaining = 2; the toast shows, items 3 and 4
                        // are cleared, and the list ends at 9.
                        int remaining = eduMultimediaView.getMaxAdditionNumber() - mMultiPicBeans.size();
                        if (remaining > 0 && multiPicBeans.size() > remaining) {
                            ToastUtil.showShort(String.format(getString(R.string.el_hy_multimedia_file_number_over), eduMultimediaView.getMaxAdditionNumber()));
                            multiPicBeans.subList(remaining, multiPicBeans.size()).clear();
                        }

                        mMultiPicBeans.addAll(multiPicBeans);

                        eduMultimediaView.setData(mMultiPicBeans);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.d(throwable.getMessage());
                    }
                });

    }


    /**
     * 上传所有的附件
     */
    protected List<AttachmentBean> uploadAllAdditionFile() {
        // Uploads the current list with the token URL below and the service name from the field,
        // or CS_SERVICE_NAME when the field is empty; the result of UploadUtil is returned
        // unchanged.
        return UploadUtil.uploadAllAdditionFile(this, getCsTokenUrl(), TextUtils.isEmpty(etCsServiceName.getText()) ? CS_SERVICE_NAME : etCsServiceName.getText().toString(), mMultiPicBeans);
    }


    public String getCsTokenUrl() {
        String host = TextUtils.isEmpty(etCsHostName.getText()) ? CS_HOST : etCsHostName.getText().toString();
        // Avoids a doubled slash: host "abc/" gives "abc/v0.2/cs/tokens" and host "abc" gives
        // "abc/v0.2/cs/tokens" as well.
        return !TextUtils.isEmpty(host) && host.endsWith("/") ? host + "v0.2/cs/tokens" : host + "/v0.2/cs/tokens";
    }

}
