/*
 * Builds the H.264 output format for video compression from the input's width, height and a mode
 * string. The high, medium, low and default modes each bound the longer and the shorter side. An
 * input over either bound is scaled down uniformly to fit, and one within both keeps its size. The
 * bit rate is width*height*6, except in default, which always uses a fixed 512000. Frame rate, key
 * frame interval and surface input are the same for every mode.
 */
package com.nd.android.weiboui.videocompress;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.nd.sdp.android.common.ui.mediacompress.video.format.MediaFormatStrategy;

/**
 * Strategy used for video format conversion, chosen by compression mode.
 */
public class CustomVideoFormatStrategy implements MediaFormatStrategy {

	public static final int BIT_RATE_512_KB = 512000;
	public static final int DEFAULT_FRAME_RATE = 30;

	/**
	 * Matched exactly against the switch case strings, so the case must match too.
	 */
	private String mode;

	public CustomVideoFormatStrategy(String mode) {
		this.mode = mode;
	}

	@Override
	public MediaFormat createVideoOutputFormat(MediaFormat inputFormat) {
		int origWidth = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
		int origHeight = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
		//压缩模式
		int width = 0;
		int height = 0;
		int bitRate = 0;
		int smallSide = 0;
		int largestSide = 0;
		switch (mode) {
			case "high":
//				大小超过720p才压缩，size大小压缩为720p
				smallSide = 720;
				largestSide = 1280;
				if (Math.max(origWidth, origHeight) > largestSide
						|| Math.min(origWidth, origHeight) > smallSide) {
					// Scales so that the longer side is at most largestSide, the shorter side is at
					// most smallSide, and the aspect ratio is kept. Example: 1920x1080 gives scale
					// 1280/1920, which is 1280x720, with bit rate 5529600.
					double scale = Math.min((double) largestSide / Math.max(origWidth, origHeight),
							(double) smallSide / Math.min(origWidth, origHeight));
					// The int cast truncates, so uneven ratios can come out a pixel below the
					// exact scaled size.
					width = (int) (origWidth * scale);
					height = (int) (origHeight * scale);
					bitRate = getBitRate(width, height);
				} else {
					// Within the box the size is kept; for example, 1280x720 stays 1280x720 at bit
					// rate 5529600.
					width = origWidth;
					height = origHeight;
					bitRate = getBitRate(width, height);
				}
				break;
			case "medium":
//				大小超过540p才压缩，size大小压缩为540p
				smallSide = 540;
				largestSide = 960;
				if (Math.max(origWidth, origHeight) > largestSide
						|| Math.min(origWidth, origHeight) > smallSide) {
					// Example: 1920x1080 scales by 0.5 on both limits to 960x540, with bit rate
					// 3110400.
					double scale = Math.min((double) largestSide / Math.max(origWidth, origHeight),
							(double) smallSide / Math.min(origWidth, origHeight));
					width = (int) (origWidth * scale);
					height = (int) (origHeight * scale);
					bitRate = getBitRate(width, height);
				} else {
					width = origWidth;
					height = origHeight;
					bitRate = getBitRate(width, height);
				}
				break;
			case "low":
//				大小超过480p才压缩，size大小压缩为480p
				smallSide = 480;
				largestSide = 640;
				if (Math.max(origWidth, origHeight) > largestSide
						|| Math.min(origWidth, origHeight) > smallSide) {
					// Example: portrait 720x1280 has a longer-side ratio of 640/1280 = 0.5, below
					// 480/720, so it becomes 360x640 at 1382400.
					double scale = Math.min((double) largestSide / Math.max(origWidth, origHeight),
							(double) smallSide / Math.min(origWidth, origHeight));
					width = (int) (origWidth * scale);
					height = (int) (origHeight * scale);
					bitRate = getBitRate(width, height);
				} else {
					width = origWidth;
					height = origHeight;
					bitRate = getBitRate(width, height);
				}
				break;
			case "default"://默认的压缩方式
				// Same bounds as low; only the bit rate differs.
				smallSide = 480;
				largestSide = 640;
				if (Math.max(origWidth, origHeight) > largestSide
						|| Math.min(origWidth, origHeight) > smallSide) {
					double scale = Math.min((double) largestSide / Math.max(origWidth, origHeight),
							(double) smallSide / Math.min(origWidth, origHeight));
					width = (int) (origWidth * scale);
					height = (int) (origHeight * scale);
//					bit_rate采用固定的512kb
					bitRate = BIT_RATE_512_KB;
				} else {
					width = origWidth;
					height = origHeight;
					// The fixed rate applies even without scaling, so small inputs also get
					// 512000.
					bitRate = BIT_RATE_512_KB;
				}
				break;
		}

		MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
		format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, DEFAULT_FRAME_RATE);
		// KEY_I_FRAME_INTERVAL is in seconds, so there is a key frame every 5 seconds.
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
		// COLOR_FormatSurface makes the encoder take frames from an input Surface instead of byte
		// buffers.
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
		return format;
	}

	@Override
	public MediaFormat createAudioOutputFormat(MediaFormat inputFormat) {
		return null;
	}

	/**
	 * 根据分辨率来设置视频比特率
	 * @param width 视频宽度
	 * @param height 视频高度
	 * @return int 视频比特率
	 */
	public int getBitRate(int width, int height) {
		// Plain int product; for example, 640x360 gives 1382400.
		return width * height * 3 * 2;
	}
}
