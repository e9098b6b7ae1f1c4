/*
 * Shows a non-cancellable progress dialog that uploads picked files one at a time through an
 * injected IUploader and reports the results to an OnUploadListener. Builder.build creates the
 * concrete subclass by reflection and sets its option, file list, listener and uploader. show()
 * refuses to display unless the list is non-empty and a listener is set. Once the view exists,
 * upload() runs onPrepare and then the sequential uploads on an io thread, and delivers success or
 * failure on the main thread before dismissing. Subclasses supply the layout, view binding,
 * progress display and progress listener, and dismissal is deferred while the fragment is paused.
 */
package com.nd.hy.android.edu.multimedia.upload;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.nd.hy.android.edu.multimedia.constant.MediaType;
import com.nd.hy.android.edu.multimedia.data.FileInfo;
import com.nd.hy.android.edu.multimedia.data.ImageFileInfo;
import com.nd.hy.android.edu.multimedia.data.MediaExtraInfo;
import com.nd.hy.android.edu.multimedia.data.MediaFileInfo;
import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.hy.android.edu.multimedia.data.UploadResultInfo;
import com.nd.hy.android.edu.multimedia.upload.exception.UploadCancelException;
import com.nd.hy.android.edu.multimedia.upload.performer.IUploader;
import com.nd.hy.android.edu.multimedia.upload.performer.OnProgressListener;
import com.nd.hy.android.edu.multimedia.util.DiskFileUtils;
import com.nd.hy.android.edu.multimedia.util.FileUtils;
import com.nd.smartcan.core.restful.LogHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 具体参考 {@link CommonUploadDialog}
 * <ul>
 * <li>使用多媒体组件上传文件时, 可以直接继承 {@link CommonUploadDialog} 即可, 无需重新写一个UploadDialog</li>
 * <li>上传文件时, 建议使用UploadDialog展示上传进度, 超时异常等, 也可以指定自己的UploadDialog样式, 但上传源码需要指定为子类
 * </ul>
 */

public abstract class BaseUploadDialog extends DialogFragment {

    /** 日志标识 */
    private static final String TAG = BaseUploadDialog.class.getSimpleName();

    /** rxjava管理 */
    protected final CompositeDisposable mRxDisposer = new CompositeDisposable();

    /** 上传监听 */
    protected OnUploadListener mUploadListener;

    /** 上传配置 */
    protected UploadOption mUploadOption;

    /** 上传进度所在的索引 */
    protected int mCurrentUploadIndex;

    /** 需要上传的文件列表 */
    protected List<MultiPicBean> mMultiPicBeanList;

    /** 用于在主线程更新 UI */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /** 上传结果列表 */
    protected final List<UploadResultInfo> mUploadResultList = new ArrayList<>();

    /** 上传者 */
    protected IUploader mUploader;

    /** fragment 是否处于可见状态 */
    protected boolean isVisible = false;

    /** 当对话框处于隐藏状态时, 强制执行过dismiss, 需要标记, 待fragment可见时, 在销毁 */
    protected boolean needDismissOnResume = false;

    /**
     * 上传监听
     */
    public interface OnUploadListener {

        /**
         * 上传完成后, 上传结果信息集合
         *
         * @param uploadResultList 上传结果信息结合
         */
        void onSuccess(List<UploadResultInfo> uploadResultList);

        /**
         * 上传异常
         *
         * @param exIndex 上传出现异常时的索引
         * @param throwable 异常
         */
        void onException(int exIndex, Throwable throwable);
    }

    /**
     * The subclass binds its views in initView before the window is styled. The dialog has no
     * title, a transparent background and cannot be cancelled by an outside touch or by the back
     * key, so it closes only on success, on error or through a subclass's own close action.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key's down event is consumed; every other key, and the back key's
                // up event, pass through unhandled.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 屏蔽返回键
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the first file at 0% before any work starts, then starts the upload each time this
        // view is created.
        updateView(0, 0);
        upload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is true only between onResume and onPause; a dismiss requested while paused is
        // replayed here.
        isVisible = true;
        if (needDismissOnResume) {
            needDismissOnResume = false;
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    /**
     * 关闭对话框并取消 rxjava 操作
     * <ul>
     * <li>必须在主线程中调用</li>
     * <li>当 fragment 不可见时, 需要等 fragment 可见时, 再关闭</li>
     * </ul>
     */
    @Override
    public void dismiss() {
        //必须主线程中运行
        try {
            // While paused, only the flag is set, and the real dismissal and disposal happen in
            // the next onResume. Disposing after super.dismiss cancels any upload chain still
            // pending in mRxDisposer.
            if (isVisible) {
                super.dismiss();
                mRxDisposer.dispose();
            } else {
                needDismissOnResume = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 以自己的方式显示该对话框
     *
     * @param fragmentManager {@link FragmentManager}
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Showing after the state has been saved would commit a fragment transaction that throws,
        // so the call returns silently.
        if (isStateSaved()) {
            LogHandler.w(TAG, "show(), FragmentManager isStateSaved()");
            return;
        }

        // Without files or a listener the dialog is never shown, so onViewCreated never runs and
        // no upload starts.
        if (mMultiPicBeanList == null || mMultiPicBeanList.isEmpty()
                || mUploadListener == null) {
            LogHandler.e(TAG, "upload(), mMultiPicBeanList is null or "
                    + "mMultiPicBeanList is empty or mUploadListener is null");
            return;
        }
        super.show(fragmentManager, tag);
    }

    /**
     * 关闭对话框, 使用自己的方式关闭该DialogFragment
     *
     * @param manager fragment所在的 manager
     */
    public static void dismissDialog(FragmentManager manager) {
        dismissDialog(manager, TAG);
    }

    /**
     * 关闭对话框, 使用自己的方式关闭该DialogFragment
     *
     * @param manager fragment所在的 manager
     * @param tag fragment 所在 manager的tag
     */
    public static void dismissDialog(FragmentManager manager, String tag) {
        // The default tag matches the one used by show(FragmentManager), so dismissDialog(manager)
        // finds a dialog shown that way.
        if (manager == null || TextUtils.isEmpty(tag)) {
            LogHandler.w(TAG, "dismissDialog(), manager is null or tag is empty");
            return;
        }

        // The dismissal goes through the overridden dismiss(), so it is deferred in the same way
        // when the dialog is paused.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment instanceof BaseUploadDialog) {
            ((BaseUploadDialog) fragment).dismiss();
        } else {
            LogHandler.w(TAG, "dismissDialog(), fragment is not BaseUploadDialog");
        }
    }

    /**
     * 上传文件配置的 Builder, 用于构建具体的上传对话框
     */
    public static class Builder {

        //上传配置
        private UploadOption uploadOption;

        //上传文件列表
        private List<MultiPicBean> multiPicBeanList;

        //上传结果监听
        private OnUploadListener onUploadListener;

        //上传者
        private IUploader uploader;

        public Builder setUploadOption(UploadOption option) {
            uploadOption = option;
            return this;
        }

        public Builder setMultiPicBeanList(List<MultiPicBean> multiPicBeanList) {
            this.multiPicBeanList = multiPicBeanList;
            return this;
        }

        public Builder setOnUploadListener(OnUploadListener onUploadListener) {
            this.onUploadListener = onUploadListener;
            return this;
        }

        public Builder setUploader(IUploader uploader) {
            this.uploader = uploader;
            return this;
        }

        /**
         * 静态构造
         *
         * @return builder
         */
        public static Builder with() {
            return new Builder();
        }

        /**
         * 构造上传对话框
         *
         * @param cls 具体的UploadDialog对象 {@link CommonUploadDialog}
         * @param <T> 具体的UploadDialog对象 {@link CommonUploadDialog}
         * @return UploadDialog对象 {@link CommonUploadDialog}
         */
        public <T extends BaseUploadDialog> T build(Class<T> cls) {
            // newInstance needs a public no-argument constructor in cls. Any failure returns null,
            // so callers must check the result before calling show.
            try {
                // 构造对话框
                BaseUploadDialog uploadDialog = cls.newInstance();
                uploadDialog.mUploadOption = uploadOption;
                uploadDialog.mMultiPicBeanList = multiPicBeanList;
                uploadDialog.mUploadListener = onUploadListener;
                uploadDialog.mUploader = uploader;
                return (T) uploadDialog;
            } catch (Exception e) {
                return null;
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // rxjava 操作
    // /////////////////////////////////////////////////////////////////////////

    /**
     * 上传文件, 这个操作主要作用于功能进行准备
     *
     * <ul>
     * <li>主要工作: 将{@link MultiPicBean} => {@link FileInfo}</li>
     * <ul>
     * <li>图片转化为 {@link ImageFileInfo}
     * <li>视频/音频等媒体文件转化为 {@link MediaFileInfo}
     * <li>其他文件转化 {@link FileInfo}
     * </ul>
     * <li>主要工作在子线程中进行</li>
     * </ul>
     */
    @CallSuper
    protected Observable<List<FileInfo>> onPrepare(final List<MultiPicBean> multiPicBeanList) {
        // transform returns null for a null or empty list, which Observable.just rejects. show()
        // keeps that case from reaching this point.
        return Observable
                // 原有上传列表做转化
                .just(multiPicBeanList)
                .flatMap(new Function<List<MultiPicBean>, ObservableSource<List<FileInfo>>>() {
                    @Override
                    public ObservableSource<List<FileInfo>> apply(List<MultiPicBean> multiPicBeanList) throws Exception {
                        return Observable.just(transform(multiPicBeanList));
                    }
                })
                .flatMap(new Function<List<FileInfo>, ObservableSource<? extends List<FileInfo>>>() {
                    @Override
                    public ObservableSource<? extends List<FileInfo>> apply(List<FileInfo> fileList) throws Exception {

                        // The FileInfo objects are changed in place, and the same list instance is
                        // emitted downstream.
                        for (FileInfo fileInfo : fileList) {
                            String filePath = fileInfo.getPath();
                            // 上传的filePath路径不能为空, 并且也要忽略从网络中下载的文件
                            if (TextUtils.isEmpty(filePath) || filePath.toLowerCase().startsWith("http")) {
                                continue;
                            }

                            if (filePath.toLowerCase().startsWith("file://") || filePath.toLowerCase().startsWith("content://")) {
                                File file = DiskFileUtils.findPhysicalFile(getContext(), Uri.parse(filePath));
                                filePath = file != null ? file.getPath() : "";
                                if (!TextUtils.isEmpty(filePath)) {
                                    fileInfo.setPath(filePath);
                                    fileInfo.setFileName(FileUtils.getFileNameWithSuffix(filePath));
                                    fileInfo.setFileExtension(FileUtils.getFileSuffix(filePath));
                                    fileInfo.setSize(FileUtils.getFileSize(filePath));
                                }
                            } else {
                                // 本地路径且未设置文件名时, 补全文件名, 后缀和大小
                                if (!TextUtils.isEmpty(fileInfo.getPath()) && TextUtils.isEmpty(fileInfo.getFileName())) {
                                    fileInfo.setFileName(FileUtils.getFileNameWithSuffix(filePath));
                                    fileInfo.setFileExtension(FileUtils.getFileSuffix(filePath));
                                    fileInfo.setSize(FileUtils.getFileSize(filePath));
                                }
                            }
                        }
                        return Observable.just(fileList);
                    }
                });
    }

    /**
     * 上传 {@link MultiPicBean} 到对应的 {@link IUploader}
     */
    private void upload() {
        // Each file is uploaded with blockingFirst on the io thread, so one upload finishes before
        // the next starts. An error raised by the uploader ends the loop and skips the remaining
        // files.
        Disposable disposable = onPrepare(mMultiPicBeanList)
        .flatMap(new Function<List<FileInfo>, ObservableSource<List<UploadResultInfo>>>() {

            @Override
            public ObservableSource<List<UploadResultInfo>> apply(List<FileInfo> fileInfoList) throws Exception {

                for (int i = 0; i < fileInfoList.size(); i++) {
                    // This field is also the index reported to onException. The posted runnable
                    // uses the index captured when it is posted.
                    mCurrentUploadIndex = i;
                    final int index = i;
                    // This runs off the main thread, so the reset of the progress display for the
                    // new file is posted to the main looper.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateView(index, 0);
                        }
                    });
                    FileInfo fileInfo = fileInfoList.get(i);
                    // The same index is passed to the uploader and from there to the progress
                    // listener, so progress updates are tied to the file being uploaded.
                    UploadResultInfo resultInfo = mUploader
                            .upload(mCurrentUploadIndex, fileInfo, mUploadOption, getProgressListener())
                            .blockingFirst();
                    // Results are appended in file order, one for each finished file, so result i
                    // belongs to input file i.
                    mUploadResultList.add(resultInfo);
                }
                return Observable.just(mUploadResultList);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<UploadResultInfo>>() {
            @Override
            public void accept(List<UploadResultInfo> multiPicBeanList) throws Exception {
                // The field list, which is the same object emitted above, is handed to the
                // listener.
                if (mUploadListener != null) {
                    mUploadListener.onSuccess(mUploadResultList);
                }
                dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors are reported only while the dialog exists, even if it is hidden. After the
                // dialog has been dismissed, no callback is delivered.
                if (getDialog() != null) {
                    // A cancellation, seen as an UploadCancelException cause, is not reported.
                    // Other errors are reported with the index of the file that failed.
                    if (mUploadListener != null && !(throwable.getCause() instanceof UploadCancelException)) {
                        mUploadListener.onException(mCurrentUploadIndex, throwable);
                    }
                    dismiss();
                }
            }
        });

        // dismiss() and subclass stop logic dispose this through mRxDisposer. If the composite has
        // already been disposed, RxJava disposes the new entry at once.
        mRxDisposer.add(disposable);
    }

    /**
     * 将 MultiPicBean 转化 FileInfo 对象
     * <ul>
     * <li>这里将音频/视频转化为 MediaFileInfo</li>
     * <li>图片信息转化为 ImageFileInfo</li>
     * <ul>
     * <li>其他文件转化为 FileInfo</li>
     * </ul>
     * </li>
     *
     * @param list UI层的 MultiPicBean
     * @return File List
     */
    @Nullable
    public static List<FileInfo> transform(final List<MultiPicBean> list) {
        // Both a null list and an empty list give null rather than an empty list.
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<FileInfo> fileInfoList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MultiPicBean item = list.get(i);
            // The local path is preferred, and the remote path is used only when the local path is
            // empty.
            String path = TextUtils.isEmpty(item.getLocalPath()) ?
                    item.getRemotePath() : item.getLocalPath();
            // The suffix comes from the file name, not from the path.
            String suffix = FileUtils.getFileSuffix(item.getFileName());
            String dentryId = item.getDentryId();
            long showPathSize = item.getShowPathsize();
            int duration = (int) item.getDuration();
            // getMineType must be non-null. The media type codes set below are 0 for image, 1 for
            // audio, 2 for video and 3 for other, and TokenUploader relies on 1 and 2 to treat an
            // entry as a MediaFileInfo.
            if (item.getMineType().equals(String.valueOf(MediaType.IMAGE.getValue()))) {
                // 将照片所在的 MultiPicBean 转化为具体的 FileInfo 对象
                // 1. 上传的文件类型: 图片
                // 2. 上传的文件后缀
                // 3. 上传的文件路径
                ImageFileInfo fileInfo = new ImageFileInfo(suffix, path, dentryId);
                fileInfo.setMediaType(0);
                fileInfo.setFileName(item.getFileName());
                fileInfo.setSize(showPathSize);
                fileInfo.setUseOriginal(item.isMediaOriginal());
                fileInfoList.add(fileInfo);
            } else if (item.getMineType().equals(String.valueOf(MediaType.AUDIO.getValue()))) {
                // 将音频文件所在的 MultiPicBean 转化为 具体的 FileInfo 对象
                // 1. 上传的文件后缀
                // 2. 上传的文件路径
                // 3. 上传文件的 dentryId
                MediaFileInfo fileInfo = new MediaFileInfo(suffix, path, dentryId, duration);
                fileInfo.setMediaType(1);
                fileInfo.setCsMd5(null);

                // 上传时的音频时长信息以 json 格式写入 extInfo 字段
                MediaExtraInfo mediaExtraInfo = new MediaExtraInfo(duration);
                // Only audio entries carry the duration as Gson JSON in extInfo; video entries
                // keep the duration only in the constructor argument.
                String json = new Gson().toJson(mediaExtraInfo);
                fileInfo.setExtInfo(json);

                fileInfo.setFileName(item.getFileName());
                fileInfo.setSize(showPathSize);
                fileInfoList.add(fileInfo);
            } else if (item.getMineType().equals(String.valueOf(MediaType.VIDEO.getValue()))) {
                // 将视频文件所在的 MultiPicBean 转化为 具体的 FileInfo 对象
                // 1. 上传的文件后缀
                // 2. 上传的文件路径
                // 3. 上传文件的 dentryId
                MediaFileInfo fileInfo = new MediaFileInfo(suffix, path, dentryId, duration);
                fileInfo.setMediaType(2);
                fileInfo.setFileName(item.getFileName());
                fileInfo.setSize(showPathSize);
                fileInfoList.add(fileInfo);
            } else {
                // 将其他类型文件转化为 FileInfo 对象
                FileInfo fileInfo = new FileInfo();
                fileInfo.setMediaType(3);
                fileInfo.setFileName(item.getFileName());
                fileInfo.setSize(showPathSize);
                fileInfo.setPath(path);
                fileInfo.setFileExtension(suffix);
                fileInfo.setId(dentryId);
                fileInfoList.add(fileInfo);
            }
        }
        return fileInfoList;
    }

    // /////////////////////////////////////////////////////////////////////////
    // 抽象方法
    // /////////////////////////////////////////////////////////////////////////

    /**
     * 上传对话框使用的布局文件
     *
     * @return 布局资源 id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 获取{@link BaseUploadDialog#getLayoutId()} 所代表的文件对应的所有视图
     *
     * @param view 对话框的根布局
     */
    protected abstract void initView(View view);

    /**
     * 用来更新 UI 的方法, 由实现的 uploadDialog实现
     *
     * @param index 上传列表的索引
     * @param progress 文件上传的进度
     */
    protected abstract void updateView(int index, int progress);

    /**
     * 获取上传相关进度的监听器
     *
     * @return 上传进度监听
     */
    protected abstract OnProgressListener getProgressListener();
}
