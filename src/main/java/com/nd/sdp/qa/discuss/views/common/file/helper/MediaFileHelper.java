/*
 * Runs the list logic for a media attachment view and reports results through the IMediaFileView
 * it was built with. getDuration fetches the missing length of a remote audio or video item, then
 * stores it and calls notifyItemChanged on the main thread. doSelectImage and doSelectFile show a
 * dialog that cannot be cancelled and build new MultiPicBean items on an io thread, skipping local
 * paths already in the given list. They then dismiss the dialog and hand only the new items to
 * notifyListAdd. getDuration uses the io.reactivex schedulers, while the selection methods use the
 * rx Observable and its schedulers.
 */
package com.nd.sdp.qa.discuss.views.common.file.helper;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.social.mediaRecorder.util.MediaRecorderUtils;
import com.nd.hy.android.edu.multimedia.constant.MediaType;
import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.hy.android.edu.multimedia.util.CommonUtil;
import com.nd.hy.android.edu.multimedia.util.FileUtils;
import com.nd.sdp.qa.discuss.views.common.file.performer.IMediaFileView;
import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.utils.CollectionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

/**
 *  处理器，用于界面逻辑剥离
 */

public class MediaFileHelper {

    private final static String TAG = MediaFileHelper.class.getSimpleName();

    private IMediaFileView mUiDirector;

    public MediaFileHelper(IMediaFileView uiDirector) {
        mUiDirector = uiDirector;
    }

    public void getDuration(final MultiPicBean multiPicBean) {
        // Only items whose mime type string equals the AUDIO or VIDEO value are measured; anything
        // else, or a null item, is logged and ignored.
        if (multiPicBean == null
                || !(multiPicBean.getMineType().equals(String.valueOf(MediaType.AUDIO.getValue())) ||
                multiPicBean.getMineType().equals(String.valueOf(MediaType.VIDEO.getValue())))) {
            Log.w(TAG, "getDuration, multiPicBean is null or multiPicBean.getMineType() is not MediaType.AUDIO and MediaType.VIDEO");
            return;
        }
        // A known duration (greater than 0) or a missing remote path means there is nothing to
        // fetch, so local files are never measured here.
        if (multiPicBean.getDuration() > 0 || TextUtils.isEmpty(multiPicBean.getRemotePath())) {
            Log.w(TAG, "getDuration, multiPicBean.duration > 0 || multiPicBean is not remote file");
            return;
        }
        FileUtils.getDurationByUrl(multiPicBean.getRemotePath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The duration is written into the same bean the caller holds, so
                    // notifyItemChanged can locate and redraw that item; errors are only logged.
                    multiPicBean.setDuration(aLong);
                    mUiDirector.notifyItemChanged(multiPicBean);
                }, throwable -> {
                    Log.w(TAG, "getDuration error, " + throwable);
                });
    }

    public void selectPictureSuccess(PhotoIncludeVideoResult photoIncludeVideoResult, List<MultiPicBean> multiPicBeanList, Dialog dialog) {
        Log.d(TAG, "photoIncludeVideoResult = " + photoIncludeVideoResult);
        if (photoIncludeVideoResult != null) {
            // Passing isFullSelection as true means existing list items are never pruned on this
            // path; only new picks are added.
            doSelectImage(photoIncludeVideoResult.getPickerDataList(), multiPicBeanList, dialog,
                    photoIncludeVideoResult.isOriginal(), true);
        }
    }

    protected synchronized void doSelectImage(final List<IPickerData> results, final List<MultiPicBean> multiPicBeanList,
                                              final Dialog dialog, final boolean isOriginal, final boolean isFullSelection) {
        // An empty or null result list returns before the dialog is shown.
        if (CollectionUtils.isEmpty(results)) {
            return;
        }

        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        // The lock of this synchronized method covers only showing the dialog and subscribing; the
        // deferred block runs later on an io thread, and both callbacks dismiss the dialog.
        Observable
                .defer(() -> {
                    List<MultiPicBean> pictures = new ArrayList<>();
                    if (results != null && !results.isEmpty()) {
                        // For a partial selection the picker result is treated as the whole wanted
                        // set, so matching list items missing from results are removed first.
                        if (!isFullSelection) {
                            removeNoContainsFile(results, multiPicBeanList);
                        }
                        for (IPickerData picture : results) {
                            // Each pick is compared by its URI string with the list; an empty URI
                            // string also counts as present, so it is skipped.
                            if (isContainsFile(picture.getUri().toString(), multiPicBeanList)) {
                                //去重
                                Log.d(TAG, "已存在文件：" + picture.getUri().toString());
                                continue;
                            }
                            MultiPicBean pictureField = new MultiPicBean();
                            pictureField.setLocalPath(picture.getUri().toString());
                            pictureField.setFileName(FileUtils.getFileNameWithSuffix(pictureField.getLocalPath()));
                            pictureField.setMineType(String.valueOf(picture.getMediaType().getValue()));
                            pictureField.setMediaOriginal(isOriginal);
                            // Videos get their length read from the file URI and converted with
                            // CommonUtil.strToNum, and are never flagged as original even when
                            // isOriginal is true.
                            if (com.nd.android.sdp.common.photopicker.entity.MediaType.VIDEO.equals(picture.getMediaType())) {//视频文件
                                // 设置时长
                                pictureField.setDuration(CommonUtil.strToNum(
                                        MediaRecorderUtils.getVideoDuration(
                                                AppContext.getContext(), picture.getUri())
                                ));
                                pictureField.setMediaOriginal(false);
                            }
                            pictures.add(pictureField);
                        }
                    }
                    return Observable.just(pictures);
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(multiPicBeans -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // notifyListAdd may receive an empty list when every pick was already
                            // present.
                            mUiDirector.notifyListAdd(multiPicBeans);
                        },
                        throwable -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            throwable.printStackTrace();
                        });
    }

    public synchronized void doSelectFile(final MultiPicBean addedFile, final List<MultiPicBean> multiPicBeanList, final Dialog dialog) {
        if (addedFile == null) {
            return;
        }

        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        Observable
                .defer(new Func0<Observable<MultiPicBean>>() {
                    @Override
                    public Observable<MultiPicBean> call() {
                        // A duplicate local path, or an empty one, becomes a null emission so that
                        // the subscriber still runs and dismisses the dialog.
                        if (addedFile != null && isContainsFile(addedFile.getLocalPath(), multiPicBeanList)) {
                            //去重
                            return Observable.just((MultiPicBean) null);
                        }
                        return Observable.just(addedFile);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(multiPicBean -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Null marks a duplicate: the dialog is already closed and nothing is
                            // added.
                            if (null == multiPicBean) {
                                return;
                            }
                            // The single file is wrapped in a one-element list to reuse
                            // notifyListAdd.
                            List<MultiPicBean> multiPicBeans = new ArrayList<>();
                            multiPicBeans.add(multiPicBean);
                            mUiDirector.notifyListAdd(multiPicBeans);
                        },
                        throwable -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            throwable.printStackTrace();
                        });
    }


    /**
     * 从pictureFields中移除不包含在results中的文件
     */
    private void removeNoContainsFile(List<IPickerData> results, List<MultiPicBean> pictureFields) {
        // No results or an empty list leaves the list as it is.
        if (results == null || results.size() <= 0 || CollectionUtils.isEmpty(pictureFields)) {
            return;
        }
        Iterator<MultiPicBean> iterator = pictureFields.iterator();
        while (iterator.hasNext()) {
            MultiPicBean pickerField = iterator.next();
            // Only items with mime type "1" or "3", a local path, and not recorded from the camera
            // can be removed; all others are kept. Example: a list with a.jpg and b.jpg, both type
            // "1", and results holding only a.jpg removes b.jpg.
            if (!("1".equals(pickerField.getMineType()) || "3".equals(pickerField.getMineType()))
                    || pickerField.getLocalPath() == null
                    || pickerField.isVideoFromCamera()) {
                continue;
            }
            boolean isContains = false;
            for (IPickerData picker : results) {
                if (pickerField.getLocalPath().equals(picker.getUri().toString())) {
                    isContains = true;
                }
            }
            if (!isContains) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the list.
                iterator.remove();
            }
        }
    }

    private boolean isContainsFile(String localPath, List<MultiPicBean> pictureFields) {
        // An empty path is reported as contained so callers drop it instead of adding an item
        // without a path.
        if (TextUtils.isEmpty(localPath)) {
            return true;
        }
        // Matching is an exact string comparison with each item's local path; a null or empty list
        // contains nothing.
        if (CollectionUtils.isEmpty(pictureFields)) {
            return false;
        }
        for (MultiPicBean pickerField : pictureFields) {
            if (localPath.equals(pickerField.getLocalPath())) {
                return true;
            }
        }
        return false;
    }
}
