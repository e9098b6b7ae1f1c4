/*
 * Supplies a ViewPager with one image page per advert item. Each image is loaded through the
 * shared ImageLoader from a content-service URL, and taps are reported to a listener. When more
 * than one item is given, the list is padded with the last item in front and the first at the end,
 * so the pager can loop by jumping between the copies, and getActualCount reports the unpadded
 * size. Image views are created once in setItems and reused by position in instantiateItem and
 * destroyItem. Display options are built once and kept in a static field that all instances share.
 */
package com.nd.android.social.advert.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.social.advert.R;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdvertPagerAdapter extends PagerAdapter implements View.OnClickListener{
    private Context mContext;
    private List<AdItem> mItemList;
    private List<ImageView> mImageViewList;
    private static DisplayImageOptions displayImageOptions;
    private AdvertView.OnAdvertItemClickedListener mOnAdvertItemClickedListener;

    /**
     * Leaves the item list null, so getCount reports 0 pages.
     */
    public AdvertPagerAdapter(Context context) {
        mContext = context;
    }

    public AdvertPagerAdapter(Context context, List<AdItem> items) {
        mContext = context;
        setItems(items);
    }

    /**
     * A null or empty list returns early and leaves any earlier lists as they were. For example,
     * items [A, B, C] become [C, A, B, C, A]: five pages backed by five image views.
     */
    private void setItems(List<AdItem> items) {
        if( items == null || items.size() <= 0 ){
            return;
        }

        // With more than one item, wrap the list with the last item in front and the first item at the end
        if( items.size() > 1 ){
            mItemList = new ArrayList<>(items.size() + 2);
            AdItem item0 = items.get(0);
            AdItem itemN = items.get(items.size() - 1);

            mItemList.add(itemN);
            mItemList.addAll(items);
            mItemList.add(item0);
        }else{
            mItemList = new ArrayList<>(1);
            mItemList.addAll(items);
        }

        // One view per padded position, indexed the same way as mItemList, so a position maps to
        // its view directly.
        mImageViewList = new ArrayList<>(mItemList.size());

        for(int i=0; i<mItemList.size(); i++){
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageViewList.add(imageView);
        }
    }

    @Override
    public int getCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the ImageView itself, returned from instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = mImageViewList.get(position);
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mImageViewList.get(position);

        // Requests the item's content at SIZE_320, chosen by its dentry id.
        String url = CsManager.getDownCsUrlByRangeDen(mItemList.get(position).getDentryId(), CsManager.CS_FILE_SIZE.SIZE_320);

        ImageLoader.getInstance().displayImage(url, (ImageView)view, getDisplayImageOptions(mContext));
        // The tag carries the item so onClick can tell which advert was tapped.
        view.setTag(mItemList.get(position));
        view.setOnClickListener(this);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        return view;
    }

    /**
     * Strips the two padding entries, so five padded pages give 3. Counts of 0 and 1 have no
     * padding and are returned as they are.
     */
    public int getActualCount() {
        switch (getCount()){
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return Math.max(getCount()-2, 0);
        }
    }

    @Override
    public void onClick(View view) {
        if(mOnAdvertItemClickedListener != null && view.getTag() instanceof AdItem){
            AdItem item = (AdItem) view.getTag();
            // A null or blank url becomes "". A non-blank cmp takes priority over it, so cmp " "
            // with url "x" passes "x".
            String rawUrl = item.getUrl() == null || "".equals(item.getUrl().trim()) ? "": item.getUrl();
            String url = (item.getCmp() == null || "".equals(item.getCmp().trim()) ? rawUrl : item.getCmp());
            mOnAdvertItemClickedListener.onClicked(item, url );
        }
    }

    public void setOnAdvertItemClickedListener(AdvertView.OnAdvertItemClickedListener onAdvertItemClickedListener) {
        mOnAdvertItemClickedListener = onAdvertItemClickedListener;
    }

    /**
     * The options are built lazily on the first call. The "ads" cache directory comes from that
     * first caller's context, and later contexts are ignored. The disk cache is capped at 128 MiB
     * in total.
     */
    public static DisplayImageOptions getDisplayImageOptions(Context context) {
        if(displayImageOptions == null){
            File cacheDir = StorageUtils.getIndividualCacheDirectory(context, "ads");
            displayImageOptions = new DisplayImageOptions.Builder()
                    // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnLoading(R.drawable.advert_image_loading)
                    .showImageForEmptyUri(R.drawable.advert_image_failed)
                    .showImageOnFail(R.drawable.advert_image_failed)
                    // 设置下载的图片是否缓存在内存中
                    .cacheInMemory(true)
                    // 设置下载的图片是否缓存在SD卡中
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE_SAFE)
                    .considerExifParams(true)
                    .writeLog(true)
                    .discCache(new TotalSizeLimitedDiscCache(cacheDir, 128 * 1024 * 1024))
                    .build();
        }

        return displayImageOptions;
    }
}
