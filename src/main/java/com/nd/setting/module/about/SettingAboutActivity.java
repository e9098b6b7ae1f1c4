package com.nd.setting.module.about;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.setting.base.BaseActivity;
import com.nd.setting.guide.ComponentConfig;
import com.nd.setting.utils.PackageInfoUtils;
import com.sdp.nd.social.settingui.R;

import java.util.HashMap;
import java.util.Map;

import utils.AfWebViewUtils;
import utils.EventAspect;

/**
 * 关于我们界面
 */
public class SettingAboutActivity extends BaseActivity {
    private RelativeLayout mGoScoreRv;
    private RelativeLayout mTermsOfUseRv;
    private TextView mAppNameTv;
    private TextView mCurrentVersionTv;
    private TextView mCopyRightCnTv;
    private TextView mCopyRightEnTv;
    private ImageView mAboutUsLogoIv;


    private String mVersionName;
    private String mCopyRightCn;
    private String mCopyRightEn;
    /**
     * Drawable resource ids from ComponentConfig; a value of 0 or less counts as not configured.
     */
    private int mAboutUsLogo;
    private int mAboutDownloadImg;
    private String mAboutUsCommentUrl;
    private String mAboutUsUsageUrl;
    /**
     * Stays null until initIntent runs, and getPageTitle returns it as is.
     */
    private String mTitle;

    @Override
    protected int getContentViewLayout() {
        return R.layout.setting_about_activity;
    }

    @Override
    protected String getPageTitle() {
        return mTitle;
    }

    @Override
    protected void initIntent() {
        EventAspect.statisticsEvent(this, "setting_app001001013", null);

        // The title falls through in order: with no intent extra it uses the config about-text,
        // and if that is also empty it uses the string resource.
        mTitle = getIntent().getStringExtra("SETTING.INTENT_KEY_TITLE");
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = ComponentConfig.INSTANCE.getAboutUsText();
        }
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getString(R.string.setting_about_str);
        }
    }

    @Override
    protected void initView() {
        mGoScoreRv = (RelativeLayout) findViewById(R.id.goScore_layout);
        mTermsOfUseRv = (RelativeLayout) findViewById(R.id.termsOfUse_layout);
        mAboutUsLogoIv = (ImageView) findViewById(R.id.aboutUsLogo_image);
        mAppNameTv = (TextView) findViewById(R.id.about_appName_tv);
        mCurrentVersionTv = (TextView) findViewById(R.id.currentVersion_text);
        mCopyRightCnTv = (TextView) findViewById(R.id.copyRight_cn_text);
        mCopyRightEnTv = (TextView) findViewById(R.id.copyRight_en_text);
    }

    @Override
    protected void initListener() {
        mGoScoreRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, Object> eventMap = new HashMap<>();
                // The URL is read when the row is clicked, so it holds whatever initData loaded;
                // the row is only visible when this URL is non-empty.
                eventMap.put("url", mAboutUsCommentUrl);
                EventAspect.statisticsEvent(SettingAboutActivity.this, "social_setting_about_view_open_url", eventMap);
                AfWebViewUtils.startAfWebView(SettingAboutActivity.this, mAboutUsCommentUrl);
            }
        });
        mTermsOfUseRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, Object> eventMap = new HashMap<>();
                eventMap.put("url", mAboutUsUsageUrl);
                EventAspect.statisticsEvent(SettingAboutActivity.this, "social_setting_about_view_go_page", eventMap);
                AfWebViewUtils.startAfWebView(SettingAboutActivity.this, mAboutUsUsageUrl);
            }
        });
    }

    @Override
    protected void initData() {
        mCopyRightCn = ComponentConfig.INSTANCE.getAboutUsCopyRight();
        mCopyRightEn = ComponentConfig.INSTANCE.getAboutUsCopyRightEn();
        mAboutUsLogo = ComponentConfig.INSTANCE.getAboutUsLogo();
        mAboutDownloadImg = ComponentConfig.INSTANCE.getAboutDownloadImg();
        mAboutUsCommentUrl = ComponentConfig.INSTANCE.getAboutUsCommentUrl();
        mAboutUsUsageUrl = ComponentConfig.INSTANCE.getAboutUsUsageUrl();
        mVersionName = PackageInfoUtils.getVersionName(this);

        // showView writes to the views found in initView, so those fields must already be set.
        showView();
    }

    private void showView() {
        mAppNameTv.setText(PackageInfoUtils.getApplicationName());
        int resId = getAboutLogo();
        // An id of 0 leaves the layout's own image in place. If a configured id fails to load, the
        // exception is swallowed and that default image also stays.
        if (resId > 0) {
            try {
                mAboutUsLogoIv.setImageResource(resId);
            } catch (Exception e) {
                // Not found the ImageResource,but fell fine.
            }
        }
        // With a null version the text view keeps its layout text; otherwise it shows the label
        // followed by the version, such as the label plus "2.1".
        if (mVersionName != null) {
            String currentVer = getString(R.string.setting_currentVersion_str) + mVersionName;
            mCurrentVersionTv.setText(String.valueOf(currentVer));
        }

        // A hidden row cannot be clicked, so its listener never opens an empty URL.
        if (TextUtils.isEmpty(mAboutUsCommentUrl)) {
            mGoScoreRv.setVisibility(View.GONE);
        } else {
            mGoScoreRv.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mAboutUsUsageUrl)) {
            mTermsOfUseRv.setVisibility(View.GONE);
        } else {
            mTermsOfUseRv.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mCopyRightCn)) {
            mCopyRightCnTv.setText(mCopyRightCn);
        }

        if (!TextUtils.isEmpty(mCopyRightEn)) {
            mCopyRightEnTv.setText(mCopyRightEn);
        }
    }

    /**
     * The download image wins over the logo. For example, download 0 and logo 7 returns 7; both
     * positive returns the download id; neither returns 0, which showView skips.
     */
    private int getAboutLogo() {
        if (mAboutDownloadImg > 0) {
            return mAboutDownloadImg;
        } else if (mAboutUsLogo > 0) {
            return mAboutUsLogo;
        }
        return 0;
    }

    @Override
    protected void onPause() {
        // Reports the leave event before handing off to super.onPause.
        EventAspect.statisticsEvent(this, "setting_app001001013004", null);
        super.onPause();
    }
}
