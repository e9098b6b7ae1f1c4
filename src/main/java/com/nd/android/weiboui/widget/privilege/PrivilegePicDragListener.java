/*
 * Reorders pictures in a MultiPictureLayout by drag and drop. The dragged view travels as the
 * drag's local state. While it moves, the cell under the pointer shows a stroke and is remembered
 * in mLastDropView, so the previous highlight can be cleared. On drop, the dragged and target
 * views swap clip paths and layout params, the listener swaps their URLs, and the dragged view
 * moves to the target's child index. If a drag ends unaccepted, the dragged view is made visible
 * again.
 */
package com.nd.android.weiboui.widget.privilege;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ScrollView;

import com.nd.android.weiboui.widget.MulGraphLayout;
import com.nd.android.weiboui.widget.weibo.attachView.AttachPrivilegeImageView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 私密微博拖动图片监听
 */
public class PrivilegePicDragListener implements View.OnDragListener {
	private MultiPictureLayout mGrid;
	private ScrollView mScrollView;
	
	private IPrivilegeDragListener mListener;
	
	private AtomicBoolean mIsScrolling = new AtomicBoolean(false);
	private ValueAnimator mAnimator;
	
	/**
	 * Cell highlighted most recently; reset at each drag start.
	 */
	private AttachPrivilegeImageView mLastDropView = null;
	
	public PrivilegePicDragListener(MultiPictureLayout grid, ScrollView scrollView, IPrivilegeDragListener listener) {
		mGrid = grid;
		mListener = listener;
		mScrollView = scrollView;
	}
	
	@Override
	public boolean onDrag(View v, DragEvent event) {
		View view = (View) event.getLocalState();
		
		switch (event.getAction()) {
		case  DragEvent.ACTION_DRAG_STARTED:
			mLastDropView = null;
			break;
		case DragEvent.ACTION_DRAG_ENTERED: 
			break;
		case DragEvent.ACTION_DRAG_LOCATION:
			onActionDragLocation(v, event);
			break;
		case DragEvent.ACTION_DRAG_EXITED:
			hideStokeView();
			break;
		case DragEvent.ACTION_DROP:
			onActionDragDrop(v, event);
			break;
		case DragEvent.ACTION_DRAG_ENDED:
			// getResult is false when no drop was accepted, so the dragged view's visibility is
			// restored here.
			if(!event.getResult()) {
				view.setVisibility(View.VISIBLE);
				
			}
			mGrid.refreshDrawableState();
			break;
		}
		
		return true;
	}

	private void onActionDragDrop(View v, DragEvent event) {
		AttachPrivilegeImageView view = (AttachPrivilegeImageView) event.getLocalState();
		int index = findChildViewUnder(event.getX(), event.getY());
		
		// A drop outside every child leaves the layout unchanged.
		if(index == -1) {
			view.setVisibility(View.VISIBLE);
			return;
		}
		hideStokeView();
		AttachPrivilegeImageView dropView = (AttachPrivilegeImageView) mGrid.getChildAt(index);
		MulGraphLayout.LayoutParams dragLp = (MulGraphLayout.LayoutParams) view.getLayoutParams();
		MulGraphLayout.LayoutParams dropLp = (MulGraphLayout.LayoutParams) dropView.getLayoutParams();
		// Swaps shapes and grid slots so each view takes the other's place.
		Path path = dropView.getPath();
		dropView.setPath(view.getPath());
		view.setPath(path);
		dropView.setLayoutParams(dragLp);
		view.setLayoutParams(dropLp);
		if(mListener != null) {
			mListener.swapUrlInPaths(view, dropView);
		}
		mGrid.removeView(view);
		// Moves the dragged view into the target's child index, e.g. dropping child 0 onto child 2
		// removes it, then inserts it at 2.
		mGrid.addView(view, index);
		view.setVisibility(View.VISIBLE);
	}

	private void onActionDragLocation(View v, DragEvent event) {
		
		View view = (View) event.getLocalState();
		// Ignores location events delivered to the dragged view itself.
		if (view==v) {
			return;
		}
		int index = findChildViewUnder(event.getX(), event.getY());
		if(index == -1) {
			hideStokeView();
			return;
		}
		AttachPrivilegeImageView mDropView = (AttachPrivilegeImageView) mGrid.getChildAt(index);
		// A cell holding the same picture as the dragged one is not highlighted.
		if(!mDropView.getAttachInfo().getUri().equals(((AttachPrivilegeImageView) view).getAttachInfo().getUri())) {
			mDropView.showStokeLayout();
		}
		if(mLastDropView != null) {
			// Runs before mLastDropView is updated, so it hides the previous cell's stroke once
			// the pointer reaches a different picture.
			if(!mDropView.getAttachInfo().getUri().equals(mLastDropView.getAttachInfo().getUri())) {
				hideStokeView();
			}
		}
		mLastDropView = mDropView;
		
	}
	
	private void hideStokeView() {
		if(mLastDropView != null) {
			mLastDropView.hideStokeLayout();
		}
	}

	public int findChildViewUnder(float x, float y) {
		if(mGrid == null) {
			return -1;
		}
		// Walks from the last child so overlapping cells resolve to the one drawn on top.
		for (int i = mGrid.getChildCount() - 1; i >= 0; i--) {
			final AttachPrivilegeImageView child = (AttachPrivilegeImageView) mGrid.getChildAt(
					i);
			if(child.isContainPoint(x, y)) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Only one animator runs at a time. Its duration in ms equals the pixel distance, and the end
	 * callback clears the state so a new scroll can start.
	 */
	private void startScrolling(final int fromScrollY, final int toScrollY) {
		if(fromScrollY == toScrollY) {
			return;
		}
		if (mAnimator == null) {
			mIsScrolling.set(true);
			mAnimator = new ValueAnimator();
			mAnimator.setInterpolator(new OvershootInterpolator());
			mAnimator.setDuration(Math.abs(toScrollY - fromScrollY));
			mAnimator.setIntValues(fromScrollY, toScrollY);
			mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					mScrollView.smoothScrollTo(0, (Integer)animation.getAnimatedValue());
				}
			});
			mAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mIsScrolling.set(false);
					mAnimator = null;
				}
			});
			mAnimator.start();
		} 
	}

	private void stopScrolling() {
		if (mAnimator != null) {
			// Cancelling a ValueAnimator also triggers onAnimationEnd, which resets mAnimator and
			// the scrolling flag.
			mAnimator.cancel();
		}
	}
	
	/**
	 * Called after a swap so the owner can swap the URLs tied to the two views' paths.
	 */
	public interface IPrivilegeDragListener {
		void swapUrlInPaths(View dragView, View dropView);
	}
}
