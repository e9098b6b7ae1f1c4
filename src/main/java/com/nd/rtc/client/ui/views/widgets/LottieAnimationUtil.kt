/*
 * Plays a Lottie animation once, loading its JSON from the app's assets and its image layers from
 * an asset folder. playAnimation starts an asynchronous load, and the callback sets composition,
 * image delegate and repeat count before playback. The delegate decodes each image downsampled
 * toward the asset's declared pixel count.
 */
package com.nd.rtc.client.ui.views.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieImageAsset

import java.io.File
import kotlin.math.min

object LottieAnimationUtil {

    class AnimationData {
        /**
         * Asset path of the animation JSON; when null nothing is loaded or played.
         */
        var jsonFile: String? = null
        /**
         * Asset folder prefixed to each image file name of the animation.
         */
        var assetImagePath: String? = null
    }

    interface OnCompositionLoadedListener {
        fun onCompositionLoaded(composition: LottieComposition, data: AnimationData)
    }

    fun playAnimation(lottieView: LottieAnimationView, data: AnimationData) {
        loadComposition(lottieView.context.applicationContext, data,
                object : OnCompositionLoadedListener {
                    override fun onCompositionLoaded(composition: LottieComposition, data: AnimationData) {
                        lottieView.setComposition(composition)
                        lottieView.setImageAssetDelegate(AnimImageDelegate(lottieView.context.applicationContext, data))
                        lottieView.repeatCount = 0
                        lottieView.playAnimation()
                    }
                })

    }

    private fun loadComposition(context: Context, data: AnimationData, listener: OnCompositionLoadedListener) {
        // 本地加载动画
        data.jsonFile?.run {
            // The listener fires only on a successful load.
            LottieCompositionFactory.fromAsset(context, this)
                .addListener { listener.onCompositionLoaded(it, data) }
        }
    }

    class AnimImageDelegate(private val appContext: Context, private val mData: AnimationData)
        : ImageAssetDelegate {

        override fun fetchBitmap(asset: LottieImageAsset): Bitmap? {
            return decodeFile(mData.assetImagePath + File.separator + asset.fileName,
                    asset.width, asset.height)
        }

        private fun decodeFile(path: String, width: Int, height: Int): Bitmap? {
            var bitmap: Bitmap? = null
            // The asset is opened before the decoding try; a missing file returns null.
            val inputStream = try { appContext.assets.open(path) } catch (e: Exception) { e.printStackTrace(); return null }
            try {
                //只解析图片边沿，获取宽高
                val opts = BitmapFactory.Options().also { it.inJustDecodeBounds = true }
                BitmapFactory.decodeStream(inputStream, null, opts)
                //计算缩放的大小
                opts.inSampleSize = computeSampleSize(opts, -1, width * height)
                // The bounds pass read the stream, so it is rewound for the real decode; any
                // failure leaves bitmap null.
                inputStream.reset()
                //真正的解析图片
                opts.inJustDecodeBounds = false
                bitmap = BitmapFactory.decodeStream(inputStream, null, opts)
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (oom: OutOfMemoryError) {
            } finally {
                // Once opened, the stream is closed on every path.
                inputStream.close()
            }
            return bitmap
        }

        private fun computeSampleSize(options: BitmapFactory.Options, minSideLength: Int, maxNumOfPixels: Int): Int {
            val initialSize: Int = computeInitialSampleSize(options, minSideLength, maxNumOfPixels)
            // Small sizes round up to a power of two, e.g. 3 becomes 4; larger ones round up to a
            // multiple of 8, e.g. 9 becomes 16.
            val roundedSize: Int = if (initialSize <= 8) {
                var tmp = 1
                while (tmp < initialSize) {
                    tmp = tmp shl 1
                }
                tmp
            } else {
                 (initialSize + 7) / 8 * 8
            }
            return roundedSize
        }

        private fun computeInitialSampleSize(options: BitmapFactory.Options, minSideLength: Int, maxNumOfPixels: Int): Int {
            val w = options.outWidth.toDouble()
            val h = options.outHeight.toDouble()
            val lowerBound: Int = if (maxNumOfPixels == -1) {
                1
            } else {
                // Smallest factor that fits the budget, e.g. a 1000x1000 image for a 300x300
                // asset: 1000000/90000 is about 11.1, root 3.33, ceiling 4.
                Math.ceil(Math.sqrt(w * h / maxNumOfPixels)).toInt()
            }
            val upperBound: Int = if (minSideLength == -1) {
                128
            } else {
                min(Math.floor(w / minSideLength), Math.floor(h / minSideLength)).toInt()
            }
            // With minSideLength -1, as decodeFile passes, the upper bound is 128 and either
            // reachable branch returns the lower bound.
            return when {
                upperBound < lowerBound -> {
                    lowerBound
                }
                    maxNumOfPixels == -1 && minSideLength == -1 -> {
                    1
                }
                minSideLength == -1 -> {
                    lowerBound
                }
                else -> {
                    upperBound
                }
            }
        }

    }

}
