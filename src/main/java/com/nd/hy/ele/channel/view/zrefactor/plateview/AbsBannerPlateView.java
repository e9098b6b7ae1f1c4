/*
 * Base for the banner plate on the channel page. It holds the UI type, click listener, org id and
 * site code that a concrete banner plate needs. A static factory picks BannerPlateViewX for the
 * xstudy UI type and BannerPlateView for any other type. It reports header id -1 and no header
 * holder, and leaves starting and stopping auto-play to subclasses.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewBinder;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewHolder;

public abstract class AbsBannerPlateView implements ChannelStickyViewBinder {
    public static  final int BannerPlateViewId = 1;
    public static  final int BannerPlateViewIdNew = 11;
    public String mUiType;
    protected OnGoPageClickListener mOnGoPageClickListener;
    protected String siteCode;
    protected String sdpOrgId;

    public static AbsBannerPlateView getRealBannerPlateView(String uiType
            , OnGoPageClickListener onGoPageClickListener
            , String sdpOrgId
            , String siteCode){
        // TextUtils.equals accepts null, so a null uiType falls through to BannerPlateView.
        if(TextUtils.equals(uiType,"xstudy")){
            return new BannerPlateViewX(uiType,onGoPageClickListener,sdpOrgId,siteCode);
        }else {
            return new BannerPlateView(uiType,onGoPageClickListener,sdpOrgId,siteCode);
        }
    }
    /**
     * Leaves every field null; the listener can be supplied later through
     * setOnGoPageClickListener.
     */
    public AbsBannerPlateView() {
    }

    public AbsBannerPlateView(String uiType,OnGoPageClickListener onGoPageClickListener
            ,String sdpOrgId
            ,String siteCode) {
        this.mUiType = uiType;
        this.mOnGoPageClickListener=onGoPageClickListener;
        this.sdpOrgId=sdpOrgId;
        this.siteCode=siteCode;
    }

    public void setOnGoPageClickListener(OnGoPageClickListener onGoPageClickListener) {
        this.mOnGoPageClickListener = onGoPageClickListener;
    }

    @Override
    public long getHeaderId() {
        // Returning -1 together with the null header holder below gives this plate no sticky
        // header.
        return -1;
    }

    @Override
    public ChannelStickyViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int orientation) {
        return null;
    }

    public abstract void startAutoPlay();

    public abstract void stopAutoPlay();

}
