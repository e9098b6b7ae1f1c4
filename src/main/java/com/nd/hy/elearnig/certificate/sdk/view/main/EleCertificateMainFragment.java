/*
 * Switches between two child fragment tabs, my certificates and all certificates, inside one
 * container, and loads bundled area data. afterCreate starts the area load, binds views and
 * listeners, then shows the my-certificates tab. Radio group changes and the
 * "event_ele_ctf_find_certificate" bus event both go through showBodyFragment. That method hides
 * the other tab and shows the chosen one by tag, creating it on first use, so each tab fragment is
 * created once and then reused. readAreaDb writes the asset's area data to the cache only when its
 * version is newer than the stored one.
 */
package com.nd.hy.elearnig.certificate.sdk.view.main;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.GsonBuilder;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.db.area.AreaInfoDao;
import com.nd.hy.elearnig.certificate.sdk.module.AreaInfoResult;
import com.nd.hy.elearnig.certificate.sdk.utils.AreaInfoVersionWrapper;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.AllCertificateFragment;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.MyCertificateFragment;

import java.io.IOException;
import java.io.InputStreamReader;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class EleCertificateMainFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    RadioGroup mRadioGroup;
    RadioButton mRBtnAllCertificate;
    FrameLayout mFrameLayout;

    /**
     * Filled from the "key_head_back_show" value. When true, the header's left text is visible and
     * closes the activity when tapped.
     */
    @Restore("key_head_back_show")
    boolean isShowHead;

    private static final String FRAGMENT_TAG_ELE_MY_CERTIFICATE = "fragment_tag_ele_my_certificate";
    private static final String FRAGMENT_TAG_ELE_ALL_CERTIFICATE = "fragment_tag_ele_all_certificate";
    private TextView mTvLeft;

    /**
     * Starts at 0 and is assigned only in readAreaDb, from AreaInfoVersionWrapper.
     */
    long mCurrentVersion = 0;

    public static EleCertificateMainFragment newInstance() {
        return new EleCertificateMainFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_main_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        loadAreaInfo();
        initView();
        initListener();
        // The first tab is chosen directly here, without checking a radio button.
        showBodyFragment(FRAGMENT_TAG_ELE_MY_CERTIFICATE);
    }

    private void initView() {

        mRadioGroup = findViewCall(R.id.radiogroup_certificate);
        mRBtnAllCertificate = findViewCall(R.id.rb_all_certificate);
        mFrameLayout = findViewCall(R.id.fragment_container);
        mTvLeft = findViewCall(R.id.tv_header_left);

        if (isShowHead) {
            mTvLeft.setVisibility(View.VISIBLE);
        } else {
            mTvLeft.setVisibility(View.GONE);
        }
    }

    private void initListener() {

        mRadioGroup.setOnCheckedChangeListener(this);

        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the all-certificates button, including -1 when the group is
        // cleared, falls back to my certificates.
        if (checkedId == R.id.rb_all_certificate) {
            showBodyFragment(FRAGMENT_TAG_ELE_ALL_CERTIFICATE);
        } else {
            showBodyFragment(FRAGMENT_TAG_ELE_MY_CERTIFICATE);
        }
    }

    /**
     * Hides the other tab before showing the requested one. contentEquals treats any tag other
     * than the all-certificates tag as my certificates.
     */
    private void showBodyFragment(String fragmentTag) {
        if (fragmentTag.contentEquals(FRAGMENT_TAG_ELE_ALL_CERTIFICATE)) {
            hideMyCertificateFragment();
            showAllCertificateFragment();
        } else {
            hideAllCertificateFragment();
            showMyCertificateFragment();
        }
    }

    private void hideMyCertificateFragment() {
        hideFragment(FRAGMENT_TAG_ELE_MY_CERTIFICATE);
    }

    private void showAllCertificateFragment() {
        showFragment(FRAGMENT_TAG_ELE_ALL_CERTIFICATE);
    }

    private void hideAllCertificateFragment() {
        hideFragment(FRAGMENT_TAG_ELE_ALL_CERTIFICATE);
    }

    private void showMyCertificateFragment() {
        showFragment(FRAGMENT_TAG_ELE_MY_CERTIFICATE);
    }

    private void hideFragment(String fragmentTag) {

        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        // Hides the fragment only if it exists and is visible. A fragment that was never added is
        // left alone.
        if (fragment != null && !fragment.isHidden()){
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(fragment);
            ft.commitAllowingStateLoss();
        }
        // Runs queued child transactions right away, even when nothing was committed, so the show
        // step that follows sees the updated state.
        fragmentManager.executePendingTransactions();
    }

    private void showFragment(String fragmentTag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // A missing tag means this is the first visit. The fragment is created and added under its
        // tag so later lookups find it. A fragment that was just added is not hidden, so the show
        // branch is skipped for it.
        if (fragment==null) {
            fragment = createFragment(fragmentTag);
            ft.add(R.id.fragment_container, fragment, fragmentTag);
        }
        // fragment stays null only if createFragment got an unknown tag, and in that case an empty
        // transaction is committed.
        if (fragment != null && fragment.isHidden()){
            ft.show(fragment);
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, but
        // then the switch is not part of that saved state.
        ft.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    private Fragment createFragment(String fragmentTag) {
        // Maps each known tag to its fragment built with newInstance(false). Any other tag returns
        // null.
        return fragmentTag.equals(FRAGMENT_TAG_ELE_ALL_CERTIFICATE) ? AllCertificateFragment.newInstance(false) :
                (fragmentTag.equals(FRAGMENT_TAG_ELE_MY_CERTIFICATE) ? MyCertificateFragment.newInstance(false) : null);
    }

    private void loadAreaInfo() {
        // defer makes readAreaDb run when the observable is subscribed, not when it is built. The
        // empty subscriber ignores the Boolean it returns.
        bindLifecycle(Observable
                .defer(new Func0<Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call() {
                        return Observable.just(readAreaDb());
                    }
                }))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                    }
                });
    }

    /**
     * 读取本地地区数据，版本比当前缓存新时写入缓存；读取资源失败时返回 true
     */
    private boolean readAreaDb() {
        InputStreamReader inputStreamReader = null;
        AreaInfoResult areaInfo = null;
        try {
            // Opens the bundled area_info.json asset and parses it into AreaInfoResult. Calling
            // excludeFieldsWithModifiers() with no arguments turns off Gson's default skipping of
            // transient and static fields, so those fields are read as well.
            inputStreamReader = new InputStreamReader(AppContextUtil.getContext().getAssets().open("initctfdata/area_info.json"));
            areaInfo = new GsonBuilder().excludeFieldsWithModifiers().create().fromJson(inputStreamReader, AreaInfoResult.class);
        } catch (IOException e) {
            Ln.e(e.getMessage());
            return true;
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                Ln.e(e);
            }
        }

        mCurrentVersion = AreaInfoVersionWrapper.INSTANCE.getCurrentVersion();
        // Caches only when the asset version is strictly greater. For example, a current version
        // of 3 and an asset version of 5 caches with version 5, while 5 and 5 skips. A null parse
        // result also skips.
        if (areaInfo != null && mCurrentVersion < areaInfo.getVersion()) {
            AreaInfoDao.getInstance().doLocalCache(areaInfo, areaInfo.getVersion());
        }
        return false;
    }

    /**
     * Switches to the all-certificates tab and checks its radio button. setChecked can also fire
     * onCheckedChanged, whose repeated showBodyFragment call finds the tabs already hidden and
     * shown as needed, so it changes nothing.
     */
    @ReceiveEvents(name = "event_ele_ctf_find_certificate")
    private void setAllCertifiCatePage() {

        showBodyFragment(FRAGMENT_TAG_ELE_ALL_CERTIFICATE);
        mRBtnAllCertificate.setChecked(true);

    }
}
