/*
 * Wraps the image loader so that images are displayed, downloaded, found in cache and evicted
 * through one application context. When mediumPic is set and the url contains CS_DOMAIN,
 * getRequestBuilder swaps the url for the converted large path from ImagePathUtil and registers
 * the converted thumb path as a thumbnail. The clear and find methods apply the same test and
 * conversion, so the cache keys they use match what displayImage loaded. Every other url, and
 * every call with mediumPic false, goes to the loader unchanged.
 */
package com.nd.brametra.common.sdk.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.brametra.common.sdk.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.velsavan.android.monet.core.LoadListener;
import com.velsavan.android.monet.wrapper.Loader;
import com.velsavan.android.monet.wrapper.Monet;
import com.velsavan.android.monet.wrapper.RequestBuilder;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class ImageLoaderUtil {

    /**
     * Marker checked with contains(); only urls that hold it are rewritten into size/format
     * variants, and all others are used as-is.
     */
    private static final String CS_DOMAIN = "cs.content.example";

    /**
     * Uses the SDK's own loading and failed drawables as placeholder and error images.
     */
    public static void displayImage(boolean mediumPic, String url, ImageView iv) {
        RequestBuilder requestBuilder = getRequestBuilder(mediumPic, url);
        requestBuilder.placeHolder(R.drawable.cloud_sdk_image_loading)
                .error(R.drawable.cloud_sdk_image_failed)
                .into(iv);
    }

    /**
     * Same request as the first overload, but the placeholder and error images are resource ids
     * chosen by the caller.
     */
    public static void displayImage(boolean mediumPic, String url, int loadingRes, int errorRes, ImageView iv) {
        RequestBuilder requestBuilder = getRequestBuilder(mediumPic, url);
        requestBuilder.placeHolder(loadingRes)
                .error(errorRes)
                .into(iv);
    }

    /**
     * Same defaults as the first overload, and the caller's listener is attached before into(), so
     * it is set on this request.
     */
    public static void displayImage(boolean mediumPic, String url, ImageView iv, LoadListener loadListener) {
        RequestBuilder requestBuilder = getRequestBuilder(mediumPic, url);
        requestBuilder.placeHolder(R.drawable.cloud_sdk_image_loading)
                .error(R.drawable.cloud_sdk_image_failed)
                .listener(loadListener)
                .into(iv);
    }
    /**
     * Same as the first overload, with cacheSource() added to the request before it is bound to
     * the view.
     */
    public static void displayImageCacheSource(boolean mediumPic, String url, ImageView iv) {
        RequestBuilder requestBuilder = getRequestBuilder(mediumPic, url);
        requestBuilder.placeHolder(R.drawable.cloud_sdk_image_loading)
                .error(R.drawable.cloud_sdk_image_failed)
                .cacheSource()
                .into(iv);
    }


    /**
     * The url is passed unconverted, so mediumPic conversion never applies here.
     */
    public static File downloadOnly(String url) {
        return Monet.with(AppFactory.instance().getApplicationContext()).load(url).downloadOnly();
    }

    /**
     * No subscribeOn or observeOn is applied here; a failed download is ignored.
     */
    public static void downloadReactive(String url, Action1<File> action1) {
        // The empty error action is needed because RxJava 1 raises OnErrorNotImplementedException
        // when a subscription without one gets an error.
        Monet.with(AppFactory.instance().getApplicationContext()).load(url).download().subscribe(action1, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }


    /**
     * 清理磁盘缓存
     */
    public static void clearDisk() {
        Monet.get(AppFactory.instance().getApplicationContext()).disk().clear();
    }


    /**
     * 清理内存缓存
     */
    public static void clearMemory() {
        Monet.get(AppFactory.instance().getApplicationContext()).memory().clear();
    }


    /**
     * 清理指定url磁盘缓存
     */
    public static void clearDiskByUrl(boolean mediumPic,String url){
        // With mediumPic, both the large and thumbnail keys are removed, because displayImage may
        // have cached both. Like getRequestBuilder, this converts only urls containing CS_DOMAIN.
        if(mediumPic && !TextUtils.isEmpty(url) && url.contains(CS_DOMAIN)){
            Monet.get(AppFactory.instance().getApplicationContext()).disk().remove(ImagePathUtil.getConvertNormalPath(url));
            Monet.get(AppFactory.instance().getApplicationContext()).disk().remove(ImagePathUtil.getConvertThumbPath(url));
        }else{
            // Without mediumPic, or for a url outside CS_DOMAIN, the raw url itself is the cache
            // key.
            Monet.get(AppFactory.instance().getApplicationContext()).disk().remove(url);
        }
    }

    /**
     * 清理指定url内存缓存
     */
    public static void clearMemoryByUrl(boolean mediumPic,String url){
        // Mirrors clearDiskByUrl for the memory cache, removing both converted keys or just the
        // raw url.
        if(mediumPic && !TextUtils.isEmpty(url) && url.contains(CS_DOMAIN)){
            Monet.get(AppFactory.instance().getApplicationContext()).memory().remove(ImagePathUtil.getConvertNormalPath(url));
            Monet.get(AppFactory.instance().getApplicationContext()).memory().remove(ImagePathUtil.getConvertThumbPath(url));
        }else{
            Monet.get(AppFactory.instance().getApplicationContext()).memory().remove(url);
        }
    }

    /**
     * Only the converted normal path is searched; thumbnail entries are not included.
     */
    public static List<File> findFiles(boolean mediumPic, String url) {
        if (mediumPic && !TextUtils.isEmpty(url) && url.contains(CS_DOMAIN))
            return Monet.get(AppFactory.instance().getApplicationContext()).disk().findFiles(ImagePathUtil.getConvertNormalPath(url));
        return Monet.get(AppFactory.instance().getApplicationContext()).disk().findFiles(url);
    }

    /**
     * Uses the same key choice as findFiles, returning a single source file.
     */
    public static File findSource(boolean mediumPic, String url) {
        if (mediumPic && !TextUtils.isEmpty(url) && url.contains(CS_DOMAIN)) {
            return Monet.get(AppFactory.instance().getApplicationContext()).disk().findSource(ImagePathUtil.getConvertNormalPath(url));
        }
        return Monet.get(AppFactory.instance().getApplicationContext()).disk().findSource(url);
    }

    /**
     * Same lookup as findSource, delivered as an Observable.
     */
    public static Observable<File> findSourceObs(boolean mediumPic, String url) {
        if (mediumPic && !TextUtils.isEmpty(url) && url.contains(CS_DOMAIN)) {
            return Monet.get(AppFactory.instance().getApplicationContext()).disk().findSourceObs(ImagePathUtil.getConvertNormalPath(url));
        }
        return Monet.get(AppFactory.instance().getApplicationContext()).disk().findSourceObs(url);
    }

    /**
     * Example: with mediumPic true and a url holding CS_DOMAIN, the request loads
     * getConvertNormalPath(url) and adds getConvertThumbPath(url) as thumbnail. The isEmpty check
     * comes before contains(), so a null url does not throw here.
     */
    private static RequestBuilder getRequestBuilder(boolean mediumPic, String url) {
        RequestBuilder requestBuilder = null;
        Loader loader = Monet.with(AppFactory.instance().getApplicationContext());
        if (mediumPic) {
            if (!TextUtils.isEmpty(url) && url.contains(CS_DOMAIN)) {
                requestBuilder = loader.load(ImagePathUtil.getConvertNormalPath(url));
                requestBuilder.thumbnail(ImagePathUtil.getConvertThumbPath(url));
            }else {
                requestBuilder = loader.load(url);
            }

        } else {
            // When mediumPic is false the url is loaded as given, even if it holds CS_DOMAIN.
            requestBuilder = loader.load(url);
        }
        return requestBuilder;
    }
}
