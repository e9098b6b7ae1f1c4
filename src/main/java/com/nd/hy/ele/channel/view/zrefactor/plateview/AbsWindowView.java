/*
 * A base for channel window plate binders that keeps the parameters shared by all implementations
 * and has a factory that picks the concrete class from the ui type. A "xstudy" ui type gets a
 * WindowViewX; any other value, including null, gets a RecommendedPalteView. The sticky-header
 * callbacks return -1 and null, so no header holder is built here.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewBinder;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewHolder;

public abstract class AbsWindowView implements ChannelStickyViewBinder {

    public static final int WindowViewId = 2 ;

    public static final int WindowViewIdNew = 12 ;
    protected   String uiType;
    protected   String sdpOrgId;
    protected   String siteCode;
    protected   String channelId;
    protected   String channelTitle;
    protected OnGoPageClickListener onGoPageClickListener;


    /**
     * 新版频道趴坑位--
     * @param uiType
     * @param sdpOrgId
     * @param siteCode
     * @param channelId
     * @param channelTitle
     * @param onGoPageClickListener
     */
    public static AbsWindowView getRealWindowView(String uiType, String sdpOrgId, String siteCode, String channelId,
                                                  String channelTitle, OnGoPageClickListener onGoPageClickListener) {

        // TextUtils.equals accepts null, so a missing uiType falls through to the default plate.
        if (TextUtils.equals(uiType,"xstudy")){
            return new WindowViewX(uiType,sdpOrgId, siteCode, channelId,channelTitle, onGoPageClickListener);
        }
        // This constructor takes its arguments in a different order: listener, uiType, channelId,
        // channelTitle, sdpOrgId, siteCode. Keep the positions in step if either signature
        // changes.
        return new RecommendedPalteView(onGoPageClickListener, uiType, channelId,channelTitle, sdpOrgId, siteCode);

    }

    /**
     * 主要是初始化时候需要的参数
     *
     * @param uiType
     * @param sdpOrgId
     * @param siteCode
     * @param channelId
     * @param channelTitle
     * @param onGoPageClickListener
     */
    public AbsWindowView(String uiType, String sdpOrgId, String siteCode, String channelId,  String channelTitle,
                         OnGoPageClickListener onGoPageClickListener) {
        this.uiType = uiType;
        this.sdpOrgId = sdpOrgId;
        this.siteCode = siteCode;
        this.channelId = channelId;
        this.channelTitle = channelTitle;
        this.onGoPageClickListener = onGoPageClickListener;
    }

    @Override
    public long getHeaderId() {
        // Every instance reports the same header id, -1.
        return -1;
    }

    @Override
    public ChannelStickyViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerPosition) {
        // No header holder is created for these plates.
        return null;
    }

}
