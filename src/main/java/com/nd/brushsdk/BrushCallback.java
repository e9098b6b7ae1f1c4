package com.nd.brushsdk;

/**
 * 所有数据统一回调接口，
 * data为本次回调的数据，可能为ADDR，ID或者image name
 * code为0表示成功，其他值为失败
 */
public interface BrushCallback {
	
	/**
	 * @param code 错误码 0为成功
	 * @param data 本次回调的数据,通常为ADDR，ID或者image name
	 */
	void onGetData(int code, String data);
}
