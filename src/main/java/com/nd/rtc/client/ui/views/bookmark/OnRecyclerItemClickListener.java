/*
 * Turns touch events on a RecyclerView into item taps and long presses by feeding each event to a
 * gesture detector. A single tap finds the child under the touch point and reports its adapter
 * position. The type is DELETE when edit mode is on and the tap's x is below 112, and ITEM
 * otherwise. A long press reports the child's ViewHolder. Subclasses supply both callbacks, and
 * updateEdit sets the mode that the tap check uses.
 */
package com.nd.rtc.client.ui.views.bookmark;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener{

    private RecyclerView recyclerView;
    private GestureDetectorCompat mGestureDetector;
    private boolean mIsEidt;

    public void updateEdit(boolean isEdit) {
        mIsEidt = isEdit;
    }

    public enum ItemType {
        ITEM , DELETE
    }

    public OnRecyclerItemClickListener(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false means the listener never intercepts, so child views still get every
        // event and the detector only observes.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null ){
                // getChildAdapterPosition can return RecyclerView.NO_POSITION for a child that is
                // being removed, and that value is passed on as it is.
                int position = recyclerView.getChildAdapterPosition(child);
                // x is in pixels relative to the RecyclerView's left edge. In edit mode, x=80
                // reports DELETE and x=200 reports ITEM; outside edit mode every tap reports ITEM.
                if (mIsEidt && e.getX() < 112) {
                    onItemClick(position, ItemType.DELETE);
                } else {
                    onItemClick(position, ItemType.ITEM);
                }

            }

            // The tap counts as consumed whether or not a child was under it.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press over empty space, where no child is found, is ignored.
            View child = recyclerView.findChildViewUnder(e.getX() , e.getY());
            if (child != null){
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                onItemLongClick(vh);
            }
        }

    }

    public abstract void onItemClick(int position, ItemType deleteType);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);
}
