/*
 * Supplies thumbnail creation through the Thor image compressor and video compression through the
 * Loki video compressor. Each method returns the file the compressor produces. On any Throwable it
 * logs the error and returns null, so callers check for null instead of catching exceptions.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.content.Context;
import android.net.Uri;

import com.nd.android.coresdk.message.body.interfaces.ICreateThumbCallback;
import com.nd.sdp.android.common.ui.mediacompress.image.Thor;
import com.nd.sdp.android.common.ui.mediacompress.video.Loki;
import com.nd.sdp.android.common.ui.mediacompress.video.format.VideoFormatStrategy;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

import java.io.File;

public class CompressCallbackImpl implements ICreateThumbCallback {
	@Override
	public File createThumbFile(Context ctx, Uri uri, String file) {
		try {
			// Compresses the image at the URI into the given target path and returns the resulting
			// file.
			return Thor.with(ctx)
					.load(uri)
					.ignoreBy(100)
					.targetPath(file)
					.get();
		}
		catch (Throwable e) {
			e.printStackTrace();
			LogProxy.w("CompressCallbackImpl", String.format("createThumbFile exception:%s cause=%s msg=%s", e.getClass().getSimpleName(), e.getCause(), e.getMessage()));
			return null;
		}
	}

	@Override
	public File compressVideoFile(Context context, Uri uri, String dstPath) {
		try {
			// The output format is chosen by VideoFormatStrategy, and the compressed video is
			// written to dstPath.
			return Loki.with(context).inUri(uri)
					.outPath(dstPath)
					.mediaFormatStrategy(new VideoFormatStrategy())
					.get();
		}
		catch (Throwable e) {
			e.printStackTrace();
			LogProxy.w("CompressCallbackImpl", String.format("compressVideoFile exception:%s cause=%s msg=%s", e.getClass().getSimpleName(), e.getCause(), e.getMessage()));
			return null;
		}
	}
}
