/*
 * An EditText whose input connection sends delete keys to a listener instead of the normal editing
 * path. The wrapper catches DEL key-down events from the keyboard. It also turns a one-character
 * backward deleteSurroundingText call into a DEL press and release, so both forms reach the same
 * listener. With no listener set, these events go to the wrapped connection unchanged.
 */
package com.nd.sdp.android.password.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 修改Bug, 有些些手机不能触发KeyUp事件处理退格键
 *
 */
class ImeDelBugFixedEditText extends EditText {

	private OnDelKeyEventListener delKeyEventListener;

	public ImeDelBugFixedEditText(Context context) {
		super(context);
	}

	public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// The framework's connection is wrapped, so every call not overridden below still reaches
		// it.
		return new ZanyInputConnection(super.onCreateInputConnection(outAttrs), true);
	}

	public void setDelKeyEventListener(OnDelKeyEventListener delKeyEventListener) {
		this.delKeyEventListener = delKeyEventListener;
	}

	public interface OnDelKeyEventListener{
		void onDeleteClick();
	}

	private class ZanyInputConnection extends InputConnectionWrapper {

		public ZanyInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			// Only a DEL key-down is reported and consumed, and only when a listener is set. The
			// key-up and every other key go to the wrapped connection.
			if (KeyEvent.ACTION_DOWN == event.getAction()) {
				if (KeyEvent.KEYCODE_DEL == event.getKeyCode()) {
					if (null != delKeyEventListener){
						delKeyEventListener.onDeleteClick();
						return true;
					}
				}
			}
			return super.sendKeyEvent(event);
		}

		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			// Only a one-character backward delete is converted; any other lengths go through
			// normally. The down event reaches the listener, and the up event is then passed on.
			if (beforeLength == 1 && afterLength == 0) {
				return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
			}

			return super.deleteSurroundingText(beforeLength, afterLength);
		}

	}
}
