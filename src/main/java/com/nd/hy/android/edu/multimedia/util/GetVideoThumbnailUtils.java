package com.nd.hy.android.edu.multimedia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.hy.android.eoms.service.common.SchedulerFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

public class GetVideoThumbnailUtils {

    static MemoryCache mMemoryCache = new MemoryCache();

    /**
     * 为 ImageView 添加一个缩略图
     * @param imageView view
     * @param url 视频路径
     * @param width ImageView 的宽
     * @param height ImageView 的高
     * @param errorResId 失败时显示的占位图资源
     */
    public static void displayThumbnailBitmap(ImageView imageView, final String url, int width, int height, final int errorResId) {
        // A weak reference keeps a pending load from holding the view alive once it is gone.
        final WeakReference<ImageView> referenceImageView = new WeakReference<>(imageView);
        // A cache hit is shown at once, without the tag check that asynchronous results must pass.
        if (mMemoryCache.get(url) != null) {
            imageView.setImageBitmap(mMemoryCache.get(url));
            return;
        }
        // The thumbnail is generated on the IO scheduler and delivered on the main thread.
        getVideoThumbnailObservable(url, width, height)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        ImageView weakImageView = referenceImageView.get();
                        if (weakImageView != null) {
                            if (bitmap != null) {
                                renderImageView(weakImageView, bitmap, url);
                            } else {
                                renderPlaceHolder(weakImageView, errorResId, url);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // errorResId 0 means no placeholder is wanted.
                        if (errorResId != 0) {
                            renderPlaceHolder(referenceImageView.get(), errorResId, url);
                        }
                    }
                });
    }

    private static void renderImageView(ImageView imageView, Bitmap bitmap, String tag) {
        if (!TextUtils.isEmpty(tag)) {
            // The result is cached even when the view no longer wants it. Placeholders don't come
            // here and are never cached.
            mMemoryCache.put(tag, bitmap);
        }
        // The result is applied only if the view's tag still equals the url, so a recycled view
        // showing another url keeps its image.
        if (imageView.getTag() == null || !(tag + "").equals(imageView.getTag())) {
            return;
        }
        imageView.setImageBitmap(bitmap);
    }


    private static void renderPlaceHolder(ImageView imageView, int placeholderResId, String tag) {
        // Like a thumbnail, the placeholder is applied only while the view's tag still equals the url.
        if (imageView == null || placeholderResId == 0 || !tag.equals(imageView.getTag())) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(AppContextUtils.getContext().getResources(), placeholderResId);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }


    /**
     * @param url 路径
     * @param viewWith 需要获取预览图 View 的宽度
     * @param viewHeight 需要获取预览图 View 的高度
     * @return A Observable whose result can be thumbnail
     */
    public static Observable<Bitmap> getVideoThumbnailObservable(final String url, final int viewWith, final int viewHeight) {
        // defer delays createVideoThumbnail until subscription, so it runs on the subscribeOn
        // thread and not on the caller's thread.
        return Observable.defer(new Func0<Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call() {
                // A null thumbnail is emitted as a value and reaches the placeholder branch of the
                // subscriber.
                return Observable.just(FileUtils.createVideoThumbnail(url, viewWith, viewHeight));
            }
        });
    }
}
