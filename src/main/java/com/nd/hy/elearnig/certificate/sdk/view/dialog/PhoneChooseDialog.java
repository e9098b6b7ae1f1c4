/*
 * Bottom-anchored, full-width dialog that lets the user pick a phone country calling code from a
 * wheel. On first display it fetches the code list through EleCertificateServiceManager, showing
 * loading, empty or content states over the wheel. The entry whose key matches setCurArea's value
 * is preselected. Tapping OK passes the chosen MapVo to the listener; the list and the last
 * confirmed index stay on the instance for the next display.
 */
package com.nd.hy.elearnig.certificate.sdk.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.module.MapVo;
import com.nd.hy.elearnig.certificate.sdk.request.EleCertificateServiceManager;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ScreenUtils;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseDialogFragment;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.TextWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 手机国别 选择框
 */
public class PhoneChooseDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG          = "PhoneChooseDialog";

    private TextView tvOk;
    private TextView tvCancel;
    private WheelView wheelView;

    private List<MapVo> mData;
    private OnItemSelListener mOnItemSelListener;
    private TextWheelAdapter mAdapter;
    private String          mCurAreaKey;
    /**
     * Index to preselect. It is set by the key match after loading and by the OK button, and stays
     * 0 when no key matches.
     */
    private int              mSelPos = 0;
    private StateViewManager mStateViewManager;
    /**
     * Held so onDestroyView can cancel an unfinished request.
     */
    private Subscription     mSubscription;

    public PhoneChooseDialog() {
    }

    public static PhoneChooseDialog newInstance() {
        return new PhoneChooseDialog();
    }

    public void setmOnItemSelListener(OnItemSelListener onItemSelListener) {
        this.mOnItemSelListener = onItemSelListener;
    }

    public void setCurArea(String key) {
        mCurAreaKey = key;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_phone_choose;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initDialog();
        findViews();
        bindListeners();

        // A list already loaded by this instance is shown at once with the last mSelPos. Only a
        // null or empty list triggers a network fetch.
        if(mData == null || mData.isEmpty()){
            remoteData();
        }else{
            initWheelView();
        }
    }

    private void initDialog(){
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ScreenUtils.getScreenWidth();
            window.setAttributes(wlp);
        }
    }

    @Override
    protected int getAnimStyle() {
        return R.anim.ele_ctf_bottom_in;
    }

    private void findViews(){
        tvOk = (TextView) findViewCall(R.id.tv_ok);
        tvCancel = (TextView) findViewCall(R.id.tv_cancel);
        wheelView = (WheelView) findViewCall(R.id.wheel_view);
        // The state manager wraps the wheel, so findViews must run before remoteData calls
        // showLoading.
        mStateViewManager = StateViewManager.with(wheelView).build();
    }

    private void remoteData(){
        mStateViewManager.showLoading();
        EleCertificateServiceManager manager = new EleCertificateServiceManager();
        // The request runs on the io scheduler and its results arrive on the main thread, where
        // views are updated.
        mSubscription = manager.getClientApi().getCountryCallingCode().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MapVo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A message and the empty state are shown. mData stays unset, so tapping OK
                        // does not call the listener.
                        mStateViewManager.showEmpty();
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(List<MapVo> data) {

                        // A null or empty response shows the empty state and leaves mData
                        // untouched, so the OK button reports nothing.
                        if(data == null || data.isEmpty()){
                            mStateViewManager.showEmpty();
                        }else{
                            mStateViewManager.showContent();
                            mData = data;
                            if(!TextUtils.isEmpty(mCurAreaKey)){
                                // The first entry whose key equals mCurAreaKey is selected. Null
                                // entries are skipped, and with no match mSelPos keeps its value.
                                for(int i=0; i < mData.size(); i++){
                                    MapVo area = mData.get(i);
                                    if(area != null){
                                        if(mCurAreaKey.equals(area.getKey())){
                                            mSelPos = i;
                                            break;
                                        }
                                    }
                                }
                            }

                            initWheelView();
                        }


                    }
                });
    }

    /**
     * 初始化 WheelView
     */
    private void initWheelView(){
        List<String> tmpData = new ArrayList<>();

        for(int i=0; i < mData.size(); i++){
            // Each label is the value, a space, a plus sign and the key. For example, value "A"
            // with key "86" gives "A +86".
            tmpData.add(mData.get(i).getValue() + " +" + mData.get(i).getKey());
        }

        wheelView.setCenterDrawable(R.drawable.ele_ctf_divider_wheel_view);
        wheelView.setVisibleItems(5);
        wheelView.setBackgroundColor(getResources().getColor(R.color.color11));
        mAdapter = new TextWheelAdapter(getContext());
        mAdapter.setData(tmpData);
        wheelView.setViewAdapter(mAdapter);
        wheelView.setCurrentItem(mSelPos);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here stops a late response from reaching onNext and touching views that no
        // longer exist.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void bindListeners(){
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps within FastClickUtil's fast-click window do nothing, not even dismissing.
        if (FastClickUtil.isFastClick()) {
            return;
        }

        // Both buttons dismiss. Only OK goes on to report a selection.
        dismiss();

        if(v.getId() == R.id.tv_ok) {
            // 数据未加载时不回调
            if (mOnItemSelListener != null && mData != null && !mData.isEmpty()) {
                mOnItemSelListener.onItemSel(mData.get(wheelView.getCurrentItem()));
                // The confirmed index is kept so reopening this instance starts on the same item.
                mSelPos = wheelView.getCurrentItem();
            }
        }
    }

    public interface OnItemSelListener{
        void onItemSel(MapVo item);
    }
}
