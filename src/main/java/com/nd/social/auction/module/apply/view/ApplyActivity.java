/*
 * Runs the sign-up screen for an auction lot. It reads the lot id, auction type and mail flag from
 * saved state or launch extras, then shows three things: a shipping address block when mail is
 * needed, an agreement checkbox with a clickable agreement link, and the rule text in a WebView.
 * ApplyPresenter loads the default address and the rule, and answers through setAddress, setRule
 * and notifyApplyResult; a successful sign-up posts SignUpResult on EventBus and closes the page.
 * The address can also arrive from the address pages via onActivityResult or be cleared by an
 * AddressDeleteEvent, and showView redraws from mIsAgree, mIsNeedMail and mAddressInfo. initView
 * and initData read what initIntent fills, so it has to run first.
 */
package com.nd.social.auction.module.apply.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.auction.R;
import com.nd.social.auction.StatisticsHelper;
import com.nd.social.auction.ToPageHelper;
import com.nd.social.auction.base.BaseAuctionActivity;
import com.nd.social.auction.event.entity.AddressDeleteEvent;
import com.nd.social.auction.event.entity.SignUpResult;
import com.nd.social.auction.model.entity.AddressInfo;
import com.nd.social.auction.module.apply.ApplyBundle;
import com.nd.social.auction.module.apply.presenter.ApplyPresenter;
import com.nd.social.auction.sdk.bean.AuctionRule;
import com.nd.social.auction.utils.DialogUtil;
import com.nd.social.auction.utils.HtmlUtils;
import com.nd.social.auction.utils.ToastUtils;
import com.nd.social.auction.widget.dialog.GeneralLoadDialog;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 竞拍报名页面
 */
public class ApplyActivity extends BaseAuctionActivity implements IApplyView {


    //是否已勾选报名
    private static final String BUNDLE_KEY_AGREE = "isAgree";
    //地址
    private static final String BUNDLE_KEY_ADDRESS = "address";
    //我的地址请求码
    private static int MY_ADDRESS_REQUEST_CODE = 1001;
    //地址添加请求码
    private static int ADD_ADDRESS_REQUEST_CODE = 1002;

    //地址tip
    private TextView mAddressTipTv;
    //地址页面
    private View mAddressView;

    //添加地址页面
    private View mAddAddressView;
    //收货人姓名
    private TextView mNameTv;
    //收货人手机号
    private TextView mPhoneTv;
    //收货人地址
    private TextView mAddressTv;

    //报名checkBox
    private CheckBox mCheckBox;
    //阅读报名协议
    private TextView mSeeAgreementLineTv;
    //规则
    private WebView mRuleWebView;
    //报名按钮
    private Button mApplyBtn;

    //标的id
    private long mId;
    //拍卖类型
    private int mAuctionType;
    //是否需要邮寄
    private boolean mIsNeedMail;
    //报名信息
    private ApplyBundle mApplyBundle;
    //是否勾选报名
    private boolean mIsAgree;
    //地址信息
    private AddressInfo mAddressInfo;
    //是否刚刚删除地址
    private boolean mIsDeleted = false;

    /**
     * Created in initData and detached in onDestroyed; the click listeners and onResume call it,
     * so they rely on initData having run.
     */
    private ApplyPresenter mPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.auction_apply_activity;
    }

    @Override
    public String getPageTitle() {
        return getResources().getString(R.string.auction_title_apply_auction);
    }

    @Override
    protected void initIntent() {
        // Saved state wins over extras; with neither, mId stays 0, mail is not needed and the
        // checkbox starts unticked.
        Intent intent = getIntent();
        Bundle bundle = getSavedBundle();
        if(bundle == null){
            bundle = intent.getExtras();
        }
        if(bundle == null){
            return;
        }

        mIsAgree = bundle.getBoolean(BUNDLE_KEY_AGREE);

        if(bundle.containsKey(BUNDLE_KEY_ADDRESS)){
            mAddressInfo = (AddressInfo)bundle.getSerializable(BUNDLE_KEY_ADDRESS);
        }

        // The key is written as a literal here and in onSaveInstanceState, so both must stay
        // equal. Only this bundle sets mId, mIsNeedMail and mAuctionType; without it the presenter
        // is built with id 0 and asked for rule type 0.
        if(bundle.containsKey("apply_bundle")){
            mApplyBundle = (ApplyBundle)bundle.getSerializable("apply_bundle");
            mId = mApplyBundle.getId();
            mIsNeedMail = mApplyBundle.isNeedMail();
            mAuctionType = mApplyBundle.getAuctionType();
        }
    }

    @Override
    protected void initView() {
        initAddressView();
        initAgreeView();

        mApplyBtn = (Button)findViewById(R.id.apply_apply_btn);


        // The load dialog backs showProgress and hideProgress and is released in onDestroyed.
        mDialog = new GeneralLoadDialog.Builder().build(ApplyActivity.this);


        mRuleWebView = (WebView)findViewById(R.id.apply_rule_webview);
        //防止点击跳转到系统手机上
        mRuleWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // First paint uses only the values from initIntent, before the presenter has loaded any
        // address.
        showView();
    }

    @Override
    protected void initListener() {
        mAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen address comes back in onActivityResult under this request code.
                ToPageHelper.toMyAddress(mContext, MY_ADDRESS_REQUEST_CODE);

                StatisticsHelper.statsSignUpToAddressEvent();
            }
        });
        mAddAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToPageHelper.toAddAddress(mContext, ADD_ADDRESS_REQUEST_CODE);
                StatisticsHelper.statsSignUpToAddressEvent();
            }
        });

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the flag and the button look change; the button stays clickable and
                // handleOnApplyEvent checks the flag again on each click.
                mIsAgree = isChecked;
                showButton();
            }
        });


        mApplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOnApplyEvent();
            }
        });
    }

    @Override
    protected void initData() {
        // Registration lets onEventMainThread receive AddressDeleteEvent; it is undone in
        // onDestroyed.
        EventBus.getDefault().register(this);

        mPresenter = new ApplyPresenter(this, mId);
        // The default address is fetched only when mail is needed and no address was restored,
        // that is on a fresh launch or after a recreation that saved none.
        if(mIsNeedMail && (getSavedBundle() == null || mAddressInfo == null)){
            mPresenter.loadAddress();
        }
        // The rule is requested on every creation, restored or not, and arrives in setRule.
        mPresenter.getAuctionRule(mAuctionType);
    }

    @Override
    protected void onDestroyed() {
        EventBus.getDefault().unregister(this);
        DialogUtil.release(mDialog);
        mPresenter.detach();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reloads the default address once after a deletion left none, then clears the flag so
        // later resumes skip the reload.
        if(mIsDeleted && mAddressInfo == null){
            mPresenter.loadAddress();
            mIsDeleted = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the keys initIntent reads, so a recreated page gets back the lot data,
        // tick state and chosen address; a null address is stored too and is restored as null.
        outState.putSerializable("apply_bundle", mApplyBundle);
        outState.putBoolean(BUNDLE_KEY_AGREE, mIsAgree);
        outState.putSerializable(BUNDLE_KEY_ADDRESS, mAddressInfo);
    }

    @Override
    protected void handleBackEvent() {
        super.handleBackEvent();
        StatisticsHelper.statsSignUpReturnEvent();
    }

    private void initAddressView(){
        mAddressView = findViewById(R.id.apply_address_view);
        mNameTv = (TextView)findViewById(R.id.apply_name_tv);
        mPhoneTv = (TextView)findViewById(R.id.apply_phone_tv);
        mAddressTv = (TextView)findViewById(R.id.apply_address_tv);

        mAddAddressView = findViewById(R.id.apply_add_address_view);
        mAddressTipTv = (TextView)findViewById(R.id.apply_add_address_tip_tv);
    }

    private void initAgreeView(){
        mCheckBox = (CheckBox)findViewById(R.id.apply_checkbox);
        mCheckBox.setChecked(mIsAgree);

        mSeeAgreementLineTv = (TextView)findViewById(R.id.tv_auction_apply_agreement);
        String agreementRaw = getResources().getString(R.string.auction_apply_agreement_see);
        // The <u> tags are stripped so the text carries only the span below, which draws its own
        // underline.
        String agreementStr = agreementRaw.replace("<u>", "").replace("</u>", "");
        SpannableString spannableString = new SpannableString(agreementStr);
        // The span covers the whole string: for a 10-character text it runs from 0 to 10, so a tap
        // anywhere on it opens the agreement page.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ToPageHelper.toAgreement(mContext);

                StatisticsHelper.statsSignUpToSeeProtocolEvent();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colour and underline are set after super so they replace the default link paint.
                ds.setColor(mContext.getResources().getColor(R.color.auction_apply_high_textColor));
                ds.setUnderlineText(true);
            }
        }, 0, agreementStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The link is appended after the label's existing text with a space; LinkMovementMethod is
        // what makes the span respond to taps.
        mSeeAgreementLineTv.append(" ");
        mSeeAgreementLineTv.append(spannableString);
        mSeeAgreementLineTv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void showProgress(String msg) {
        mDialog.show(msg);
    }

    @Override
    public void hideProgress() {
        mDialog.dismiss();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void setAddress(AddressInfo address) {
        // Accepts null, which brings back the add-address entry and the grey button when mail is
        // needed.
        mAddressInfo = address;
        showView();
    }

    @Override
    public void setRule(AuctionRule rule) {
        // A null rule leaves the WebView untouched, while an empty content still loads an empty
        // page through showRule.
        if(rule == null){
            return;
        }
        showRule(rule.getContent());
    }

    @Override
    public void notifyApplyResult(boolean success) {
        // A failed result leaves the page open and posts nothing.
        if(success) {
            // Carries mId so receivers can match the result to this lot.
            EventBus.getDefault().post(new SignUpResult(mId, success));
            finish();
        }
    }

    private void showView(){
        showAddressView();
        showButton();
    }

    private void showAddressView(){
        // Without mail, all three address views are hidden whatever mAddressInfo holds.
        if(!mIsNeedMail){
            mAddAddressView.setVisibility(View.GONE);
            mAddressView.setVisibility(View.GONE);
            mAddressTipTv.setVisibility(View.GONE);
            return;
        }

        mAddressTipTv.setVisibility(View.VISIBLE);
        if(mAddressInfo != null){
            mAddAddressView.setVisibility(View.GONE);
            mAddressView.setVisibility(View.VISIBLE);
            mNameTv.setText(mAddressInfo.getName());
            mPhoneTv.setText(mAddressInfo.getMobile());
            mAddressTv.setText(mAddressInfo.getAddress());

            return;
        }

        mAddAddressView.setVisibility(View.VISIBLE);
        mAddressView.setVisibility(View.GONE);
    }

    private void showButton(){
        // Agreement is checked first; both failing cases share the disabled look, and only agreed
        // plus either no mail or an existing address gets the active selector.
        if(!mIsAgree){
            mApplyBtn.setBackgroundResource(R.drawable.auction_general_btn_disable);
            mApplyBtn.setTextColor(mContext.getResources().getColor(R.color.auction_general_btn_text_disable_color));
            return;
        }
        if(mIsNeedMail && mAddressInfo == null) {
            mApplyBtn.setBackgroundResource(R.drawable.auction_general_btn_disable);
            mApplyBtn.setTextColor(mContext.getResources().getColor(R.color.auction_general_btn_text_disable_color));
        }
        else{
            mApplyBtn.setBackgroundResource(R.drawable.auction_general_btn_selector);
            mApplyBtn.setTextColor(mContext.getResources().getColor(R.color.auction_general_btn_textcolor_selector));
        }
    }

    /**
     * 显示拍卖规则
     */
    private void showRule(String rule){
        if(mRuleWebView == null){
            return;
        }

        // A null or empty rule becomes an empty string before HtmlUtils wraps it; about:blank
        // serves as base URL for relative links.
        String ruleContent = TextUtils.isEmpty(rule)?"":rule;
        mRuleWebView.loadDataWithBaseURL("about:blank", HtmlUtils.getHtmlContent(ruleContent), "text/html", "utf-8", null);
    }

    /**
     * 处理报名按钮
     */
    private void handleOnApplyEvent(){
        //需要邮寄但是不存在地址
        if(mIsNeedMail && mAddressInfo == null){
            // The address check comes before the agreement check, so with both missing the address
            // tip is shown and the agreement tip is not.
            showMsg(mContext.getString(R.string.auction_apply_tip_for_address));

            StatisticsHelper.statsApplyBtnClickEvent(false);

            return;
        }
        //没有勾选协议
        if(!mIsAgree){
            showMsg(mContext.getString(R.string.auction_apply_tip_for_agreement));

            StatisticsHelper.statsApplyBtnClickEvent(false);

            return;
        }

        //调用报名
        mPresenter.doSignUp(mAddressInfo);

        // Stats record true only once a sign-up request has been sent; both early returns above
        // record false.
        StatisticsHelper.statsApplyBtnClickEvent(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //地址管理和添加地址页面返回
        if((requestCode == MY_ADDRESS_REQUEST_CODE || requestCode == ADD_ADDRESS_REQUEST_CODE)
                && resultCode == Activity.RESULT_OK && data != null){

            // Both address pages return the picked address as a Map under the same key, and the
            // presenter converts it to AddressInfo.
            Bundle bundle = data.getExtras();
            if(bundle != null) {
                // A failed cast or conversion is only logged, and the current address stays as it
                // was.
                try {
                    Map map = (Map) bundle.get("consignee.info.selected");
                    AddressInfo addressInfo = mPresenter.getAddressInfo(map);
                    setAddress(addressInfo);
                } catch (Exception e) {
                    Logger.w("\u5730\u5740\u6dfb\u52a0", e.getMessage());
                }
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each AddressDeleteEvent posted while the page is
     * registered.
     */
    public void onEventMainThread(AddressDeleteEvent event) {
        String id = event.getId();
        //删除的地址 刚好是当前在使用的地址
        if(mAddressInfo != null && !TextUtils.isEmpty(id) && id.equals(mAddressInfo.getId())){
            // Only deleting the address in use clears it; an empty id never matches.
            // setAddress(null) redraws the page, and loadAddress then asks for a new default.
            mAddressInfo = null;
            setAddress(null);
            //需要重新获取一下地址
            mPresenter.loadAddress();
        }
    }
}
