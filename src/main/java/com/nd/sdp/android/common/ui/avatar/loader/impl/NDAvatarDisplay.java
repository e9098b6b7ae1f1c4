/*
 * Loads a user's avatar image into an ImageView through a chainable configuration object whose
 * setters return itself, then into() starts the load. into() cancels any earlier request stored on
 * the view, tags the view with the factory id and uid, and shows the placeholder at once if the
 * URL is marked failed. Otherwise it builds an Rx chain that settles on a pixel size and hands the
 * final URL to the image loader. The resulting Subscription is kept on a view tag so a later
 * into() call or onDestroy() can cancel it. As a LifecycleListener, onStart() reloads the avatar
 * when it shows the current user, unless auto refresh was disabled.
 */
package com.nd.sdp.android.common.ui.avatar.loader.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nd.android.skin.Skin;
import com.nd.android.skin.loader.SkinManager;
import com.nd.ent.lifecycle.manager.LifecycleListener;
import com.nd.sdp.android.common.ui.avatar.R;
import com.nd.sdp.android.common.ui.avatar.helper.FailoverHelper;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.transformation.CircleTransformation;
import com.nd.sdp.android.common.ui.avatar.transformation.SquareTransformation;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UserAvatarUrlFactory;
import com.nd.sdp.android.common.urlfactory.image.Utils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NDAvatarDisplay extends NDAvatarLoader<NDAvatarDisplay> implements LifecycleListener{

    private static final String TAG = "NDAvatarDisplay";
    private ImageView mImageView;
    private Drawable mPlaceHolder;
    /**
     * Checked first in onStart(); when true, lifecycle starts never reload the avatar.
     */
    private boolean mDisableAutoRefresh = false;
    /**
     * Set by clickListener() even for a null listener; into() only replaces the view's click
     * listener when this is true, so otherwise an existing listener is left alone.
     */
    private boolean isSetClickListener = false ;

    private OnAvatarClickListener mOnClickListener = null;


    public NDAvatarDisplay(Context context) {
        super(context);
        // Default placeholder comes from the skin resources, so it follows the active skin;
        // placeHolder() overrides it.
        mPlaceHolder = Skin.getSkinResources(context).getDrawable(R.drawable.common_ui_avatar_ic_circle_default);
    }

    public NDAvatarDisplay placeHolder(Drawable placeHolder) {
        this.mPlaceHolder = placeHolder;
        return this;
    }

    public NDAvatarDisplay noCircle() {
        // Must be called before into(), because into() only falls back to CircleTransformation
        // when no transformation is set yet.
        mTransformation = new SquareTransformation();
        return this;
    }

    public NDAvatarDisplay clickListener(OnAvatarClickListener listener) {
        mOnClickListener = listener;
        isSetClickListener = true;
        return this;
    }

    public NDAvatarDisplay disableAutoRefresh() {
        mDisableAutoRefresh = true;
        return this;
    }

    /**
     * put avatar into image view
     * @param view target image view
     */
    public void into(ImageView view) {
        // Kept so onStart() and onDestroy() can reach the view later.
        mImageView = view;
        ImageView imageView = view;
        // A previous chain for this view may still be waiting for layout; unsubscribing keeps its
        // result from later loading over this request.
        Object tag = imageView.getTag(R.id.sdp_common_avatar_imageview_request_tag);
        if (tag != null){
            Subscription subscription = (Subscription)tag;
            subscription.unsubscribe();
        }

        if (mTransformation == null) {
            mTransformation = new CircleTransformation();
        }
        // isSelf() compares this factory id tag against the user avatar id.
        imageView.setTag(R.id.sdp_common_avatar_imageview_tag, mUrlFactory.getId());
        // onStart() reads this uid back, and only acts when it is a String.
        imageView.setTag(R.id.sdp_common_avatar_imageview_tag_uid, mUid);

        if (isSetClickListener) {
            // The listener reads mOnClickListener at click time, so a null listener makes clicks
            // do nothing.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onAvatarClick(v, mUid, mUrlFactory);
                    }
                }
            });
        }


        // This URL, sized from mForceSize, only serves the failover check; on failure the
        // placeholder is shown and no request is stored or started.
        String url = mUrlFactory.getUrl(mUid, Utils.getSizeFromWidth(mForceSize).getSize());
        if (FailoverHelper.isFail(url)){
            mImageView.setImageDrawable(mPlaceHolder);
            return ;
        }

        Subscription subscribe;
        // The extension branch runs only when a provider exists and the factory's class is exactly
        // UserAvatarUrlFactory; subclasses take the plain branch.
        if (NdUc.getIOtherManager().getAvatarExtParamsProviderFunctionAsync() == null ||
                mUrlFactory == null || !(mUrlFactory.getClass() == UserAvatarUrlFactory.class)) {

            // The identity flatMap on the io thread passes the view through unchanged; the
            // following observeOn moves width reads and listener setup onto the main thread.
            subscribe = Observable.just(imageView)
                    .observeOn(Schedulers.io())
                    .flatMap(new Func1<ImageView, Observable<ImageView>>() {
                        @Override
                        public Observable<ImageView> call(ImageView imageView) {
                            return Observable.just(imageView);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<ImageView, Observable<Integer>>() {
                        @Override
                        public Observable<Integer> call(final ImageView iv) {
                            // Size rule: a positive forced size wins, then a measured width, else
                            // the chain waits for layout. Each value is bucketed again with
                            // getSizeFromWidth in the subscriber.
                            if (mForceSize > 0){
                                return Observable.just(mForceSize);
                            }else if (iv.getWidth() > 0){
                                return Observable.just(Utils.getSizeFromWidth(iv.getWidth()).getSize());
                            }else{
                                return Observable.create(new Observable.OnSubscribe<Integer>(){

                                    @Override
                                    public void call(final Subscriber<? super Integer> subscriber) {
                                        // The listener stays attached until a pre-draw sees a
                                        // nonzero width, then removes itself and emits that width
                                        // once. It returns true so drawing is never blocked. If
                                        // the view never gets a width, nothing is loaded.
                                        iv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                            @Override
                                            public boolean onPreDraw() {
                                                int width = iv.getWidth();
                                                if (width != 0){
                                                    iv.getViewTreeObserver().removeOnPreDrawListener(this);
                                                    subscriber.onNext(width);
                                                    subscriber.onCompleted();
                                                }
                                                return true;
                                            }
                                        });
                                    }
                                });
                            }
                    }})
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer width) {
                            // The URL is rebuilt for the resolved size, and the negation of
                            // mInvalidateCache is passed as the loader's last argument.
                            mAvatarImageLoader.loadImage(mContext, mUrlFactory.getUrl(mUid, Utils.getSizeFromWidth(width).getSize()),
                                    mPlaceHolder, imageView, mTransformation, !mInvalidateCache);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any failure in the chain leaves the placeholder visible, then
                            // reports and logs the error.
                            imageView.setImageDrawable(mPlaceHolder);
                            reportException(throwable);
                            Logger.e(TAG,"into:"+throwable.getMessage());
                        }
                    });
        }else {
            // Without an initial observeOn, size resolution here runs on the thread that called
            // into().
            subscribe = Observable.just(imageView)
                    .flatMap(new Func1<ImageView, Observable<ImageView>>() {
                        @Override
                        public Observable<ImageView> call(ImageView imageView) {
                            return Observable.just(imageView);
                        }
                    })
                    .flatMap(new Func1<ImageView, Observable<Integer>>() {
                        @Override
                        public Observable<Integer> call(final ImageView iv) {
                            if (mForceSize > 0) {
                                return Observable.just(mForceSize);
                            } else if (iv.getWidth() > 0) {

                                return Observable.just(Utils.getSizeFromWidth(iv.getWidth()).getSize());
                            } else {
                                return Observable.create(new Observable.OnSubscribe<Integer>() {

                                    @Override
                                    public void call(final Subscriber<? super Integer> subscriber) {
                                        iv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                            @Override
                                            public boolean onPreDraw() {
                                                int width = iv.getWidth();
                                                if (width != 0) {
                                                    iv.getViewTreeObserver().removeOnPreDrawListener(this);
                                                    subscriber.onNext(width);
                                                    subscriber.onCompleted();
                                                }
                                                return true;
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(new Func1<Integer, Observable<Object>>() {
                        @Override
                        public Observable<Object> call(Integer integer) {
                            // The provider runs on the io thread with the uid parsed as a Long; a
                            // non-numeric uid throws inside flatMap and reaches the error handler.
                            String extParam = NdUc.getIOtherManager().getAvatarExtParamsProviderFunctionAsync().call(Long.valueOf(mUid), Utils.getSizeFromWidth(integer).getSize());
                            if (extParam != null && !extParam.isEmpty()) {
                                // A non-empty provider result replaces the factory URL entirely.
                                // Otherwise the size is passed on, so the stream carries either a
                                // String or an Integer.
                                return Observable.<Object>just(extParam);
                            }
                            return Observable.<Object>just(integer);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object object) {
                            // The exact class decides the case: a String is loaded as given, and
                            // anything else is treated as the width.
                            if (object.getClass() == String.class) {
                                String avatarExtParams= (String) object;
                                mAvatarImageLoader.loadImage(mContext, avatarExtParams, mPlaceHolder, imageView, mTransformation, !mInvalidateCache);
                                return;
                            }
                            Integer width= (Integer) object;
                            mAvatarImageLoader.loadImage(mContext, mUrlFactory.getUrl(mUid, Utils.getSizeFromWidth(width).getSize()),
                                    mPlaceHolder, imageView, mTransformation, !mInvalidateCache);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            imageView.setImageDrawable(mPlaceHolder);
                            reportException(throwable);
                            Logger.e(TAG, "into:" + throwable.getMessage());
                        }
                    });


        }

        // Stored so the next into() or onDestroy() can cancel this request.
        mImageView.setTag(R.id.sdp_common_avatar_imageview_request_tag, subscribe);
        try {
            // The content description comes from the system skin context; a missing string is only
            // logged, and the avatar load goes on.
            String str = SkinManager.getInstance().getSystemSkinContext().getResources().getString(R.string.avatar_content_desc);
            mImageView.setContentDescription(str);
        } catch (Resources.NotFoundException e) {
            Logger.e(TAG, "into:"+e.getMessage());
        }
    }

    /**
     * True only when the view was last bound by the user avatar factory and its uid equals the
     * current user id as text.
     */
    private boolean isSelf(String uid) {
        return "com.nd.sdp.common.avatar.user".equals(mImageView.getTag(R.id.sdp_common_avatar_imageview_tag)) &&
                uid.equals(String.valueOf(UCManager.getInstance().getCurrentUserId()));
    }

    @Override
    public void onStart() {
        if (mDisableAutoRefresh){
            return;
        }
        if (mImageView != null) {
            Object object = mImageView.getTag(R.id.sdp_common_avatar_imageview_tag_uid);
            if (object instanceof String) {
                String uid = (String) object;
                if (isSelf(uid)) {
                    // Posting delays the reload to a later main-thread pass. into() then reruns
                    // with the same uid, factory and options already set on this object.
                    mImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            into(mImageView);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Cancels the pending chain so a finished load no longer reaches the view after
        // destruction.
        if (mImageView != null){
            Object tag = mImageView.getTag(R.id.sdp_common_avatar_imageview_request_tag);
            if (tag != null){
                Subscription subscription = (Subscription)tag;
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Receives the clicked view plus the uid and factory held by this display object at click
     * time.
     */
    public interface OnAvatarClickListener {
        void onAvatarClick(View view, String uid, UrlFactory factory);
    }


}
