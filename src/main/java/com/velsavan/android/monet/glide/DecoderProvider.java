package com.velsavan.android.monet.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.ImageVideoBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.load.resource.gif.GifResourceDecoder;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperResourceDecoder;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperStreamResourceDecoder;
import com.velsavan.android.monet.core.load.DecodeSampler;

import java.io.File;

/**
 * Glide's decoders for a request's decode format and sampler. The format's low byte: 1 decodes ARGB_8888 (what a
 * retry after a decoding error asks, 257), else RGB_565 (a request's default, 258).
 */
final class DecoderProvider {
    private DecoderProvider() {
    }

    static DecoderWrapper findDecoder(Context context, Glide glide, short format, final DecodeSampler sampler) {
        BitmapPool pool = glide.getBitmapPool();
        DecodeFormat decodeFormat = (format & 0xff) == 1 ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565;
        Downsampler downsampler = sampler == null ? Downsampler.AT_LEAST : new Downsampler() {
            @Override
            protected int getSampleSize(int inWidth, int inHeight, int outWidth, int outHeight) {
                return sampler.getSampleSize(inWidth, inHeight);
            }

            @Override
            public String getId() {
                return "monet.sampler." + sampler.getClass().getName();
            }
        };
        GifBitmapWrapperResourceDecoder source = new GifBitmapWrapperResourceDecoder(
                new ImageVideoBitmapDecoder(new StreamBitmapDecoder(downsampler, pool, decodeFormat),
                        new FileDescriptorBitmapDecoder(pool, decodeFormat)),
                new GifResourceDecoder(context, pool), pool);
        return new DecoderWrapper(new FileToStreamDecoder<>(new GifBitmapWrapperStreamResourceDecoder(source)), source);
    }

    static final class DecoderWrapper {
        private final ResourceDecoder<File, GifBitmapWrapper> cacheDecoder;
        private final ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> sourceDecoder;

        DecoderWrapper(ResourceDecoder<File, GifBitmapWrapper> cacheDecoder,
                       ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> sourceDecoder) {
            this.cacheDecoder = cacheDecoder;
            this.sourceDecoder = sourceDecoder;
        }

        ResourceDecoder<File, GifBitmapWrapper> getCacheDecoder() {
            return cacheDecoder;
        }

        ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> getSourceDecoder() {
            return sourceDecoder;
        }
    }
}
