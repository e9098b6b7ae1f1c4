/*
 * Wraps MediaTranscoder to compress one video synchronously into a file. A Builder collects the
 * context, input Uri, output path and format strategy. build checks that the last three are set,
 * and get runs the transcode on the calling thread, then returns the output File or throws
 * IOException. adapt wraps the same blocking work in a Call so a CallAdapter decides how and where
 * it runs.
 */
package com.nd.android.weiboui.videocompress;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.android.common.ui.mediacompress.Call;
import com.nd.sdp.android.common.ui.mediacompress.CallAdapter;
import com.nd.sdp.android.common.ui.mediacompress.video.MediaTranscoder;
import com.nd.sdp.android.common.ui.mediacompress.video.format.MediaFormatStrategy;

import java.io.File;
import java.io.IOException;

/**
 * MediaTranscoder Compress
 */
public class VideoCompress {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * Leaves the context null, which makes get pass the input Uri as a string to the path-based
     * transcode.
     */
    @Deprecated
    public static Builder with() {
        return new Builder(null);
    }

    private Context mContext;
    private Uri mInUri;
    private String mOutPath;
    private MediaFormatStrategy mMediaFormatStrategy;

    public VideoCompress(Context context, Uri inUri, String outPath, MediaFormatStrategy mediaFormatStrategy) {
        if (context != null) {
            // Only the application context is kept, so an Activity passed in is not held.
            mContext = context.getApplicationContext();
        }
        mInUri = inUri;
        mOutPath = outPath;
        mMediaFormatStrategy = mediaFormatStrategy;
    }

    /**
     * Transcodes synchronously on the calling thread, using the given media format strategy for
     * output settings. Without a context, the input URI is passed as a string. A failed transcode
     * throws IOException. Otherwise this returns a File for outPath.
     */
    public File get() throws IOException {
        boolean result;
        if (mContext == null) {
            result = MediaTranscoder.getInstance().transcodeVideoSync(mInUri.toString(), mOutPath,
                    mMediaFormatStrategy);
        } else {
            result = MediaTranscoder.getInstance().transcodeVideoSync(mContext, mInUri, mOutPath,
                    mMediaFormatStrategy);
        }
        if (!result)
            throw new IOException("Compress Error");
        else
            return new File(mOutPath);
    }

    public static class Builder {

        private Context mContext;

        private Uri mInUri;
        private String mOutPath;
        private MediaFormatStrategy mMediaFormatStrategy;

        /**
         * Package-private; builders come from VideoCompress.with.
         */
        Builder(Context context) {
            mContext = context;
        }

        @Deprecated
        public Builder inPath(String inPath) {
            // Uri.parse turns the path into a Uri; a plain file path gets no scheme.
            mInUri = Uri.parse(inPath);
            return this;
        }

        public Builder inUri(Uri inUri) {
            mInUri = inUri;
            return this;
        }

        public Builder outPath(String outPath) {
            mOutPath = outPath;
            return this;
        }

        public Builder mediaFormatStrategy(MediaFormatStrategy strategy) {
            mMediaFormatStrategy = strategy;
            return this;
        }

        public VideoCompress build() {
            // Context is optional, but the other three are required, so get never starts without
            // an input, an output or a strategy.
            if (mInUri == null) {
                throw new IllegalArgumentException("In Uri cannot be empty");
            }
            if (TextUtils.isEmpty(mOutPath)) {
                throw new IllegalArgumentException("Out Path cannot be empty");
            }
            if (mMediaFormatStrategy == null) {
                throw new IllegalArgumentException("MediaFormatStrategy cannot be empty");
            }
            return new VideoCompress(mContext, mInUri, mOutPath, mMediaFormatStrategy);
        }

        /**
         * Builds and transcodes in one blocking call; validation errors surface here as
         * IllegalArgumentException.
         */
        public File get() throws IOException {
            return build().get();
        }

        public <T> T adapt(CallAdapter<T, Call<File>> adapter) {
            // Nothing runs when adapt returns; the transcode starts only when execute is called,
            // and it builds from the Builder's state at that moment, so later setter calls take
            // effect.
            return adapter.adapt(new Call<File>() {
                @Override
                public File execute() throws Exception {
                    return Builder.this.get();
                }
            });
        }
    }
}
