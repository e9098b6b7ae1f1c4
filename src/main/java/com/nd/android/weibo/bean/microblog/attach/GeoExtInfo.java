/*
 * Reads a JSON string once, in the constructor, into two location text fields taken from the
 * "addname" and "address" keys; the setters can replace them afterwards. Null or empty input, or
 * malformed JSON (whose stack trace is printed), leaves both fields null.
 */
package com.nd.android.weibo.bean.microblog.attach;

import android.text.TextUtils;

import com.nd.android.weibo.bean.base.MicroblogBaseType;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoExtInfo extends MicroblogBaseType {
	private static final long serialVersionUID = 1L;
	
	private String mAddName;
	private String mAddress;
	
	public GeoExtInfo(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			try {
				JSONObject ext = new JSONObject(msg);
				// optString gives an empty string rather than null for a missing key, so parsed
				// JSON without these keys differs from input that was never parsed.
				mAddName = ext.optString("addname");
				mAddress = ext.optString("address");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	public String getAddName() {
		return mAddName;
	}
	public void setAddName(String mAddName) {
		this.mAddName = mAddName;
	}
	public String getAddress() {
		return mAddress;
	}
	public void setAddress(String mAddress) {
		this.mAddress = mAddress;
	}
}
