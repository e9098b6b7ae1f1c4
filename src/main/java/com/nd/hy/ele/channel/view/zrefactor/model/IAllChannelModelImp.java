/*
 * Loads the channel list for a role or for the current user, either from the remote source or from
 * the local cache, through an IAllChannelModelCode. Each load wraps a blocking code call in a
 * deferred Observable and runs it on the IO scheduler from SchedulerFactory. The list or the error
 * is then handed to the caller's callback on the Android main thread. Every subscription goes into
 * one CompositeSubscription, so destroy() cancels all pending loads at once.
 */
package com.nd.hy.ele.channel.view.zrefactor.model;

import com.nd.hy.android.elearning.dynamic.util.UCManagerUtil;
import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.hy.ele.channel.request.common.SchedulerFactory;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IAllChannelModelCode;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IAllChannelModelCodeAPIImp;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subscriptions.CompositeSubscription;

/**
 * 频道MODEL实现类
 */

public class IAllChannelModelImp implements IAllChannelModel {

    /**
     * Does the blocking fetch and cache work. Both constructors set it, and every load method
     * reads it on the IO thread.
     */
    private IAllChannelModelCode iAllChannelModelCode;
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Default wiring uses the API-backed IAllChannelModelCodeAPIImp.
     */
    public IAllChannelModelImp() {
        if (iAllChannelModelCode == null) {
            iAllChannelModelCode = new IAllChannelModelCodeAPIImp();
        }

    }

    /**
     * Uses the given code object as is, which lets a caller supply another data source.
     */
    public IAllChannelModelImp(IAllChannelModelCode iAllChannelModelCode) {
        this.iAllChannelModelCode = iAllChannelModelCode;
    }

    /**
     * 获取角色参数，传角色则返回角色，传“”返回当前用户id
     *
     * @param role_tag
     * @return
     */
    @Override
    public String getUserKey(String role_tag) {
        // A blank tag gives the logged-in user's id from UCManagerUtil, for example the "" that
        // both load methods pass. Any other tag, such as "teacher", comes back unchanged.
        return StringUtil.isBlank(role_tag) ? UCManagerUtil.getUserId() : role_tag;
    }

    /**
     * 获取远程栏目
     *
     * @param role_tag 角色参数
     * @param language 语言
     * @param orgId    组织id
     */
    @Override
    public void getChannelFromRemote(final String role_tag, final String language, final String orgId, final IRequestCallBackOutList callBack) {

        Subscription subscription = Observable
                .defer(new Func0<Observable<List<ChannelItemVo>>>() {

                    @Override
                    public Observable<List<ChannelItemVo>> call() {

                        // The fetch uses the caller's role tag, but the result is cached under the
                        // key for an empty tag, the current user id. The local read builds its key
                        // the same way.
                        List<ChannelItemVo> resultVo = iAllChannelModelCode.getChannelFromRemote(role_tag, language, orgId);
                        iAllChannelModelCode.saveChannelToLocal(getUserKey(""), resultVo);
                        // If the fetch or the save throws, nothing is emitted and the error branch
                        // below reports the exception instead.
                        return Observable.just(resultVo);
                    }
                })
                .subscribeOn(SchedulerFactory.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChannelItemVo>>() {
                    @Override
                    public void call(List<ChannelItemVo> listResultVo) {
                        callBack.success(listResultVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error code is always empty; only the message and the throwable carry
                        // detail.
                        callBack.error("", throwable.getMessage(), throwable);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 获取本地栏目
     *
     * @param role_tag 角色参数
     * @param language 语言
     */
    @Override
    public void getChannelFromLocal(final String role_tag, final String language, final IRequestCallBackOutList callBack) {

        Subscription subscription = Observable
                .defer(new Func0<Observable<List<ChannelItemVo>>>() {

                    @Override
                    public Observable<List<ChannelItemVo>> call() {
                        // Reads the cache keyed by the current user id together with the role tag
                        // and language. No remote call or save happens on this path.
                        List<ChannelItemVo> resultVo = iAllChannelModelCode.getChannelFromLocal(getUserKey(""), role_tag, language);
                        return Observable.just(resultVo);
                    }
                })
                .subscribeOn(SchedulerFactory.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChannelItemVo>>() {
                    @Override
                    public void call(List<ChannelItemVo> listResultVo) {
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
     * 销毁
     */
    @Override
    public void destroy() {
        // clear() unsubscribes every pending load but leaves the composite usable, so new loads
        // can still start after destroy().
        mCompositeSubscription.clear();
    }
}
