/*
 * Base for the icon plate. It stores the click listener, UI type, org id, site code and channel
 * id. Its factory returns IconPlateViewX with all of these for the xstudy UI type, or
 * IconPlateView with only the listener and UI type otherwise. It reports header id -1 and a null
 * header holder, so the plate has no sticky header.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewBinder;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewHolder;

public abstract class 	AbsIconPlateView implements ChannelStickyViewBinder {

    public static  final int IconPlateViewId = 3;
    public static  final int IconPlateViewIdNew = 13;

    protected OnGoPageClickListener mOnGoPageClickListener;
    protected String mUiType;
    protected String sdpOrgId;
    protected String siteCode;
    protected String channelId;
    public static AbsIconPlateView getRealIconPlateView(String uiType,String sdpOrgId,String siteCode,String channelId
            ,OnGoPageClickListener onGoPageClickListener){

        // A null uiType does not match "xstudy" here, so it yields IconPlateView.
        if(TextUtils.equals(uiType,"xstudy")){
            return new IconPlateViewX(onGoPageClickListener
                    ,uiType
                    , sdpOrgId
                    ,siteCode
                    ,channelId
            );
        }else {
            return  new IconPlateView(onGoPageClickListener
                    ,uiType);
        }

    }

    public AbsIconPlateView(OnGoPageClickListener onGoPageClickListener ,String uiType,String sdpOrgId,String siteCode,String channelId) {
        this.mOnGoPageClickListener=onGoPageClickListener;
        this.mUiType = uiType;
        this.sdpOrgId=sdpOrgId;
        this.siteCode=siteCode;
        this.channelId=channelId;
    }

    /**
     * Replaces the listener given at construction.
     */
    public void setOnGoPageClickListener(OnGoPageClickListener onGoPageClickListener) {
        this.mOnGoPageClickListener = onGoPageClickListener;
    }

    @Override
    public long getHeaderId() {
        return -1;
    }

    @Override
    public ChannelStickyViewHolder onCreateHeaderViewHolder(ViewGroup parent, int orientation) {
        return null;
    }
}
