/*
 * Singleton that passes received brush data to native code: a reset with a stack size, a flush of
 * a stroke by id, history chunks flagged when last, and live frame data, each given as a byte
 * array and length.
 */
package com.nd.brushsdk.im;

public class IMBrushRecvChannel {
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static IMBrushRecvChannel instance = new IMBrushRecvChannel();

	public static IMBrushRecvChannel getInstance() {
		return instance;
	}

	public void reset(int stacksize) {
		nativeReset(stacksize);
	}

	public void flush(int strokeId) {
		nativeFlush(strokeId);
	}
	
	public void recvHistoryData(String strokeId, byte data[], int datalen, boolean last) {
		nativeRecvHistoryData(strokeId, data, datalen, last);
	}
	public void recvFrameData(String strokeId, byte data[], int datalen) {
		nativeRecvFrameData(strokeId, data, datalen);
	}

	private static native void nativeReset(int stacksize);

	private static native void nativeFlush(int strokeId);
	
	private static native void nativeRecvHistoryData(String strokeId, byte data[], int size, boolean last);
	private static native void nativeRecvFrameData(String strokeId, byte data[], int size);
}
