/*
 * Runs only the photo-upload part of the certificate flow behind a transparent, non-cancellable
 * loading dialog. It hands the resulting photo id to a registered OnUploadListener instead of
 * submitting an application. When ApplyNeedInfo carries a photo value, it requests storage
 * permission, resolves the Uri to a local path, fetches an upload session and uploads the file
 * with UploadAsyncTask, then passes the result's dentry id to applayCertificate. Without a photo
 * value, applayCertificate runs at once with the stored photo id. Each path ends by dismissing the
 * dialog.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.module.ApplyNeedInfo;
import com.nd.hy.elearnig.certificate.sdk.module.CsContext;
import com.nd.hy.elearnig.certificate.sdk.module.CsSessionVo;
import com.nd.hy.elearnig.certificate.sdk.store.GetPhotoSessionStore;
import com.nd.hy.elearnig.certificate.sdk.utils.PhotoUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.StringUtil;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseDialogFragment;
import com.nd.sdp.android.common.permission.outinterface.OnPermissionFailCallBack;
import com.nd.sdp.android.common.permission.outinterface.OnPermissionSuccessCallBack;
import com.nd.sdp.android.common.permission.outinterface.PermissionErrorCode;
import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.functions.Action1;

/**
 * 只上传一寸照的时候的 dialog
 */
public class OnlyUploadPicLoadingDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = OnlyUploadPicLoadingDialog.class.getSimpleName();

    @Restore("key_apply_need_info")
    private ApplyNeedInfo mApplyNeedInfo;

    /**
     * 所选照片的本地路径
     */
    String compressImagePath = "";

    /**
     * Set through setOnUploadListener; when it is null, a finished upload only closes the dialog.
     */
    private OnUploadListener mOnUploadListener;

    /**
     * Receives the photo id chosen in applayCertificate: the fresh upload's dentry id, or the
     * stored ApplyNeedInfo photo id when nothing was uploaded.
     */
    public interface OnUploadListener {
        void onUploadSuccessListener(String photoId);
    }


    public static OnlyUploadPicLoadingDialog newInstance(ApplyNeedInfo applyNeedInfo) {
        OnlyUploadPicLoadingDialog fragment = new OnlyUploadPicLoadingDialog();
        Bundle args = new Bundle();
        args.putSerializable("key_apply_need_info", applyNeedInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.EleCtfTransparentFullScreen);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleCtfDialogWindowAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_dialog_loading;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Without apply info there is nothing to upload or report, so the dialog closes before any
        // view lookup.
        if (null == mApplyNeedInfo) {
            dismiss();
            return;
        }
        Dialog dialog = getDialog();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(false);
        // Back and outside touches cannot close the dialog; only the upload callbacks and
        // applayCertificate dismiss it.
        dialog.setCancelable(false);

        initView();
        showLoading();

        remoteData();
    }

    boolean isCancel = false;

    protected void remoteData() {
        // A non-blank photo value is a Uri string that must be uploaded; otherwise
        // applayCertificate(null) reports the stored photo id right away.
        if (StringUtil.isNotBlank(mApplyNeedInfo.getPhotoValue())) {
            //拥有权限, 需要则申请权限
            final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE};

            // Storage permission is needed to read the picked file; if it is denied, the dialog is
            // dismissed with no message and the listener is not called.
            PermissionExternalUseUtils.requestPermission(getActivity(), PERMISSIONS, new
                    OnPermissionSuccessCallBack() {
                @Override
                public void onSuccess() {
                    compressImagePath = compressImage();
                    // A null or blank path means the Uri could not be resolved, and this is
                    // reported with the SD-card message.
                    if (StringUtil.isBlank(compressImagePath)) {
                        showMessage(getString(R.string.ele_ctf_disable_sd_card));

                        dismiss();
                        return;
                    }
                    bindLifecycle(GetPhotoSessionStore.get().GetPhotoSessionStore())
                            .subscribe(new Action1<CsSessionVo>() {

                                @Override
                                public void call(CsSessionVo csSessionVo) {
                                    if (null != csSessionVo) {
                                        uploadPhoto(csSessionVo.getSession(), csSessionVo.getPath());
                                    } else {
                                        dismiss();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // The raw throwable message is read before dismiss and shown
                                    // afterwards.
                                    String message = throwable.getMessage();
                                    dismiss();
                                    showMessage(message);

                                }
                            });
                }
            }, new OnPermissionFailCallBack() {
                @Override
                public void onFail(List<String> permissions, PermissionErrorCode errorCode) {
                    dismiss();
                }
            });
        } else {
            applayCertificate(null);
        }
    }

    /**
     * Deletes the file at the given path if it exists and ignores blank paths; the debug log is
     * written whether or not a file existed, and exceptions are only logged.
     */
    private void delCompressImage(String compressImagePath) {
        if (StringUtil.isBlank(compressImagePath)) {
            return;
        }
        try {
            File file = new File(compressImagePath);
            if (file.exists()) {
                file.delete();
            }
            Ln.d("delCompressImage");
        } catch (Exception e) {
            Ln.e(e.getMessage());
        }

    }

    /**
     * 将显示的图片 Uri 转为本地路径
     *
     * @return 图片的本地路径, 失败时为 null
     */
    private String compressImage() {
        try {

            // Parses the stored photo value as a Uri and maps it to a file path with PhotoUtil;
            // any exception is logged and becomes null, which remoteData treats as failure.
            return PhotoUtil.getImgLocalPathByUri(getActivity(), Uri.parse(mApplyNeedInfo.getPhotoValue()));
        } catch (Exception e) {
            Ln.e(e.getMessage());
        }
        return null;
    }

    /**
     * Sends no request: it picks the photo id, notifies the listener and dismisses. Example: a
     * blank photoId with stored id "p1" passes "p1" to onUploadSuccessListener.
     */
    private void applayCertificate(final String photoId) {

        String mPhotoId = photoId;
        if (StringUtil.isBlank(photoId)) {
            mPhotoId = mApplyNeedInfo.getPhotoId();
        }

        // The listener is notified before dismiss, so it gets the id first.
        if (mOnUploadListener != null) {
            mOnUploadListener.onUploadSuccessListener(mPhotoId);
        }

        dismiss();
    }

    private RelativeLayout mIvLoadingProcess;
    private LinearLayout mLlErr;
    private ProgressBar mPbLoader;

    @Override
    public void onClick(View view) {

    }

    public void initView() {
        mPbLoader = findViewCall(R.id.pb_loader);
        mLlErr = findViewCall(R.id.ll_err);
        mIvLoadingProcess = findViewCall(R.id.iv_loading_process);
    }

    /**
     * Shows the progress bar and hides the error block; initView must have set both fields.
     */
    public void showLoading() {
        mPbLoader.setVisibility(View.VISIBLE);
        mLlErr.setVisibility(View.GONE);
    }


    /**
     * Uploads the resolved local file into the session directory; a result with a dentry id
     * continues to applayCertificate, and any other result dismisses without notifying the
     * listener.
     */
    private void uploadPhoto(String session, String dir) {
        final CsContext context = new CsContext(session, dir);
        final String srcFileName = compressImagePath;

        final UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(context, srcFileName, new IDataProcessListener() {
            @Override
            public void onNotifyBeginExecute(String dataSource, String dataDestinationPath, boolean isSuccess) {

            }

            @Override
            public void onNotifyProgress(String dataSource, String dataDestinationPath, boolean isPaused, long currentSize, long fileSize) {
                // The percentage is clamped to 0..100 and is computed only when the file size is
                // known; for example, 300 of 1200 bytes gives 25.
                int process = 0;
                if (fileSize > 0) {
                    process = (int) (currentSize * 100 / fileSize);
                    process = Math.max(0, process);
                    process = Math.min(100, process);
                }
            }

            @Override
            public void onNotifyPostExecute(String dataSource, String dataDestinationPath, boolean isSuccess, Object processResult) {
                final Dentry dentry = readResultDentry(processResult);
                // The uploaded file's dentry id becomes the photo id passed to the listener.
                if (null != dentry && dentry.getDentryId() != null) {
                    Ln.d("" + dentry.getDentryId().toString());
                    applayCertificate(dentry.getDentryId().toString());
                } else {
                    dismiss();
                }
            }

            @Override
            public void onNotifyPostFail(String dataSource, String dataDestinationPath, boolean isSuccess, Exception e) {
                // On upload failure the dialog closes and the exception message is shown; the
                // listener is not called.
                dismiss();
                showMessage(e.getMessage());
            }
        });
        uploadAsyncTask.execute();
    }

    /**
     * Parses response.toString() as JSON into a Dentry; null input or an IOException while parsing
     * gives null.
     */
    public static Dentry readResultDentry(Object response) {
        if (response == null) {
            return null;
        }
        Dentry dentry = null;
        final String jsonString = response.toString();
        try {
            dentry = ObjectMapperUtils.getMapperInstance().readValue(jsonString, Dentry.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dentry;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    /**
     * Register before the upload finishes; the field is read only when applayCertificate runs.
     */
    public void setOnUploadListener(OnUploadListener onUploadListener) {
        mOnUploadListener = onUploadListener;
    }
}
