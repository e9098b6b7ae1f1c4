/*
 * Provides the default upload dialog: a full-screen layout with a 0–100 progress bar, a
 * "current/total" file counter, a percentage text and a close icon. Progress reaches the UI
 * through the listener returned by getProgressListener, which calls updateView. The close icon
 * first stops the Rx chain and the uploader through stop(), then dismisses.
 */
package com.nd.hy.android.edu.multimedia.upload;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.edu.multimedia.R;
import com.nd.hy.android.edu.multimedia.data.FileInfo;
import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.hy.android.edu.multimedia.upload.performer.OnProgressListener;

import io.reactivex.Observable;

import java.util.List;

/**
 * 通用的文件上传视图
 * <ul>
 * <li>在上传文件之前, 必须指定上传文件列表, 上传监听, 请使用{@link BaseUploadDialog.Builder}构造此对象</li>
 * <li>上传完成和上传异常通过 {@link BaseUploadDialog.Builder#setOnUploadListener(OnUploadListener)} 设置的监听回调,
 * 回调之后关闭对话框</li>
 * <li>多媒体组件使用的默认上传文件 dialog</li>
 * <li>也可以使用自己的 dialog, 但上传源码需要指定 UploadDialog 继承自 {@link CommonUploadDialog}
 * </ul>
 */

public class CommonUploadDialog extends BaseUploadDialog {

    /** 上传进度条 */
    protected ProgressBar mProgressBar;

    /** 上传进度值 */
    protected TextView mTvProgress;

    /** 上传的是第几个文件 */
    protected TextView mTvProgressIndex;

    /** 上传进度提示文案 */
    protected TextView mTvProgressTips;

    /** 关闭上传图标按钮 */
    protected ImageView mIvClose;

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized here because by onStart the dialog's window exists and has been
        // shown.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_hy_multimedia_dialog_upload_file;
    }

    @Override
    protected void initView(View view) {
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        mTvProgressIndex = (TextView) view.findViewById(R.id.tv_progress_index);
        mTvProgress = (TextView) view.findViewById(R.id.tv_progress);
        mTvProgressTips = (TextView) view.findViewById(R.id.tv_progress_tips);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb);
        // The maximum is 100 so the integer percentages from the uploader map straight onto the
        // bar.
        mProgressBar.setMax(100);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping before dismissing cancels the network task even when dismiss is
                // deferred because the fragment is paused.
                stop();
                dismiss();
            }
        });
    }

    @Override
    protected void updateView(int index, int progress) {
        try {
            // For example, index 0 of 3 files at progress 45 shows "1/3" and "45%". The try block
            // absorbs failures such as views or the list not being set yet.
            mTvProgressIndex.setText(String.format("%s/%s", index + 1,
                    mMultiPicBeanList.size()));
            mTvProgress.setText(String.format("%s%%", progress));
            mTvProgressTips.setText(R.string.el_hy_multimedia_upload_file_tips);
            mProgressBar.setProgress(progress);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    protected OnProgressListener getProgressListener() {
        // A new listener is made on each call; the uploader shown here posts its calls to the main
        // looper.
        return new OnProgressListener() {
            @Override
            public void onProgress(int index, int progress) {
                updateView(index, progress);
            }
        };
    }

    @Override
    protected Observable<List<FileInfo>> onPrepare(List<MultiPicBean> multiPicBeanList) {
        return super.onPrepare(multiPicBeanList);
    }

    /**
     * 停止上传任务
     */
    public void stop() {
        // Disposing the chain stops success and error callbacks from reaching the upload listener.
        // uploader.stop then cancels the network task, and for TokenUploader that causes a later
        // failure to be reported as a cancellation.
        if (!mRxDisposer.isDisposed()) {
            mRxDisposer.dispose();
        }

        if (mUploader != null) {
            mUploader.stop();
        }
    }

}
