/*
 * Bottom-anchored, full-width dialog with a wheel offering two text choices, built from
 * R.string.ele_china and R.string.ele_overseas. The caller can preset the current area code with
 * setCurIdCardArea and register a listener before showing it. afterCreate then styles the window,
 * looks up the views, wires the buttons and fills the wheel. Tapping OK passes the selected label
 * text, not a code, to the listener.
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
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ScreenUtils;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseDialogFragment;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.TextWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 地址 选择框
 */
public class AddressChooseDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView tvOk;
    private TextView tvCancel;
    private WheelView wheelView;
    private OnItemSelListener mOnItemSelListener;
    private TextWheelAdapter mAdapter;
    private String          mCurIdCardArea;
    private List<String> mData;
    /**
     * Wheel index to preselect. It starts at 0 and changes only for area codes "1" or "2", or
     * after the OK button is confirmed.
     */
    private int              mSelPos = 0;

    public AddressChooseDialog() {
    }

    public static final String TAG   = "AddressChooseDialog";

    public void setCurIdCardArea(String curIdCardArea) {
        mCurIdCardArea = curIdCardArea;
    }

    public static AddressChooseDialog newInstance() {
        return new AddressChooseDialog();
    }

    public void setmOnItemSelListener(OnItemSelListener onItemSelListener) {
        this.mOnItemSelListener = onItemSelListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_address_choose;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // findViews must run before bindListeners and initWheelView, which both use the looked-up
        // views.
        initDialog();
        findViews();
        bindListeners();
        initWheelView();
    }

    private void initDialog(){
        Window window = getDialog().getWindow();
        if (window != null) {
            // Bottom gravity plus a width equal to the screen width make the dialog span the
            // bottom edge.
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
    }

    /**
     * 初始化 WheelView
     */
    private void initWheelView(){
        // The list is built only once per instance, so a re-created view of the same dialog reuses
        // it.
        if(mData == null){
            mData = new ArrayList<>();
            String china = getString(R.string.ele_china);
            String overseas = getString(R.string.ele_overseas);
            mData.add(china);
            mData.add(overseas);
        }

        // Code "1" maps to index 0 and "2" to index 1, matching the order items were added. Any
        // other non-empty code leaves mSelPos unchanged.
        if(!TextUtils.isEmpty(mCurIdCardArea)){
            if("1".equals(mCurIdCardArea)){
                mSelPos = 0;
            }else if ("2".equals(mCurIdCardArea)){
                mSelPos = 1;
            }
        }

        wheelView.setCenterDrawable(R.drawable.ele_ctf_divider_wheel_view);
        wheelView.setVisibleItems(3);
        wheelView.setBackgroundColor(getResources().getColor(R.color.color11));
        mAdapter = new TextWheelAdapter(getContext());
        mAdapter.setData(mData);
        wheelView.setViewAdapter(mAdapter);
        wheelView.setCurrentItem(mSelPos);
    }

    private void bindListeners(){
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps flagged by FastClickUtil as too quick are ignored entirely, including cancel.
        if (FastClickUtil.isFastClick()) {
            return;
        }

        // Both buttons close the dialog. Only OK goes on to report a choice, and only if a
        // listener is set.
        dismiss();

        if(v.getId() == R.id.tv_ok) {
            if (mOnItemSelListener != null) {
                // The wheel's current index picks the label from mData. For example, index 1
                // passes the overseas string.
                mOnItemSelListener.onSel(mData.get(wheelView.getCurrentItem()));
                mSelPos = wheelView.getCurrentItem();
            }
        }
    }

    public interface OnItemSelListener{
        void onSel(String value);
    }
}
