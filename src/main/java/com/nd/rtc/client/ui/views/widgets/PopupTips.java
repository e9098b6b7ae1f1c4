/*
 * Shows up to three short text tips, newest at the bottom with older ones faded, and removes the
 * oldest every three seconds until none remain. addTips puts a tip at the front of the adapter
 * list and starts the removal interval if none is running. Each tick drops the last entry, and the
 * tick that empties the list tells every registered OnTipsClearListener and stops the interval.
 * The interval is disposed on detach and restarted on attach if tips remain.
 */
package com.nd.rtc.client.ui.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.rtc.client.ui.R;
import com.nd.rtc.client.ui.utils.DpPxUtils;
import com.nd.rtc.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PopupTips extends LinearLayout {

    /**
     * Running removal interval, or null when none is active; addTips and onAttachedToWindow start
     * one only while this is null.
     */
    Disposable mDisposable;

    RecyclerView mTipsList;
    TipsAdapter mTipsAdapter;
    private List<OnTipsClearListener> mTipsClearListenerList = new ArrayList<>();

    public PopupTips(Context context) {
        this(context, null);
    }

    public PopupTips(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater
                .from(getContext())
                .inflate(R.layout.ndrtc_widget_popup_tips, this, true);

        mTipsList = findViewById(R.id.tips_list);

        // reverseLayout is true, so position 0, the newest tip, is laid out at the bottom and
        // older tips stack above it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        mTipsList.setLayoutManager(layoutManager);
        mTipsAdapter = new TipsAdapter();
        mTipsList.setAdapter(mTipsAdapter);
    }

    public void addTipsClearListener(OnTipsClearListener listener){
        mTipsClearListenerList.add(listener);
    }

    public void removeTipsClearListener(OnTipsClearListener listener){
        mTipsClearListenerList.remove(listener);
    }

    private void notifyClear(){
        for (OnTipsClearListener listener : mTipsClearListenerList) {
            listener.onTipsClear();
        }
    }

    public void addTips(String tips) {
        mTipsAdapter.mTips.add(0,tips);
        mTipsAdapter.notifyItemInserted(0);
        // After an insert at 0 every older tip has moved down one position, so all are rebound to
        // pick up the alpha and elevation of their new row; a lone first tip needs no such pass.
        if(mTipsAdapter.mTips.size() != 1){
            mTipsAdapter.notifyItemRangeChanged(0,mTipsAdapter.mTips.size());
        }
        // Keeps only the three newest tips; trimming restarts the interval, so the next removal
        // comes a full three seconds after this tip.
        if(mTipsAdapter.mTips.size() > 3) {
            mTipsAdapter.mTips.subList(3, mTipsAdapter.mTips.size()).clear();
            mTipsAdapter.notifyDataSetChanged();
            if (mDisposable != null) {
                mDisposable.dispose();
            }
            startAutoHideInterval();
        }

        if(mDisposable == null){
            startAutoHideInterval();
        }
    }

    public boolean isShowingTips(){
        return mTipsAdapter.mTips.size() > 0;
    }

    private void startAutoHideInterval() {

        // Each tick runs on the main thread and removes the last list entry, which is the oldest
        // tip.
        mDisposable = Observable.interval(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aLong-> {
                            int lastIndex = mTipsAdapter.mTips.size() - 1;
                            mTipsAdapter.mTips.remove(lastIndex);
                            mTipsAdapter.notifyDataSetChanged();
                            if(mTipsAdapter.mTips.isEmpty()){
                                notifyClear();
                                mDisposable.dispose();
                                mDisposable = null;
                            }
                        },
                        throwable -> Logger.error("PopupTips", "delay hide view failed",throwable)
                );
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tips left from before a detach hide again once the view is back.
        if (mDisposable == null && isShowingTips()) {
            startAutoHideInterval();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDisposable != null){
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every touch, so the tip rows never receive one.
        return true;
    }

    class TipsAdapter extends RecyclerView.Adapter<TipsViewHolder>{

        List<String> mTips = Collections.synchronizedList(new ArrayList<>());

        @Override
        public TipsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TipsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.ndrtc_item_list_tips,parent,false));
        }

        /**
         * Fades tips by age: position 0 is drawn at 0.8 alpha with 5 dp elevation, position 1 at
         * 0.5 and position 2 or beyond at 0.3, both of them flat.
         */
        @Override
        public void onBindViewHolder(@NonNull TipsViewHolder holder, int position) {
            holder.bindView(mTips.get(position));
            if (mTips.size() >= 3 && position >= 2) {
                holder.itemView.findViewById(R.id.card).setAlpha(0.3f);
                holder.itemView.findViewById(R.id.card).setElevation(0);
            } else if (mTips.size() >= 2 && position == 1) {
                holder.itemView.findViewById(R.id.card).setAlpha(0.5f);
                holder.itemView.findViewById(R.id.card).setElevation(0);
            } else {
                holder.itemView.findViewById(R.id.card).setAlpha(0.8f);
                holder.itemView.findViewById(R.id.card).setElevation(DpPxUtils.dp2Px(getContext(),5));
            }
        }

        @Override
        public int getItemCount() {
            return mTips.size();
        }
    }

    class TipsViewHolder extends RecyclerView.ViewHolder{

        TextView mValue;

        public TipsViewHolder(@NonNull View itemView) {
            super(itemView);

            mValue = itemView.findViewById(R.id.value);
        }

        public void bindView(String value) {
            mValue.setText(value);
        }
    }

    /**
     * Called each time the removal interval empties the tip list.
     */
    public interface OnTipsClearListener{
        void onTipsClear();
    }
}
