/*
 * Runs Monet LoadRequests through Glide's request builders. doRequest, get and the retry and
 * reload paths all build a DrawableTypeRequest, either through createGlideRequest or directly with
 * a ProgressStreamModelLoader. bindingRequest then attaches transformations, the result listener,
 * a URL and header signature, the cache strategy, thumbnail, placeholder, decoders, priority,
 * error image and animation. The builder is finally sent into an ImageView, a Glide Target, a
 * FutureTarget or a download future. The shared listener retries failed loads and, for
 * check-modify requests, posts a delayed background re-fetch whose ProgressAdapter evicts cached
 * copies and triggers reloadResource when the body changed. The LoadRequest's state codes (1, 4,
 * 6, 7) and its stored Glide request coordinate these passes.
 */
package com.velsavan.android.monet.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.velsavan.android.monet.core.DiskCache;
import com.velsavan.android.monet.core.LoadContext;
import com.velsavan.android.monet.core.LoadRequest;
import com.velsavan.android.monet.core.LoadResult;
import com.velsavan.android.monet.core.LoadWorker;
import com.velsavan.android.monet.core.MemCache;
import com.velsavan.android.monet.core.MonetLogger;
import com.velsavan.android.monet.core.exception.HttpReqException;
import com.velsavan.android.monet.core.key.IKeyGenerator;
import com.velsavan.android.monet.core.target.NonTarget;
import com.velsavan.android.monet.glide.util.Config;
import com.velsavan.android.monet.glide.util.SignUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLProtocolException;

public class GlideWorker implements LoadWorker {
    public static final String TAG = "Monet";
    /**
     * Bound to the main looper, so the delayed check posted by checkModify runs on the main
     * thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced through setKeyGenerator; each ProgressStreamModelLoader built afterwards receives
     * the generator current at that time.
     */
    private IKeyGenerator mKeyGenerator = IKeyGenerator.DEFAULT;
    /**
     * Both caches receive this worker, so their keys are derived from the same worker that issues
     * the loads.
     */
    private DiskCache mDiskCache = new GlideDiskCache(this);
    private MemCache mMemCache = new GlideMemCache(this);

    @Override
    public DiskCache getDiskCache() {
        return mDiskCache;
    }

    @Override
    public MemCache getMemCache() {
        return mMemCache;
    }

    @Override
    public void doRequest(LoadRequest request) {
        // A request without a LoadContext yields null and is dropped here, before its state is
        // touched.
        DrawableTypeRequest typeRequest = createGlideRequest(request);
        if (typeRequest == null) {
            return;
        }
        // State 1 is set before into(); ProgressAdapter.progress moves a state-1 request to 7 once
        // a modified download completes.
        request.setState(1);
        Target rq = doRequest(typeRequest, request.getTarget());
        // NonTarget and unsupported target types produce no Glide Target, so no request is
        // recorded.
        if (rq == null) {
            return;
        }
        // The stored Glide request is what request.checkResult later compares in isRequestWorking.
        request.setResult(rq.getRequest());
    }

    /**
     * Model choice: a non-zero resource id wins. Otherwise, for a URL request, a network URL goes
     * through ProgressStreamModelLoader with the check-modify flag, and any other string is parsed
     * as a Uri. A non-URL request loads an empty string model.
     */
    private DrawableTypeRequest createGlideRequest(final LoadRequest request) {
        LoadContext loadContext = request.getLoadContext();
        if (loadContext == null) {
            return null;
        }
        // Also decides whether a signature is attached and whether the priority is NORMAL or
        // IMMEDIATE.
        boolean headersInclude = request.isUrlRequest();
        Glide glide = Glide.get(loadContext.getAppContext());
        RequestManager requestManager = Glide.with(loadContext.getContext());
        DrawableTypeRequest typeRequest;
        if (request.getRes() == 0) {
            String url = request.getUrl();
            if (headersInclude) {
                if (URLUtil.isNetworkUrl(url)) {
                    typeRequest = requestManager.using(ProgressStreamModelLoader.create(this, request,
                            mKeyGenerator, request.isCheckModify(), false)).load(url);
                } else {
                    typeRequest = requestManager.load(Uri.parse(url));
                }
            } else {
                typeRequest = requestManager.load("");
            }
        } else {
            typeRequest = requestManager.load(request.getRes());
        }
        if (typeRequest != null) {
            bindingRequest(glide, requestManager, request, typeRequest, headersInclude);
        }
        return typeRequest;

    }

    private void bindingRequest(Glide glide, final RequestManager requestManager, final LoadRequest request, DrawableRequestBuilder typeRequest
            , boolean headersInclude) {
        bindingRequest(glide, requestManager, request, typeRequest, headersInclude, false);
    }

    /**
     * The retry flag separates the first pass from the reload and retry passes, which differ only
     * in thumbnail, memory-cache and placeholder handling. bindThumb may return a new builder, so
     * every later call targets the reassigned typeRequest.
     */
    private void bindingRequest(Glide glide, final RequestManager requestManager, final LoadRequest request, DrawableRequestBuilder typeRequest
            , boolean headersInclude, boolean retry) {
        GlideBuilder.bindingTransformations(glide, request, typeRequest);
        bindingListener(requestManager, headersInclude, request, typeRequest);
        if (headersInclude) {
            // When SignUtil gives a non-empty sign for the URL and headers, it becomes part of
            // Glide's cache key; an empty sign keeps Glide's default key.
            String sig = SignUtil.genUrlSign(request.getUrl(), request.getHeaders());
            if (!sig.isEmpty()) {
                typeRequest.signature(new StringSignature(sig));
            }
        }
        // Without isCacheSource, Glide's default disk strategy stays in effect.
        if (request.isCacheSource()) {
            typeRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        if (!retry) {
            typeRequest = bindThumb(typeRequest, requestManager, request.getThumbnail());
            typeRequest.skipMemoryCache(request.isSkipMemoryCache());
            // Set PlaceHolder
            typeRequest.placeholder(request.getPlaceHolder());
        } else {
            // A reload must not be answered from the memory cache, or it would return the image it
            // is meant to replace.
            typeRequest.skipMemoryCache(true);
            // On a reload, a target that already shows content keeps its current ImageView
            // drawable as the placeholder, so the view does not flash back to the configured
            // placeholder.
            if (!request.isHasContent()) {
                typeRequest.placeholder(request.getPlaceHolder());
            } else {
                Object target = request.getTarget();
                if (target instanceof ImageView) {
                    Drawable drawable = ((ImageView) target).getDrawable();
                    if (drawable != null) {
                        typeRequest.placeholder(drawable);
                    }
                }
            }
        }
        // DecoderProvider picks decoders from the request's decode format and sampler;
        // reloadResourceOnError changes that format before calling here.
        if (Config.isSupportDecodeFormat()) {
            DecoderProvider.DecoderWrapper wrapper = DecoderProvider.findDecoder(request.getLoadContext().getAppContext(),
                    glide, request.getDecodeFormat(), request.getDecodeSampler());
            typeRequest.cacheDecoder(wrapper.getCacheDecoder());
            typeRequest.decoder(wrapper.getSourceDecoder());
        }
        typeRequest.priority(headersInclude ? Priority.NORMAL : Priority.IMMEDIATE);

        // Bind error image
        typeRequest.error(request.getError());
        // Bind anim
        bindingAnim(request, typeRequest);
    }

    private DrawableRequestBuilder bindThumb(DrawableRequestBuilder typeRequest
            , RequestManager requestManager, String thumbnail) {
        return thumbnail != null ? typeRequest.thumbnail(requestManager.load(thumbnail)) : typeRequest;
    }

    private <T> Target doRequest(DrawableRequestBuilder typeRequest, T target) {
        if (target instanceof ImageView) {
            return typeRequest.into((ImageView) target);
        } else if (target instanceof NonTarget) {
            return null;
        } else if (target instanceof Target) {
            return typeRequest.into((Target) target);
        }
        return null;
    }

    private void bindingAnim(LoadRequest loadRequest, DrawableRequestBuilder typeRequest) {
        if (loadRequest.getAnimId() != 0) {
            typeRequest.animate(loadRequest.getAnimId());
        } else {
            typeRequest.dontAnimate();
        }
    }

    private void bindingListener(final RequestManager rm
            , boolean headersInclude, final LoadRequest request, DrawableRequestBuilder typeRequest) {
        bindingListener(rm, headersInclude, request, typeRequest, null);
    }

    private void bindingListener(final RequestManager rm
            , boolean headersInclude, final LoadRequest request, DrawableRequestBuilder typeRequest
            , final ProgressAdapter adapter) {
        // Returning true from these callbacks tells Glide the listener has handled the event, so
        // Glide does not pass it on to the target.
        typeRequest.listener(new RequestListener() {
            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                // A retry happens only for auto-retry requests with a decode error or a retryable
                // HTTP error, and only if reloadResourceOnError actually started a new load;
                // otherwise the error goes to the request and Glide shows the error image.
                if (request.isAutoRetry()) {
                    boolean isBitmapError = isBitmapDecodingError(e);
                    if ((isBitmapError || isHttpCanRetryError(e))
                            && reloadResourceOnError(request, rm, isBitmapError)) {
                        return true;
                    }
                }
                request.handleError(e);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                LoadResult.Builder builder = new LoadResult.Builder();
                // Only GlideBitmapDrawable results carry a bitmap into LoadResult; other drawables
                // produce a result without one.
                if (resource != null && resource instanceof GlideBitmapDrawable) {
                    builder.bitmap(((GlideBitmapDrawable) resource).getBitmap());
                }
                request.handleSuccess(builder.build());
                // Without check-modify, the result is always shown.
                if (!request.isCheckModify()) {
                    return false;
                }
                // Once the target holds a different, incomplete or cancelled request, this
                // callback is stale; it only decides whether to display and starts nothing
                // further.
                if (!isRequestWorking(target, request)) {
                    return !request.isShowResult();
                }
                // The adapter is non-null only on the background re-fetch built in checkModify, so
                // this branch handles its result; the first visible load instead schedules that
                // re-fetch. downloadFile passes a null manager, so it never schedules one.
                if (adapter != null && request.hasCheckedRemote()) {
                    reloadResource(adapter, request, rm, target);
                    return !request.isShowResult();
                } else if (rm != null && request.willCheckModify()) {
                    checkModify(rm, request, target);
                }
                return false;
            }
        });
    }

    private boolean isHttpCanRetryError(Exception e) {
        // HttpReqException decides for itself; otherwise only socket timeouts and SSL protocol
        // errors count as retryable.
        if (e instanceof HttpReqException) {
            return ((HttpReqException) e).isCanRetry();
        } else {
            return e instanceof SocketTimeoutException
                    || e instanceof SSLProtocolException
                    ;
        }
    }

    private boolean isBitmapDecodingError(Exception e) {
        // Any IllegalArgumentException is treated as a decoding failure, which switches the retry
        // to another decode format.
        return e instanceof IllegalArgumentException;
    }

    private boolean isRequestWorking(Target target, LoadRequest request) {
        Request glideRequest = target.getRequest();
        // A target with no Glide request counts as working, so the check is not cancelled in that
        // case.
        return glideRequest == null
                || (glideRequest.isComplete()
                && !glideRequest.isCancelled()
                && request.checkResult(glideRequest));
    }

    private void reloadResource(ProgressAdapter adapter
            , LoadRequest request, RequestManager rm, Target target) {
        // Reloads only when a target exists, the re-fetch saw a modified body and no reload is
        // already running (state 6); every other path ends in state 7.
        if (request.hasTarget() && adapter.isHasModify() && request.getState() != 6) {
            MonetLogger.d("reload modify: " + request.getUrl());
            DrawableTypeRequest typeRequest = rm.using(ProgressStreamModelLoader.create(this, request, mKeyGenerator))
                    .load(request.getUrl());
            bindingRequest(Glide.get(request.getLoadContext().getAppContext()), rm, request, typeRequest, true, true);
            request.setState(6);
            Target rq = doRequest(typeRequest, request.getTarget());
            if (rq != null) {
                request.setResult(rq.getRequest());
                return;
            }
        }
        request.setState(7);
    }

    private boolean reloadResourceOnError(LoadRequest request, RequestManager rm, boolean isBitmapError) {
        // The retry check passes while getRetryTime returns 0 or 1, so a request gets at most two
        // retries.
        if (request.hasTarget() && request.getRetryTime() < 2) {
            request.addRetryTime();
            if (MonetLogger.debug()) {
                MonetLogger.dd("retry load: (" + request.getRetryTime() + " times) " + request.getUrl());
            }
            DrawableTypeRequest typeRequest = rm.using(ProgressStreamModelLoader.create(this, request, mKeyGenerator))
                    .load(request.getUrl());
            if (isBitmapError) {
                // Set before bindingRequest so that DecoderProvider, when enabled, selects
                // decoders for the new format.
                request.setDecodeFormat((short) 257);
            }
            bindingRequest(Glide.get(request.getLoadContext().getAppContext()), rm, request, typeRequest, true, true);
            request.setState(6);
            Target rq = doRequest(typeRequest, request.getTarget());
            if (rq != null) {
                request.setResult(rq.getRequest());
                return true;
            }
        }
        request.setState(7);
        return false;
    }

    static final String CHECK_FORMAT = "Request[%d] TargetRequest[%d]";

    /**
     * Returns 0 when the target has no request; the value is compared only in the debug warning
     * inside checkModify.
     */
    static int getTargetCode(Target target) {
        Request request = target.getRequest();
        return request == null ? 0 : request.hashCode();
    }

    private void checkModify(final RequestManager rm, final LoadRequest request, Target target) {
        // The weak reference keeps the delayed task from holding the target alive during
        // getCheckDelay.
        final WeakReference<Target> wfTarget = new WeakReference<>(target);
        final int targetCode = getTargetCode(target);
        Runnable checkTask = new Runnable() {
            @Override
            public void run() {
                Target target = wfTarget.get();
                // Re-checked at run time, because the target may have been collected or reused for
                // another request during the delay.
                if (target != null && isRequestWorking(target, request)) {
                    if (MonetLogger.debug() && getTargetCode(target) != targetCode) {
                        MonetLogger.dd("checkModify warning: "
                                + String.format(Locale.CHINESE, CHECK_FORMAT, request.hashCode(), getTargetCode(target)));
                    }
                    ProgressAdapter adapter = new ProgressAdapter(request, GlideWorker.this);
                    // The re-fetch bypasses both memory and disk caches and reports through a
                    // fresh ProgressAdapter, whose hasModify later tells reloadResource whether to
                    // reload.
                    DrawableRequestBuilder typeRequest = rm.using(new ProgressStreamModelLoader(request.getLoadContext().getAppContext(),
                            adapter, mKeyGenerator,
                            new ProgressStreamModelLoader.RequestParams().setHeaders(request.getHeaders())
                    ))
                            .load(request.getUrl())
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    bindingListener(rm, true, request, typeRequest, adapter);
                    // The result goes into a discarding SimpleTarget, so the visible target is
                    // untouched; the stored request becomes null when the manager is paused.
                    request.setResult(loadIntoSimpleTarget(rm, typeRequest));
                }
            }
        };
        sHandler.postDelayed(checkTask, request.getCheckDelay());
    }

    private Request loadIntoSimpleTarget(RequestManager requestManager, DrawableRequestBuilder typeRequest) {
        // A paused manager starts no load and returns null.
        if (!requestManager.isPaused()) {
            Target target = typeRequest.into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                }
            });
            return target.getRequest();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public File downloadFile(final LoadRequest request) {
        RequestManager requestManager = Glide.with(request.getLoadContext().getContext());
        DrawableTypeRequest typeRequest = null;
        if (!TextUtils.isEmpty(request.getUrl())) {
            typeRequest = requestManager.using(new ProgressStreamModelLoader(request.getLoadContext().getAppContext(),
                    new ProgressAdapter(request, this), mKeyGenerator,
                    new ProgressStreamModelLoader.RequestParams().setHeaders(request.getHeaders())
                            .setUseHttpCache(request.isCheckModify())
                            .setIgnoreError(false)))
                    .load(request.getUrl());
        } else if (request.getRes() != 0) {
            typeRequest = requestManager.load(request.getRes());
        }
        if (typeRequest != null) {
            // A null manager means a successful download never schedules a check-modify re-fetch.
            bindingListener(null, false, request, typeRequest);
            try {
                // Integer.MAX_VALUE for both sizes asks Glide for the download without resizing.
                return (File) typeRequest.downloadOnly(Integer.MAX_VALUE, Integer.MAX_VALUE).get();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the blocking get cleared before this method
                // returns null.
                Thread.currentThread().interrupt();
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void setKeyGenerator(IKeyGenerator keyGenerator) {
        mKeyGenerator = keyGenerator;
    }

    @Override
    public Bitmap get(LoadRequest<NonTarget> loadRequest, int targetWidth, int targetHeight) throws Exception {
        DrawableTypeRequest typeRequest = createGlideRequest(loadRequest);
        if (typeRequest == null) {
            return null;
        }
        FutureTarget futureTarget = typeRequest.into(targetWidth, targetHeight);
        // Off the main thread, turn off Glide's background-thread assertion so the future can be
        // waited on here; on the main thread it stays on, since Glide posts the load there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Field field = futureTarget.getClass().getDeclaredField("assertBackgroundThread");
            field.setAccessible(true);
            field.set(futureTarget, false);
        }
        Object object = futureTarget.get();
        if (object instanceof GlideBitmapDrawable) {
            return ((GlideBitmapDrawable) object).getBitmap();
        }
        return null;
    }

    @Override
    public IKeyGenerator getKeyGenerator() {
        return mKeyGenerator;
    }

    @Override
    public void onTrimMemory(LoadContext loadContext) {
        Glide.get(loadContext.getContext()).trimMemory(50);
    }

    @Override
    public void clear(View target) {
        // Glide.clear cancels any load bound to the view and releases its resource.
        Glide.clear(target);
    }

    @Override
    public Class getTargetClass() {
        return Target.class;
    }

    @Override
    public int getPrior() {
        return 10;
    }

    /**
     * Per-pass progress listener. It records whether the fetched body was modified and, during
     * state 4, evicts stale cache entries for the URL.
     */
    static class ProgressAdapter implements ProgressStreamModelLoader.ProgressListener {
        boolean hasModify;
        LoadRequest request;
        LoadWorker worker;

        public ProgressAdapter(LoadRequest request, LoadWorker worker) {
            this.request = request;
            this.worker = worker;
        }

        @Override
        public void progress(long byteRead, long totalBytes, boolean done, boolean noModify) {
            // The state is read once, so a change made at the end of this callback is not seen by
            // the earlier checks in the same call.
            int state = request.getState();
            if (state == 4) {
                hasModify = !noModify;
                if (done && !noModify) {
                    // On a completed modified body, the memory entry is removed with a context
                    // whose sign was reset, and the disk entry with delHttpCache(false) applied.
                    worker.getMemCache().remove(request.getLoadContext().resetSign(true), request.getUrl());
                    worker.getDiskCache().remove(request.getLoadContext().delHttpCache(false), request.getUrl());
                }
            }
            // Progress is forwarded except during a reload (state 6) and for unmodified responses.
            if (state != 6 && !noModify) {
                request.handleProgress(byteRead, totalBytes);
            }
            if (done && !noModify && state == 1) {
                request.setState(7);
            }
        }

        public boolean isHasModify() {
            return hasModify;
        }
    }
}
