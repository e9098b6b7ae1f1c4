/*
 * Customizes the shared upload dialog for QA. onStart places and shades the dialog window for the
 * pad layout. onPrepare extends the parent's preparation in three ordered steps: reject local
 * files whose extension is not in the configured format list, set the upload option's
 * private-access flag from the sensitive-content switch, then compress the files. Compression
 * progress flows through onCompressListener into updateProgressView, which writes into the
 * inherited progress views.
 */
package com.nd.sdp.qa.discuss.widgets;

import android.text.TextUtils;

import com.nd.hy.android.edu.multimedia.data.FileInfo;
import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.hy.android.edu.multimedia.upload.CommonUploadDialog;
import com.nd.hy.android.edu.multimedia.upload.performer.OnProgressListener;
import com.nd.hy.android.edu.multimedia.util.CompressHelper;
import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.utils.SdpConfigUtils;
import com.nd.sdp.qa.discuss.utils.XPadAdaptHelper;

import io.reactivex.Observable;

import java.util.List;

/**
 * 处理QA相关的上传dialog逻辑
 */

public class MediaUploadDialog extends CommonUploadDialog {
    private CompressHelper mCompressHelper = new CompressHelper();

    @Override
    public void onStart() {
        super.onStart();
        //xpad端水平居中显示
        XPadAdaptHelper.adjustWindowAttribute(getActivity(), getDialog().getWindow());
        XPadAdaptHelper.adjustWindowShade(getContext(), getDialog().getWindow());
    }

    @Override
    protected Observable<List<FileInfo>> onPrepare(List<MultiPicBean> list) {
        // Before any work starts, the view is reset to the first file at 0%. With 3 selected files
        // it shows "1/3" and "0%".
        updateProgressView(0, 0);
        return super.onPrepare(list).flatMap(fileInfos -> {
            // This blocks the thread running the chain until the format list arrives. Extensions
            // are lowercased before the lookup, so the list entries must be lowercase to match.
            List<String> formats = SdpConfigUtils.useUploadFormat().blockingFirst();
            for (FileInfo info : fileInfos) {
                //不是url，不是content也不是在格式列表
                String path = info.getPath();
                if (!TextUtils.isEmpty(path)
                        && !path.toLowerCase().startsWith("http")
                        && !path.toLowerCase().startsWith("content://")
                        && !formats.contains(info.getFileExtension().toLowerCase())) {
                    throw new IllegalArgumentException(getString(R.string.eqa_splice_check_format_failed));
                }
            }
            return Observable.just(fileInfos);
        }).flatMap(fileInfos -> {
            // If the config completes without emitting, this falls back to false, meaning no
            // private access.
            boolean sensitiveOn = SdpConfigUtils.checkSensitiveOn().blockingFirst(false);
            mUploadOption.setPrivateAccess(sensitiveOn);
            return Observable.just(fileInfos);
        }).flatMap(fileInfos -> mCompressHelper.compress(getContext(),
                fileInfos, onCompressListener));
    }

    /**
     * This receives progress from the compression step in onPrepare and forwards it to the dialog.
     */
    private OnProgressListener onCompressListener = (index, percent) ->
            updateProgressView(index, percent);

    private void updateProgressView(int index, int percent) {
        // The index is zero-based, and index + 1 is computed as a number before the string joins.
        // For example, index 1 with 4 files shows "2/4".
        mTvProgressIndex.setText(index + 1 + "/" + mMultiPicBeanList.size());
        mTvProgress.setText(percent + "%");
        mTvProgressTips.setText(R.string.eqa_compress_file_tips);
        mProgressBar.setProgress(percent);
    }

}
