/*
 * Lets the user reorder the workbench setting entries and save the order both to a per-user disk
 * cache and through the presenter. The list comes from the intent extra tab or, if that is empty,
 * from the cached JSON or the bundled asset config, and getRealData filters each source down to
 * the entries whose tag counts as added. While a drag runs, only the rows on screen move; the
 * backing list mData is reordered once the drag ends, and saveConfig serializes and sends that
 * list.
 */
package com.erp.android.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.android.R;
import com.erp.android.common.CacheUtilHelper;
import com.erp.android.common.ComponentConstant;
import com.erp.android.entity.ConfigModuleData;
import com.erp.android.entity.SettingSortData;
import com.erp.android.presenter.ErpMainSettingPresenter;
import com.erp.android.utils.AssetsUtil;
import com.erp.android.utils.JsonUtil;
import com.erp.android.utils.WorkBenchBizUtil;
import com.erp.android.view.activity.inter.IErpMainSettingView;
import com.erp.android.view.adapter.SettingSortAdapter;
import com.erp.android.widget.DividerItemDecoration;
import com.erp.service.cache.DiskLruCacheHelper;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.android.brametra.helper.Helper;
import com.nd.brametra.library.mvp.BaseMvpActivity;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ErpMainSettingActivity extends BaseMvpActivity<ErpMainSettingPresenter, IErpMainSettingView> implements IErpMainSettingView {

    private RecyclerView mSortRecycle;
    private SettingSortAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private TextView mSave;
    private List<SettingSortData> mData;
    private DiskLruCacheHelper mLruCacheHelper;

    private boolean isEdit = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_activity_setting);

    }

    @Override
    protected void loadIntent() {
        // Unchecked cast; the extra may be absent, leaving mData null for processLogic to fill.
        mData = (List<SettingSortData>) getIntent().getSerializableExtra("tab");
    }

    @Override
    protected void bindViews() {
        mPresenter.init(mContext);
        mLruCacheHelper = CacheUtilHelper.getInstance().getDiskLruCacheHelper();
        mSortRecycle = (RecyclerView) findViewById(R.id.tool_recycler);
        mSave = (TextView) findViewById(R.id.title_save);
        mSortRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        mSortRecycle.addItemDecoration(new DividerItemDecoration(mContext, 1));
        // Filters before the adapter is built so that hidden entries never reach the list; with a
        // null mData it does nothing.
        getRealData();
        mAdapter = new SettingSortAdapter(mContext, mData);
        mSortRecycle.setAdapter(mAdapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Falls back only when the intent gave no entries, and it needs mAdapter from bindViews
        // because the reloaded list is handed to it below.
        if (mLruCacheHelper != null && (mData == null || mData.size() == 0)) {
            String cache = mLruCacheHelper.getAsString(UcUserInfoManager.getUserCode() + "_setting");
            // A cached value is used only if it looks like a non-empty JSON array; an empty
            // string, "[]" or text not starting with "[" all fall back to the asset config.
            if (!TextUtils.isEmpty(cache) && !cache.equals("[]") && cache.startsWith("[")) {
                mData = JsonUtil.jsonToList(cache, SettingSortData.class);
            } else {
                mData = AssetsUtil.getConfigData(mContext);
            }
            // Cached or asset lists are filtered the same way as intent data before they are
            // shown.
            getRealData();
            mAdapter.setData(mData);
        }

        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // Positions captured when a drag starts and when it ends; requestAdjustment applies
            // that single move to mData.
            private int fromPos;
            private int toPos;
            private void requestAdjustment() {
                // Removes the entry, then inserts it at the final index. Moving from 0 to 2 in
                // [A,B,C] removes A to give [B,C], then inserts at 2 to give [B,C,A], which
                // matches the rows on screen.
                SettingSortData ref = mData.get(fromPos);
                mData.remove(fromPos);
                mData.add(toPos, ref);
            }
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // 表格 LayoutManager(GridView) 支持横向拖动
                if (layoutManager instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else { // 列表布局(ListView) 不支持横向拖动
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Each step of the drag only notifies the adapter; mData stays unchanged until
                // clearView, so fromPos and toPos must span the whole gesture.
                final int fromPosition = source.getAdapterPosition();
                final int toPosition = target.getAdapterPosition();
                if (Helper.isNotEmpty(mAdapter.getData())) {
                    // Moves outside the adapter's data are not shown, yet true is still returned.
                    if (mAdapter.getData().size() > fromPosition && mAdapter.getData().size() > toPosition) {
                        mAdapter.notifyItemMoved(fromPosition, toPosition);
                    }
                }
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Dragging starts only from the sort click listener set in setListener, not from a
                // long press.
                return false;
            }
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                if (viewHolder != null) {
                    // Records the start position. When the helper returns to idle it calls this
                    // with a null holder, and the null check skips that call.
                    fromPos = viewHolder.getAdapterPosition();
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Restores the white background that onSelectedChanged set to grey.
                viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.common_white));
                try {
                    // The holder's position after the drag is the target index; any exception from
                    // the list move is only printed.
                    toPos = viewHolder.getAdapterPosition();
                    requestAdjustment();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mItemTouchHelper.attachToRecyclerView(mSortRecycle);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.header_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backSave();
            }
        });
        mAdapter.setSortClickListener(new SettingSortAdapter.SortClickListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder viewHolder) {
                // Starts the drag explicitly and vibrates for 70 milliseconds as feedback.
                mItemTouchHelper.startDrag(viewHolder);
                //获取系统震动服务
                Vibrator vib = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);
                vib.vibrate(70);
            }
        });
        mAdapter.setLastCliclListener(new SettingSortAdapter.LastCliclListener() {
            @Override
            public void onClick() {
                showToastMessage(getResources().getString(R.string.erp_main_setting_toast_hitn));
            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEdit = true;
                saveConfig();
            }
        });
    }

    @Override
    protected ErpMainSettingPresenter createPresenter() {
        return new ErpMainSettingPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the disk cache helper obtained in bindViews; a failure on close is only printed.
        if (mLruCacheHelper != null)
            try {
                mLruCacheHelper.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key just finishes the activity, and returning false reports the event as
            // not consumed.
            backSave();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private void saveConfig() {
        // JSON encoding runs on the io scheduler and the cache write runs on the main thread. The
        // write uses the same user-scoped key that processLogic reads, so a later visit without
        // intent data shows this order.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(JsonUtil.listToJson(mData));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (mLruCacheHelper != null)
                    mLruCacheHelper.put(UcUserInfoManager.getUserCode() + "_setting", s);
            }
        });

        // Without waiting for the cache write, the same list is sent to the presenter under a
        // module name built from the app id.
        ConfigModuleData data = new ConfigModuleData();
        data.setConfigModule("app_work_main_" + ComponentConstant.APPID);
        data.setConfigData(mData);
        mPresenter.saveConfig(data);
    }

    private void backSave() {
        finish();
    }

    @Override
    public void setSuccess() {
        showToastMessage(getString(R.string.erp_mian_setting_save_success));
        // Part of IErpMainSettingView; shows the success toast, then passes 1001 and true to send.
        send(1001, true);
    }

    /**
     * Removes entries in place through the iterator, which avoids a
     * ConcurrentModificationException from removing inside the loop. Entries whose tag
     * WorkBenchBizUtil does not report as added are dropped, and a null list is left alone.
     */
    private void getRealData() {
        if (mData != null) {
            Iterator<SettingSortData> itr = mData.iterator();
            while (itr.hasNext()) {
                SettingSortData element = itr.next();
                if (!WorkBenchBizUtil.isComonentAdd(element.getTag())) {
                    itr.remove();
                }
            }
        }
    }
}
