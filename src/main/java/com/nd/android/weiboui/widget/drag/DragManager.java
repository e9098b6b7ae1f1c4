package com.nd.android.weiboui.widget.drag;

import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reorders a list while one of its items is dragged over it: the item moves to the place under the finger, and the
 * list is told when the drag ends.
 */
public class DragManager implements View.OnDragListener {
    private final RecyclerView recyclerView;
    private final DragListener listener;

    public DragManager(RecyclerView recyclerView, DragListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (!(event.getLocalState() instanceof DragState)) {
            return false;
        }
        DragState state = (DragState) event.getLocalState();
        int current = listener.getPosition(state.item);
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                listener.notifyItemChange(current, current);
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                View under = recyclerView.findChildViewUnder(event.getX(), event.getY());
                int target = under == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(under);
                if (current >= 0 && target != RecyclerView.NO_POSITION && target != current
                        && listener.getData(target) != null) {
                    listener.onMoveItem(current, target);
                }
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                listener.notifyItemChange(current, -1);
                listener.onDragEnd(current);
                return true;
            default:
                return true;
        }
    }
}
