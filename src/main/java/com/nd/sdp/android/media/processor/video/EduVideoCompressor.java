/*
 * Wraps MediaTranscoder to re-encode an .mp4 video into a smaller H.264 file. A caller gets an
 * instance from with(), may set the quality and the minimum bit rate through the fluent setters,
 * then calls shrink. shrink checks the context, the file suffix and the source bit rate before any
 * work starts. The transcode itself starts only when the returned Flowable is subscribed. It uses
 * a format strategy from createVideoStrategy that caps the longest side at 1280 px and the bit
 * rate at the source's own. Progress, completion, cancellation and failure come back from the
 * transcoder listener, either to the caller's listener or into the Flowable.
 */
package com.nd.sdp.android.media.processor.video;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.media.processor.video.transcoder.MediaTranscoder;
import com.nd.sdp.android.media.processor.video.transcoder.format.MediaFormatStrategy;
import com.nd.sdp.android.media.processor.video.utils.VideoHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频压缩包装器
 */
@SuppressWarnings("unused")
public final class EduVideoCompressor {
    public static final int MAX_SIZE_1280_PX = 1280; // 最长边的有效长度为1280
    public static final int DEFAULT_FRAME_RATE = 30; // 帧率为30帧/s
    public static final int BIT_RATE_512_KB = 512;  // 比特率为512k

    private static final String TAG = EduVideoCompressor.class.getSimpleName();
    /**
     * Suffixes accepted by isSupportCompress; the match is made against the lower-cased path, so
     * ".MP4" also passes.
     */
    private static final List<String> COMPRESS_SUPPORT = new ArrayList<String>() {
        {
            add(".mp4");
        }
    };

    private final Context mContext;
    /**
     * Zero or negative falls back to BIT_RATE_512_KB when shrink runs.
     */
    private int mIgnoreRate; // 最低码率阀值，单位Kbps(默认：512Kbps)
    /**
     * Null is treated as MEDIUM; it is read inside the format strategy, so the value in force when
     * the transcoder asks for the output format is the one used.
     */
    private Quality mQuality;
    /**
     * Set to the future of the most recent transcode started by the non-deprecated shrink.
     */
    private VideoCompressFuture mFuture;

    private EduVideoCompressor(Context context) {
        this.mContext = context;
    }

    /**
     * Performs no null check; a null context is only reported later, by shrink.
     */
    public static EduVideoCompressor with(Context context) {
        return new EduVideoCompressor(context);
    }

    public EduVideoCompressor setQuality(Quality quality) {
        this.mQuality = quality;
        return this;
    }

    /**
     * @param bitRate: 单位Kbps
     */
    public EduVideoCompressor ignoreRate(int bitRate) {
        this.mIgnoreRate = bitRate;
        return this;
    }

    /**
     * Returns false for null or empty input, and for paths carrying the marker that compressed
     * outputs get. Otherwise it returns true only if the lower-cased path ends with a listed
     * suffix, e.g. "a.MP4" → true, "a.mov" → false.
     */
    public static boolean isSupportCompress(String url) {
        // 已压缩过的文件带有此标记，不再压缩
        if (TextUtils.isEmpty(url) || url.contains("_compressMediaNdEdu_")) {
            return false;
        }
        for (String suffix : COMPRESS_SUPPORT) {
            if (url.toLowerCase().endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 视频压缩（单路输出）
     *
     * @deprecated use {@code shrink(File origin, OnCompressListener listener)} instead.
     */
    @Deprecated
    public Flowable<VideoCompressFuture> shrink(final File origin, final Listener listener)
            throws IOException {
        // Every validation failure here is reported to the listener (if any) and yields a Flowable
        // of an empty VideoCompressFuture, with a null path and no running task, instead of
        // throwing.
        if (mContext == null) {
            Log.e(TAG, "video compress: failed! context can not be null");
            if (listener != null) {
                listener.onCompressFailed(new IllegalArgumentException("compress: failed! context can not be null"));
            }
            return Flowable.defer(() -> Flowable.just(new VideoCompressFuture()));
        }

        final String originPath = origin.getPath();
        if (!isSupportCompress(originPath)) {
            Log.e(TAG, "video compress: failed! only support trans code mp4");
            if (listener != null) {
                listener.onCompressFailed(
                        new IllegalArgumentException("compress: failed! only support trans code mp4"));
            }
            return Flowable.defer(() -> Flowable.just(new VideoCompressFuture()));
        }

        Uri originUri = Uri.parse(originPath);
        // Source bit rate in bits per second, used both for the threshold check and as the upper
        // bound on the output bit rate.
        final int originBitRate = VideoHelper.getBitRate(mContext, originUri);
        int ignoreRate = this.mIgnoreRate > 0 ? this.mIgnoreRate : BIT_RATE_512_KB; // Kb bit
        // The threshold is in Kbps, so it is scaled by 1000. With the default 512, a source at
        // 400,000 bps is below 512,000 and is rejected.
        if (originBitRate < ignoreRate * 1000) {
            Log.e(TAG, "video compress: failed! bitRate too small");
            if (listener != null) {
                listener.onCompressFailed(new IllegalArgumentException("compress: failed! bitRate too small"));
            }
            return Flowable.defer(() -> Flowable.just(new VideoCompressFuture()));
        }

        final String filePath = VideoHelper.getCompressFilePath(mContext, origin);
        // Each subscription starts a new transcode to the same filePath. The emitted future wraps
        // that path and the transcoder's Future, and transcoder events are forwarded unchanged to
        // the listener.
        return Flowable.defer(() -> Flowable.just(new VideoCompressFuture(filePath,
                MediaTranscoder.getInstance().transcodeVideo(originPath, filePath,
                        createVideoStrategy(originBitRate), new MediaTranscoder.Listener() {
                            @Override
                            public void onTranscodeProgress(double progress) {
                                if (listener != null) {
                                    listener.onCompressProgress(progress);
                                }
                            }

                            @Override
                            public void onTranscodeCompleted() {
                                if (listener != null) {
                                    listener.onCompressCompleted();
                                }
                            }

                            @Override
                            public void onTranscodeCanceled() {
                                if (listener != null) {
                                    listener.onCompressCanceled();
                                }
                            }

                            @Override
                            public void onTranscodeFailed(Exception e) {
                                if (listener != null) {
                                    listener.onCompressFailed(e);
                                }
                            }
                        }))));
    }

    /**
     * 视频压缩（单路输出）
     */
    public Flowable<String> shrink(final File origin, final OnCompressListener listener) throws Exception {
        // Unlike the deprecated overload, validation failures are thrown synchronously, before any
        // Flowable is returned.
        if (mContext == null) {
            Log.e(TAG, "video compress: failed! context can not be null");
            throw new IllegalArgumentException("video compress: failed! context can not be null");
        }

        final String originPath = origin.getPath();
        if (!isSupportCompress(originPath)) {
            Log.e(TAG, "video compress: failed! only support trans code mp4");
            throw new IllegalArgumentException("video compress: failed! only support trans code mp4");
        }

        Uri originUri = Uri.parse(originPath);
        final int originBitRate = VideoHelper.getBitRate(mContext, originUri);
        int ignoreRate = this.mIgnoreRate > 0 ? this.mIgnoreRate : BIT_RATE_512_KB; // Kb bit
        if (originBitRate < ignoreRate * 1000) {
            Log.e(TAG, "video compress: failed! bitRate too small");
            throw new IllegalArgumentException("video compress: failed! bitRate too small");
        }

        final String filePath = VideoHelper.getCompressFilePath(mContext, origin);
        // defer gives every subscriber its own one-element array and its own transcode. The array
        // lets the create lambda store the future where the doOnCancel action can read it.
        return Flowable.defer(() -> {
            final VideoCompressFuture[] future = new VideoCompressFuture[1];
            return Flowable
                .<String>create(emitter -> mFuture = future[0] =
                        new VideoCompressFuture(filePath, MediaTranscoder.getInstance().transcodeVideo(
                                originPath, filePath, createVideoStrategy(originBitRate),
                                new MediaTranscoder.Listener() {
                                    @Override
                                    public void onTranscodeProgress(double progress) {
                                        if (listener != null) {
                                            listener.onProgress(progress);
                                        }
                                    }

                                    @Override
                                    public void onTranscodeCompleted() {
                                        // The output path is emitted only on success and is the
                                        // single item of the stream.
                                        emitter.onNext(filePath);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onTranscodeCanceled() {
                                        if (listener != null) {
                                            listener.onCanceled();
                                        }
                                        // A cancelled transcode completes the stream without
                                        // emitting a path, so subscribers see an empty completion
                                        // rather than an error.
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onTranscodeFailed(Exception e) {
                                        // Failures end the stream with the transcoder's exception;
                                        // the OnCompressListener is not told about them.
                                        emitter.onError(e);
                                    }
                                })), BackpressureStrategy.ERROR)
                .doOnCancel(() -> {
                    // Disposing the subscription aborts the running transcode through its Future.
                    // The null check covers a cancel that arrives before the future has been
                    // stored.
                    if (future[0] != null) {
                        future[0].abort();
                    }
                });
        });
    }

    /**
     * 视频压缩监听
     *
     * @deprecated use {@code OnCompressListener} instead.
     */
    @Deprecated
    public interface Listener {
        /**
         * Called to notify progress.
         *
         * @param progress compress progress
         */
        void onCompressProgress(double progress);

        /**
         * Called when transcode completed.
         */
        void onCompressCompleted();

        /**
         * Called when transcode canceled.
         */
        void onCompressCanceled();

        /**
         * Called when transcode failed.
         */
        void onCompressFailed(Throwable exception);
    }

    /**
     * Only progress and cancellation go through this listener; the result and errors arrive
     * through the Flowable returned by shrink.
     */
    public interface OnCompressListener {
        /**
         * compress progress listener
         *
         * @param percent compress progress
         */
        void onProgress(double percent);

        /**
         * compress cancel listener
         */
        void onCanceled();
    }

    /**
     * outBitrate is the source's bit rate, so the chosen output bit rate never exceeds it.
     */
    private MediaFormatStrategy createVideoStrategy(final int outBitrate) {
        return new MediaFormatStrategy() {
            @Override
            public MediaFormat createVideoOutputFormat(MediaFormat inputFormat) {
                int outWidth = inputFormat
                        .getInteger(MediaFormat.KEY_WIDTH);
                int outHeight = inputFormat
                        .getInteger(MediaFormat.KEY_HEIGHT);
                // 最长边超过1280时按比例缩小
                if (Math.max(outWidth, outHeight) > MAX_SIZE_1280_PX) {
                    // Both sides are scaled by the same ratio of 1280 to the longer side and
                    // truncated to int. For example, 2560x1440 gives a ratio of 0.5 and an output
                    // of 1280x720; inputs whose longer side is at most 1280 keep their size.
                    double ratio = (double) MAX_SIZE_1280_PX / (outWidth > outHeight ? outWidth : outHeight);
                    outWidth = (int) (outWidth * ratio);
                    outHeight = (int) (outHeight * ratio);
                }

                // 计算bitRate
                int bitRateCompute;
                // The bit rate grows with pixel count. For 1280x720 it is 640*360*10 = 2,304,000
                // for LOW, 1280*720*10 = 9,216,000 for MEDIUM and 1280*720*30 = 27,648,000 for
                // HIGH.
                switch (mQuality == null ? Quality.MEDIUM : mQuality) {
                    case LOW:
                        bitRateCompute = outWidth / 2 * (outHeight / 2) * 10;
                        break;
                    case HIGH:
                        bitRateCompute = outWidth * outHeight * 30;
                        break;
                    case MEDIUM:
                    default:
                        bitRateCompute = outWidth * outHeight * 10;
                        break;
                }
                // bit rate超过比特率阀值，则以阀值为目标比特率
                if (bitRateCompute >= outBitrate) {
                    bitRateCompute = outBitrate;
                }

                // "video/avc" selects H.264 at the scaled size.
                MediaFormat format = MediaFormat.createVideoFormat("video/avc", outWidth, outHeight);
                // Set some required properties. The media codec may fail if these aren't defined.
                format.setInteger(MediaFormat.KEY_BIT_RATE, bitRateCompute);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, DEFAULT_FRAME_RATE);
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5); // 5 seconds between I-frames
                // Surface colour format means the encoder takes its frames from an input Surface
                // instead of from byte buffers.
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                return format;
            }

            @Override
            public MediaFormat createAudioOutputFormat(MediaFormat inputFormat) {
                return null;
            }
        };
    }

    /**
     * 清晰度
     */
    public enum Quality {
        LOW, HIGH, MEDIUM
    }
}
