/*
 * Banner adapter that hands item counting and view creation to an NdBannerItemCreator, while the
 * base NdBannerAdapter keeps the looping, position mapping, click handling and page width. The
 * creator only ever sees real indexes, never the inflated pager positions used for looping.
 */
package com.nd.sdp.android.common.ui.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.ui.banner.GalleryViewPager;

/**
 *
 * 可扩展的BannerAdapter
 *
 * 支持自行创建要展示的ImageView使用
 */
public class ExtendNdBannerAdapter extends NdBannerAdapter {

    /**
     * 要显示的Banner Item构建器
     */
    private final NdBannerItemCreator mNdBannerItemCreator;

    /**
     * 构造方法
     *
     * @param vpBannerImpl 要显示Banner的ViewPager
     * @param itemClickListener Item点击回调
     * @param bannerItemCreator Banner Item构建器
     * @param loopAble 是否可以循环滑动
     * @param bannerItemWidthRate 要展示Item 的宽度比
     */
    public ExtendNdBannerAdapter(GalleryViewPager vpBannerImpl,
                             ItemClickListener itemClickListener,
                             NdBannerItemCreator bannerItemCreator,
                             boolean loopAble,
                             float bannerItemWidthRate) {
        // The base class stores the pager, listener, loop flag and width rate; only the creator is
        // kept here.
        super(vpBannerImpl, itemClickListener, loopAble, bannerItemWidthRate);
        mNdBannerItemCreator = bannerItemCreator;
    }

    @Override
    public int getRealCount() {
        // This is the real count; the base getCount multiplies it by 100 when looping is on.
        return mNdBannerItemCreator.getCount();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // The base instantiateItem has already reduced position with toRealPosition, so the
        // creator receives an index below its own getCount.
        return mNdBannerItemCreator.getItem(container, position);
    }
}
