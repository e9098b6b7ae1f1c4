/*
 * Controls barrage playback inside a list of microblog views, plus the per-user show-barrage
 * switch. The switch is stored in shared preferences under the current uid, read back by
 * getBarrageButtonStatus and pushed into the ViewConfig by checkNeedToRefreshList. While
 * scrolling, stopBarragePlay halts every visible item once. When scrolling settles,
 * getBarragePlayItem restarts playback only on the item crossing a line one sixth of the way down
 * the screen.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.utils.GetScreenParamUtil;
import com.nd.android.weiboui.utils.common.SharedPreferenceUtil;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

public class BarrageManager implements IBarrageManager {
    private MicroblogListAdapter mAdapter;
    private boolean mBarrageButtonStatusOpenOrClose = true;
    private ViewConfig mViewConfig;
    private MicroblogView mCurrentPlayWeiboItem = null;
    /**
     * Set after the first stop of a scroll and cleared by getBarragePlayItem, so visible items are
     * stopped only once per scroll.
     */
    private volatile boolean mIsScroll = false;
    private int mBarrageShowTiggerHeight = 0;
    private Context mContext = AppFactory.instance().getApplicationContext();

    public BarrageManager(MicroblogListAdapter adapter) {
        mAdapter = adapter;
        // For example, a 1920-pixel screen gives 320, which is then compared with each child's top
        // and bottom.
        mBarrageShowTiggerHeight = GetScreenParamUtil.getScreenHeight(mContext) / 6;
    }

    public void saveBarrageButtonStatus() {
        Single.create(new Single.OnSubscribe<Boolean>() {
            @Override
            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                // Runs on the IO scheduler and writes the field as it stands when the task runs.
                // Success and failure are both ignored.
                SharedPreferenceUtil.saveBooleanPreference(mContext, "is_show_barrage", String.valueOf(GlobalSetting.getUid()), mBarrageButtonStatusOpenOrClose);
                singleSubscriber.onSuccess(true);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new SingleSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });

    }

    public boolean getBarrageButtonStatus() {
        // Reads the stored value, falling back to WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE,
        // and caches it in the field.
        mBarrageButtonStatusOpenOrClose = SharedPreferenceUtil.getBooleanPreference(mContext, "is_show_barrage", String.valueOf(GlobalSetting.getUid()), WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE);
        return mBarrageButtonStatusOpenOrClose;
    }

    public void setBarrageButtonStatusOpenOrClose(boolean barrageButtonStatusOpenOrClose) {
        mBarrageButtonStatusOpenOrClose = barrageButtonStatusOpenOrClose;
        saveBarrageButtonStatus();
    }

    @Override
    public void initBarrageButtonStatus(ViewConfig viewConfig) {
        mViewConfig = viewConfig;
    }

    @Override
    public void stopBarragePlay(AbsListView view) {
        if (!mIsScroll) {
            int firstVisibleItem = view.getFirstVisiblePosition();
            int lastVisibleItem = view.getLastVisiblePosition();
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                // Child indexes start at the first visible position, so position i maps to child i
                // minus firstVisibleItem.
                View tempView = view.getChildAt(i - firstVisibleItem);
                if (tempView instanceof MicroblogView) {
                    ((MicroblogView) tempView).stopBarrage();
                }
            }
            mIsScroll = true;
        }
    }

    @Override
    public void getBarragePlayItem(AbsListView view) {
        mIsScroll = false;
        MicroblogView microblogView = null;
        int firstVisibleItem = view.getFirstVisiblePosition();
        int lastVisibleItem = view.getLastVisiblePosition();
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {

            View tempView = view.getChildAt(i - firstVisibleItem);
            if (tempView instanceof MicroblogView) {
                microblogView = ((MicroblogView) tempView);
                // Every visible item has its barrage data refreshed and is stopped. Only an item
                // whose top and bottom span the trigger line is started. If two items touch the
                // line, both start and the later one is kept as current.
                microblogView.notifyBarrageDataChange();
                microblogView.stopBarrage();


                if (mBarrageShowTiggerHeight >= tempView.getTop() && mBarrageShowTiggerHeight <= tempView.getBottom()) {
                    //扫描查找需要播放的item
                    mCurrentPlayWeiboItem = microblogView;
                    microblogView.startBarrage();
                }
            }
        }
    }

    @Override
    public void stopBarrage() {
        if (mCurrentPlayWeiboItem != null) {
            mCurrentPlayWeiboItem.stopBarrage();
        }
    }

    @Override
    public void checkNeedToRefreshList() {
        if (mAdapter != null) {
            boolean old_value = mBarrageButtonStatusOpenOrClose;
            getBarrageButtonStatus();
            // initBarrageButtonStatus must have supplied the ViewConfig before this runs. The
            // adapter is redrawn only when the stored value differs from the cached one.
            mViewConfig.isShowBarrage = mBarrageButtonStatusOpenOrClose;
            if (old_value != mBarrageButtonStatusOpenOrClose) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
