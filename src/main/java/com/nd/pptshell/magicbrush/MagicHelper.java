/*
 * Reads named resource bytes fully into memory, from app assets or from a file path, and hands
 * them to MagicBrush.Load. It also re-exposes MagicBrush's send channel and remote-data entry
 * points as static pass-throughs.
 */
package com.nd.pptshell.magicbrush;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

public class MagicHelper {

	public static void Load(String name, String assetFile, Context context) {
		try {
			// 输入流
			BufferedSource source = Okio.buffer(Okio.source(context.getAssets()
							.open(assetFile)));
			// Reads the whole stream into one array. On IOException the trace is printed and
			// nothing is loaded, so callers get no error; MagicBrush.isLoad can confirm the
			// result.
			byte[] array = source.readByteArray();
			source.close();
			MagicBrush.Load(name, array, array.length);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void loadSdResource(String name, String filePath) {
		try {
			// 输入流
			BufferedSource source = Okio.buffer(Okio.source(new FileInputStream(filePath)));
			byte[] array = source.readByteArray();
			source.close();
			MagicBrush.Load(name, array, array.length);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void setSendChannel(MagicBrush.SendChannel sendChannel) {
		MagicBrush.setSendChannel(sendChannel);
	}

	public static void handleRemoteData(byte[] data, int offset, int length,
			String netMethod) {

		MagicBrush.handleRemoteData(data, offset, length, netMethod);
	}
}
