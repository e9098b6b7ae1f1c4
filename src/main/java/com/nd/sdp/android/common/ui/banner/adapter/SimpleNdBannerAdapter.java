/*
 * Banner adapter that shows a list of image URIs, one center-cropped ImageView per entry loaded
 * through Monet, with a content description from the banner_picture string. Looping, position
 * mapping and click handling come from NdBannerAdapter.
 */
package com.nd.sdp.android.common.ui.banner.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.banner.GalleryViewPager;
import com.nd.sdp.android.common.ui.banner.R;
import com.velsavan.android.monet.wrapper.Monet;

import java.util.List;

/**
 *
 * Banner Adapter 实现
 */
public class SimpleNdBannerAdapter extends NdBannerAdapter {

    /**
     * DataSource
     */
    private List<Uri> mDataSource;

    /**
     * 构造方法
     *
     * @param vpBannerImpl Banner Item 所属的ViewPager对象
     * @param itemClickListener Banner 点击事件监听器
     * @param dataSource 要展示的Banner 图片列表
     * @param loopAble 是否允许循环滚动
     * @param bannerItemWidthRate 要展示Item显示在ViewPager中的宽度比
     */
    public SimpleNdBannerAdapter(GalleryViewPager vpBannerImpl, ItemClickListener itemClickListener,
                                 List<Uri> dataSource, boolean loopAble, float bannerItemWidthRate) {
        super(vpBannerImpl, itemClickListener, loopAble, bannerItemWidthRate);
        // The list is stored as given, not copied; its size is read on each getRealCount call.
        mDataSource = dataSource;
    }

    @Override
    public int getRealCount() {
        // A null list counts as empty, so getCount is 0 and toRealPosition returns 0.
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The same description is set on every page, so accessibility services read each image
        // alike.
        imageView.setContentDescription(container.getResources().getString(R.string.banner_picture));

        // position is already a real index, so it is always below the list size when called
        // through the base instantiateItem.
        Monet.with(container.getContext().getApplicationContext())
                .load(mDataSource.get(position).toString()).into(imageView);
        return imageView;
    }
}
