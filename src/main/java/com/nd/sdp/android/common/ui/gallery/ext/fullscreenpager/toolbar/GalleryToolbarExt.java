/*
 * Adds a fixed toolbar over the full-screen gallery pager. The toolbar shows the current page as a
 * one-based position over the total count, and its navigation button closes the pager. apply
 * inflates the toolbar layout into the pager and moves the toolbar below the status bar when the
 * pager sits in a FrameLayout. It then keeps the title in step with the ViewPager through a
 * page-change listener. The layout must contain a view with id ext_toolbar, and the pager's
 * adapter must be set before apply runs, because the count is read at once.
 */
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.toolbar;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPlugin;

/**
 * 图片浏览上方工具栏扩展
 * <p>提供固定工具栏，并显示<i>[当前/总数]</i>进度
 */

public final class GalleryToolbarExt implements GalleryPlugin {

    /**
     * (可以用反射法获取?)
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
    }

    @Override
    public void apply(final Gallery gallery, final GalleryPager galleryPager) {
        galleryPager.addExtView(R.layout.common_ui_gallery_layout_ext_fullscreen_toolbar);
        final Toolbar toolBar = (Toolbar) galleryPager.findViewById(R.id.ext_toolbar);

        // The layout params are cast to FrameLayout.LayoutParams only inside this branch, so the
        // top margin equal to the status bar height is applied only when the parent is a
        // FrameLayout.
        if (galleryPager.getParent() instanceof FrameLayout) {
            int statusHeight = getStatusBarHeight(galleryPager.getContext());
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toolBar.getLayoutParams();
            params.setMargins(0, statusHeight, 0, 0);
            toolBar.setLayoutParams(params);
        }

        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                galleryPager.exit();
            }
        });

        final ViewPager viewPager = galleryPager.getViewPager();
        // The expression is evaluated left to right, so the two ints are added before any string
        // joining; item 0 of 5 shows as 1/5.
        toolBar.setTitle(viewPager.getCurrentItem() + 1 + "/" + viewPager.getAdapter().getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The count is read again on each selection, so the total follows the adapter's
                // size at that moment.
                toolBar.setTitle(position + 1 + "/" + viewPager.getAdapter().getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
