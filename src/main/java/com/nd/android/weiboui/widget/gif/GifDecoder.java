package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * Decodes a GIF stream frame by frame (through Glide's GIF decoder) and hands each frame with its delay to the
 * callback, until the stream ends or {@link #quit()} is called. read answers 0 when the whole GIF was decoded.
 */
public class GifDecoder {

    public interface BitmapDecodeCallback {
        void onDecoded(Bitmap bitmap, int delay);
    }

    private BitmapDecodeCallback mCallback;
    private volatile boolean mQuit;

    public void setBitmapDecodeCallback(BitmapDecodeCallback callback) {
        mCallback = callback;
    }

    public void quit() {
        mQuit = true;
    }

    public int read(InputStream is) {
        com.bumptech.glide.gifdecoder.GifDecoder decoder = new com.bumptech.glide.gifdecoder.GifDecoder(
                new com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider() {
                    @Override
                    public Bitmap obtain(int width, int height, Bitmap.Config config) {
                        return Bitmap.createBitmap(width, height, config);
                    }

                    @Override
                    public void release(Bitmap bitmap) {
                    }
                });
        int status = decoder.read(is, 0);
        if (status != com.bumptech.glide.gifdecoder.GifDecoder.STATUS_OK) {
            return status;
        }
        if (decoder.getFrameCount() == 0) {
            return com.bumptech.glide.gifdecoder.GifDecoder.STATUS_FORMAT_ERROR;
        }
        for (int i = 0, n = decoder.getFrameCount(); i < n && !mQuit; i++) {
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame == null) {
                return com.bumptech.glide.gifdecoder.GifDecoder.STATUS_FORMAT_ERROR;
            }
            if (mCallback != null) {
                mCallback.onDecoded(frame.copy(Bitmap.Config.ARGB_8888, false), decoder.getDelay(i));
            }
        }
        return 0;
    }
}
