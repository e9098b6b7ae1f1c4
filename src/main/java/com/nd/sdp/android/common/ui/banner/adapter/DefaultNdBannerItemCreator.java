/*
 * Partial NdBannerItemCreator that makes each banner page a center-cropped ImageView and loads
 * into it the image whose URI the subclass returns from getUri; the subclass must still supply
 * getCount.
 */
package com.nd.sdp.android.common.ui.banner.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velsavan.android.monet.wrapper.Monet;

/**
 * 构建Banner默认的ImageView
 */
public abstract class DefaultNdBannerItemCreator implements NdBannerItemCreator{

    @Override
    public View getItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image is requested through Monet with the application context, using the URI's
        // string form; when used by ExtendNdBannerAdapter, position is already the real index from
        // 0 to getCount() - 1.
        Monet.with(container.getContext().getApplicationContext()).load(getUri(position).toString()).into(imageView);
        return imageView;
    }

    /**
     *
     * 获取要显示的图片的uri
     *
     * @param position  要显示图片的位置
     * @return Uri对象
     */
    public abstract Uri getUri(int position);
}
