/*
 * Binds a banner section of the channel page. It unwraps page data into a ChannelSectionVo, picks
 * one picture URL per section item according to the device type, and hands the URLs and a click
 * listener to the subclass's banner. A click resolves the item's target on an io thread, then
 * opens it through the page-click listener on the main thread. It then reports the click, either
 * to the xstudy bury point after looking up the channel type, or to cloud atlas for other UI
 * types. The constructor calls initView before registering the page-change listener that keeps the
 * indicator on the selected page.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.util.BuryPointUtils;
import com.nd.hy.ele.channel.util.CloudAtlasUtils;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.banner.OnBannerListener;
import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;
import com.nd.hy.ele.channel.view.zrefactor.page.ChanelPageData;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewHolder;
import com.nd.sdp.android.xcloud_assemble.sdk.res.XstChannelManager;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.smartcan.core.restful.LogHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBannerViewHolder extends ChannelStickyViewHolder {

    public static final String CLICK_TYPE = "banner";
    private static final String TAG = "AbsBannerViewHolder";
    protected OnGoPageClickListener mOnGoPageClickListener;
    String mUiType;
    String sdpOrgId;
    String siteCode;

    public AbsBannerViewHolder(View itemView, OnGoPageClickListener onGoPageClickListener, String uiType
            , String sdpOrgId
            , String siteCode) {
        super(itemView);
        this.mOnGoPageClickListener = onGoPageClickListener;
        this.mUiType = uiType;
        this.sdpOrgId = sdpOrgId;
        this.siteCode = siteCode;
        // initView is called first, so the subclass has set up its views before
        // setBannerPageChangeListener is called on it.
        initView();
        setBannerPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                setIndicatorPosition(position);
            }
        });
    }

    @Override
    public void bindViewHolder(int i, Object pageData) {
        // Data of any other type is logged and skipped, leaving the holder's previous content and
        // visibility as they were.
        if (!(pageData instanceof ChanelPageData)) {
            LogHandler.w(TAG, "bindViewHolder, data is not ChanelPageData");
            return;
        }
        ChanelPageData chanelPageData = (ChanelPageData) pageData;
        if (!(chanelPageData.getData() instanceof ChannelSectionVo)) {
            LogHandler.w(TAG, "bindViewHolder, chanelPageData.getData() is not ChannelSectionVo");
            return;
        }
        ChannelSectionVo channelSectionVo = (ChannelSectionVo) chanelPageData.getData();
        bindViewHolder(i, channelSectionVo);
        List<SectionDataList> sectionDataListList = channelSectionVo.getSectionDataList();
        List<String> urlList = new ArrayList<>();
        // A null or empty section list leaves urlList empty, which hides the item below.
        if (sectionDataListList == null || sectionDataListList.isEmpty()) {

        } else {
            for (SectionDataList dataList : sectionDataListList) {

                //根据是否平板取不同的url
                if (itemView.getResources().getBoolean(R.bool.el_channel_pad_flag)) {
                    if (StringUtil.isNotBlank(dataList.getPadPictureUrl())) {
                        urlList.add(dataList.getPadPictureUrl());
                    } else {
                        urlList.add(dataList.getWebPictureUrl());
                    }
                } else {
                    urlList.add(dataList.getMobilePictureUrl());
                }
            }
        }
        if (urlList.isEmpty()) {
            setItemViewVisible(false);
        } else {
            setItemViewVisible(true);

            setBanner(urlList,channelSectionVo, new OnBannerListener() {
                @Override
                public void OnBannerClick(int index) {
                    // index is a position in urlList, which lines up with sectionDataListList
                    // because each item contributed one URL.
                    if (sectionDataListList.get(index) != null) {
                        SectionDataList dataListTmp = sectionDataListList.get(index);
                        // The target string is built on an io thread. The result is delivered on
                        // the main thread, where GoPage opens it and the click report starts.
                        Observable.create((ObservableEmitter<String> emitter) -> {
                            emitter.onNext(RefactorCommUtils.onSectionDataClick(itemView.getContext(), dataListTmp
                                    , mUiType
                                    , sdpOrgId
                                    , siteCode
                            ));
                            emitter.onComplete();
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((s)->{
                            mOnGoPageClickListener.GoPage(itemView.getContext(),s,null,null,null);
                            if("xstudy".equals(mUiType)){//xstudy身份
                                Observable.create(emitter -> {
                                    // The channel type lookup also runs on io. With type "course",
                                    // the event's page name becomes "channel_page_course".
                                    emitter.onNext(XstChannelManager.INSTANCE.getChannelType(channelSectionVo.getChannelId(), null));
                                    emitter.onComplete();
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((s1)->{
                                    String type = s1.toString();

                                    BuryPointUtils.triggerCollect("edu_Platform_banner_click", BizPoint.collectBannerClick(
                                            dataListTmp.getTitle(),s,channelSectionVo.getChannelId(),type,siteCode,String.format("channel_page_%s",type)));

                                });
                            }else {
                                //上报云图横幅点击
                                CloudAtlasUtils.bannerClick(dataListTmp.getResourceId(), String.valueOf(dataListTmp.getDataType()), dataListTmp.getTitle());

                            }

                        });

                    }

                }

            });

        }

        // With 0 or 1 pictures the indicator is hidden. With 3 it is shown with size 3 and reset
        // to position 0.
        if (urlList.size() <= 1) {
            setIndicator(false, urlList.size());
        } else {
            setIndicator(true, urlList.size());
            setIndicatorPosition(0);
        }
    }

    public abstract void initView();

    public abstract void setIndicator(boolean isVisible, int size);

    public abstract void setIndicatorPosition(int currentPosition);

    public abstract void setBannerPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener);

    public abstract void setItemViewVisible(boolean isVisible);

    public abstract void setBanner(List<String> urlList, ChannelSectionVo channelSectionVo, OnBannerListener onBannerListener);

    /**
     * 启动轮播
     */
    public abstract void startAutoPlay();

    /**
     * 停止轮播
     */
    public abstract void stopAutoPlay();


}
