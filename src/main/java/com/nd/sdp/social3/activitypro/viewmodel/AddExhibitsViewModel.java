/*
 * Collects the title, introduction and media of a submitted work, uploads any new local media to
 * content storage, and then creates or edits the work record through the production repository.
 * Once validity passes, one of uploadFile, uploadVideo or uploadImages is called. Each fills the
 * shared mDentryIdList (and sometimes previewDentryIdLD) from existing ids or finished uploads,
 * then calls uploadExhibits once every id is in place. uploadExhibits builds one Product from the
 * current LiveData values and picks add or edit by whether applyExhibitsId is set. Upload failures
 * go to uploadResponseLD, server results to addResponseLD or editResponseLD, and the returned
 * record is published only after getExtInfo attaches a display name.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.android.file.provider.NdFileProvider;
import com.nd.sdp.android.common.ui.mediacompress.image.Thor;
import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.DownloadWrapper;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.MediaRecorderHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.model.AddExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Product;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddExhibitsViewModel extends BasicViewModel {
    private static final String TAG = "ExhibitsListViewModel";

    /**
     * Passed as the selection argument to both the add and the edit repository calls.
     */
    public MutableLiveData<String> selectionIdLD = new MutableLiveData<>();
    public MutableLiveData<ApplyExhibits> addExhibitsLD = new MutableLiveData<>();
    public MutableLiveData<Response> addResponseLD = new MutableLiveData<>();

    /**
     * Used only as the initial capacity of the id list in uploadImages; it does not cap how many
     * images are uploaded.
     */
    public int maxCount;

    /**
     * Holds the latest upload or compression failure as code -1; uploadImages resets it to null
     * and checks it to stop starting further uploads.
     */
    public MutableLiveData<Response> uploadResponseLD = new MutableLiveData<>();
    public MutableLiveData<String> subjectLD = new MutableLiveData<>();
    public MutableLiveData<String> briefLD = new MutableLiveData<>();
    /**
     * Content storage id of the cover, sent as the product's preview id, so whatever it holds at
     * submit time is what the server receives.
     */
    public MutableLiveData<String> previewDentryIdLD = new MutableLiveData<>();
    /**
     * Ids of media already in storage; when non-empty, uploadFile and uploadVideo submit them
     * without uploading anything.
     */
    public MutableLiveData<List<String>> oriDentryIdListLD = new MutableLiveData<>();
    /**
     * Local items picked on this screen; uploadFile and uploadVideo only ever use the first entry.
     */
    public MutableLiveData<List<AddExhibits>> newAddExhibitsListLD = new MutableLiveData<>();


    /**
     * Ordered ids that uploadExhibits submits; rebuilt by each upload method and filled by upload
     * callbacks, with cover and single-file ids inserted at index 0.
     */
    private List<String> mDentryIdList;

    /**
     * Empty or null makes uploadExhibits create a new entry; otherwise that entry is edited.
     */
    public String applyExhibitsId;
    /**
     * Scope used to look up the group nickname in getExtInfo.
     */
    public String mScopeId;
    public String mScopeType;

    /**
     * 修改报名作品成功
     */
    public MutableLiveData<ApplyExhibits> editApplyExhibitsLD = new MutableLiveData<>();
    public MutableLiveData<Response> editResponseLD = new MutableLiveData<>();

    public AddExhibitsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 标题和简介校验数据是否正确
     * @return 返回错误信息，返回""时表示校验通过
     */
    public String validity() {
        // Checks run in order and only the first failing one is reported; the media check passes
        // if either the existing ids or the new items are non-empty.
        String tip = "";
        if (StringUtil.isEmpty(subjectLD.getValue())) {
            tip = getResources().getString(R.string.act_exhibits_subject_empty);
        } else if (StringUtil.isEmpty(briefLD.getValue())) {
            tip = getResources().getString(R.string.act_exhibits_brief_empty);
        } else if ((oriDentryIdListLD.getValue() == null || oriDentryIdListLD.getValue().isEmpty())
                && (newAddExhibitsListLD.getValue() == null || newAddExhibitsListLD.getValue().isEmpty())) {
            tip = getResources().getString(R.string.act_exhibits_dentry_empty);
        }
        return tip;
    }

    /**
     * 上传文件到CS
     */
    public void uploadFile(String contextId) {
        // Existing ids take priority: the LiveData's own list object becomes mDentryIdList and is
        // submitted with no upload.
        List<String> dentryIdList = oriDentryIdListLD.getValue();
        if (dentryIdList != null && !dentryIdList.isEmpty()) {
            mDentryIdList = dentryIdList;
            uploadExhibits(contextId);
            return;
        }

        mDentryIdList = new ArrayList<>(1);
        List<AddExhibits> oriAddExhibits = newAddExhibitsListLD.getValue();
        // With no new item there is nothing to send, and the method returns without setting any
        // response LiveData.
        if (oriAddExhibits == null) {
            return;
        } else if (oriAddExhibits.isEmpty()) {
            return;
        }
        // Only the first new item is uploaded; any others are ignored.
        AddExhibits trueExhibits = oriAddExhibits.get(0);
        // A single file has no cover, so the preview id is cleared before submit.
        previewDentryIdLD.setValue(null);
        mDentryIdList = new ArrayList<>(1);
        ImageUtil.getUploadCSTaskId(contextId, trueExhibits.getPath(), trueExhibits.getFileName()
                , new IUploadProcessListener() {
                    @Override
                    public void onNotifyProgress(String localPath, long bytesDone, long fileSize, float progress) {

                    }

                    @Override
                    public void onNotifySuccess(String localPath, Dentry dentry) {
                        // The file's id goes first and uploadExhibits is called straight away,
                        // since this is the only upload.
                        mDentryIdList.add(0, dentry.getDentryId().toString());
                        uploadExhibits(contextId);
                    }

                    @Override
                    public void onNotifyFail(String localPath, Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                        // Code -1 with the exception's message tells the upload observer it
                        // failed; nothing is submitted.
                        uploadResponseLD.setValue(new Response(-1, e.getMessage(), e));
                    }
                });
    }

    public void uploadVideo(String contextId) {
        List<String> exhibitsList = oriDentryIdListLD.getValue();
        if (exhibitsList != null && !exhibitsList.isEmpty()) {
            // As in uploadFile, existing ids are submitted unchanged; previewDentryIdLD keeps
            // whatever value it already had.
            mDentryIdList = exhibitsList;
            uploadExhibits(contextId);
            return;
        }
        mDentryIdList = new ArrayList<>(1);
        List<AddExhibits> oriAddExhibits = newAddExhibitsListLD.getValue();
        if (oriAddExhibits == null) {
            return;
        } else if (oriAddExhibits.isEmpty()) {
            return;
        }

        AddExhibits trueExhibits = oriAddExhibits.get(0);
        String path = trueExhibits.getPath();
        // Two uploads run in sequence: a thumbnail made from the video path becomes the cover, and
        // only after it succeeds is the video itself uploaded.
        ImageUtil.getUploadCSTaskId(contextId, MediaRecorderHelper.getVideoThumbPath(getContext(), path), new IUploadProcessListener() {
            @Override
            public void onNotifyProgress(String localPath, long bytesDone, long fileSize, float progress) {

            }

            @Override
            public void onNotifySuccess(String localPath, Dentry dentry) {
                previewDentryIdLD.setValue(dentry.getDentryId().toString());
                ImageUtil.getUploadCSTaskId(contextId, path, trueExhibits.getFileName(), new IUploadProcessListener() {
                    @Override
                    public void onNotifyProgress(String localPath, long bytesDone, long fileSize, float progress) {

                    }

                    @Override
                    public void onNotifySuccess(String localPath, Dentry dentry) {
                        // Video id at index 0 and cover id in previewDentryIdLD; both are then
                        // submitted together.
                        mDentryIdList.add(0, dentry.getDentryId().toString());
                        uploadExhibits(contextId);
                    }

                    @Override
                    public void onNotifyFail(String localPath, Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                        uploadResponseLD.setValue(new Response(-1, e.getMessage(), e));
                    }
                });
            }

            @Override
            public void onNotifyFail(String localPath, Exception e) {
                //视频封面上传失败时直接结束上传
                Log.e(TAG, e.getMessage(), e);
                uploadResponseLD.setValue(new Response(-1, e.getMessage(), e));
            }
        });
    }

    /**
     * 上传图片
     */
    public void uploadImages(Context mContext, String contextId) {
        // Each call starts from a new id list with no failure and no cover, so results of an
        // earlier attempt are not reused.
        mDentryIdList = new ArrayList<>(maxCount);
        uploadResponseLD.setValue(null);
        previewDentryIdLD.setValue(null);
        List<String> oriDentryIds = oriDentryIdListLD.getValue();
        List<AddExhibits> newAddExhibits = newAddExhibitsListLD.getValue();
        int start = 0;
        if (oriDentryIds != null && !oriDentryIds.isEmpty()) {
            //如果集合中原有预览图，则默认取第一张为封面
            previewDentryIdLD.setValue(oriDentryIds.get(0));
            // Existing ids are copied in first, so new image ids are appended after them.
            mDentryIdList.addAll(oriDentryIds);
        } else if (newAddExhibits != null && !newAddExhibits.isEmpty()) {
            // Without existing ids, the first new image becomes the cover: its preview path, not
            // its main path, is uploaded, and start moves past it.
            AddExhibits addExhibits = newAddExhibits.get(0);
            start = 1;
            imageProcess(mContext, contextId, true, addExhibits.getPreViewPath(), addExhibits.isOriginal(), addExhibits.getFileName());
        }

        // Example: with no existing ids and one new item, start is 1, so neither branch runs and
        // the cover upload alone triggers submit through the count in uploadImage.
        if (newAddExhibits != null && newAddExhibits.size() > start) {
            for (int i = start; i < newAddExhibits.size(); i++) {
                // Stops starting more uploads once a failure has already been posted; uploads
                // already started still run.
                if (uploadResponseLD.getValue() != null) {
                    break;
                }

                AddExhibits addExhibits = newAddExhibits.get(i);
                imageProcess(mContext, contextId, false, addExhibits.getPath(), addExhibits.isOriginal(), addExhibits.getFileName());
            }
        } else if (newAddExhibits == null || newAddExhibits.size() == 0) {
            //无需上传图片直接调用接口
            uploadExhibits(contextId);
        }
    }

    /**
     * Images marked original are uploaded unchanged; others are first compressed on an io thread,
     * and the compressed copy is uploaded from the main thread.
     */
    public void imageProcess(Context mContext, String contextId, boolean preview, String path, boolean original, String fileName) {
        if (original) {
            uploadImage(contextId, preview, path, fileName);
        } else {
            Observable.create((ObservableOnSubscribe<File>) e -> {
                try {
                    Uri uri;
                    File file = new File(path);
                    // A path that exists on disk is turned into a content Uri through the file
                    // provider; anything else is treated as a Uri string.
                    if (file.exists()) {
                        uri = NdFileProvider.getProviderUriForFile(mContext, new File(path));
                    } else {
                        uri = Uri.parse(path);
                    }
                    File downloadFile = Thor.with(mContext)
                            .load(uri)
                            .targetDir(DownloadWrapper.INSTANCE.getDownLoadDirPath())
                            .get();
                    // If the compressed file is missing, nothing is emitted and no error is
                    // raised, so that image is neither uploaded nor reported.
                    if (downloadFile.exists()) {
                        e.onNext(downloadFile);
                    }
                } catch (Exception ex) {
                    Log.e("Cof.Production.Thor", ex.getMessage(), ex);
                    // The error reaches the subscriber's error handler, which posts the upload
                    // failure; the onComplete that follows has no effect after an error.
                    e.onError(ex);
                }
                e.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(file -> uploadImage(contextId, preview, file.getAbsolutePath(), fileName),
                            error -> {
                                // A compression failure is reported through uploadResponseLD, whose
                                // observer shows the upload failure.
                                Log.e(TAG, "editExhibits fail.", error);
                                uploadResponseLD.setValue(new Response(-1,
                                        getResources().getString(R.string.act_atlas_upload_fail), error));
                            });
        }
    }

    private void uploadImage(String contextId, boolean preview, String path, String fileName) {
        ImageUtil.getUploadCSTaskId(contextId, path, fileName, new IUploadProcessListener() {
            @Override
            public void onNotifyProgress(String localPath, long bytesDone, long fileSize, float progress) {

            }

            @Override
            public void onNotifySuccess(String localPath, Dentry dentry) {
                // The cover id is put at index 0 and also recorded as preview, so it leads the
                // list whatever order the uploads finish in.
                if (preview) {
                    previewDentryIdLD.setValue(dentry.getDentryId().toString());
                    mDentryIdList.add(0, dentry.getDentryId().toString());
                } else {
                    mDentryIdList.add(dentry.getDentryId().toString());
                }

                // Submits only when every expected id is present, existing plus new. Example: 2
                // existing and 3 new give 5, so the fifth id to arrive calls uploadExhibits.
                int size = 0;
                if (oriDentryIdListLD.getValue() != null) {
                    size += oriDentryIdListLD.getValue().size();
                }
                if (newAddExhibitsListLD.getValue() != null) {
                    size += newAddExhibitsListLD.getValue().size();
                }
                if (mDentryIdList.size() == size) {
                    uploadExhibits(contextId);
                }
            }

            @Override
            public void onNotifyFail(String localPath, Exception e) {
                Log.e(TAG, e.getMessage(), e);
                // Posts -1; since failed uploads add no id, the expected count is never reached
                // and nothing is submitted.
                uploadResponseLD.setValue(new Response(-1, e.getMessage(), e));
            }
        });
    }

    /**
     * 上传作品到服务器
     */
    private void uploadExhibits(String contextId) {
        // Builds exactly one Product from the values held at this moment, including the current
        // mDentryIdList and preview id.
        List<Product> products = new ArrayList<>();
        Product uploadProduct = new Product();
        uploadProduct.setDentryIdList(mDentryIdList);
        uploadProduct.setIntroduction(briefLD.getValue());
        uploadProduct.setName(subjectLD.getValue());
        uploadProduct.setPreviewDentryId(previewDentryIdLD.getValue());
        products.add(uploadProduct);

        // No id means a new entry through addExhibits; otherwise the existing entry goes through
        // editApplyExhibits. Both block on an io thread and report on the main thread.
        if (StringUtil.isEmpty(applyExhibitsId)) {
            Observable.create((ObservableOnSubscribe<ApplyExhibits>) e -> {
                ApplyExhibits exhibits = RepositoryManager.getRepository().getProductionBizRepository()
                        .addExhibits(contextId, selectionIdLD.getValue(), products, null);
                e.onNext(exhibits);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(exhibits -> {
                        // getExtInfo publishes the record once a display name is found; the
                        // response below is set without waiting for that.
                        getExtInfo(exhibits, addExhibitsLD);
                        addResponseLD.setValue(new Response());
                    }, error -> {
                        Log.e(TAG, "uploadExhibits fail.", error);
                        // instance turns the throwable into the Response the observer reads.
                        addResponseLD.setValue(instance(error));
                    });
        } else {
            Observable.create((ObservableOnSubscribe<ApplyExhibits>) e -> {
                ApplyExhibits exhibits = RepositoryManager.getRepository().getProductionBizRepository()
                        .editApplyExhibits(contextId, selectionIdLD.getValue(), applyExhibitsId, products, null);
                e.onNext(exhibits);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(exhibits -> {
                        getExtInfo(exhibits, editApplyExhibitsLD);
                        editResponseLD.setValue(new Response());
                    }, error -> {
                        Log.e(TAG, "editExhibits fail.", error);
                        editResponseLD.setValue(instance(error));
                    });

        }
    }

    /**
     * Resolves the current user's display name and publishes the record with it. For group
     * activities it is the group nickname within mScopeId, otherwise the plain user name. If the
     * lookup fails, the record's uid as text is used.
     */
    private void getExtInfo(ApplyExhibits exhibits, MutableLiveData<ApplyExhibits> exhibitsMutableLiveData) {
        boolean isGroupActCmp = ActInstance.instance().isGroupActCmp();
        Observable<CharSequence> userNameObs = isGroupActCmp ? ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(ActUserUtil.getUid())) : ActUserUtil.getUcNameObs(ActUserUtil.getUid());
        userNameObs.subscribe(name -> {
            exhibits.setShowNickName(name);
            exhibitsMutableLiveData.setValue(exhibits);
        }, e -> {
            exhibits.setShowNickName(String.valueOf(exhibits.getUid()));
            exhibitsMutableLiveData.setValue(exhibits);
        });
    }

}
