/*
 * Adds fixed pixel spacing around RecyclerView items, with the extra edge on the last item
 * depending on scroll direction. In a vertical list every item gets top, left and right space, and
 * the last one also gets bottom space so the list ends with a gap. In a horizontal list every item
 * gets top, left and bottom space, and the last one also gets right space.
 */
package com.nd.erp.todo.view.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
  private int           leftRight;
  private int           topBottom;

  public SpacesItemDecoration(int leftRight, int topBottom){
    this.leftRight = leftRight;
    this.topBottom = topBottom;
  }

  @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
  }

  @Override public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
    // The cast requires a LinearLayoutManager or a subclass; any other layout manager throws
    // ClassCastException.
    LinearLayoutManager manager = ((LinearLayoutManager)(parent.getLayoutManager()));
    if(manager.getOrientation() == LinearLayoutManager.VERTICAL){
      // With 5 items, only adapter position 4 gets the extra bottom offset.
      if(parent.getChildAdapterPosition(view) == manager.getItemCount() - 1){
        outRect.bottom = topBottom;
      }
      outRect.top   = topBottom;
      outRect.left  = leftRight;
      outRect.right = leftRight;
    }else{
      // Same last-item check as in the vertical case, but the closing gap goes on the right.
      if(parent.getChildAdapterPosition(view) == manager.getItemCount() - 1){
        outRect.right = leftRight;
      }
      outRect.top   = topBottom;
      outRect.left  = leftRight;
      outRect.bottom = topBottom;
    }

  }
}
