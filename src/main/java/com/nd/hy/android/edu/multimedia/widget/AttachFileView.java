/*
 * Shows one document attachment: it displays the file name and an icon picked from the extension,
 * and shows a delete button in edit mode. A tap first goes to the adapter's listener. Otherwise an
 * existing local file is opened, or, when there is only a dentry id or remote path, the file is
 * fetched with this view's own CsFileDownloader. The download listener keeps mIsDownLoading and
 * the progress and result icons in step, and on success the file kept in mLocalNormalFile is
 * opened. setActivity should be called before a download, because the activity is passed to the
 * downloader.
 */
package com.nd.hy.android.edu.multimedia.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.edu.multimedia.R;
import com.nd.hy.android.edu.multimedia.adapter.MultimediaAdapter;
import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.hy.android.edu.multimedia.download.CsFileDownloader;
import com.nd.hy.android.edu.multimedia.listener.AbsDownloadListener;
import com.nd.hy.android.edu.multimedia.util.FileUtils;
import com.nd.hy.android.edu.multimedia.util.StringUtil;

import java.io.File;

import org.apache.http.util.TextUtils;

/**
 * Description: 学习中心上传 独立文件类型
 */
public class AttachFileView extends RelativeLayout implements MultimediaAdapter.AttachView, View.OnClickListener {

    public AttachFileView(Context context) {
        this(context, null);
    }

    public AttachFileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 是否处于编辑状态
     */
    private boolean isEdit;
    private ImageView mImageView;
    /**
     * 删除按钮
     */
    private ImageView mIbDelete;
    /**
     * 文件名称
     */
    private TextView tvFileName;
    /**
     * 下载进度提示
     */
    private CircularProgressBar mCpLoader;
    /**
     * 下载状态提示
     */
    private ImageView mResultIcon;
    private MultimediaAdapter.onAttachActionListener mAttachActionListener;
    private MultiPicBean mMultiPicBean;
    private Context mContext;
    private CsFileDownloader mDownloader;
    private Activity mActivity;
    private File mLocalNormalFile;
    private boolean mIsDownLoading;

    /**
     * Each view owns its own downloader, so downloads in different rows run separately and
     * mIsDownLoading only tracks this view's file.
     */
    public AttachFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mDownloader = new CsFileDownloader();
        init();
    }

    private void init() {
        inflate(mContext, R.layout.el_hy_multimedia_layout_file_item, this);

        mImageView = (ImageView) findViewById(R.id.iv_image);
        mIbDelete = (ImageView) findViewById(R.id.ibDelete);
        tvFileName = (TextView) findViewById(R.id.tv_file_name);
        mCpLoader = (CircularProgressBar) findViewById(R.id.cp_loader);
        mResultIcon = (ImageView) findViewById(R.id.iv_result_icon);

        setOnClickListener(this);
        mIbDelete.setOnClickListener(this);
    }

    @Override
    public void setAttachInfo(MultiPicBean multiPicBean) {
        // With no local path, both the name and the extension come from the bean's file name;
        // otherwise both are taken from the local path.
        mMultiPicBean = multiPicBean;
        String fileSuffix;
        if (StringUtil.isBlank(mMultiPicBean.getLocalPath())) {
            String fileNameWithSuffix = mMultiPicBean.getFileName();
            fileSuffix = FileUtils.getFileSuffix(fileNameWithSuffix);
            tvFileName.setText(fileNameWithSuffix);
        } else {
            String localPath = mMultiPicBean.getLocalPath();
            tvFileName.setText(FileUtils.getFileNameWithSuffix(localPath));
            fileSuffix = FileUtils.getFileSuffix(localPath);
        }
        // Checks run in order and the first prefix match wins, compared in upper case. For
        // example, "docx" becomes "DOCX" and gets the doc icon, "xlsx" matches XLS, and a blank or
        // unknown suffix falls through to the generic icon.
        if (!StringUtil.isBlank(fileSuffix) && fileSuffix.toUpperCase().startsWith("DOC")) {
            mImageView.setImageResource(R.drawable.el_hy_multimedia_icon_doc);
        } else if (!StringUtil.isBlank(fileSuffix) && fileSuffix.toUpperCase().startsWith("PPT")) {
            mImageView.setImageResource(R.drawable.el_hy_multimedia_icon_ppt);
        } else if (!StringUtil.isBlank(fileSuffix) && fileSuffix.toUpperCase().startsWith("XLS")) {
            mImageView.setImageResource(R.drawable.el_hy_multimedia_icon_xlsx);
        } else if (!StringUtil.isBlank(fileSuffix) && fileSuffix.toUpperCase().startsWith("RAR")) {
            mImageView.setImageResource(R.drawable.el_hy_multimedia_icon_zip);
        } else if (!StringUtil.isBlank(fileSuffix) && (fileSuffix.toUpperCase().startsWith("ZIP") || fileSuffix.toUpperCase().startsWith("RAR") || fileSuffix.toUpperCase().startsWith("7Z"))) {
            mImageView.setImageResource(R.drawable.el_hy_multimedia_icon_zip);
        } else if (!StringUtil.isBlank(fileSuffix) && fileSuffix.toUpperCase().startsWith("PDF")) {
            mImageView.setImageResource(R.drawable.el_hy_multimedia_icon_pdf);
        } else if (!StringUtil.isBlank(fileSuffix) && fileSuffix.toUpperCase().startsWith("TXT")) {
            mImageView.setImageResource(R.drawable.el_hy_multimedia_icon_txt);
        } else {
            mImageView.setImageResource(R.drawable.el_hy_multimedia_icon_other);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibDelete) {
            //删除按钮的点击事件
            if (mAttachActionListener != null) {
                mAttachActionListener.onAttachDelete(mMultiPicBean);
            }
        } else if (v == this) {
            // The listener may take over the tap by returning true; only a null listener or a
            // false return makes the view open or download the file itself.
            if (mAttachActionListener == null || !mAttachActionListener.onAttachItemClick(this, mMultiPicBean, 0)) {
                onAttachItemClick();
            }
        }
    }

    @Override
    public void onAttachItemClick() {
        // A local path wins over any remote source. It is used directly as a file path, and a
        // missing file only raises a toast.
        if (!StringUtil.isBlank(mMultiPicBean.getLocalPath())) {
            mLocalNormalFile = new File(mMultiPicBean.getLocalPath());
            if (mLocalNormalFile.exists()) {
                openNormalFile(mLocalNormalFile.getPath());
            } else {
                ToastUtils.display(getContext(), mContext.getString(R.string.el_hy_multimedia_file_not_exist));
            }
        } else {
            // Without a dentry id or a remote path there is nothing to download, so the tap is
            // ignored.
            if (TextUtils.isEmpty(mMultiPicBean.getDentryId())&&TextUtils.isEmpty(mMultiPicBean.getRemotePath())){
                return;
            }
            // While a download is running, further taps are dropped, so the same file is not
            // fetched twice.
            if (mIsDownLoading) {
                return;
            }
            mDownloader.downloadFile(mActivity, mMultiPicBean.getFileName(), mMultiPicBean.getDentryId(), mMultiPicBean.getRemotePath(), new AbsDownloadListener() {
                @Override
                public void onStart(int length) {
                    // mIsDownLoading stays true from onStart until onPause, onComplete or onError.
                    mIsDownLoading = true;
                    startLoading();
                }

                @Override
                public void onPause() {
                    // A paused download is resumed by the next click.
                    mIsDownLoading = false;
                }

                @Override
                public void onComplete(File file, boolean loadSuccess) {
                    // The downloaded file is stored before finishLoading runs, because that method
                    // opens mLocalNormalFile.
                    mLocalNormalFile = file;
                    mIsDownLoading = false;
                    finishLoading(loadSuccess);
                }

                @Override
                public void onError(String str) {
                    // The error mark is shown and the downloader's message is toasted before the
                    // flag is cleared, so a later tap can retry.
                    finishWithError();
                    ToastUtils.display(AttachFileView.this.getContext(), str);
                    mIsDownLoading = false;
                }
            });
        }
    }

    /**
     * This view has no content image to expose, so callers of getIvContent get null and must check
     * for it.
     */
    public ImageView getIvContent() {
        return null;
    }

    @Override
    public void setAttachActionListener(MultimediaAdapter.onAttachActionListener attachActionListener) {
        mAttachActionListener = attachActionListener;

    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        if (mIbDelete != null) {
            if (isEdit) {
                mIbDelete.setVisibility(View.VISIBLE);
            } else {
                mIbDelete.setVisibility(View.GONE);
            }
        }
    }

    private void openNormalFile(String localPath) {
        FileUtils.openFile(mContext, localPath);
    }

    public void startLoading() {
        // Shows the spinner and hides any pass or failed mark left by an earlier attempt.
        mCpLoader.setVisibility(View.VISIBLE);
        mResultIcon.setVisibility(View.GONE);
    }

    /**
     * Called only for a finished download: a file that was on record already opens at once, a
     * fresh download shows the pass mark for one second.
     */
    public void finishLoading(boolean loadSuccess) {
        mCpLoader.setVisibility(View.GONE);
        if (loadSuccess) {
            mResultIcon.setVisibility(View.GONE);
            // Relies on mLocalNormalFile having been set by onComplete just before this call.
            openNormalFile(mLocalNormalFile.getPath());
        } else {
            mResultIcon.setImageResource(R.drawable.el_hy_multimedia_mark_pass);
            mResultIcon.setVisibility(View.VISIBLE);

            // The mark is hidden after 1000 ms on the view's own message queue; nothing cancels it
            // if a new load starts first.
            mResultIcon.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mResultIcon.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    private void finishWithError() {
        // The failed mark stays visible until the next startLoading or finishLoading changes the
        // result icon.
        mCpLoader.setVisibility(View.GONE);
        mResultIcon.setImageResource(R.drawable.el_hy_multimedia_mark_failed);
        mResultIcon.setVisibility(View.VISIBLE);

    }
}
