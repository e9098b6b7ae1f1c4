/*
 * A RecyclerView used as a touch strip. Touching or dragging maps the finger's vertical position,
 * over the view's full height and regardless of scrolling, to an entry number. The number is
 * reported to the listener only when it differs from the last one reported. The entry count is
 * cached from the adapter and refreshed on full data-set changes.
 */
package com.nd.sdp.translation.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView of index bar
 */

public class IndexBar extends RecyclerView {

    protected OnSelectChangeListener listener;
    protected int selectedIndex;
    protected int indexNum;

    public IndexBar(Context context) {
        super(context);
        init();
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Only onChanged is observed, so notifyDataSetChanged updates indexNum but item-range
        // notifications leave it as it was.
        getAdapter().registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                indexNum = adapter.getItemCount();
            }
        });
        indexNum = adapter.getItemCount();
    }

    protected void init(){
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action ==
                        MotionEvent.ACTION_MOVE){
                    move(event.getY());
                }
                // Returning true consumes every touch, so the strip's own scrolling does not act
                // on these events.
                return  true;
            }
        });
    }

    /**
     * Handle the case that the finger clicked on the bar
     * @param finger vertical coordinate of the click point
     */
    protected void move(float finger){
        // With no entries there is nothing to map, and the division below would use a count of
        // zero.
        if (indexNum <= 0){
            return;
        }
        float height = getHeight();
        if (finger > height){
            finger = height;
        }
        if (finger < 0){
            finger = 0;
        }
        // The finger is clamped to [0, height] and scaled: height 500, 20 entries, y 130 gives
        // 130*20/500 = 5.2, so 5. At y equal to height the result is held to the last entry.
        int index = (int)(finger * indexNum / height);
        if (index >= indexNum){
            index = indexNum - 1;
        }
        // selectedIndex starts at 0 and is updated only when a listener is present, so an entry
        // chosen before a listener is attached is still reported once one is set.
        if (index != selectedIndex){
            if (listener != null){
                selectedIndex = index;
                listener.onChange(index);
            }
        }
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener){
        this.listener = listener;
    }

    public interface OnSelectChangeListener{
        void onChange(int position);
    }
}
