/*
 * Holds everything one image load needs, such as URL or resource id, target, placeholder and error
 * images, decode settings, transformations, headers and listeners, and tracks the load as an
 * integer state. Loading code calls handleSuccess and handleError, which report to the worker
 * manager's collector first and then to the listeners; handleProgress posts to the main thread.
 * With check-modify on, willCheckModify and handleSuccess move the state 2 → 4 → 5, so a second
 * success is absorbed without notifying anyone again. The loaded result is held weakly and
 * checkResult compares against it by identity.
 */
package com.velsavan.android.monet.core;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velsavan.android.monet.core.load.DecodeSampler;
import com.velsavan.android.monet.core.state.IStatable;
import com.velsavan.android.monet.core.target.NonTarget;
import com.velsavan.android.monet.core.transformation.ScaleType;
import com.velsavan.android.monet.core.transformation.Transformation;
import com.velsavan.android.monet.core.utils.ContextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadRequest<T> implements IStatable {

    private static final int DEFAULT_CHECK_DELAY = 0;
    /**
     * One handler on the main looper is shared by every request, so progress callbacks always run
     * on the main thread whatever thread reports them.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private boolean mIsCacheSource;

    private boolean mHasContent;
    private boolean mCheckModify;
    private boolean mSkipMemoryCache;
    private boolean mAutoRetry;

    private int mRetryTime;
    private int mCheckDelay;
    private int mRes;
    private int mError;
    private int mPlaceHolder;
    private int mAnimId;

    private short mDecodeFormat;
    private String mThumbnail;
    private String mUrl;
    private T mTarget;
    private List<LoadListener> mProcessorList;
    private ScaleType mScaleType;
    private Transformation[] mTransformations;
    private Map<String,String> mHeaders;
    private int mLoadState;
    private DecodeSampler mDecodeSampler;
    private Drawable mPlaceHolderDrawable;
    private Drawable mErrorDrawable;

    private LoadContext mLoadContext;
    /**
     * Weak so the request does not keep the loaded result alive; once it is cleared, checkResult
     * returns false and getResultCode returns 0.
     */
    private WeakReference<Object> mResultRef;

    public LoadRequest(LoadContext context, String url, T t) {
        this.mHeaders = new HashMap<>();
        this.mDecodeFormat = 258;
        this.mCheckDelay = DEFAULT_CHECK_DELAY;
        this.mLoadState = 0;

        this.mLoadContext = context;
        this.mUrl = url;
        this.mTarget = t;

    }

    public void setResult(Object result) {
        // A null result is ignored, so an earlier result stays in place.
        if(result == null)
            return ;
        this.mResultRef = new WeakReference<>(result);
    }

    public void resetUrl(String url) {
        this.mUrl = url;
    }

    public void setAutoRetry(boolean retry) {
        this.mAutoRetry = retry;
    }

    public boolean isAutoRetry() {
        return mAutoRetry;
    }

    public boolean isHasContent() {
        return mHasContent;
    }

    public void setHasContent(boolean hasContent) {
        this.mHasContent = hasContent;
    }

    public int getRetryTime() {
        return mRetryTime;
    }

    public void setRetryTime(int retryTime) {
        this.mRetryTime = retryTime;
    }

    public void addRetryTime() {
        this.mRetryTime++;
    }

    /**
     * With no live result it logs and returns false; in state 2 any argument is accepted;
     * otherwise only the very same object (identity, not equals) matches.
     */
    public boolean checkResult(Object result) {
        if(mResultRef == null || mResultRef.get() == null) {
            errorState("Request == null");
            return false;
        }
        if(mLoadState == 2)
            return true;
        return mResultRef.get() == result;
    }

    public int getResultCode() {
        if(mResultRef == null || mResultRef.get() == null)
            return 0;
        return mResultRef.get().hashCode();
    }

    public int getCheckDelay() {
        return mCheckDelay;
    }

    public void setCheckDelay(int checkDelay) {
        this.mCheckDelay = checkDelay;
    }

    public boolean isCacheSource() {
        // Check-modify requests count as cache-source even when the cache-source flag itself is
        // false.
        return mIsCacheSource || mCheckModify;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public int getRes() {
        return mRes;
    }

    public Drawable getError() {
        // A non-zero resource id wins over a drawable set directly, and is loaded again through
        // the context on each call.
        if(mError != 0)
            return ContextUtils.getDrawable(mLoadContext.getContext(), mError);
        return mErrorDrawable;
    }

    public Drawable getPlaceHolder() {
        if(mPlaceHolder != 0)
            return ContextUtils.getDrawable(mLoadContext.getContext(), mPlaceHolder);
        return mPlaceHolderDrawable;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isCheckModify() {
        return mCheckModify;
    }

    public void setErrorDrawable(Drawable drawable) {
        this.mErrorDrawable = drawable;
    }

    public void setPlaceHolderDrawable(Drawable drawable) {
        this.mPlaceHolderDrawable = drawable;
    }

    public LoadContext getLoadContext() {
        return mLoadContext;
    }

    public int getAnimId() {
        return mAnimId;
    }

    public void setThumbnail(String thumbnail) {
        this.mThumbnail = thumbnail;
    }

    @Override
    public int getState() {
        return mLoadState;
    }

    @Override
    public void setState(int state) {
        this.mLoadState = state;
    }

    public void setProcessorList(List<LoadListener> processorList) {
        this.mProcessorList = processorList;
    }

    public void setTransformations(Transformation[] transformations) {
        this.mTransformations = transformations;
    }

    public void setCacheSource(boolean cache) {
        this.mIsCacheSource = cache;
    }

    public void setRes(int res) {
        this.mRes = res;
    }

    public void setError(int error) {
        this.mError = error;
    }

    public void setPlaceHolder(int placeHolder) {
        this.mPlaceHolder = placeHolder;
    }

    public void setAnimId(int animId) {
        this.mAnimId = animId;
    }

    public void setCheckModify(boolean checkModify) {
        this.mCheckModify = checkModify;
    }

    public short getDecodeFormat() {
        return mDecodeFormat;
    }

    public void setDecodeFormat(short decodeFormat) {
        // Zero is ignored, so the default of 258 or the last non-zero format stays.
        if(decodeFormat == 0)
            return;
        this.mDecodeFormat = decodeFormat;
    }

    public DecodeSampler getDecodeSampler() {
        return mDecodeSampler;
    }

    public void setDecodeSampler(DecodeSampler decodeSampler) {
        this.mDecodeSampler = decodeSampler;
    }

    public boolean isShowResult() {
        return mLoadState == 2 || mLoadState == 7;
    }

    public void handleSuccess() {
        handleSuccess(new LoadResult.Builder().build());
    }

    /**
     * Without check-modify the state always becomes 7. With it, 4 goes to 5, 6 goes to 7, 7 stays,
     * and any other state goes to 2. For example, after willCheckModify moved 2 to 4, this call
     * sets 5, and hasCheckedRemote then returns true, so the collector and listeners are skipped.
     */
    public void handleSuccess(LoadResult result) {
        if(!isCheckModify()) {
            setState(7);
        } else {
            switch (mLoadState) {
                case 4:
                    setState(5);
                    break;
                case 6:
                    setState(7);
                    break;
                case 7:
                    break;
                default:
                    setState(2);
                    break;
            }
        }
        setHasContent(true);
        if(hasCheckedRemote())
            return ;

        // The collector hears about success before any listener does.
        WorkerManager.getInstance().getCollectorManager().onSuccess(this, result);
        if(mProcessorList == null)
            return ;
        for (LoadListener processor : mProcessorList) {
            processor.onFinish(result);
        }
    }

    public void handleError(Exception e) {
        LoadException exception;
        if (e instanceof LoadException) {
            exception = (LoadException) e;
        } else {
            exception = new LoadException(e);
        }
        // Non-LoadException errors are wrapped first, so the collector and listeners always
        // receive a LoadException. The state becomes -1 only after every listener has run, so
        // listeners still see the state the load failed in.
        WorkerManager.getInstance().getCollectorManager().onError(this, exception);
        if(mProcessorList == null) {
            setState(-1);
            return ;
        }
        for (LoadListener processor : mProcessorList) {
            processor.onException(exception);
        }
        setState(-1);
    }

    public boolean isSkipMemoryCache() {
        return mSkipMemoryCache;
    }

    public void handleProgress(long current, long total) {
        MonetLogger.i("loading " + current + "/" + total);
        if(mProcessorList == null)
            return ;
        // The runnable keeps a reference to the live listener list, so listeners added before it
        // runs on the main thread are called too.
        ProcessorRunnable runnable = new ProcessorRunnable(mProcessorList, current, total);
        sMainHandler.post(runnable);
    }

    public Transformation[] getTransformations() {
        return mTransformations;
    }

    public void setSkipCacheMemory(boolean skipCacheMemory) {
        this.mSkipMemoryCache = skipCacheMemory;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    private void showState(String stage) {
        MonetLogger.d("Request[" + hashCode() + "] Target[" + mTarget.hashCode() + "] State=" + IStatable.Util.showState(mLoadState) + " " + stage);
    }

    private void errorState(String stage) {
        // A null target logs as 0 instead of failing.
        MonetLogger.d("Request[" + hashCode() + "] Target[" + (mTarget == null ? 0 : mTarget.hashCode()) + "] State=" + IStatable.Util.showState(mLoadState) + " " + stage);
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.mScaleType = scaleType;
    }

    public boolean hasProcessors() {
        return mProcessorList != null && !mProcessorList.isEmpty();
    }

    public List<LoadListener> getProcessorList() {
        return mProcessorList;
    }

    /**
     * The list is created on the first add, so a request with no listeners keeps a null list,
     * which the handlers check for.
     */
    public synchronized void addProcessor(LoadListener processor) {
        if (mProcessorList == null) {
            mProcessorList = new ArrayList<>();
        }
        mProcessorList.add(processor);
    }

    public T getTarget() {
        return mTarget;
    }

    public boolean hasTarget() {
        // A NonTarget counts as having no target.
        return getTarget() != null && !(getTarget() instanceof NonTarget);
    }

    public boolean isUrlRequest() {
        // A null or empty URL means this is not a URL request, e.g. a load from a resource id.
        return !TextUtils.isEmpty(getUrl());
    }

    public boolean willCheckModify() {
        // Only a check-modify URL request in state 2 moves to 4 and returns true. That makes the
        // next handleSuccess set state 5 and skip all callbacks.
        if(isCheckModify() && getState() == 2 && isUrlRequest()) {
            setState(4);
            return true;
        }
        return false;
    }

    public boolean hasCheckedRemote() {
        return mLoadState == 5;
    }

    private static class ProcessorRunnable implements Runnable {

        private List<LoadListener> mListeners;
        private long mCurrent;
        private long mTotal;

        private ProcessorRunnable(List<LoadListener> listeners, long current, long total) {
            this.mListeners = listeners;
            this.mCurrent = current;
            this.mTotal = total;
        }

        @Override
        public void run() {
            if (mListeners == null) {
                return;
            }
            // Clamps the values so listeners get a total of at least 1 and a current no larger
            // than it; a report of 500 of 0 reaches them as 1 of 1.
            long total = Math.max(mTotal, 1);
            long current = Math.min(mCurrent, total);
            for (LoadListener processor : mListeners) {
                // Each listener is guarded on its own, so one that throws is logged and the rest
                // still get the update.
                try {
                    processor.onProgress(current, total);
                } catch (Throwable e) {
                    MonetLogger.w("update process error", e);
                }
            }
        }

    }

}
