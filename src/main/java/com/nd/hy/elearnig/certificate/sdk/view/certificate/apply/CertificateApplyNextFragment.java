/*
 * Collects a consignee name, phone number, region and detailed address for a certificate
 * application, checks them, and passes them to a loading dialog. afterCreate stops early when no
 * certificate detail is present. Otherwise it binds the views, loads first-level regions from
 * AreaInfoDao into dataList and refills the fields from four caches. Tapping the address row opens
 * a province chooser, and the chosen text returns through the close-area-dialog event. The
 * header's right button asks for storage permission, then completeAction checks each field and
 * caches the ones that pass, and showLoading packs them into ApplyNeedInfo.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.db.area.AreaInfoDao;
import com.nd.hy.elearnig.certificate.sdk.module.ApplyNeedInfo;
import com.nd.hy.elearnig.certificate.sdk.module.AreaItemInfo;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.StringUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ViewUtil;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache.AddressCache;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache.AreaCache;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache.NameCache;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache.PhoneNumberCache;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.hy.elearnig.certificate.sdk.widget.TextNameValueEditLayout;
import com.nd.hy.elearnig.certificate.sdk.widget.TextNameValueLayout;
import com.nd.sdp.android.common.permission.outinterface.OnPermissionSuccessCallBack;
import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 申领
 */
@Deprecated
public class CertificateApplyNextFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Found by id in initView, so they stay null until afterCreate has passed the certificate
     * check.
     */
    SimpleHeader mHeaderView;
    TextNameValueEditLayout mLlName;
    TextNameValueEditLayout mLlPhone;
    TextNameValueLayout mLlAddress;
    TextNameValueEditLayout mLlDetailAddress;

    //个人证书的ID
    @Restore(value = "person_id")
    private String mPersonValue;
    //电子证书链接
    @Restore(value = "photo_url")
    private String mPhotoValue;
    //个人证书姓名
    @Restore(value = "person_name")
    private String mPersonName;
    //證書详情
    @Restore(value = "certificate_detail_vo")
    private CertificateDetailVo mCertificateDetailVo;

    /**
     * Assigned in initData, which afterCreate calls before loadAreaProvInfo, so the deferred query
     * always sees a non-null DAO.
     */
    AreaInfoDao mAreaInfoDao;

    /**
     * Starts empty and is swapped for the loaded province list. While it is empty or null, tapping
     * the address row does nothing.
     */
    ArrayList<AreaItemInfo> dataList = new ArrayList<>();


    public static CertificateApplyNextFragment newInstance() {
        return new CertificateApplyNextFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_apply_next_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Without certificate detail there is nothing to apply for, so the screen closes. The
        // return skips every view lookup and load below.
        if (mCertificateDetailVo == null) {
            showMessage(getString(R.string.ele_ctf_arg_err));
            getActivity().finish();
            return;
        }
        initView();
        initListener();
        initData();

        // The province query runs before loadCache, but neither waits on the other. The region row
        // can be filled from the cache before the chooser list is ready.
        loadAreaProvInfo();

        // Runs after initView. A non-empty cached name therefore replaces the person name or
        // nickname filled in there.
        loadCache();
    }

    protected void initData() {
        mAreaInfoDao = AreaInfoDao.getInstance();
    }

    /**
     * 查询第一级地区
     */
    private void loadAreaProvInfo() {
        // defer postpones the DAO query until subscription. The list is converted to AreaItemInfo
        // before it is emitted.
        bindLifecycle(
                Observable.defer(new Func0<Observable<ArrayList<AreaItemInfo>>>() {
                    @Override
                    public Observable<ArrayList<AreaItemInfo>> call() {
                        ArrayList<AreaItemInfo> areaList = AreaItemInfo.convert2DataList(mAreaInfoDao.queryProvList());
                        return Observable.just(areaList);
                    }
                })
        ).subscribe(new Action1<ArrayList<AreaItemInfo>>() {
            @Override
            public void call(ArrayList<AreaItemInfo> temp) {
                // Replaces the list reference instead of copying into it. The chooser built in
                // onClick receives whichever list is current at that moment.
                dataList = temp;
            }
        });
    }

    private void initView() {
        mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
        mHeaderView.setCenterText(R.string.ele_ctf_apply_address_edit);

        mLlName = (TextNameValueEditLayout) findViewCall(R.id.ll_name);
        mLlPhone = (TextNameValueEditLayout) findViewCall(R.id.ll_phone);
        mLlAddress = (TextNameValueLayout) findViewCall(R.id.ll_address);
        mLlDetailAddress = (TextNameValueEditLayout) findViewCall(R.id.ll_detail_address);

        mLlName.setTvName(getString(R.string.ele_ctf_apply_consignee_name));

        // Name prefill order is the certificate holder's name first, then the signed-in user's
        // nickname, then an empty value.
        if (StringUtil.isNotBlank(mPersonName)) {
            mLlName.setTvValue(mPersonName);
        } else if (StringUtil.isNotBlank(UCManagerUtil.getNickName())) {
            mLlName.setTvValue(UCManagerUtil.getNickName());
        } else {
            mLlName.setTvValue("");
        }
        mLlName.setTvValueHit(getString(R.string.ele_ctf_apply_consignee_name_hit));

        mLlPhone.setTvName(getString(R.string.ele_ctf_apply_phone_num));
        mLlPhone.setTvValueHit(getString(R.string.ele_ctf_apply_phone_num_hit));

        mLlAddress.setTvName(getString(R.string.ele_ctf_apply_address_name));

        mLlDetailAddress.setTvName(getString(R.string.ele_ctf_apply_address_detail));
        mLlDetailAddress.setTvValueHit(getString(R.string.ele_ctf_apply_address_detail_hit));
    }

    private void initListener() {
        // The right "complete" button routes to this fragment's onClick. The left button gets its
        // own listener that only finishes the activity.
        mHeaderView.bindRightView(0, getResources().getString(R.string.ele_ctf_apply_complete), this);
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //快速点击
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                getActivity().finish();
            }
        });

        mLlAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //快速点击
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.ll_address) {
            //地区选择
            if (dataList != null && dataList.size() > 0) {
                ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<ProvinceChoiceDialogFragment>() {
                    @Override
                    public ProvinceChoiceDialogFragment build() {
                        return ProvinceChoiceDialogFragment.newInstance(dataList, 1,null,null);
                    }
                }, ProvinceChoiceDialogFragment.TAG);
            }
        } else if (id == R.id.tv_header_left) {


        } else if (id == R.id.tv_header_right) {
            //完成
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // completeAction runs only from the success callback. If permission is not granted,
            // nothing here saves or submits.
            PermissionExternalUseUtils.requestPermission(getActivity(), permissions, new OnPermissionSuccessCallBack() {
                @Override
                public void onSuccess() {
                    completeAction();
                }
            });
        }
    }

    /**
     * 完成动作
     */
    private void completeAction() {
        // The checks are nested, so they stop at the first failure and show that field's hint.
        // Fields checked before the failure have already been cached. For example, with a valid
        // name and a blank phone, the name is saved and the phone hint is shown.
        if (StringUtil.isBlank(mLlName.getTvValue())) {
            showMessage(getString(R.string.ele_ctf_apply_consignee_name_hit));
        } else {
            saveCache(mLlName.getTvValue(), 0);

            if (StringUtil.isBlank(mLlPhone.getTvValue())) {
                showMessage(getString(R.string.ele_ctf_apply_phone_num_hit));
            } else {
                // The phone must be exactly 11 characters, all digits. "1380013800" (10 digits)
                // and "1380013800a" both show the phone error.
                if (!StringUtil.isDigitsOnly(mLlPhone.getTvValue()) || mLlPhone.getTvValue().length() != 11) {
                    showMessage(getString(R.string.ele_ctf_apply_phone_num_err));
                } else {
                    saveCache(mLlPhone.getTvValue(), 1);

                    if (StringUtil.isBlank(mLlDetailAddress.getTvValue())) {
                        showMessage(getString(R.string.ele_ctf_apply_address_detail_hit));
                    } else {
                        saveCache(mLlDetailAddress.getTvValue(), 3);

                        // The region is optional. It is cached only when non-empty, so a blank
                        // region never replaces an earlier cached one.
                        if (!TextUtils.isEmpty(mLlAddress.getTvValue())){
                            saveCache(mLlAddress.getTvValue(), 2);
                        }

                        // Reached only when name, phone and detailed address are all valid.
                        showLoading();
                    }
                }
            }
        }
    }


    /**
     * 区域选择返回值
     */
    @ReceiveEvents(name = "evett_ele_ctf_close_area_dialog")
    public void closeAreaDialog(String tag, String areaInfo) {

        // The event can arrive after the fragment has left its activity, or before initView has
        // run. Both checks keep it from touching a missing view.
        if (getActivity() != null && mLlAddress != null) {
            mLlAddress.setTvValue(areaInfo);
        }
    }

    /**
     * Builds the request inside the dialog builder, so the values are read from the fields when
     * the dialog is created.
     */
    public void showLoading() {
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ApplyNeedInfo applyNeedInfo = new ApplyNeedInfo();
                applyNeedInfo.setCertificateDetailVo(mCertificateDetailVo);
                applyNeedInfo.setReceiverName(mLlName.getTvValue());
                // With a blank region the address is the detail alone. Otherwise the region and
                // detail are joined by one space: "Zone A" and "Room 5" become "Zone A Room 5".
                applyNeedInfo.setAddress(StringUtil.isBlank(mLlAddress.getTvValue()) ? mLlDetailAddress.getTvValue() : mLlAddress.getTvValue() + " " + mLlDetailAddress.getTvValue());
                applyNeedInfo.setPhoneNum(mLlPhone.getTvValue());
                applyNeedInfo.setPersonId(mPersonValue);
                applyNeedInfo.setPhotoValue(mPhotoValue);
                return LoadingDialog.newInstance(applyNeedInfo);

            }
        }, LoadingDialog.class.getSimpleName());
    }

    /**
     * 关闭界面
     */
    @ReceiveEvents(name = "evett_ele_ctf_close_apply_page_one")
    public void finishActivity() {
        if (getActivity() != null) {
            // The sticky event is posted before finish, so a listener for the second page can
            // still receive it after this activity is gone.
            EventBus.postEventSticky("evett_ele_ctf_close_apply_page_two");
            getActivity().finish();
        }
    }

    /**
     * 加载数据
     */
    private void loadCache() {
        // Reads all four caches when subscribed. Any error is swallowed, which leaves the fields
        // with their initView values.
        Observable.defer(new Func0<Observable<List<String>>>() {
            @Override
            public Observable<List<String>> call() {
                List<String> list = new ArrayList<>();
                //收货人姓名
                list.add(NameCache.get());
                //手机号
                list.add(PhoneNumberCache.get());
                //地区
                list.add(AreaCache.get());
                //详细地址
                list.add(AddressCache.get());
                return Observable.just(list);
            }
        }).compose(applyIoSchedulers()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> tempList) {
                // The indexes must match the add order above: 0 name, 1 phone, 2 region, 3
                // detailed address.
                String name = tempList.get(0);
                // Empty cache entries are skipped, so they never clear a value that initView
                // already set.
                if (!TextUtils.isEmpty(name)) {
                    mLlName.setTvValue(name);
                }

                String phone = tempList.get(1);
                if (!TextUtils.isEmpty(phone)) {
                    mLlPhone.setTvValue(phone);
                }

                String area = tempList.get(2);
                if (!TextUtils.isEmpty(area)) {
                    mLlAddress.setTvValue(area);
                }

                String address = tempList.get(3);
                if (!TextUtils.isEmpty(address)) {
                    mLlDetailAddress.setTvValue(address);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //do nothing
            }
        });
    }

    /**
     * 缓存某项数据
     */
    private void saveCache(final String content, final int type) {
        // Writes one cached value when subscribed. Each call is a separate subscription, and
        // completeAction fires up to four of them in a row.
        Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // Type codes are 0 name, 1 phone, 2 region and 3 detailed address. Any other code
                // writes nothing but still emits true.
                switch (type) {
                    case 0://name
                        NameCache.add(content);
                        break;
                    case 1://phone number
                        PhoneNumberCache.add(content);
                        break;
                    case 2://area
                        AreaCache.add(content);
                        break;
                    case 3://detail address
                        AddressCache.add(content);
                        break;
                }
                return Observable.just(true);
            }
        }).compose(applyIoSchedulers()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                //do nothing
            }
        }, new Action1<Throwable>() {
            // Cache write failures are ignored, so the user sees no error and the checks in
            // completeAction carry on regardless.
            @Override
            public void call(Throwable throwable) {
                //do nothing
            }
        });
    }
}
