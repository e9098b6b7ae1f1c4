/*
 * Loads images, avatars and blurred backgrounds into image views through Glide, first checking
 * that the view's Activity is neither finishing nor destroyed. The avatar overload of load
 * generates a default avatar for the display name on an IO scheduler. On the main thread it then
 * passes the avatar URL and the generated path to loadInner, which retries once with the generated
 * path if the URL fails. loadBg and loadBgInner follow the same path, adding blur, center crop and
 * a color filter. Pending generations are kept in a static map keyed by the view's hash code, so a
 * newer request for the same view disposes the older one.
 */
package com.nd.rtc.client.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils;
import com.nd.rtc.client.ui.R;
import com.nd.rtc.client.ui.views.widgets.CircleTextImage;
import com.nd.rtc.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class GlideUtils {

    public final static String TAG = "GlideUtils";

    /**
     * Maps an image view's hashCode to the subscription of a default-avatar generation still in
     * flight; each entry removes itself when disposed or terminated.
     */
    private final static Map<Integer, Disposable> disposableCache = new HashMap<>();

    /**
     * Unlike load(ImageView, String, int), this neither checks the path nor applies fitCenter;
     * whatever path is given goes straight to Glide with the placeholder.
     */
    public static void loadImage(ImageView imageView, String imagePath, int placeholder) {

        if (imageView == null) {
            return;
        }

        Context context = imageView.getContext();
        if (!isValidContext(context)) {
            Logger.warn(TAG, "loadImage !isValidContext url:" + imagePath);
            return;
        }

        Glide.with(context).load(imagePath).placeholder(placeholder).into(imageView);
    }

    /**
     * Fetches into Glide's caches with no target view; DiskCacheStrategy.ALL stores both the
     * source and transformed data, so a later load of the same path can be served from disk.
     */
    public static void preload(Context context, String imagePath) {

        if (context == null || imagePath == null) {
            return;
        }

        // Only a destroyed Activity stops the preload here; a finishing one still proceeds, unlike
        // the isValidContext check.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }

        Logger.debug(TAG, "preload " + imagePath);
        Glide.with(context).load(imagePath).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
    }

    public static void load(ImageView imageView, String imagePath, int placeholder) {

        if (imageView == null) {
            return;
        }

        Context context = imageView.getContext();
        if (!isValidContext(context)) {
            Logger.warn(TAG, "load !isValidContext url:" + imagePath);
            return;
        }

        // An empty or null path shows the placeholder directly and starts no Glide request.
        if (TextUtils.isEmpty(imagePath)) {
            imageView.setImageResource(placeholder);
            return;
        }

        Glide.with(context)
                .load(imagePath)
                .placeholder(placeholder)
                .fitCenter()
                .into(imageView);
    }

    public static void loadAvatar(final CircleTextImage circleImageView, final String avatar, final String displayName) {

        if (circleImageView == null) {
            return;
        }

        if (!isValidContext(circleImageView.getContext())) {
            Logger.warn(TAG, "loadAvatar !isValidContext avatar:" + avatar);
            return;
        }

        // Cancels any earlier request on this view and clears earlier text, so a stale load cannot
        // overwrite the new result.
        Glide.clear(circleImageView);
        circleImageView.setTextCircleImage(null);

        // Anything that is not an http or https URL, including null or empty, counts as no avatar:
        // the name is drawn as text, or the bundled round head image is shown when there is no
        // name.
        if (!URLUtil.isNetworkUrl(avatar)) {
            if (!TextUtils.isEmpty(displayName)) {
                circleImageView.setTextCircleImage(displayName);
            } else {
                Glide.with(circleImageView.getContext()).load(R.drawable.ndrtc_general_headsculpture_bitmap_round)
                        .bitmapTransform(new CropCircleTransformation(circleImageView.getContext()))
                        .into(circleImageView);
            }
        } else {
            // SOURCE caches only the original download, and the transformed circle is rebuilt on
            // each load; the custom target sets the drawable itself so that onLoadFailed can
            // switch to text.
            Glide.with(circleImageView.getContext()).load(avatar)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.ndrtc_general_headsculpture_bitmap_round)
                    .bitmapTransform(new CropCircleTransformation(circleImageView.getContext()))
                    .into(new ViewTarget<CircleTextImage, GlideDrawable>(circleImageView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            circleImageView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            Logger.warn(TAG, "loadAvatar onLoadFailed:" + avatar + ", displayName:" + displayName);

                            circleImageView.setTextCircleImage(displayName);
                        }
                    });
        }
    }

    /**
     * Avatar loader with a generated default: the avatar URL is tried first, and an image
     * generated from displayName serves as the replacement or fallback.
     */
    public static void load(ImageView imageView, final String avatar, final String displayName) {
        if (imageView == null) {
            return;
        }
        if (!isValidContext(imageView.getContext())) {
            Logger.warn(TAG, "load !isValidContext avatar:" + avatar);
            return;
        }
        // The key is the view's hashCode, so repeated calls for the same view find and dispose the
        // previous subscription.
        int imageViewId = imageView.hashCode();
        Disposable disposable = disposableCache.get(imageViewId);
        if (disposable != null) {
            disposable.dispose();
        }

        Activity activity = ViewUtils.contextToActivity(imageView.getContext());

        // Without a name nothing can be generated, so the avatar loads with no fallback; an empty
        // avatar then shows the bundled round head.
        if (TextUtils.isEmpty(displayName)) {
            loadInner(imageView, avatar, null);
            return;
        }

        // defer postpones generation until subscription, so it runs on the IO scheduler set below
        // rather than on the caller's thread; a null result becomes "".
        Observable<String> observable = Observable.defer(() -> {
            if (TextUtils.isEmpty(displayName)) {
                return Observable.just("");
            }

            String imgPath = AvatarGenerator.generateDefaultAvatar(imageView.getContext(), displayName, null);
            if (imgPath == null) {
                Logger.warn(TAG, "defaultImage return null for " + displayName);
                imgPath = "";
            }
            return Observable.just(imgPath);
        });
        // Only an Activity that is a LifecycleOwner gets the AutoDisposeObservableTransformer;
        // other contexts rely solely on the disposableCache entry.
        if (activity instanceof LifecycleOwner) {
            observable = observable.compose(
                    new AutoDisposeObservableTransformer<>((LifecycleOwner) activity));
        }

        // The stored disposable is what the next call for this view disposes; doOnDispose and
        // doOnTerminate both drop the entry, so the map holds only pending work.
        disposableCache.put(imageViewId, observable.subscribeOn(SchedulersUtils.INSTANCE.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> disposableCache.remove(imageViewId))
                .doOnTerminate(() -> disposableCache.remove(imageViewId))
                .subscribe(path -> {
                    // The Activity may have finished while generation ran in the background, so
                    // the check is repeated on the main thread before touching the view.
                    if (!isValidContext(imageView.getContext())) {
                        return;
                    }
                    // Example: avatar "" and generated path p gives loadInner(view, p, p), so p is
                    // tried and, if it fails, tried once more before the chain ends.
                    loadInner(imageView, TextUtils.isEmpty(avatar) ? path : avatar, path);
                }, e -> {
                    Logger.warn(TAG, "load image failed", e);
                }));
    }

    /**
     * Each recursive call passes a null fallback, so a failed load is retried at most once.
     */
    private static void loadInner(final ImageView imageView, final String avatar, final String fallback) {
        Glide.clear(imageView);
        // An empty avatar shows the bundled round head cropped to a circle and installs no failure
        // handling.
        if (TextUtils.isEmpty(avatar)) {
            Glide.with(imageView.getContext()).load(R.drawable.ndrtc_general_headsculpture_bitmap_round)
                    .bitmapTransform(new CropCircleTransformation(imageView.getContext()))
                    .into(imageView);

            return;
        }

        Glide.with(imageView.getContext())
                .load(avatar)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.ndrtc_general_headsculpture_bitmap_round)
                .bitmapTransform(new CropCircleTransformation(imageView.getContext()))
                .into(new ViewTarget<ImageView, GlideDrawable>(imageView) {
                    @Override
                    public void onResourceReady(final GlideDrawable resource, final GlideAnimation<? super GlideDrawable> animation) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(final Exception e, final Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // With no fallback left, the failure is only logged and the placeholder
                        // stays.
                        if (TextUtils.isEmpty(fallback)) {
                            Logger.warn(TAG, "load failed " + avatar, e);
                        } else {
                            loadInner(imageView, fallback, null);
                        }
                    }
                });
    }

    /**
     * Generates the default avatar for displayName on every call, with no pending-request tracking
     * or lifecycle binding. It then makes the same avatar-or-generated choice as load and hands
     * off to loadBgInner.
     */
    public static void loadBg(ImageView imageView, final String avatar, final String displayName, int blur) {
        if (!isValidContext(imageView.getContext())) {
            return;
        }

        Observable.defer(() -> {
            String imgPath = AvatarGenerator.generateDefaultAvatar(imageView.getContext(), displayName, null);
            if (imgPath == null) {
                Logger.warn(TAG, "defaultImage return null");
                imgPath = "";
            }
            return Observable.just(imgPath);
        }).subscribeOn(SchedulersUtils.INSTANCE.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    if (!isValidContext(imageView.getContext())) {
                        return;
                    }
                    loadBgInner(imageView, TextUtils.isEmpty(avatar) ? path : avatar, path, blur);
                }, e -> {
                    Logger.warn(TAG, "load background failed", e);
                });
    }

    /**
     * Loads the background with blur and center crop, tints it and, on failure, retries once with
     * fallback, passing null so the chain stops.
     */
    private static void loadBgInner(final ImageView imageView, final String avatar, final String fallback, int blur) {
        Glide.clear(imageView);

        DrawableRequestBuilder<?> requestBuilder;
        if (TextUtils.isEmpty(avatar)) {
            requestBuilder = Glide.with(imageView.getContext()).load(R.drawable.ndrtc_general_headsculpture_bitmap_round);
        } else {
            requestBuilder = Glide.with(imageView.getContext()).load(avatar)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }

        // The blur radius is blur / 10 with integer division, e.g. blur 25 gives 2 and any blur
        // below 10 gives 0. MultiTransformation applies the blur and then the center crop.
        requestBuilder.bitmapTransform(new MultiTransformation<Bitmap>(
                new BlurTransformation(imageView.getContext(),  blur / 10),
                new CenterCrop(imageView.getContext())
        )).into(new ViewTarget<ImageView, GlideDrawable>(imageView) {


            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                // Wraps the current frame so that a color filter can be set; MULTIPLY with the
                // fixed ARGB color never brightens a channel, which darkens the blurred image.
                Drawable drawable = DrawableCompat.wrap(resource.getCurrent());
                drawable.setColorFilter(0xC91C2027, PorterDuff.Mode.MULTIPLY);
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (TextUtils.isEmpty(fallback)) {
                    Logger.warn(TAG, "load background failed " + avatar, e);
                } else {
                    loadBgInner(imageView, fallback, null, blur);
                }
            }
        });

    }

    /**
     * A null result from contextToActivity is accepted as valid; otherwise the Activity must be
     * neither finishing nor destroyed.
     */
    private static boolean isValidContext(Context context) {
        Activity activity = ViewUtils.contextToActivity(context);
        return activity == null || !(activity.isFinishing() || activity.isDestroyed());
    }

}
