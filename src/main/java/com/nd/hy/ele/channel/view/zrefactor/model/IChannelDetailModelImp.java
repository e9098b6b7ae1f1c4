/*
 * Loads a channel's sections, its content resources and its multi-topic tags, each from the remote
 * source or from the local cache. It works through two code objects: one for sections, and one for
 * resources and tags. Each method wraps a blocking code call in a deferred Observable, runs it on
 * SchedulerFactory's IO scheduler and reports the result or error to the callback on the Android
 * main thread. Remote methods write what they fetch to the cache before emitting. All
 * subscriptions share one CompositeSubscription, and destroy() cancels them and also clears the
 * scheduler's rejected-execution handler.
 */
package com.nd.hy.ele.channel.view.zrefactor.model;

import com.nd.hy.ele.channel.module.ChannelPostVo;
import com.nd.hy.ele.channel.module.ChannelResItemListVo;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.TagVo;
import com.nd.hy.ele.channel.request.common.SchedulerFactory;
import com.nd.hy.ele.channel.util.TransformerUtil;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IChannelDetailModelCode;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IChannelDetailModelCodeImp;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IContentResourcesDetailModelCode;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IContentResourcesDetailModelCodeImp;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subscriptions.CompositeSubscription;

/**
 * 获取频道资源Model实现类
 */

public class IChannelDetailModelImp implements IChannelDetailModel {

    /**
     * Serves the two section methods; it is never null after either constructor.
     */
    private IChannelDetailModelCode mIAllChannelModelCode;
    /**
     * Serves the resource and tag methods; it is never null after either constructor.
     */
    private IContentResourcesDetailModelCode mIContentResourcesDetailModelCode;
    /**
     * Holds every load subscription so destroy() can cancel them together.
     */
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Default wiring with the standard section and resource code implementations.
     */
    public IChannelDetailModelImp() {
        if (mIAllChannelModelCode == null) {
            mIAllChannelModelCode = new IChannelDetailModelCodeImp();
        }
        if (mIContentResourcesDetailModelCode == null) {
            mIContentResourcesDetailModelCode = new IContentResourcesDetailModelCodeImp();
        }
    }

    /**
     * Either argument may be null, and a null one is replaced by its default implementation. A
     * caller can therefore override just one, for example pass its own section source and null for
     * resources.
     */
    public IChannelDetailModelImp(IChannelDetailModelCode mIAllChannelModelCode, IContentResourcesDetailModelCode mIContentResourcesDetailModelCode) {
        this.mIAllChannelModelCode = mIAllChannelModelCode;
        this.mIContentResourcesDetailModelCode = mIContentResourcesDetailModelCode;
        if (this.mIAllChannelModelCode == null) {
            this.mIAllChannelModelCode = new IChannelDetailModelCodeImp();
        }
        if (this.mIContentResourcesDetailModelCode == null) {
            this.mIContentResourcesDetailModelCode = new IContentResourcesDetailModelCodeImp();
        }
    }

    /**
     * 获取远程栏目子集
     *
     * @param channel_id
     * @param orgId
     * @param callBack
     */
    @Override
    public void getChannelSectionsFromRemote(final String channel_id, final String orgId, final IRequestCallBackOutList callBack) {

        Subscription subscription = Observable
                .defer(new Func0<Observable<List<ChannelSectionVo>>>() {

                    @Override
                    public Observable<List<ChannelSectionVo>> call() {

                        List<ChannelSectionVo> resultVo = mIAllChannelModelCode.getChannelSectionsFromRemote(channel_id, orgId);
                        //获取后处理卡片地址并更新本地缓存
                        resultVo = ChannelModelUtils.parsemCardAddMobileUrl(resultVo);
                        // Cached under channel_id alone. orgId is used for the fetch but is not
                        // part of the cache key, so the local read needs only channel_id.
                        mIAllChannelModelCode.saveChannelSectionsToLocal(channel_id, resultVo);
                        return Observable.just(resultVo);
                    }
                })
                .subscribeOn(SchedulerFactory.getInstance().getIoScheduler((r, executor) -> {
                    // Runs only when the IO pool rejects this task, so the deferred fetch never
                    // starts. This handler resets the factory's handler and reports the rejection
                    // through the error callback rather than leaving the caller waiting. This call
                    // does not go through the observeOn main-thread hop.
                    SchedulerFactory.getInstance().clearRejectedExecutionHandler();
                    // Uses an empty error code and a fresh RuntimeException, since a rejection has
                    // no thrown exception of its own.
                    callBack.error("", "thread pool rejected", new RuntimeException());
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChannelSectionVo>>() {
                    @Override
                    public void call(List<ChannelSectionVo> listResultVo) {
                        callBack.success(listResultVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures in the fetch, the card processing or the save all land here,
                        // and nothing is emitted to success in those cases.
                        callBack.error("", throwable.getMessage(), throwable);
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /***
     * 获取本地栏目子集
     *
     * @param channel_id
     * @param callBack
     */
    @Override
    public void getChannelSectionsFromLocal(final String channel_id, final IRequestCallBackOutList callBack) {

        Subscription subscription = Observable
                .defer(new Func0<Observable<List<ChannelSectionVo>>>() {

                    @Override
                    public Observable<List<ChannelSectionVo>> call() {

                        // Cache read only, keyed by channel_id; no network call, card processing
                        // or save happens on this path.
                        List<ChannelSectionVo> resultVo = mIAllChannelModelCode.getChannelSectionsFromLocal(channel_id);
                        return Observable.just(resultVo);
                    }
                })
                .subscribeOn(SchedulerFactory.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChannelSectionVo>>() {
                    @Override
                    public void call(List<ChannelSectionVo> listResultVo) {
                        callBack.success(listResultVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.error("", throwable.getMessage(), throwable);
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * 上传排序方式post获取资源
     *
     * @param library_id
     * @param postVo
     * @param isMulti    是否是多主题资源
     * @param callBack
     */
    @Override
    public void getContentResources(final String library_id, final ChannelPostVo postVo, boolean isMulti, final IRequestCallBack callBack) {

        Observable<ChannelResItemListVo> mastChannelObservable = Observable
                .defer(new Func0<Observable<ChannelResItemListVo>>() {
                    @Override
                    public Observable<ChannelResItemListVo> call() {

                        // The remote response is saved before any card conversion, together with
                        // the post parameters and library id, so the cache holds it in unconverted
                        // form.
                        ChannelResItemListVo resultVo = mIContentResourcesDetailModelCode.getContentResources(library_id, postVo);
                        mIContentResourcesDetailModelCode.saveResourcesToLocal(resultVo, postVo, library_id);
                        return Observable.just(resultVo);
                    }
                });
        // Only multi-topic resources get the card conversion here. The local read applies it every
        // time, because the cache holds the unconverted response.
        if (isMulti) {
            mastChannelObservable = mastChannelObservable.compose(TransformerUtil.applyResListCardConversion());
        }
        // The transformer is composed before observeOn, so the converted item, not the raw one,
        // reaches the main-thread callback.
        Subscription subscription = mastChannelObservable
                .subscribeOn(SchedulerFactory.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChannelResItemListVo>() {
                    @Override
                    public void call(ChannelResItemListVo channelResItemListVo) {
                        callBack.success(channelResItemListVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Covers fetch, save and conversion failures alike.
                        callBack.error("", throwable.getMessage(), throwable);
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * 上传排序方式post获取本地资源
     *
     * @param library_id
     * @param postVo
     * @param callBack
     */
    @Override
    public void getContentResourcesFromLocal(final String library_id, final ChannelPostVo postVo, final IRequestCallBack callBack) {

        Subscription subscription = Observable
                .defer(new Func0<Observable<ChannelResItemListVo>>() {
                    @Override
                    public Observable<ChannelResItemListVo> call() {

                        // Looks up the cache with the same library_id and post parameters that the
                        // remote method passes when saving.
                        ChannelResItemListVo resultVo = mIContentResourcesDetailModelCode.getContentResourcesFromLocal(library_id, postVo);
                        return Observable.just(resultVo);
                    }
                })
                .compose(TransformerUtil.applyResListCardConversion())
                .subscribeOn(SchedulerFactory.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChannelResItemListVo>() {
                    @Override
                    public void call(ChannelResItemListVo channelResItemListVo) {
                        callBack.success(channelResItemListVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.error("", throwable.getMessage(), throwable);
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * 获取多主题标签
     *
     * @param library_id
     * @param postVo
     * @param callBack
     */
    @Override
    public void getContentResourcesTags(final String library_id, final ChannelPostVo postVo, final IRequestCallBack callBack) {

        Subscription subscription = Observable
                .defer(new Func0<Observable<TagVo>>() {

                    @Override
                    public Observable<TagVo> call() {

                        TagVo resultVo = mIContentResourcesDetailModelCode.getContentResourcesTags(library_id, postVo);
                        // The save receives only library_id, not postVo, so the cached tags are
                        // tied to the library rather than to the post parameters used for the
                        // fetch.
                        mIContentResourcesDetailModelCode.saveTagsToLocal(library_id, resultVo);
                        return Observable.just(resultVo);
                    }
                })
                .subscribeOn(SchedulerFactory.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TagVo>() {
                    @Override
                    public void call(TagVo channelResItemListVo) {
                        callBack.success(channelResItemListVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.error("", throwable.getMessage(), throwable);
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * 获取多主题标签本地数据
     *
     * @param library_id
     * @param callBack
     */
    @Override
    public void getContentResourcesTagsFromLocal(final String library_id, final IRequestCallBack callBack) {

        Subscription subscription = Observable
                .defer(new Func0<Observable<TagVo>>() {
                    @Override
                    public Observable<TagVo> call() {

                        // Returns the tags cached for library_id, without the card conversion that
                        // the local resource read applies.
                        TagVo resultVo = mIContentResourcesDetailModelCode.getContentResourcesTagsFromLocal(library_id);
                        return Observable.just(resultVo);
                    }
                })
                .subscribeOn(SchedulerFactory.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TagVo>() {
                    @Override
                    public void call(TagVo channelResItemListVo) {
                        callBack.success(channelResItemListVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.error("", throwable.getMessage(), throwable);
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        // Unsubscribes every pending load so no callback fires after this. The composite stays
        // usable for later loads.
        mCompositeSubscription.clear();
        // Resets the rejected-execution handler that getChannelSectionsFromRemote may have set.
        // This is the same reset that the handler itself performs when it fires.
        SchedulerFactory.getInstance().clearRejectedExecutionHandler();
    }

}
