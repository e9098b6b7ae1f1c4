/*
 * Collects load options through chained setters, and a terminal call (either into, get,
 * downloadOnly or download) turns them into a LoadRequest via buildRequest and hands it to the
 * shared LoadWorker from WorkerManager. Global post processors registered through Monet run last
 * on every built request, so they see every option and can change it. No terminal call resets the
 * builder's fields, so one builder can issue several requests with the same options. Headers are
 * copied into each request, so headers added later do not reach requests already built.
 */
package com.velsavan.android.monet.wrapper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velsavan.android.monet.core.LoadContext;
import com.velsavan.android.monet.core.LoadListener;
import com.velsavan.android.monet.core.LoadRequest;
import com.velsavan.android.monet.core.MonetLogger;
import com.velsavan.android.monet.core.WorkerManager;
import com.velsavan.android.monet.core.load.DecodeSampler;
import com.velsavan.android.monet.core.target.LoadTargetAdapterManager;
import com.velsavan.android.monet.core.target.NonTarget;
import com.velsavan.android.monet.core.transformation.ScaleType;
import com.velsavan.android.monet.core.transformation.Transformation;
import com.velsavan.android.monet.wrapper.ext.RequestPostProcessor;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;

public class RequestBuilder {

    /**
     * Static and synchronized so Monet can add or remove processors from any thread while builders
     * read it. Iterating a synchronized set still needs external locking, which is why
     * buildRequest snapshots it with toArray.
     */
    static final Set<RequestPostProcessor> postProcessors = Collections.synchronizedSet(new HashSet<RequestPostProcessor>());

    private LoadContext mLoadContext;
    private int mAnimId;
    private Drawable mPlaceHolderDrawable;
    private Drawable mErrorDrawable;
    private int mPlaceHolder;
    private int mError;
    private int mRes;
    private boolean mSkipMemoryCache;
    private boolean mIsCacheSource;
    private Transformation[] mTransformations;
    private LoadListener mProcessor;
    private String mUrl;
    private ScaleType mScaleType;
    private String mThumbnail;
    private boolean mCheckModify;
    private short mDecodeFormat;
    private DecodeSampler mDecodeSampler;
    /**
     * Retrying is on unless autoRetry(false) is called.
     */
    private boolean mAutoRetry = true;
    private Map<String, String> mHeaders = new HashMap<String, String>();

    public RequestBuilder(LoadContext loadContext) {
        mLoadContext = loadContext;
    }

    public RequestBuilder placeHolder(Drawable drawable) {
        mPlaceHolderDrawable = drawable;
        return this;
    }

    public RequestBuilder placeHolder(int resId) {
        mPlaceHolder = resId;
        return this;
    }

    public RequestBuilder error(Drawable drawable) {
        mErrorDrawable = drawable;
        return this;
    }

    public RequestBuilder error(int resId) {
        mError = resId;
        return this;
    }

    public RequestBuilder scaleType(ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    public RequestBuilder thumbnail(String url) {
        // A null or empty url clears the thumbnail to null, so an empty string is never forwarded.
        if (!TextUtils.isEmpty(url)) mThumbnail = url;
        else mThumbnail = null;
        return this;
    }

    public RequestBuilder listener(LoadListener processor) {
        mProcessor = processor;
        return this;
    }

    public RequestBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public RequestBuilder animate(int anim) {
        mAnimId = anim;
        return this;
    }

    public RequestBuilder skipMemoryCache(boolean skip) {
        mSkipMemoryCache = skip;
        return this;
    }

    public RequestBuilder transformation(Transformation... transformations) {
        // A null array, an empty array or a null first element leaves any earlier transformations
        // in place, e.g. transformation(null) is a no-op. Otherwise the varargs array is stored as
        // given, not copied.
        if (transformations != null && transformations.length > 0 && transformations[0] != null)
            mTransformations = transformations;
        return this;
    }

    public RequestBuilder drawable(int res) {
        mRes = res;
        return this;
    }

    /**
     * This flag and checkModify are one-way, with no call to turn them off again.
     */
    public RequestBuilder cacheSource() {
        mIsCacheSource = true;
        return this;
    }

    public RequestBuilder checkModify() {
        mCheckModify = true;
        return this;
    }

    public RequestBuilder decode(short format) {
        mDecodeFormat = format;
        return this;
    }

    public RequestBuilder decodeSampler(DecodeSampler sampler) {
        mDecodeSampler = sampler;
        return this;
    }

    public RequestBuilder autoRetry(boolean autoRetry) {
        mAutoRetry = autoRetry;
        return this;
    }

    public RequestBuilder addHeader(String name, String value) {
        // Uses HashMap put, so a second header with the same name replaces the first value.
        mHeaders.put(name, value);
        return this;
    }

    /*********************************************************************************************************/

    /**
     * 直接加载到imageView上
     */
    public void into(ImageView imageView) {
        WorkerManager.getInstance().getLoadWorker().doRequest(
                buildRequest(imageView)
        );
    }

    /**
     * 加载到目标上
     */
    public void into(Object target) {
        final LoadTargetAdapterManager manager = WorkerManager.getInstance().getLoadTargetAdapterManager();
        // The adapter manager may convert the target into a type the worker supports. If adapt
        // returns null, the original object is sent unchanged.
        final Object validTarget = manager.adapt(target);
        if (validTarget != null) {
            WorkerManager.getInstance().getLoadWorker().doRequest(buildRequest(validTarget));
        } else {
            WorkerManager.getInstance().getLoadWorker().doRequest(buildRequest(target));
        }
    }

    /**
     * 同步获取结果
     */
    public Bitmap get(int width, int height) throws Exception {
        // A fresh NonTarget is used because the result is returned to the caller instead of being
        // displayed.
        final LoadRequest loadRequest = buildRequest(new NonTarget());
        return WorkerManager.getInstance().getLoadWorker().get(loadRequest, width, height);
    }

    /**
     * 同步下载文件
     */
    public File downloadOnly() {
        // The target is null, since this path only fetches the file.
        final LoadRequest loadRequest = buildRequest(null);
        return WorkerManager.getInstance().getLoadWorker().downloadFile(loadRequest);
    }

    /**
     * 异步下载文件
     */
    public Observable<File> download() {
        // The work runs on each subscription, on the subscribing thread unless a scheduler is
        // applied, so every subscriber starts its own download. Any exception goes to onError, and
        // onCompleted follows only a delivered onNext.
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    subscriber.onNext(downloadOnly());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /*********************************************************************************************************/

    private <T> LoadRequest<T> buildRequest(T target) {
        // The builder's options and listener are applied first so that post processors, which run
        // afterwards, can inspect or override any of them.
        final LoadRequest<T> loadRequest = new LoadRequest<>(mLoadContext, mUrl, target);
        loadRequest.setAnimId(mAnimId);
        loadRequest.setCacheSource(mIsCacheSource);
        loadRequest.setThumbnail(mThumbnail);
        loadRequest.setRes(mRes);
        loadRequest.setCheckModify(mCheckModify);
        loadRequest.setTransformations(mTransformations);
        loadRequest.setError(mError);
        loadRequest.setPlaceHolder(mPlaceHolder);
        loadRequest.setErrorDrawable(mErrorDrawable);
        loadRequest.setPlaceHolderDrawable(mPlaceHolderDrawable);
        loadRequest.setSkipCacheMemory(mSkipMemoryCache);
        loadRequest.setScaleType(mScaleType);
        loadRequest.setDecodeFormat(mDecodeFormat);
        loadRequest.setAutoRetry(mAutoRetry);
        loadRequest.setDecodeSampler(mDecodeSampler);
        if (!mHeaders.isEmpty()) loadRequest.getHeaders().putAll(mHeaders);
        if (mProcessor != null) loadRequest.addProcessor(mProcessor);
        // Iterating a toArray snapshot keeps concurrent add or remove calls from breaking the
        // loop. A processor that throws, even an Error, is logged and skipped, and the remaining
        // processors still run.
        for (RequestPostProcessor processor : postProcessors.toArray(new RequestPostProcessor[0])) {
            try {
                processor.onBuildRequest(loadRequest);
            } catch (Throwable e) {
                MonetLogger.e("RequestPostProcessor error: " + processor.getClass().getName(), e);
            }
        }
        return loadRequest;
    }
}
