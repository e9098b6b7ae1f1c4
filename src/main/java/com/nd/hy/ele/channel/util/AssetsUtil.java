/*
 * Reads a text file from the app's assets into one string, returning null if opening or reading
 * throws.
 */
package com.nd.hy.ele.channel.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsUtil {
	
	public static String getStringFromFile(Context context, String fileName)
	{
		StringBuilder sb = new StringBuilder();
		InputStream is;
		try {
			is = context.getResources().getAssets().open(fileName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	        String line = "";
			while ((line = reader.readLine()) != null)
			{
				// readLine strips line breaks, so lines are joined directly: "a\nb" comes back as
				// "ab".
				sb.append(line);
			}
			reader.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return sb.toString();
	}
}
