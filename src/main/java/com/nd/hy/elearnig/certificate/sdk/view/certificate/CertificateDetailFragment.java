/*
 * Shows one certificate's detail page and drives the actions the user can take on it: apply,
 * reapply, confirm receipt, share and download. afterCreate binds the views, then
 * requestRemoteData zips the certificate detail with the user's study log. showContent then
 * renders the screen from the certificate's status code. Each status branch rebinds the bottom
 * button to applyCertificate or receiveConfirm, and some branches add the share and download menu
 * through doShare. A successful receipt confirmation, or an apply-success bus event, runs
 * requestRemoteData again so the whole screen is rebuilt from fresh data. Downloads resolve a file
 * URL once, cache it in mCertificateUrl, and report progress through a single notification.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.configs.NewElearningConfigs;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.utils.ToastUtil;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.erp.service.common.GxDownServiceTask;
import com.nd.hy.elearnig.certificate.sdk.config.Constant;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.CommonVo;
import com.nd.hy.elearnig.certificate.sdk.module.DentryVo;
import com.nd.hy.elearnig.certificate.sdk.module.HtmlAddressVo;
import com.nd.hy.elearnig.certificate.sdk.module.StudyLog;
import com.nd.hy.elearnig.certificate.sdk.module.UserInfoVo;
import com.nd.hy.elearnig.certificate.sdk.module.UserStudyStat;
import com.nd.hy.elearnig.certificate.sdk.request.EleCertificateServiceManager;
import com.nd.hy.elearnig.certificate.sdk.store.CertificateDetailVoStore;
import com.nd.hy.elearnig.certificate.sdk.utils.AccessibilityUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.AreaInfoManager;
import com.nd.hy.elearnig.certificate.sdk.utils.BusinessComponentUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectEvent;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ElCertificateRetryListener;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.NotificationUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.OpenFilesUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.StringUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.TimeUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.ViewUtil;
import com.nd.hy.elearnig.certificate.sdk.view.adapter.ApplyConditionAdapter;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.view.base.webview.EleCtfWebViewActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.apply.CertificateApplyActivity;
import com.nd.hy.elearnig.certificate.sdk.view.dialog.ReceiveConfirmDialog;
import com.nd.hy.elearnig.certificate.sdk.widget.CustomLinearLayoutManager;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.hy.elearnig.certificate.sdk.widget.TopMenuDialog;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * A fragment that is also the bus receiver for apply-success events; it registers in afterCreate
 * and unregisters in onDestroyView.
 */
public class CertificateDetailFragment extends BaseFragment implements View.OnClickListener, EventReceiver {

    /**
     * Keyed by "user_id", the same key newInstance writes into the arguments bundle;
     * requestRemoteData falls back to the logged-in user when it is empty.
     */
    @Restore("user_id")
    private String userId;

    /** 待申请  **/
    public static final int CTF_STATUS_DID_NOT_GET_APPLIABLE   = 0;

    /** 未达到申请条件 **/
    public static final int CTF_STATUS_DID_NOT_GET_NOT_APPLIABLE   = 1;

    /** 审核中  **/
    public static final int CTF_STATUS_PENDING      = 2;

    /** 申请成功 **/
    public static final int CTF_STATUS_APPLY_SUCCESS  = 3;

    /** 申请失败 **/
    public static final int CTF_STATUS_APPLY_FAILED    = 4;

    /** 已获得  **/
    public static final int CTF_STATUS_HAS_GET      = 5;

    private StateViewManager mStateViewManager;
    private SimpleHeader mSimpleHeader;
    private ImageView mIvCertificateLogo;

    /**
     * Holds the detail currently on screen. requestRemoteData replaces it on every load, and
     * showContent and every click handler read it, so it must be non-null before showContent runs.
     */
    CertificateDetailVo mCertificateDetailVo;

    private WebView mWebView;
    private TextView mTvCertificateTitle;
    private TextView mTvCertificateDescription;
    private LinearLayout mLlApplyConditionRoot;
    private GridView mGvApplyCondition;
    private LinearLayout mLlPendingRoot;
    private ImageView mIvPendingStart;
    private View mVPendingDivider;
    private ImageView mIvPendingEnd;
    private TextView mTvCenterTip;
    private TextView mTvInfoPendingTip;
    private TextView mTvExpressNumberTip;
    private RelativeLayout mRlEvaluation;
    private TextView mTvEvaluationNumber;
    private Button mBtnApply;
    private LinearLayout mLlFailReasonRoot;
    private TextView mTvFailReason;
    /**
     * The effect icon and label are hidden at the start of every showContent pass and made visible
     * only for the has-get status.
     */
    private ImageView mIvEffect;
    private TextView mTvEffect;
    private LinearLayout mLlytBaseInfoRoot;
    private TextView mTvName;
    private TextView mTvCardId;
    private TextView mTvUserId;
    private TextView mTvCertificateNumber;
    private TextView mTvGenerateTime;
    private TextView mTvExpireTime;
    private TextView mTvBroadcastDuration;
    private TextView mTvReplayDuration;
    private TextView mTvPassCourseCount;
    private TextView mTvPassExamCount;
    private TextView mTvPassTrainCount;
    private TextView mTvPassPlanCount;
    private TextView mTvStudyLog;
    private LinearLayout mLlytCertificateStudyLog;
    /**
     * Written inside the zip function of requestRemoteData before the detail is emitted, so
     * showContent always sees the logs from the same load.
     */
    private List<StudyLog> mStudyLogs;
    private final String CERTIFICATE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "certificate";
    /**
     * Set when a download starts and read again in downLoadFinished to build the open-PDF intent,
     * so it always names the most recently started file.
     */
    private String mFileName;
    /**
     * Used as both the notification channel id and channel name for download notifications.
     */
    private String mCertificateChannal = "certificate";
    /**
     * Caches the resolved download URL after the first file lookup, so later downloads skip the
     * server request.
     */
    private String mCertificateUrl;
    private TopMenuDialog mTopMenuDialog;

    @Restore("certificate_id")
    private String certificateId;

    /**
     * Only user_id is put into the arguments here; the other restored keys come from whatever else
     * the caller places in the bundle.
     */
    public static CertificateDetailFragment newInstance(String userId){
        CertificateDetailFragment fragment = new CertificateDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Restore("isInnerJump")
    private boolean isInnerJump;

    /**
     * Lets a host preset the detail, but requestRemoteData overwrites the field once its result
     * arrives.
     */
    public void setCertificateDetailVo (CertificateDetailVo certificateDetailVo){
        mCertificateDetailVo = certificateDetailVo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_certificate_detail_fragement;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        AreaInfoManager.INSTANCE.loadAreaInfo();
        initHeader();
        initListener();
        initStateViewManager();
        requestRemoteData();
        // Subscribes to two bus events, but onEvent reacts only to the apply-success one.
        EventBus.registerReceiver(this, "event_ele_ctf_certificate_apply_success", "event_download_success");
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("certificate_id", certificateId);
        // Records a page-view event carrying the certificate id.
        DataCollectUtil.dataCollect(getContext(), "certificate_app001", maps, "1");
    }

    private void initStateViewManager(){
        // Wraps the rl_root layout so loading, failure and empty states overlay the content; a
        // retry shows loading again and repeats the full zipped request.
        mStateViewManager = StateViewManager.with((RelativeLayout)findViewCall(R.id.rl_root))
                .retry(new EleCertificateRetryImpl<CertificateDetailFragment>(this) {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        requestRemoteData();
                    }
                }).build();
        mStateViewManager.showLoading();
    }

    private class DownloadReceiver extends BroadcastReceiver {

        public DownloadReceiver(){

        }

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    @Override
    public void onClick(View view) {

    }

    protected void initListener(){
        // The evaluation row is only wired here; the click does nothing until a detail has loaded,
        // and it enables user evaluation before jumping by the certificate's custom type and id.
        mRlEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 通过业务组件跳转到评价页面 **/
                if (mCertificateDetailVo != null){
                    EleEvaluationConfig.getInstance().setCanUserEvaluate(true);
                    BusinessComponentUtils.jumpToAppraise(getActivity(), mCertificateDetailVo.getCustomType(), mCertificateDetailVo.getId());
                }
            }
        });

    }

    private Observable<String> getProjectCodeObservable(){
        // Runs the synchronous project-code lookup on an io thread and delivers the single value
        // on the main thread.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String projectCode = NewElearningConfigs.getProjectCodeSyn();
                subscriber.onNext(projectCode);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }



    @Override
    public void onEvent(String event, Object data) {
        // An apply-success event reloads the page so the status section moves on from the apply
        // state without the user leaving the screen.
        if ("event_ele_ctf_certificate_apply_success".equals(event)){
            mStateViewManager.showLoading();
            requestRemoteData();
        }
    }

    /**
     * 拼接webview显示内容
     * @param html
     * @return
     */
    private String getHtmlData(String html){
        String htmlHead = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String htmlFoot = "</body></html>";
        return htmlHead + html + htmlFoot;
    }

/**
 * Requires a non-null mCertificateDetailVo, which requestRemoteData checks before calling. The
 * method first picks the certificate view, then binds the shared text, then the status-specific
 * section, then the base info shown only for has-get and apply-success.
 */
protected void showContent(){
    mStateViewManager.showContent();
    // Only in-app navigation with a non-empty HTML template renders the template in the WebView;
    // every other case shows the certificate image.
    if(isInnerJump){//应用内 跳转过来的
        if(!TextUtils.isEmpty(mCertificateDetailVo.getHtml())){
            showCertificateTemplate();
        }else{
            showCertificateImg();
        }
    }else{//外部跳转
        showCertificateImg();
    }

    mIvEffect.setVisibility(View.GONE);
    mTvEffect.setVisibility(View.GONE);
    mTvCertificateTitle.setText(mCertificateDetailVo.getName());
    if (TextUtils.isEmpty(mCertificateDetailVo.getIntroduction())){
        mTvCertificateDescription.setText(getResources().getString(R.string.ele_ctf_no_description));
    }else {
        mTvCertificateDescription.setText(mCertificateDetailVo.getIntroduction());
    }

    // The evaluation count is bound for every status, before any status branch runs.
    mTvEvaluationNumber.setText(String.valueOf(mCertificateDetailVo.getAppraiseTotal()));

    // Apply-able state: the button is enabled and applyCertificate(false) sends taps to the apply
    // screen as a first application.
    if (mCertificateDetailVo.getStatus() == CTF_STATUS_DID_NOT_GET_APPLIABLE){
        mLlApplyConditionRoot.setVisibility(View.GONE);
        mLlPendingRoot.setVisibility(View.GONE);
        /** btn显示审核中的状态 **/
        mBtnApply.setVisibility(View.VISIBLE);
        mBtnApply.setText(getString(R.string.ele_ctf_bottom_btn_certificate_pending));
        mBtnApply.setBackground(getResources().getDrawable(R.drawable.ele_ctf_apply_btn_bg_item_selector));
        mBtnApply.setEnabled(true);

        applyCertificate(false);
    }else if (mCertificateDetailVo.getStatus() == CTF_STATUS_DID_NOT_GET_NOT_APPLIABLE){
        /** 展示证书申请条件 **/
        mLlPendingRoot.setVisibility(View.GONE);
        mBtnApply.setVisibility(View.VISIBLE);
        mBtnApply.setText(getString(R.string.ele_ctf_bottom_btn_certificate_pending));
        mBtnApply.setBackgroundColor(getResources().getColor(R.color.ele_ctf_color_5));
        mBtnApply.setEnabled(false);
        bindApplyCondition(mCertificateDetailVo);
    }else if (mCertificateDetailVo.getStatus() == CTF_STATUS_PENDING){
        mLlApplyConditionRoot.setVisibility(View.GONE);
        mLlFailReasonRoot.setVisibility(View.GONE);
        mLlPendingRoot.setVisibility(View.VISIBLE);
        mBtnApply.setVisibility(View.GONE);
        mTvInfoPendingTip.setVisibility(View.VISIBLE);
        /** 审核中  **/
        mIvPendingStart.setImageDrawable(getResources().getDrawable(R.drawable.ele_ctf_pending_start_icon));
        mVPendingDivider.setBackgroundColor(getResources().getColor(R.color.ele_ctf_color_14));
        mIvPendingEnd.setImageDrawable(getResources().getDrawable(R.drawable.ele_ctf_pending_end_icon));
        mTvCenterTip.setText(getString(R.string.ele_ctf_certificate_pending));
        mTvInfoPendingTip.setText(getString(R.string.ele_ctf_see_ctf_text_3));
        mTvExpressNumberTip.setVisibility(View.GONE);
    }else if (mCertificateDetailVo.getStatus() == CTF_STATUS_APPLY_SUCCESS){
        mLlApplyConditionRoot.setVisibility(View.GONE);
        mLlPendingRoot.setVisibility(View.VISIBLE);

        mBtnApply.setVisibility(View.VISIBLE);
        mTvExpressNumberTip.setVisibility(View.VISIBLE);
        mIvPendingStart.setImageDrawable(getResources().getDrawable(R.drawable.ele_ctf_pending_start_icon));
        mVPendingDivider.setBackgroundColor(getResources().getColor(R.color.ele_ctf_color_14));
        mIvPendingEnd.setImageDrawable(getResources().getDrawable(R.drawable.ele_ctf_pending_start_icon));

        mTvCenterTip.setText(getString(R.string.ele_ctf_certificate_applye_sucess));
        mTvInfoPendingTip.setVisibility(View.VISIBLE);
        mTvInfoPendingTip.setText(getString(R.string.ele_ctf_info_pending));

        /** 实体证书判断 **/
        /** 0无  1有*/
        if (mCertificateDetailVo.getIsEntity() == 0){
            mTvInfoPendingTip.setText(getString(R.string.ele_ctf_apply_sucess_tip));
            mTvExpressNumberTip.setVisibility(View.GONE);
            mBtnApply.setText(getString(R.string.ele_ctf_bottom_btn_receive_certificate));
            mBtnApply.setBackground(getResources().getDrawable(R.drawable.ele_ctf_apply_btn_bg_item_selector));
            mBtnApply.setEnabled(true);
            receiveConfirm(getFragmentManager(), false);
        }else if (mCertificateDetailVo.getIsEntity() == 1){
            mBtnApply.setText(getString(R.string.ele_ctf_bottom_btn_confirm_receive));
            if (!TextUtils.isEmpty(mCertificateDetailVo.getExpressNumber())){
                mTvInfoPendingTip.setText(String.format(getString(R.string.ele_ctf_apply_sucess_is_entity_tip), mCertificateDetailVo.getExpressName()));
                mTvExpressNumberTip.setVisibility(View.VISIBLE);
                String expressMessage = String.format(getString(R.string.ele_ctf_express_number_tip), mCertificateDetailVo.getExpressNumber());

                SpannableString spannableString = new SpannableString(expressMessage);
                ForegroundColorSpan foregroundColorSpan;

                String language = getResources().getConfiguration().locale.getLanguage();
                // The colored span starts after a language-specific fixed offset added to the
                // express number's length. For example, an 8-character number in English gives
                // start 28 and end 49; in Chinese, or when the language is empty, 19 and 23.
                int startIndex = String.valueOf(mCertificateDetailVo.getExpressNumber()).length();
                int endIndex ;

                try{
                    // A language that is neither Chinese, English nor Arabic gets no span, so the
                    // express text shows in plain color.
                    if (!TextUtils.isEmpty(language) && !language.endsWith("zh")){
                        if (language.endsWith("en")){
                            foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color14));
                            startIndex = startIndex +20;
                            endIndex = startIndex + 21;
                            spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }else if (language.endsWith("ar")){
                            foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color14));
                            startIndex = startIndex +29;
                            endIndex = startIndex + 9;
                            spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }else{
                        foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color14));
                        startIndex = startIndex +11;
                        endIndex = startIndex + 4;
                        spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }catch(Exception e){
                    Ln.e(e.getMessage());
                }
                // Tapping the express line opens the tracking page for this number, and
                // receiveConfirm(true) then lets the user confirm delivery.
                viewExpressInfo(mCertificateDetailVo.getExpressNumber());
                mTvExpressNumberTip.setText(spannableString);
                mBtnApply.setBackground(getResources().getDrawable(R.drawable.ele_ctf_apply_btn_bg_item_selector));
                mBtnApply.setEnabled(true);
                receiveConfirm(getFragmentManager(), true);
            }else{
                mTvExpressNumberTip.setVisibility(View.GONE);
                mTvInfoPendingTip.setText(getString(R.string.ele_ctf_apply_sucess_not_send));
                mBtnApply.setBackgroundColor(getResources().getColor(R.color.ele_ctf_color_5));
                mBtnApply.setEnabled(false);
            }
        }

        // Approved certificates get the share and download menu in the header.
        doShare();

    }else if (mCertificateDetailVo.getStatus() == CTF_STATUS_APPLY_FAILED){
        mLlApplyConditionRoot.setVisibility(View.GONE);
        mLlPendingRoot.setVisibility(View.VISIBLE);
        mBtnApply.setVisibility(View.VISIBLE);
        mTvInfoPendingTip.setVisibility(View.GONE);
        mTvExpressNumberTip.setVisibility(View.GONE);
        mIvPendingStart.setImageDrawable(getResources().getDrawable(R.drawable.ele_ctf_pending_failed_start_icon));
        mVPendingDivider.setBackgroundColor(getResources().getColor(R.color.ele_ctf_color_16));
        mIvPendingEnd.setImageDrawable(getResources().getDrawable(R.drawable.ele_ctf_pending_end_icon));
        mTvCenterTip.setText(getString(R.string.ele_ctf_certificate_applye_failed));
        mBtnApply.setText(getString(R.string.ele_ctf_bottom_btn_repending));
        mBtnApply.setBackground(getResources().getDrawable(R.drawable.ele_ctf_apply_btn_bg_item_selector));
        mBtnApply.setEnabled(true);

            applyCertificate(true);

        mLlFailReasonRoot.setVisibility(View.VISIBLE);
        //reject_reason 字段为null的情况
        if (TextUtils.isEmpty(mCertificateDetailVo.getRejectedReason())){
            mTvFailReason.setVisibility(View.GONE);
        }else{
            mTvFailReason.setVisibility(View.VISIBLE);
            mTvFailReason.setText(mCertificateDetailVo.getRejectedReason());
        }
    }else if (mCertificateDetailVo.getStatus() == CTF_STATUS_HAS_GET){
        bindApplyCondition(mCertificateDetailVo);
        mLlPendingRoot.setVisibility(View.GONE);
        mBtnApply.setVisibility(View.GONE);


        doShare();

        mIvEffect.setVisibility(View.VISIBLE);
        mTvEffect.setVisibility(View.VISIBLE);
        if (mCertificateDetailVo.isEnable()){
            mTvEffect.setText(getString(R.string.ele_ctf_effective));
            mIvEffect.setImageResource(R.drawable.ele_ctf_certificate_effect);
            mTvEffect.setTextColor(getResources().getColor(R.color.ele_ctf_effect_color));
        }else{
            mTvEffect.setText(getString(R.string.ele_ctf_invalid));
            mIvEffect.setImageResource(R.drawable.ele_ctf_certificate_uneffect);
            mTvEffect.setTextColor(getResources().getColor(R.color.ele_ctf_un_effect_color));
        }
    }

    if (mCertificateDetailVo.getStatus() == CTF_STATUS_HAS_GET || mCertificateDetailVo.getStatus() == CTF_STATUS_APPLY_SUCCESS){
        // 展示证书人员学习情况
        if (mStudyLogs!=null&&mStudyLogs.size()>0) {
            mLlytCertificateStudyLog.setVisibility(View.VISIBLE);
            String text = "";
            StringBuilder stringBuilder=  new StringBuilder();
            for(int i=0;i<mStudyLogs.size();i++){
                text = mStudyLogs.get(i).getDisplay_text().replaceAll("</br>","<br>");
                stringBuilder.append(text);
                if (!text.endsWith("<br>")){
                    stringBuilder.append("<br>");
                }
            }
            mTvStudyLog.setText(Html.fromHtml(stringBuilder.toString()));
        }

        mLlytBaseInfoRoot.setVisibility(View.VISIBLE);
        UserInfoVo userInfoVo = mCertificateDetailVo.getUser();
        // Without user info the name, ID card and user-code rows keep their previous or layout
        // text.
        if (userInfoVo != null ){
            mTvName.setText(getString(R.string.ele_ctf_certificate_name_title, userInfoVo.getName()));
            mTvCardId.setText(getString(R.string.ele_ctf_certificate_id_title, userInfoVo.getIdCard()));
            // The empty-string prefix turns the org user code into text for the format argument.
            mTvUserId.setText(getString(R.string.ele_ctf_certificate_user_id_title, "" + userInfoVo.getOrg_user_code()));
        }

        // A missing certificate number is formatted as an empty string, not as null.
        mTvCertificateNumber.setText(getString(R.string.ele_ctf_certificate_certificate_id_title, (TextUtils.isEmpty(mCertificateDetailVo.getCertificateNumber()) ? "" : mCertificateDetailVo.getCertificateNumber())));
        String timeFormat = getString(R.string.ele_ctf_time_format);
        mTvGenerateTime.setText(getString(R.string.ele_ctf_send_date, TextUtils.isEmpty(mCertificateDetailVo.getGenerateTime())?"":TimeUtils.formatSimpleTime(mCertificateDetailVo.getGenerateTime(),timeFormat)));
        // An empty generate time leaves the date blank, while an empty expiry time uses the
        // ele_ctf_long_time string instead of a date.
        mTvExpireTime.setText(getString(R.string.ele_ctf_effect_date, TextUtils.isEmpty(mCertificateDetailVo.getExpire_time()) ? getString(R.string.ele_ctf_long_time) : TimeUtils.formatSimpleTime(mCertificateDetailVo.getExpire_time(),timeFormat)));

        UserStudyStat userStudyStat = mCertificateDetailVo.getUserStudyStat();
        if (userStudyStat != null){
            mTvBroadcastDuration.setText(getString(R.string.ele_ctf_broadcast_duration_count, userStudyStat.getBroadcast_duration()));
            mTvReplayDuration.setText(getString(R.string.ele_ctf_broadcast_replay_count, userStudyStat.getBroadcast_replay_duration()));
            mTvPassCourseCount.setText(getString(R.string.ele_ctf_pass_course_count, userStudyStat.getCourse_amount()));
            mTvPassExamCount.setText(getString(R.string.ele_ctf_pass_exam_count, userStudyStat.getExam_amount()));
            mTvPassTrainCount.setText(getString(R.string.ele_ctf_pass_train_count, userStudyStat.getTrain_amount()));
            mTvPassPlanCount.setText(getString(R.string.ele_ctf_pass_plan_count, userStudyStat.getPlan_amount()));

            // Counts and durations of zero are hidden. Non-zero rows are shown again, so a
            // refresh reflects the current values.
            mTvPassCourseCount.setVisibility(userStudyStat.getCourse_amount() == 0 ? View.GONE : View.VISIBLE);
            mTvPassExamCount.setVisibility(userStudyStat.getExam_amount() == 0 ? View.GONE : View.VISIBLE);
            mTvPassTrainCount.setVisibility(userStudyStat.getTrain_amount() == 0 ? View.GONE : View.VISIBLE);
            mTvPassPlanCount.setVisibility(userStudyStat.getPlan_amount() == 0 ? View.GONE : View.VISIBLE);
            mTvBroadcastDuration.setVisibility(userStudyStat.getBroadcast_duration() == 0 ? View.GONE : View.VISIBLE);
            mTvReplayDuration.setVisibility(userStudyStat.getBroadcast_replay_duration() == 0 ? View.GONE : View.VISIBLE);
        }
    }

}

    /**
     * Picks the image URL by preview status: empty, "0", "3" or "5" give the photo URL and "1"
     * gives the preview URL. Any other status, or a null detail, gives "", which the callers treat
     * as no image.
     */
    private String getCertificateUrl(CertificateDetailVo certificateDetailVo){
        if (certificateDetailVo != null) {
            String previewStatus = certificateDetailVo.getPreviewStatus();
            if (TextUtils.isEmpty(previewStatus) || previewStatus.equals("0")||previewStatus.equals("3")||previewStatus.equals("5")){
                return certificateDetailVo.getPhotoUrl();
            } else if(previewStatus.equals("1")){
                return certificateDetailVo.getPreviewUrl();
            }
        }
        return "";
    }

    private void showCertificateImg(){
        mWebView.setVisibility(View.GONE);
        mIvCertificateLogo.setVisibility(View.VISIBLE);

        // The URL is looked up twice, once for the blank check and once for the load; a blank URL
        // still goes through Glide with "" so the placeholder drawable fills the view.
        if (StringUtil.isNotBlank(getCertificateUrl(mCertificateDetailVo))){
            Glide.with(getActivity())
                    .load(FixedEbpUrl.from(getCertificateUrl(mCertificateDetailVo)))
                    .placeholder(R.drawable.ele_ctf_default_5)
                    .into(mIvCertificateLogo);
        }else {
            Glide.with(getActivity())
                    .load("")
                    .placeholder(R.drawable.ele_ctf_default_5)
                    .into(mIvCertificateLogo);
        }

    }

    private void showCertificateTemplate(){
        mWebView.setVisibility(View.VISIBLE);
        mIvCertificateLogo.setVisibility(View.GONE);
        // Links clicked inside the template load in this same WebView instead of leaving the app.
        WebViewDelegate.target(mWebView).defaultSettings().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // About 100 ms after the page loads, the height is switched to WRAP_CONTENT so the
                // view resizes to the rendered template. The cast assumes the WebView's parent is
                // a FrameLayout.
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mWebView.setLayoutParams(lp);
                    }
                }, 100);
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // TEXT_AUTOSIZING is used from KitKat on, with a catch around it; older versions use the
        // NORMAL layout algorithm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try{
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            }catch (Exception e){
                e.printStackTrace();

            }
        }else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // The template HTML is loaded with a null base URL and utf-8 encoding, so any relative
        // links in it have no base to resolve against.
        mWebView.loadDataWithBaseURL(null, mCertificateDetailVo.getHtml(), "text/html", "utf-8", "");
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With two or more fingers the parent is told not to intercept, so pinch gestures
                // reach the WebView instead of scrolling the page. Returning false lets the
                // WebView still handle every event itself.
                if (event.getPointerCount() >= 2) {
                    mWebView.requestDisallowInterceptTouchEvent(true);
                } else {
                    mWebView.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    /**
     * Replaces the bottom button's listener, so the last status branch that bound it decides what
     * a tap does.
     */
    private void receiveConfirm(final FragmentManager fm, final boolean hasEntity){
        mBtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown under its class's simple name as the tag; confirming it
                // calls alterCertificateStatus with the physical flag chosen when the listener was
                // bound.
                ViewUtil.safeShowDialogFragment(fm, new ViewUtil.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        ReceiveConfirmDialog dialog = ReceiveConfirmDialog.newInstance(hasEntity);
                        dialog.setiOnConfirmListener(new ReceiveConfirmDialog.IOnConfirmListener() {
                            @Override
                            public void onConfirm(boolean hasEntity) {
                                alterCertificateStatus(hasEntity);
                            }

                        });
                        return dialog;
                    }
                }, ReceiveConfirmDialog.class.getSimpleName());
            }
        });
    }

    /**
     * Binds the header's right icon, so it appears only after showContent reaches an approved or
     * has-get status.
     */
    private void doShare(){
        mSimpleHeader.bindRightView(R.drawable.general_top_icon_more, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTopMenuDialog = TopMenuDialog.open(getActivity(), new TopMenuDialog.MenuClick() {
                    @Override
                    public void clickMenu(int menustr) {
                        // Constant.SHARE shares the name, a formatted message, the certificate
                        // image URL and the id after logging a share event; menu code 2 starts the
                        // download.
                        if (menustr == Constant.SHARE){
                            String content = String.format(getString(R.string.ele_ctf_share_content), mCertificateDetailVo.getName());
                            /** 分享统计 **/
                            DataCollectUtil.dataCollect(getContext(), "certificate_app001004001", null, "1");
                            BusinessComponentUtils.doShare(getActivity(), mCertificateDetailVo.getName(), content, getCertificateUrl(mCertificateDetailVo), mCertificateDetailVo.getId());
                        }else if (menustr == 2){
                            downLoadCertifacateCheck();
                        }
                    }
                });
            }
        });
    }

    /**
     * 下载证书图片检测
     */
    private void downLoadCertifacateCheck(){
        // A URL resolved by an earlier download is reused; otherwise the file entry is fetched
        // first and the download continues from there.
        if (!TextUtils.isEmpty(mCertificateUrl)){
            downCertificate(mCertificateUrl);
        }else{
            getAndDownloadCertificate();
        }
    }

    /**
     * Builds a display name: nickname plus uid, else the org info's real_name plus uid, else the
     * uid alone. String.valueOf turns a missing real_name into the text "null". Returns null if
     * the account lookup throws, and "" when there is no current user info.
     */
    public static String getShowName(){
        String userName = "";
        try {
            User userInfo = UCManager.getInstance().getCurrentUser().getUserInfo();
            if (userInfo != null) {
                userName = TextUtils.isEmpty(userInfo.getNickName()) ? "" : userInfo.getNickName() + userInfo.getUid();
                if (TextUtils.isEmpty(userName) && userInfo.getOrgExInfo() != null) {
                    userName = String.valueOf(userInfo.getOrgExInfo().get("real_name")) + userInfo.getUid();
                }
                if (TextUtils.isEmpty(userName)) {
                    userName = String.valueOf(userInfo.getUid());
                }
            }
        } catch (AccountException | DaoException e) {
            e.printStackTrace();
            return null;
        }
        return userName;
    }

    /**
     * Resolves the user-name folder on an io thread, then prepares the target path and starts the
     * download on the main thread. The name rules match getShowName, but an account exception here
     * only leaves the name empty.
     */
    private void downCertificate(final String url){
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                User userInfo = null;
                try {
                    userInfo = UCManager.getInstance().getCurrentUser().getUserInfo();
                } catch (AccountException | DaoException e) {
                    e.printStackTrace();
                }
                String userNmaeNickName = "";
                if (userInfo != null) {
                    userNmaeNickName = TextUtils.isEmpty(userInfo.getNickName()) ? "" : userInfo.getNickName() + userInfo.getUid();
                    if (TextUtils.isEmpty(userNmaeNickName) && userInfo.getOrgExInfo() != null) {
                        userNmaeNickName = String.valueOf(userInfo.getOrgExInfo().get("real_name")) + userInfo.getUid();
                    }

                    if (TextUtils.isEmpty(userNmaeNickName)) {
                        userNmaeNickName = String.valueOf(userInfo.getUid());
                    }

                }
                // Emits a single value; with no user info the name is "", which puts the file
                // directly under the Certificate folder.
                subscriber.onNext(userNmaeNickName);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String userNmaeNickName) {
                // Stops if the fragment is no longer attached, since the path needs getContext()
                // and the task needs the activity.
                if (getActivity() == null) return;
                /** 定义下载路径目录 Android/data/packagename/目录 **/
                String downDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getContext().getPackageName() + File.separator + "cache" + File.separator + "Certificate" + File.separator + userNmaeNickName;
                File fileFolder = new File(downDir);
                if (!fileFolder.exists()) {
                    // 如果目标目录不存在，则创建
                    fileFolder.mkdirs();
                }
                /** 下载的位置路径 **/
                mFileName = downDir + File.separator + mCertificateDetailVo.getName() + ".pdf";
                GxDownServiceTask task = new GxDownServiceTask(getActivity(), url, mFileName);
                task.setmOnDownLoadListener(new GxDownServiceTask.OnDownLoadListener() {

                    @Override
                    public void downLoadFailed(String pathUrl) {
                    }

                    @Override
                    public void downLoadProcess(String pathUrl, Long process, Long total) {
                        // All download notifications use id 0x01, so each progress update replaces
                        // the previous one instead of stacking. The percentage is computed in long
                        // arithmetic: 512 of 2048 bytes gives 25.
                        Notification.Builder builder = NotificationUtil.getNotificationBuilder(getActivity(), mCertificateChannal, mCertificateChannal, mCertificateDetailVo.getName());
                        // setOnlyAlertOnce keeps the repeated progress updates from sounding or
                        // vibrating each time.
                        builder.setOnlyAlertOnce(true);
                        builder.setProgress(100, (int) (process * 100 / total), false);
                        NotificationUtil.getNotificationManager(getActivity()).notify(0x01, builder.build());
                    }

                    @Override
                    public void startDownLoad(String pathUrl) {
                        Notification.Builder builder = NotificationUtil.getNotificationBuilder(getActivity(), mCertificateChannal, mCertificateChannal, mCertificateDetailVo.getName());
                        builder.setOnlyAlertOnce(true);
                        NotificationUtil.getNotificationManager(getActivity()).notify(0x01, builder.build());
                    }

                    @Override
                    public void startDownLoadFailued(String pathUrl) {
                    }

                    @Override
                    public void downLoadFinished(String pathUrl) {
                        Notification.Builder builder = NotificationUtil.getNotificationBuilder(getActivity(), mCertificateChannal, mCertificateChannal, mCertificateDetailVo.getName());
                        builder.setOnlyAlertOnce(true);
                        builder.setProgress(100, 100, false);
                        // On finish the notification is set to 100% and given a tap intent that
                        // opens the PDF at mFileName. Request code 1 with FLAG_UPDATE_CURRENT
                        // makes a later download reuse the same PendingIntent with updated extras.
                        Intent intent = OpenFilesUtil.getPdfFileIntent(getActivity(), mFileName);
                        builder.setContentIntent(PendingIntent.getActivity(getActivity(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                        NotificationUtil.getNotificationManager(getActivity()).notify(0x01, builder.build());
                        ToastUtil.toast(getContext(), getResources().getString(R.string.ele_ctf_download_success));
                    }

                    @Override
                    public void autoPauseDownLoad(String pathUrl) {
                    }

                    @Override
                    public void manualPauseDownLoad(String pathUrl) {
                    }

                    @Override
                    public void manualStopDownLoad(String pathUrl) {
                    }
                });
                // The download starts only after the listener is attached, so no progress callback
                // is missed.
                task.startDownFile(true);
            }
        });
    }


    private void getAndDownloadCertificate(){
        // Errors from the file lookup show a no-network message, and the activity check keeps a
        // detached fragment from touching resources.
        getCertificateUrlObservable().subscribe(new Subscriber<DentryVo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() == null) return;
                showMessage(getString(R.string.ele_ctf_thowable_no_net));
            }

            @Override
            public void onNext(DentryVo dentryVo) {
                // A null file entry ends the download silently. Request errors show a message in
                // onError.
                if (dentryVo != null){
                    // The file entry's dentry id is turned into a content-service download URL and
                    // cached in mCertificateUrl before the download starts.
                    mCertificateUrl = CsManager.getDownCsUrlByRangeDen(dentryVo.getDentry_id());
                    downCertificate(mCertificateUrl);
                }
            }
        });
    }

    /**
     * Queries the "certificates" file for this certificate for the logged-in user, not for the
     * userId argument, and applies the base fragment's io scheduler transform.
     */
    private Observable<DentryVo> getCertificateUrlObservable(){
        return getClienApi()
                                  .getCertificateFile("certificates", certificateId, UCManagerUtil.getUserId())
                                  .compose(applyIoSchedulers());

    }


    /**
     * Binds the express tip so a tap opens the in-app web page of goods type with this express
     * number.
     */
    private void viewExpressInfo(final String expressNumber){
        mTvExpressNumberTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EleCtfWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_html_type", HtmlAddressVo.GOODS_TYPE);
                bundle.putSerializable("express_number", expressNumber);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
    }

    private void bindApplyCondition(CertificateDetailVo certificateDetailVo){
        // A null or empty condition list hides both the list and its container; otherwise the list
        // is bound through ApplyConditionAdapter and both are shown.
        if (certificateDetailVo.getApplyConditionList() != null && certificateDetailVo.getApplyConditionList().size() != 0){
            mLlApplyConditionRoot.setVisibility(View.VISIBLE);
            CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            List<CommonVo> commonVos = certificateDetailVo.getApplyConditionList();
            ApplyConditionAdapter applyConditionAdapter = new ApplyConditionAdapter(getActivity(), commonVos);
            mGvApplyCondition.setVisibility(View.VISIBLE);
            mGvApplyCondition.setAdapter(applyConditionAdapter);
        }else{
            mGvApplyCondition.setVisibility(View.GONE);
            mLlApplyConditionRoot.setVisibility(View.GONE);
        }
    }


    private void initHeader(){
        // Marks the back view as a button for accessibility services; tapping it finishes the host
        // activity.
        AccessibilityUtils.changeAccessibilityType(mSimpleHeader.getLeftView(), Button.class.getName());
        mSimpleHeader.bindLeftView((String) null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mSimpleHeader.setCenterText(getString(R.string.ele_ctf_certificate_detial));
    }

    /**
     * Resolves every view once from the inflated layout; all other methods read these fields and
     * assume they are set.
     */
    private void initView(){
        mSimpleHeader = (SimpleHeader) findViewCall(R.id.mHeaderView);
        mIvCertificateLogo = (ImageView) findViewCall(R.id.iv_ctf_logo);
        mTvCertificateTitle = (TextView) findViewCall(R.id.tv_ctf_title);
        mTvCertificateDescription = (TextView) findViewCall(R.id.tv_ctf_description);
        mLlApplyConditionRoot = (LinearLayout) findViewCall(R.id.ll_ctf_detail_apply_condition_root);
        mGvApplyCondition = (GridView) findViewCall(R.id.rv_ctf_detail_apply_condition);
        mLlPendingRoot = (LinearLayout) findViewCall(R.id.ll_peding_root);
        mIvPendingStart = (ImageView) findViewCall(R.id.iv_pending_start);
        mVPendingDivider = (View) findViewCall(R.id.v_pending_divider);
        mIvPendingEnd = (ImageView) findViewCall(R.id.iv_pending_end);
        mTvCenterTip = (TextView) findViewCall(R.id.tv_pending_center_tip);
        mTvInfoPendingTip = (TextView) findViewCall(R.id.tv_info_pending_tip);
        mTvExpressNumberTip = (TextView) findViewCall(R.id.tv_express_number_tip);
        mRlEvaluation = (RelativeLayout) findViewCall(R.id.rl_evaluation);
        mTvEvaluationNumber = (TextView) findViewCall(R.id.tv_evaluation_number);
        mBtnApply = (Button) findViewCall(R.id.btn_apply);
        mLlFailReasonRoot = (LinearLayout) findViewCall(R.id.ll_fail_reason_root);
        mTvFailReason = (TextView) findViewCall(R.id.tv_failed_reason);
        mWebView = (WebView) findViewCall(R.id.webView);
        mIvEffect = (ImageView) findViewCall(R.id.iv_effect);
        mTvEffect = (TextView) findViewCall(R.id.tv_result);
        mLlytBaseInfoRoot = (LinearLayout) findViewCall(R.id.ll_ctf_base_info_root);
        mTvName = (TextView) findViewCall(R.id.tv_name);
        mTvCardId = (TextView) findViewCall(R.id.tv_id_num);
        mTvUserId = (TextView) findViewCall(R.id.tv_user_id);
        mTvCertificateNumber = (TextView) findViewCall(R.id.tv_certificate_number);
        mTvGenerateTime = (TextView) findViewCall(R.id.tv_generate_tim);
        mTvExpireTime = (TextView) findViewCall(R.id.tv_expire_tim);
        mTvBroadcastDuration = (TextView) findViewCall(R.id.tv_broadcast_duration);
        mTvReplayDuration = (TextView) findViewCall(R.id.tv_resplay_duration);
        mTvPassCourseCount = (TextView) findViewCall(R.id.tv_pass_course_count);
        mTvPassExamCount = (TextView) findViewCall(R.id.tv_pass_exam_count);
        mTvPassTrainCount = (TextView) findViewCall(R.id.tv_pass_train_count);
        mTvPassPlanCount = (TextView) findViewCall(R.id.tv_pass_plan_count);
        //学习日志相关
        mLlytCertificateStudyLog = (LinearLayout) findViewCall(R.id.ll_certificate_study_log);
        mTvStudyLog = (TextView) findViewCall(R.id.tv_certificate_study_log);

    }

    private void requestRemoteData(){
        // Two requests run together: the certificate detail from the store and the study log for
        // the argument user, or the current user when none was given.
        Observable<CertificateDetailVo> certificateDetailVoObservable = CertificateDetailVoStore.get().getCertificateDetail(certificateId);

        /** 获取学习日志 **/
        Observable<List<StudyLog>> studyLogObervable =
                new EleCertificateServiceManager().getClientApi().getMyStudyLog(certificateId, !TextUtils.isEmpty(userId) ? userId : UCManagerUtil.getUserId());
        // zip waits for one value from each source; if either fails the whole load goes to
        // onError, so a failed study-log request also blocks the detail.
        Observable.zip(certificateDetailVoObservable, studyLogObervable, new Func2<CertificateDetailVo, List<StudyLog>, CertificateDetailVo>() {
            @Override
            public CertificateDetailVo call(CertificateDetailVo certificateDetailVo, List<StudyLog> studyLogs) {
                mStudyLogs = studyLogs;
                return certificateDetailVo;
            }
        })
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Subscriber<CertificateDetailVo>() {
                     @Override
                     public void onCompleted() {

                     }

                     @Override
                     public void onError(Throwable e) {
                         // The activity check drops results that arrive after the fragment has
                         // detached.
                         if (getActivity() == null)return;
                         mStateViewManager.showLoadFail();
                         showMessage(getString(R.string.ele_ctf_thowable_no_net));
                     }

                     @Override
                     public void onNext(CertificateDetailVo certificateDetailVo) {
                         if (getActivity() == null)return;
                         mCertificateDetailVo = certificateDetailVo;
                         // A null detail shows the empty state instead of rendering.
                         if (mCertificateDetailVo != null){
                             showContent();
                         }else {
                             mStateViewManager.showEmpty();
                         }
                     }
                 });
    }

    /**
     * Rebinds the bottom button to open the apply screen. isReplay only picks which analytics
     * event is sent, and the reapply event also carries the certificate id and the current time.
     */
    public void applyCertificate(final boolean isReplay){
        mBtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too close together are ignored, so a double tap cannot open the
                // apply screen twice.
                if (FastClickUtils.isFastDoubleClick()){
                    return;
                }

                if (!isReplay) {
                    /** 申请埋点 **/
                    DataCollectUtil.dataCollect(getContext(), "certificate_app001003002", null, "1");
                }else {
                    /** 重新申请埋点 **/
                    HashMap<String, Object> maps = new HashMap<>();
                    maps.put("certificate_id", certificateId);
                    maps.put("certificate_time", (DataCollectEvent.simpleDateFormat.format(new Date())));
                    DataCollectUtil.dataCollect(getContext(), "certificate_app001003002003001", maps, "1");
                }
                // The apply screen gets the whole current detail object and a start_activity_from
                // value of 1.
                Intent intent = new Intent(getActivity(), CertificateApplyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("certificate_detail_vo", mCertificateDetailVo);
                bundle.putInt("start_activity_from", 1);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Sends the receipt confirmation for this certificate and handles the result on the main
     * thread. Success logs an event that depends on hasEntity and reloads the page so the new
     * status shows; failure only shows a message.
     */
    public void alterCertificateStatus(final boolean hasEntity){
        getClienApi().alterCertificateStatus(certificateId)
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new Action1<String>() {
                         @Override
                         public void call(String s) {
                             HashMap<String, Object> maps = new HashMap<>();
                             maps.put("certificate_id", mCertificateDetailVo.getId());
                             maps.put("certificate_time", (DataCollectEvent.simpleDateFormat.format(new Date())));
                             if (hasEntity){
                                DataCollectUtil.dataCollect(getContext(), "certificate_app001003002002001", maps, "1");
                             }else {
                                DataCollectUtil.dataCollect(getContext(), "certificate_app001003002002002", maps, "1");
                             }

                             requestRemoteData();
                         }
                     }, new Action1<Throwable>() {
                         @Override
                         public void call(Throwable throwable) {
                             /** 领取失败 **/
                             showMessage(getString(R.string.ele_ctf_receive_failed));
                         }
                     });
    }



    @Override
    public void onDestroyView() {
        // Pairs with the registration in afterCreate, so events stop reaching this fragment once
        // its views are gone.
        EventBus.unregisterReceiver(this);
        super.onDestroyView();
    }

    /**
     * Static nested class, so it holds no implicit reference to the fragment; the fragment
     * instance is handed to the base retry listener explicitly.
     */
    private static class EleCertificateRetryImpl<T> extends ElCertificateRetryListener<T> {

        public EleCertificateRetryImpl(T context) {
            super(context);
        }
    }



}
