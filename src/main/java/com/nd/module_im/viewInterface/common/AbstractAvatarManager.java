/*
 * Displays an avatar in an ImageView, resolving a placeholder resource first and then binding a
 * configured NDAvatarLoader request. The shorter displayAvatar overloads pass null defaults down
 * to the six-argument one. That method reads the placeholder on a background scheduler and binds
 * on the main thread. A static weak map holds the latest request token per view, so a slow earlier
 * request cannot overwrite a newer one. displayByMonet is a second path that goes through the
 * Monet loader, which subclasses use. Subclasses must supply getUrlFactory and may override the
 * hooks for placeholder, size, transformation and refresh.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarGet;
import com.nd.sdp.android.common.ui.avatar.transformation.AvatarTransformation;
import com.nd.sdp.android.common.ui.avatar.transformation.CircleTransformation;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sdp.nd.social.avatarext.AvatarSupportManager;
import com.velsavan.android.monet.core.transformation.Transformation;
import com.velsavan.android.monet.wrapper.Monet;
import com.velsavan.android.monet.wrapper.RequestBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class AbstractAvatarManager implements IExtAvatarManager {
    /**
     * Pixel size of SIZE_80; within this class only getAvatarBitmap uses it, while displayAvatar
     * reads the overridable getDefaultAvatarSize instead.
     */
    public static final int DEFAULT_AVATAR_SIZE = CsManager.CS_FILE_SIZE.SIZE_80.getSize();
    /**
     * Latest displayAvatar request per ImageView; only that request may bind the view.
     */
    private static final Map<ImageView, Object> sPendingRequests = Collections.synchronizedMap(new WeakHashMap<ImageView, Object>());
    /**
     * Fallback placeholder resource: the base getDefaultAvatarRes returns it, and displayAvatar
     * uses it whenever that hook throws.
     */
    protected int defaultAvatarRes;

    public AbstractAvatarManager(int defaultAvatarRes){
        this.defaultAvatarRes = defaultAvatarRes;
    }

    /**
     * 显示头像
     * @param uri 显示的uri,可以是头像哦的uid，也可以是该头像的绝对路径。当为uid时，则表示是动态头像
     * @param imageView 头像所在的imageView
     * @param needRound 是否需要进行圆角化处理
     */
    @Override
    public void displayAvatar(String uri, ImageView imageView, boolean needRound) {
        // With no options, this goes through the five-argument overload, which passes a null size
        // (so the default size is used) and null extraParam to the six-argument method.
        displayAvatar(uri, imageView,  needRound, null);
    }

    /**
     * 显示头像
     * @param uri 显示的uri,可以是头像哦的uid，也可以是该头像的绝对路径。当为uid时，则表示是动态头像
     * @param imageView 头像所在的imageView
     * @param needRound 是否需要进行圆角化处理
     */
    @Override
    public void displayAvatar(String uri, ImageView imageView, boolean needRound, DisplayImageOptions defaultImageOptions) {
        displayAvatar(uri, imageView, needRound, null, defaultImageOptions);
    }

    /**
     * Called on the ImComExecutor net scheduler rather than the main thread, so overrides run off
     * the UI thread.
     */
    protected int getDefaultAvatarRes(String uid) {
        return defaultAvatarRes;
    }

    /**
     * A circle transformation is used only when needRound is set, but a non-null transformation
     * from getAvatarTransformation(Context) replaces it even when needRound is false.
     */
    public void displayByMonet(String uri, int placeHolderRes, ImageView imageView, boolean needRound) {
        Transformation transformation = null;
        if (needRound) {
            transformation = new CircleTransformation();
        }
        Transformation newTransformation = getAvatarTransformation(imageView.getContext());
        //优先判断新的transformation
        if (newTransformation != null) {
            transformation = newTransformation;
        }

        RequestBuilder builder = Monet.with(imageView.getContext().getApplicationContext()).load(uri);
        if (transformation != null) {
            builder.transformation(transformation);
        }

        // Deleting the uri's disk and memory entries before into() makes this load miss both
        // caches and fetch again.
        if (isForceRefresh(uri)) {
            Monet.get(imageView.getContext()).disk().remove(uri);
            Monet.get(imageView.getContext()).memory().remove(uri);
        }
        // placeHolderRes stays visible until Monet finishes loading.
        builder.placeHolder(placeHolderRes).into(imageView);
    }

    /**
     * Size rule: an explicit csFileSize wins, otherwise getDefaultAvatarSize; for example, a null
     * size here gives SIZE_80's pixel value, but SIZE_120 in GroupAvatarManager. Exceptions thrown
     * during setup are logged, not rethrown.
     */
    @Override
    public void displayAvatar(String uri, ImageView imageView, boolean needRound, CsManager.CS_FILE_SIZE csFileSize, DisplayImageOptions defaultImageOptions, Map<String, Object> extraParam) {
        try {

            Context context = AppFactory.instance().getApplicationContext();
            // The UrlFactory is chosen up front from extraParam and is captured for the
            // main-thread step.
            UrlFactory urlFactory = getUrlFactory(extraParam);
            int defaultSize = getDefaultAvatarSize().getSize();
            final int finalForceSize = csFileSize != null ? csFileSize.getSize() : defaultSize;
            // The placeholder resource is resolved off the main thread. The loader is then
            // configured and bound on the main thread. If getDefaultAvatarRes throws, the error is
            // logged and the constructor's default placeholder is used.
            final Object requestToken = new Object();
            // The token is stored before subscribing, so a later call for the same view replaces
            // it and this call's result is dropped by the check below. Weak keys stop the map
            // itself from keeping a discarded view alive.
            sPendingRequests.put(imageView, requestToken);
            Observable
                    .create(new Observable.OnSubscribe<Integer>() {
                        @Override
                        public void call(Subscriber<? super Integer> subscriber) {
                            try {
                                // The uri is passed as the uid for the placeholder lookup.
                                subscriber.onNext(getDefaultAvatarRes(uri));
                            } catch (Throwable throwable) {
                                Logger.e("AbstractAvatarManager", "getDefaultAvatarRes error : " + throwable.toString());
                                // onNext still fires after a failure, so the main-thread binding
                                // always runs with some placeholder.
                                subscriber.onNext(defaultAvatarRes);
                            }
                            subscriber.onCompleted();
                        }
                    })
                    .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer defaultAvatarRes) {
                            // Stale-result guard: with call A and then call B on a recycled view,
                            // A's result arrives after B has registered its token, so A returns
                            // without touching the view.
                            if (sPendingRequests.get(imageView) != requestToken) {
                                return;
                            }
                            // The entry is cleared once its own request binds, so the map only
                            // holds requests that are still in flight.
                            sPendingRequests.remove(imageView);
                            NDAvatarDisplay transform = NDAvatarLoader.with(context).transform()
                                    // 占位图
                                    .placeHolder(context.getResources().getDrawable(defaultAvatarRes))
                                    // 强制指定大小
                                    .forceSize(finalForceSize)
                                    // 指定显示id
                                    .uid(uri);
                            //外部继承的avatarTransformation
                            Transformation inheritTransformation = getAvatarTransformation(imageView.getContext());
                            // If both transformations are present, both are applied: the
                            // context-supplied one first, then the subclass hook.
                            if (inheritTransformation != null) {
                                transform.transform(inheritTransformation);
                            }
                            // 新增transformation
                            if (getAvatarTransformation() != null) {
                                transform.transform(getAvatarTransformation());
                            }
                            // noCircle is called only when rounding is not wanted; with needRound
                            // true, the loader's own setting is left as it is.
                            if(!needRound) {
                                transform.noCircle();
                            }
                            // By default isForceRefresh(uri) falls through to the deprecated
                            // no-argument version, which returns false.
                            if (isForceRefresh(uri)) {
                                transform.invalidateCache();
                            }
                            // A null factory leaves URL building to the loader itself.
                            if (urlFactory != null) {
                                transform.urlFactory(urlFactory);
                            }
                            transform.into(imageView);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors from the chain are only logged; the view is not updated.
                            Logger.e("AbstractAvatarManager", "displayAvatar error : " + throwable.toString());
                        }
                    });


        } catch (Exception e) {
            Logger.e("AbstractAvatarManager", "displayAvatar error : " + e.toString());
        }
    }

    /**
     * 显示头像
     * @param uri 显示的uri,可以是头像哦的uid，也可以是该头像的绝对路径。当为uid时，则表示是动态头像
     * @param imageView 头像所在的imageView
     * @param needRound 是否需要进行圆角化处理
     * @param csFileSize 原图还是缩略图
     */
    @Override
    public void displayAvatar(String uri, ImageView imageView, boolean needRound, CsManager.CS_FILE_SIZE csFileSize, DisplayImageOptions defaultImageOptions) {
        displayAvatar(uri, imageView, needRound, csFileSize, defaultImageOptions, null);
    }
    /**
     * 获取默认头像尺寸
     * @return
     */
    protected CsManager.CS_FILE_SIZE getDefaultAvatarSize() {
        // Base default; GroupAvatarManager overrides it with SIZE_120.
        return CsManager.CS_FILE_SIZE.SIZE_80;
    }

    /**
     * Returns the transformation from AvatarSupportManager's registered transformation support, or
     * null when none is registered. Both display paths consult it.
     */
    protected Transformation getAvatarTransformation(Context context) {
        if (AvatarSupportManager.INSTANCE.getTransformationSupport() != null) {
            return AvatarSupportManager.INSTANCE.getTransformationSupport().getAvatarTransformation(context);
        }
        return null;
    }

    /**
     * Subclass hook, null by default; displayAvatar applies it after the context-based
     * transformation.
     */
    protected AvatarTransformation getAvatarTransformation() {
        return null;
    }

    /**
     * Per-URL refresh hook. It delegates to the deprecated version, so subclasses that still
     * override only isForceRefresh() keep working.
     */
    protected boolean isForceRefresh(String url) {
        return isForceRefresh();
    }

    /**
     * The base ignores extraParam; GroupAvatarManager overrides this to read a path and version
     * from it.
     */
    protected UrlFactory getUrlFactory(Map<String, Object> extraParam) {
        return getUrlFactory();
    }

    protected abstract UrlFactory getUrlFactory();

    /**
     * @deprecated 使用 {@link #isForceRefresh(String)}
     */
    @Deprecated
    protected boolean isForceRefresh() {
        return false;
    }


    /**
     * Maps a loader pixel size back to the enum constant with exactly that size; for example, 100
     * matches nothing unless some constant has size 100, and then the default size is returned.
     * The UrlFactory implementations use it to turn the int size they receive into a constant.
     */
    protected CsManager.CS_FILE_SIZE getCSFileSize(int sizeValue) {
        for (CsManager.CS_FILE_SIZE size : CsManager.CS_FILE_SIZE.values()) {
            if (size.getSize() == sizeValue) {
                return size;
            }
        }
        //从当前配置中获取
        return getDefaultAvatarSize();
    }

    protected String getDefaultDisplayUri() {
        return "drawable://" + defaultAvatarRes;
    }

    /**
     * 根据UID，获取头像BitMap
     * @param context
     * @param uid
     * @return 头像Bitmap实例(使用默认尺寸，圆角)
     */
    @Override
    public Bitmap getAvatarBitmap(Context context, String uid) {
        try {
            // Uses a fixed size and circle crop, ignoring getDefaultAvatarSize and the
            // transformation hooks; returns null if anything throws.
            NDAvatarGet ndAvatarGet = NDAvatarLoader.withSync(context).uid(uid).forceSize(DEFAULT_AVATAR_SIZE).transform(NDAvatarLoader.getCircleTransformation(context));
            if (getUrlFactory() != null) {
                ndAvatarGet.urlFactory(getUrlFactory());
            }
            return ndAvatarGet.get();
        } catch (Exception e) {
            Logger.e("AbstractAvatarManager", "getAvatarBitmap error : " + e.toString());
        }

        return null;
    }

    @Override
    public void clearCache() {

    }

    /**
     * 移除单个头像缓存
     * @param uri
     */
    @Override
    public void removeCache(String uri) {
        try {
            // When a UrlFactory exists, the entry is invalidated under that factory; otherwise the
            // user-avatar invalidation is used.
            Context context = AppFactory.instance().getApplicationContext();
            if (getUrlFactory() != null) {
                NDAvatarLoader.invalidateAvatar(context, uri, getUrlFactory());
            }  else {
                NDAvatarLoader.invalidateUserAvatar(context, uri);
            }
        } catch (Exception e) {
            Logger.e("AbstractAvatarManager", "removeCache error : " + e.toString());
        }
    }

    /**
     * 响应点击头像返回
     * @param activity
     * @param uid
     */
    @Override
    public void clickAvatar(Context activity, String uid, Bundle args) {

    }
}
