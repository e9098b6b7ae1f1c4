package com.nd.sdp.uc.nduc.generated.callback;

/**
 * Turns a View click into a Listener call tagged with mSourceId, so one Listener can serve many
 * views.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
	public interface Listener {
		void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
	}
	final Listener mListener;
	final int mSourceId;
	public OnClickListener(Listener listener, int sourceId) {
		mListener = listener;
		mSourceId = sourceId;
	}
	@Override
	public void onClick(android.view.View callbackArg_0) {
		mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
	}
}
