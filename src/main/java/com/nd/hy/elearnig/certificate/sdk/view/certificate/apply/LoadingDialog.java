/*
 * Shows a transparent, non-cancellable loading dialog while a certificate application is
 * submitted. afterCreate configures the window and calls remoteData. With no photo value,
 * remoteData submits straight away. Otherwise it requests storage permission, resolves the photo
 * Uri to a local path, fetches an upload session from GetPhotoSessionStore, uploads the file with
 * UploadAsyncTask, and then submits using the returned dentry id. applayCertificate builds a
 * UsercertificatepostVo from the restored ApplyNeedInfo and posts it through
 * ApplyCertificateStore; on success it reports a data-collection event, optionally opens the
 * detail screen and posts EventBus events. Every success or failure path ends by dismissing the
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
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.module.ApplyNeedInfo;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.CsContext;
import com.nd.hy.elearnig.certificate.sdk.module.CsSessionVo;
import com.nd.hy.elearnig.certificate.sdk.module.UsercertificatepostVo;
import com.nd.hy.elearnig.certificate.sdk.store.ApplyCertificateStore;
import com.nd.hy.elearnig.certificate.sdk.store.GetPhotoSessionStore;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectEvent;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.PhotoUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.StringUtil;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseDialogFragment;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificateDetailActivity;
import com.nd.sdp.android.common.permission.outinterface.OnPermissionFailCallBack;
import com.nd.sdp.android.common.permission.outinterface.OnPermissionSuccessCallBack;
import com.nd.sdp.android.common.permission.outinterface.PermissionErrorCode;
import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

import rx.functions.Action1;

public class LoadingDialog extends BaseDialogFragment implements View.OnClickListener{

    public static final String TAG = LoadingDialog.class.getSimpleName();

    @Restore("key_apply_need_info")
    private ApplyNeedInfo mApplyNeedInfo;

    /**
     * 是否在申请成功后开启CtfDetailActivity
     */
    private boolean mShouldStartCtfDetailActivity = true;
    /**
     * 所选照片的本地路径
     */
    String compressImagePath = "";

    public static LoadingDialog newInstance(ApplyNeedInfo applyNeedInfo) {
        LoadingDialog fragment = new LoadingDialog();
        Bundle args = new Bundle();
        args.putSerializable("key_apply_need_info", applyNeedInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen transparent style works with the transparent background and zero dim set
        // in afterCreate, so only the loader is drawn over the screen behind.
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
        // Without apply info there is nothing to submit, so the dialog closes before any view
        // lookup or network call.
        if (null == mApplyNeedInfo) {
            dismiss();
            return;
        }
        Dialog dialog = getDialog();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0f);
        // Touch-outside and back cancel are both off, so the user cannot close the dialog
        // mid-request; only the request callbacks dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // initView must run before showLoading, which dereferences the view fields that initView
        // assigns.
        initView();
        showLoading();

        remoteData();
    }

    boolean isCancel = false;
    protected void remoteData() {
        // A non-blank photo value is a Uri string for a newly picked photo that must be uploaded
        // first; otherwise applayCertificate(null) submits at once and falls back to the photo id
        // already in ApplyNeedInfo.
        if (StringUtil.isNotBlank(mApplyNeedInfo.getPhotoValue())) {
            //拥有权限, 需要则申请权限
            final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE};

            // Storage permission is needed to read the picked image file; if it is denied, the
            // dialog is only dismissed and no message is shown.
            PermissionExternalUseUtils.requestPermission(getActivity(),PERMISSIONS, new OnPermissionSuccessCallBack() {
                @Override
                public void onSuccess() {
                    //获取图片的本地路径
                    compressImagePath = compressImage();
                    // A null or blank path from compressImage means the Uri could not be resolved,
                    // and this is reported with the SD-card message.
                    if (StringUtil.isBlank(compressImagePath)) {
                        showMessage(getString(R.string.ele_ctf_disable_sd_card));

                        dismiss();
                        return;
                    }
                    // The session request is bound to the fragment lifecycle; its CsSessionVo
                    // supplies the session and remote directory for the upload context, and a null
                    // result just dismisses.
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
                                    dismiss();
                                    showMessage(getString(R.string.ele_ctf_thowable_no_net));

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
     * Splits the path into directory and name with FilenameUtils, deletes the file if it exists,
     * ignores blank paths, and only logs any exception.
     */
    private void delCompressImage(String compressImagePath) {
        if (StringUtil.isBlank(compressImagePath)) {
            return;
        }
        try {
            File file = new File(FilenameUtils.getFullPath(compressImagePath),
                    FilenameUtils.getName(compressImagePath));
            if (file.exists()) {
                file.delete();
            }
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

            // Parses the stored photo value as a Uri and lets PhotoUtil map it to a file path; any
            // exception is logged and becomes null, which remoteData treats as failure.
            return PhotoUtil.getImgLocalPathByUri(getActivity(), Uri.parse(mApplyNeedInfo.getPhotoValue()));
        } catch (Exception e) {
            Ln.e(e.getMessage());
        }
        return null;
    }

    /**
     * Takes effect only if set before the request succeeds; false skips opening
     * CertificateDetailActivity, but the EventBus events are still posted and the dialog still
     * dismissed.
     */
    public void setShouldStartCtfDetailActivity(boolean shouldStartCtfDetailActivity) {
        mShouldStartCtfDetailActivity = shouldStartCtfDetailActivity;
    }

    /**
     * Example: a freshly uploaded photoId "abc" is sent as the photo id; a null or blank photoId
     * sends mApplyNeedInfo.getPhotoId() instead, as in the no-photo branch of remoteData.
     */
    private void applayCertificate(final String photoId) {

        final UsercertificatepostVo usercertificatepostVo = new UsercertificatepostVo();
        if (StringUtil.isNotBlank(photoId)) {
            //会有一个新上传的一寸照的photoId
            usercertificatepostVo.setPhotoId(photoId);
        } else {
            usercertificatepostVo.setPhotoId(mApplyNeedInfo.getPhotoId());
        }
        usercertificatepostVo.setReceiverName(mApplyNeedInfo.getReceiverName());
        usercertificatepostVo.setReceiverPhone(mApplyNeedInfo.getPhoneNum());
        usercertificatepostVo.setIdCard(mApplyNeedInfo.getPersonId());
        usercertificatepostVo.setReceiverAddressDetailVo(mApplyNeedInfo.getReceiverAddressDetailVo());
        usercertificatepostVo.setIdCardArea(mApplyNeedInfo.getIdCardArea());
        //用户电话号码区域
        usercertificatepostVo.setReceivePhoneArea(mApplyNeedInfo.getReceiverPhoneArea());
        // A user id that does not parse as a long is sent as 0, the default passed to
        // parseStringToLong.
        usercertificatepostVo.setUserId(StringUtil.parseStringToLong(UCManagerUtil.getUserId(), 0));
        if (!StringUtil.isBlank(UCManagerUtil.getNickName())) {
            UCManagerUtil.getNickName();
        }

        usercertificatepostVo.setRealName(mApplyNeedInfo.getRealName());

        final CertificateDetailVo certificateDetailVo = mApplyNeedInfo.getCertificateDetailVo();
        // Certificate id and name are set only when the detail object exists; the success callback
        // reads the id back from the post body.
        if (null != certificateDetailVo) {
            usercertificatepostVo.setCertificateId(certificateDetailVo.getId());
            usercertificatepostVo.setCertificateName(certificateDetailVo.getName());
        }

        bindLifecycle(ApplyCertificateStore.get().applyCertificate(usercertificatepostVo))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object applayCertificateVo) {
                        //certificate_app002002(证取得结果页)显示（1申请证书成功）
                        HashMap<String, String> map = new HashMap<>();
                        map.put("certificate_id",usercertificatepostVo.getCertificateId());
                        map.put("certificate_time",DataCollectEvent.simpleDateFormat.format(new Date()));
                        map.put("name",usercertificatepostVo.getRealName());
                        map.put("id",usercertificatepostVo.getIdCard());
                        map.put("receiver",usercertificatepostVo.getReceiverName());
                        map.put("phone",usercertificatepostVo.getReceiverPhone());
                        // The address value joins province, city and district with no separator
                        // (for example "A", "B", "C" give "ABC") and is empty when no address
                        // object is set.
                        map.put("address",usercertificatepostVo.getReceiverAddressDetailVo()==null?"":
                                usercertificatepostVo.getReceiverAddressDetailVo().getProvince() +
                                usercertificatepostVo.getReceiverAddressDetailVo().getCity()+
                                usercertificatepostVo.getReceiverAddressDetailVo().getDistrict());
                        map.put("addressDetail",usercertificatepostVo.getReceiverAddressDetailVo()==null?"":
                                usercertificatepostVo.getReceiverAddressDetailVo().getDetail());
                        // The photo flag is true for a freshly uploaded photo id, or when the
                        // certificate has getNeedUploadPhoto() == 1 and a photo URL is already on
                        // file; it is stored as "true" or "false".
                        boolean needPhoto = false;
                        if(!TextUtils.isEmpty(photoId)){
                            needPhoto = true;
                        }else if(certificateDetailVo!=null && certificateDetailVo.getNeedUploadPhoto() ==1
                                && !TextUtils.isEmpty(mApplyNeedInfo.getPhotoUrl())){
                            needPhoto = true;
                        }
                        map.put("photo",needPhoto+"");
                        DataCollectUtil.dataCollect(getContext(),
                                "certificate_app002002",map,"1");

                        showMessage(getResources().getString(R.string.ele_ctf_load_scuess));
                        if (mShouldStartCtfDetailActivity) {
                            CertificateDetailActivity.start(getActivity(), usercertificatepostVo.getCertificateId(),true,"");
                        }
                        // The three events are posted after the optional navigation and before
                        // dismiss, so EventBus subscribers react only to a completed application.
                        EventBus.postEvent("evett_ele_ctf_close_apply_page_one");
                        EventBus.postEvent("evett_ele_ctf_close_apply_page_two");
                        EventBus.postEvent("event_ele_ctf_certificate_apply_success");
                        dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The raw throwable message is logged and shown, then the dialog closes;
                        // no retry is made.
                        Ln.e(throwable.getMessage());
                        showMessage(throwable.getMessage());
                        dismiss();
                    }
                });
    }

    /**
     * View references filled by initView from the loading layout; showLoading uses the progress
     * bar and the error block.
     */
    RelativeLayout mIvLoadingProcess;
    LinearLayout mLlErr;
    ProgressBar mPbLoader;

    @Override
    public void onClick(View view) {

    }

    public void initView() {
        mPbLoader = findViewCall(R.id.pb_loader);
        mLlErr = findViewCall(R.id.ll_err);
        mIvLoadingProcess = findViewCall(R.id.iv_loading_process);
    }

    /**
     * Shows the progress bar and hides the error block; both fields must already be set by
     * initView.
     */
    public void showLoading() {
        mPbLoader.setVisibility(View.VISIBLE);
        mLlErr.setVisibility(View.GONE);
    }


    /**
     * Builds a CsContext from the session and remote directory and uploads the resolved local
     * file; a result carrying a dentry id continues to applayCertificate, and any other outcome
     * dismisses.
     */
    private void uploadPhoto(String session, String dir) {
        final CsContext context = new CsContext(session, dir);
        // compressImagePath is already the resolved local path and is handed to the upload task
        // as is.
        final String srcFileName = compressImagePath;

        final UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(context, srcFileName, new IDataProcessListener() {
            @Override
            public void onNotifyBeginExecute(String dataSource, String dataDestinationPath, boolean isSuccess) {

            }

            @Override
            public void onNotifyProgress(String dataSource, String dataDestinationPath, boolean isPaused, long currentSize, long fileSize) {
                // The percentage is clamped to 0..100 and is computed only when the file size is
                // known; for example, 512 of 2048 bytes gives 512*100/2048 = 25.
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
                // The dentry id of the uploaded file becomes the photo id in the application.
                if (null != dentry && dentry.getDentryId() != null) {
                    Ln.d("" + dentry.getDentryId().toString());
                    //申请证书
                    applayCertificate(dentry.getDentryId().toString());
                } else {
                    dismiss();
                }
            }

            @Override
            public void onNotifyPostFail(String dataSource, String dataDestinationPath, boolean isSuccess, Exception e) {
                // The dialog is dismissed before the exception message is shown, the same order
                // used for session errors.
                dismiss();
                showMessage(e.getMessage());
            }
        });
        uploadAsyncTask.execute();
    }

    /**
     * Parses response.toString() as JSON into a Dentry; null input gives null, and an IOException
     * while parsing is printed and also gives null.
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
}
