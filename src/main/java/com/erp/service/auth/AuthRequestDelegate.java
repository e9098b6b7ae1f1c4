/*
 * Lets the account client sign a request from its method and URL, then reshapes the signature into
 * a header. getAuthHeader hands this object to getMACContent, which reads the method code, host
 * and raw path from it. JSON holding access_token, nonce and mac becomes a MAC id,nonce,mac header
 * string, and any other result is returned unchanged.
 */
package com.erp.service.auth;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRequestDelegate implements IRequestDelegate {
	// URL, Method
	private URI mURI;
	private String mMethod;

	/**
	 * A malformed URL makes URI.create throw here, at construction time.
	 */
	public AuthRequestDelegate(String Method, String Url) {
		mURI = URI.create(Url);
		this.mMethod = Method;
	}

	@Override
	public int getMethod() {
		return stringToMethod(mMethod);
	}

	@Override
	public String getHost() {
		try {
			if (mURI.getPort() < 0)
				return mURI.getHost();
			else
				return mURI.getHost() + ":" + mURI.getPort();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override
	public void setRequestHead(String key, String value) {

	}

	@Override
	public String getURI() {
		// Percent-encoding is kept: /a/b?x=1 stays as is, and /a/b with no query gives just /a/b.
		return TextUtils.isEmpty(mURI.getRawQuery()) ? mURI.getRawPath()
				: String.format("%s?%s", mURI.getRawPath(), mURI.getRawQuery());
	}

	public String getAuthHeader() {
		String authHeader = UCManager.getInstance().getMACContent(this, false);
		if (!TextUtils.isEmpty(authHeader))
			authHeader = replaceJson(authHeader, this);
		return authHeader;
	}
	private static String replaceJson(String input,
			AuthRequestDelegate deletegate) {
		try {
			JSONObject jsonObject = new JSONObject(input);

			// A missing key throws here, and the input is then returned unchanged.
			String access_tokenValue = jsonObject.getString("access_token");
			String macValue = jsonObject.getString("mac");
			String nonceValue = jsonObject.getString("nonce");
			return "MAC id=\"" + access_tokenValue + "\",nonce=\""
					+ nonceValue + "\",mac=\"" + macValue + "\"";
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return input;

	}
	// Maps an HTTP method name to its numeric method code.
	private static int stringToMethod(String httpMethod) {
		if ("GET".equals(httpMethod)) {
			return 0;
		}

		if ("PUT".equals(httpMethod)) {
			return 2;
		}

		if ("POST".equals(httpMethod)) {
			return 1;
		}

		if ("DELETE".equals(httpMethod)) {
			return 3;
		}

		if ("PATCH".equals(httpMethod)) {
			return 7;
		}

		if ("HEAD".equals(httpMethod)) {
			return 4;
		}

		if ("OPTIONS".equals(httpMethod)) {
			return 5;
		}

		if ("TRACE".equals(httpMethod)) {
			return 6;
		}

		if ("DEPRECATED_GET_OR_POST".equals(httpMethod)) {
			return -1;
		}

		// A null or unknown name falls back to 0, the GET code.
		return 0;

	}
}
