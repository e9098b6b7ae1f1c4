/*
 * Connects a brush view's gesture-state callbacks to an IKtcSkiaListener that draws touch paths.
 * Setting a listener wraps it in KtcGestureStateListener and registers it on the view; null
 * unregisters it. With recognition on, copies are buffered while recognition is pending, replayed
 * once drawing is recognised and dropped otherwise. The view's auto refresh is turned off while a
 * stroke is drawn and back on afterwards.
 */
package com.nd.brushsdk.ktc;

import android.view.MotionEvent;

import com.nd.brushsdk.IBrushView;
import com.nd.brushsdk.event.GestureState;
import com.nd.brushsdk.gesture.GestureStateListener;

import java.util.ArrayList;

public class KtcFastDrawHelper {
	
	private IBrushView mBrushView;
	private KtcGestureStateListener mKtcListener;
	
	public KtcFastDrawHelper(IBrushView brushView) {
		mBrushView = brushView;
	}
	
	public void setKtcSkiaListener(IKtcSkiaListener listener) {
		if (listener != null) {
			mKtcListener = new KtcGestureStateListener(listener);
			mBrushView.setGestureStateListener(mKtcListener);
		} else {
			mBrushView.setGestureStateListener(null);
			mKtcListener = null;
		}
	}
	
	
	
	/**
	 * Has no effect until a listener is set; a newly set listener starts with recognition and the
	 * KTC layer both enabled.
	 */
	public void setRecognizer(boolean enable) {
		if (mKtcListener != null) {
			mKtcListener.setRecognizer(enable);
		}
	}
	public void setKtcLayer(boolean enable) {
		if (mKtcListener != null) {
			mKtcListener.setKtcLayer(enable);
		}
	}
	

	class KtcGestureStateListener implements GestureStateListener {

		IKtcSkiaListener mKtcSkiaListener;
		
		boolean mEnableGesture = true;
		boolean mEnableKtcLayer = true;
		/**
		 * Copies buffered while the state is Recoginzeing; each one is recycled here after it is
		 * drawn or discarded.
		 */
		ArrayList<MotionEvent> mGestureing = new ArrayList<MotionEvent>(30);
		
		public void setRecognizer(boolean enable) {
			mEnableGesture = enable;
		}
		public void setKtcLayer(boolean enable) {
			mEnableKtcLayer = enable;
		}
		
		KtcGestureStateListener(IKtcSkiaListener ktcSkiaListener) {
			mKtcSkiaListener = ktcSkiaListener;
		}
		
		private void autoRefresh(boolean autoRefresh) {
			// With the KTC layer off, the view's auto refresh is left untouched.
			if (!mEnableKtcLayer) {
				return;
			}
			mBrushView.setAutoRefresh(autoRefresh);
		}
		
		@Override
		public void onGestureStateListener(MotionEvent event, GestureState state) {
			
			//不使能识别，则直接发送到ktc
			if (!mEnableGesture) {
				// With recognition off, DOWN, MOVE and UP/CANCEL reach drawPath.
				// Auto-refresh stops before DOWN is drawn and resumes after UP.
				int action = event.getActionMasked();
				if (action == MotionEvent.ACTION_DOWN) {
					autoRefresh(false);
					notifyKtc(event);
				} else if (action == MotionEvent.ACTION_MOVE) {
					notifyKtc(event);
				} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					notifyKtc(event);
					autoRefresh(true);
				}
				return;
			}
			
			// While recognition is undecided, copies are buffered. An UP or CANCEL before a decision
			// discards and recycles them without drawing.
			if (state == GestureState.Recoginzeing) {
				autoRefresh(false);
				// obtain copies the event, since the one passed in may be reused after this
				// callback returns.
				mGestureing.add(MotionEvent.obtain(event));
				int action = event.getActionMasked();
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					int size = mGestureing.size();
					for (int i = 0;  i < size; i++) {
						MotionEvent e = mGestureing.get(i);
						e.recycle();
					}
					mGestureing.clear();
					autoRefresh(true);
				}
				
			} else if (state == GestureState.DrawGestureRecognizer) {
				
				// Buffered events are drawn in order before the current one, so the path starts at
				// its real first point; each copy is recycled once drawPath returns.
				int size = mGestureing.size();
				if (size > 0) {
					for (int i = 0;  i < size; i++) {
						//将Recoginzeing期间的事件都通知出去
						MotionEvent e = mGestureing.get(i);
						notifyKtc(e);
						e.recycle();
					}
					mGestureing.clear();
				}

				notifyKtc(event);
				
			} else {
				// Any other state means the sequence is not drawing: refresh resumes and the
				// buffer is discarded.
				autoRefresh(true);
				// 清除
				int size = mGestureing.size();
				for (int i = 0;  i < size; i++) {
					mGestureing.get(i).recycle();
				}
				mGestureing.clear();
			}
			
		}
		
		private void notifyKtc(MotionEvent e) {
			mKtcSkiaListener.drawPath(e);
		}
		
		
		
	}
	

}
