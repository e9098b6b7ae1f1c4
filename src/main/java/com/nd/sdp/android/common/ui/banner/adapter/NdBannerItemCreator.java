package com.nd.sdp.android.common.ui.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Banner Item 创建器
 *
 * 用于自行创建要展示的item对象
 */
public interface NdBannerItemCreator {

    /**
     * 获取要展示Item的数量
     *
     * @return 要展示Item的数量
     */
    int getCount();

    /**
     * 获取要展示的图片
     *
     * @param container  Item所属的ViewGroup
     * @param position  要显示的图片的位置
     * @return 要显示的图片的视图对象
     */
    View getItem(ViewGroup container, int position);
}
