/*
 * Popup shown above an anchor offering up to three praise actions. Send all remaining praises,
 * send the threshold count, or cancel all praises. showWindow sets which rows are visible from the
 * given counter and PrivilegeHelper. onClick passes the choice to PraisePopupListener, then clears
 * the listener and dismisses. So setListener must be called again before each showing.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.PrivilegeHelper;

import utils.DisplayUtil;

public class PraisePopupView extends PopupWindow implements View.OnClickListener {
    View contentview;
    LinearLayout praiseMax;
    TextView praiseMaxTv;
    LinearLayout praiseThreshold;
    TextView praiseThresholdTv;
    LinearLayout praiseCancel;
    View thresholdDevider;
    View cancelDevider;
    private Context mContext;
    PraisePopupListener listener;
    /**
     * Kept so a click on the max row can recompute the remaining count from the same counter.
     */
    CmtIrtObjectCounter countObject;//某对象的赞计数对象
    //popup窗体的高度
    private int popupHeight = 0;
    //popup窗体距离数字显示框的距离
    private int bottomMargin = 0;

    public PraisePopupView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentview=inflater.inflate(R.layout.weibo_view_praise_popup,null);
        praiseMax=(LinearLayout) contentview.findViewById(R.id.praise_popup_praise_max);
        praiseMaxTv=(TextView)contentview.findViewById(R.id.praise_popup_praise_max_tv);
        praiseThreshold=(LinearLayout) contentview.findViewById(R.id.praise_popup_praise_threshold);
        praiseThresholdTv=(TextView) contentview.findViewById(R.id.praise_popup_praise_threshold_tv);
        praiseCancel=(LinearLayout) contentview.findViewById(R.id.praise_popup_praise_cancel);
        thresholdDevider = contentview.findViewById(R.id.praise_popup_divider_threshold);
        cancelDevider = contentview.findViewById(R.id.praise_popup_divider_cancel);

        praiseCancel.setOnClickListener(this);
        praiseThreshold.setOnClickListener(this);
        praiseMax.setOnClickListener(this);
        this.setContentView(contentview);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable but touchable outside; the background drawable set below lets outside
        // touches reach the window.
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        // 以dip为单位代替px为单位，适应高分辨率设备
        bottomMargin = DisplayUtil.dip2px(mContext, 6);


    }

    public void setListener(PraisePopupListener praiseListener){
        this.listener = praiseListener;
    }

    //显示popupwindow
    public void showWindow(View anchor,CmtIrtObjectCounter countEntity){

        countObject = countEntity;
        //已赞数
        int totalPraiseCount = countObject.getPraisedAlready();
        //剩余赞数
        int reminder = PrivilegeHelper.getPraisedRemain(countObject);

        // The max row appears only while some praises remain, labelled with that number.
        if(reminder>0){
            praiseMax.setVisibility(View.VISIBLE);
            praiseMaxTv.setText(mContext.getResources().getString(R.string.weibo_privilege_praise_max_rec,reminder));
        }else{
            praiseMax.setVisibility(View.GONE);
        }


        int threadhold = PrivilegeHelper.getThreshold();
        // && binds before ||, so the row is hidden when the threshold is 0 or less, or when the
        // remaining count does not exceed it. For example, with threshold 10, remaining 25 shows a
        // "10" row, while remaining 8 hides it.
        if((threadhold>0)&&(reminder<=threadhold)||threadhold<=0){
            praiseThreshold.setVisibility(View.GONE);
            thresholdDevider.setVisibility(View.GONE);
        }else{
            praiseThreshold.setVisibility(View.VISIBLE);
            praiseThresholdTv.setText(mContext.getResources().getString(R.string.weibo_privilege_praise_threshold,threadhold));
            thresholdDevider.setVisibility(View.VISIBLE);
        }


        //已送过赞时才显示取消
        if(totalPraiseCount>0){
            praiseCancel.setVisibility(View.VISIBLE);
            // The cancel divider is shown only when the max row above it is also visible.
            if(reminder>0){
                cancelDevider.setVisibility(View.VISIBLE);
            }else{
                cancelDevider.setVisibility(View.GONE);
            }

        }else{
            praiseCancel.setVisibility(View.GONE);
            cancelDevider.setVisibility(View.GONE);
        }

        //测量View 获取高度用于定位
        contentview.measure(0, 0);
        // measure(0, 0) uses unspecified specs, giving the wrap-content height before the window
        // is shown.
        popupHeight = contentview.getMeasuredHeight();
        //获得anchor 在屏幕上的位置
        int [] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Places the popup's bottom just above the anchor. For example, an anchor top at 900, a
        // popup 300 tall and a 12 px margin give y 588.
        this.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],
                location[1]-popupHeight- bottomMargin);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if(viewId==R.id.praise_popup_praise_cancel){

            listener.onPraiseCancelAll();
        }else if(viewId==R.id.praise_popup_praise_threshold){
            // The threshold is read again at click time rather than reused from showWindow.
            int threadhold = PrivilegeHelper.getThreshold();
            listener.onPraiseEffectInvoke(threadhold);

        }else if(viewId==R.id.praise_popup_praise_max){
            //reminder
            listener.onPraiseEffectInvoke(PrivilegeHelper.getPraisedRemain(countObject));

        }

        // After any click the listener is dropped and the window is closed. A later click needs
        // setListener to run first.
        if(isShowing()){
            listener = null;

            dismiss();
        }

    }
    /**
     * Callback for the popup choices. onPraiseEffectInvoke receives the number of praises to send.
     */
    public interface PraisePopupListener{
        public void onPraiseCancelAll();
        public void onPraiseEffectInvoke(int count);
    }
}
