/*
 * Base PagerAdapter for the banner that maps pager positions onto real item indexes so the banner
 * can loop. Subclasses supply getRealCount and getView. When looping is on, getCount reports a
 * hundred times the real count, instantiateItem reduces each pager position with toRealPosition
 * before asking for a view, and finishUpdate moves the pager off the first and last pages without
 * animation. The pager passed in should be the one this adapter feeds, since setLoopAble and
 * finishUpdate read and move its current item.
 */
package com.nd.sdp.android.common.ui.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.nd.sdp.android.common.ui.banner.GalleryViewPager;

/**
 * Banner Adapter
 */
public abstract class NdBannerAdapter extends PagerAdapter {

    /**
     * 要展示的Banner的宽度比
     */
    private float mBannerItemWidthRate = 1f;
    /**
     * Banner 中的ViewPager
     */
    private GalleryViewPager mVpBannerImpl;
    /**
     * Item点击事件
     */
    private ItemClickListener mItemClickListener;
    /**
     * 是否允许循环
     */
    private boolean mLoopAble;

    public NdBannerAdapter(GalleryViewPager vpBannerImpl,
            ItemClickListener itemClickListener,
            boolean loopAble,
            float bannerItemWidthRate) {
        // Arguments are stored as given; the listener is called on every item click.
        mVpBannerImpl = vpBannerImpl;
        mItemClickListener = itemClickListener;
        mLoopAble = loopAble;
        mBannerItemWidthRate = bannerItemWidthRate;
    }

    public void setBannerItemWidthRate(float bannerItemWidthRate) {
        mBannerItemWidthRate = bannerItemWidthRate;
    }

    /**
     * 将要显示的位置转换为真实对应的位置
     *
     * @param position 要显示Item 的位置
     * @return 真实的位置
     */
    public int toRealPosition(int position) {
        // Modulo maps a pager position onto a real index, e.g. 3 items and position 7 give 7 % 3 =
        // 1.
        int realCount = getRealCount();
        // A zero count would make the modulo throw ArithmeticException, so 0 is returned instead.
        if (realCount == 0) {
            return 0;
        }
        return position % realCount;
    }

    /**
     * 设置是否循环
     *
     * @param loopAble true 表示循环
     */
    public void setLoopAble(boolean loopAble) {
        // Only a real change triggers work, so repeated calls with the same value do nothing.
        if (loopAble != mLoopAble) {
            mLoopAble = loopAble;
            // The count changes between real count and real count × 100, so the pager must be told
            // before its current item is moved.
            notifyDataSetChanged();

            if (!mLoopAble) {
                // With looping turned off the page count shrinks to the real count, so a current
                // item such as 150 with 3 items is mapped to 150 % 3 = 0 to stay in range on the
                // same image.
                int currentPosition = toRealPosition(mVpBannerImpl.getCurrentItem());
                mVpBannerImpl.setCurrentItem(currentPosition, false);
            }
        }
    }

    @Override
    public int getCount() {
        // 为了循环播放，设置一个很大的数，这样可以保证尽量多的循环播放
        return mLoopAble ? (getRealCount() * 100) : getRealCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, as returned from instantiateItem.
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 不能直接使用position
        final int realPosition = toRealPosition(position);
        // realPosition is final so the click listener below reports the real index, not the pager
        // position.
        View item = getView(container, realPosition);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(realPosition);
            }
        });
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        int currentItem = mVpBannerImpl.getCurrentItem();
        int newCurrent = currentItem;

        // With looping on and 3 items (300 pages), sitting on page 0 jumps to page 3, which shows
        // the same image (3 % 3 = 0) but leaves pages to swipe back into.
        if (currentItem == 0) {
            // 这里为了循环播放
            newCurrent = 0;
            if (mLoopAble) {
                newCurrent = getRealCount();
            }
        } else if (currentItem == getCount() - 1) {
            newCurrent = getRealCount() - 1;
        }

        if (currentItem != newCurrent) {
            try {
                // No animation, so the jump between pages showing the same image is not visible;
                // an IllegalStateException thrown by the pager is swallowed and the jump is
                // skipped.
                mVpBannerImpl.setCurrentItem(newCurrent, false);
            } catch (IllegalStateException ex) {
                // 忽略
            }
        }
    }

    @Override
    public float getPageWidth(int position) {
        // Every page gets the same fraction of the pager width, e.g. 0.8 lets part of the next
        // page show.
        return mBannerItemWidthRate;
    }

    /**
     * 获取要展示的数据的数量
     *
     * @return 要展示的数据的数量
     */
    public abstract int getRealCount();

    /**
     * 获取位置为position的item对象
     *
     * @param container 当前item的父布局
     * @param position 要展示的item对应的位置
     * @return item对象
     */
    public abstract View getView(ViewGroup container, int position);

    /**
     * Receives the real item index of the clicked page.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
