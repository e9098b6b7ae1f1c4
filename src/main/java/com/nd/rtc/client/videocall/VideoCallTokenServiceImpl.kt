/*
 * Supplies call tokens through a lazily created TokenServiceImpl and, when the conference runs in
 * its own process, makes sure the user is logged in before the token request is subscribed. On the
 * non-null path, the returned stream passes through HttpErrorHandlerTransformer. A null from the
 * delegate is logged and returned as null.
 */
package com.nd.rtc.client.videocall

import com.nd.rtc.biz.process.MainProcessService
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.TokenService
import com.nd.rtc.client.call.TokenServiceImpl
import com.nd.rtc.client.sdk.adapter.client.AuthServiceManager
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.videocall.utils.HttpErrorHandlerTransformer
import com.nd.rtc.logger.Logger

import io.reactivex.Observable

/**
 * 请求音视频令牌的接口实现
 */
class VideoCallTokenServiceImpl : TokenService {
    /**
     * Built on first access; all token requests share this one delegate.
     */
    private val tokenService: TokenServiceImpl by lazy { TokenServiceImpl() }

    @Deprecated("废弃",ReplaceWith("getTokenObservable"))
    override fun getToken(channelName: String, ls: Array<Long>?, s: String?): TokenService.TokenInfo? {
        // Calls the interface's default implementation, not the delegate field.
        return super.getToken(channelName, ls, s)
    }

    /**
     * The return inside let leaves the function directly, so the run block executes only when the
     * delegate gives null.
     */
    override fun getTokenObservable(channelName: String, members: Array<Long>?, extra: String?): Observable<TokenService.TokenInfo>? {
        return tokenService.getTokenObservable(channelName, members, extra)
                ?.let { tokenObservable ->
                    val context = NdRtcVideoCall.sharedInstance().getApplicationContext()
                    // Separate-process case: the token stream is subscribed only after hasLogin
                    // reports true or authorization has been requested.
                    return (if (ConferenceManager.instance.isStartAloneProcess(context)) {
                        AuthServiceManager.hasLogin()
                                .flatMap {
                                    //查询自己是否已经登录
                                    if (it.first) {
                                        Logger.info("VideoCallTokenServiceImpl", "hasLogin == true")
                                        tokenObservable
                                    } else {
                                        Logger.info("VideoCallTokenServiceImpl", "hasLogin == false")
                                        //否则还得单独调用登录
                                        Observable.create<Int> {em->
                                            Logger.info("VideoCallTokenServiceImpl", "hasLogin == false getAuthorization")
                                            // blockingSingle waits on the subscribing thread for
                                            // the main-process binding; 0 is emitted only after
                                            // getAuthorization returns, which then triggers the
                                            // token request.
                                            MainProcessService.getMainProcessBind(context).blockingSingle().getAuthorization(false)
                                            em.onNext(0)
                                            em.onComplete()
                                        }.flatMap {
                                            //核心逻辑，必须放在登录后
                                            tokenObservable
                                        }
                                    }
                                }
                    } else {
                        // Same-process case: no login check, and the delegate is asked again for a
                        // new observable with the same arguments.
                        tokenService.getTokenObservable(channelName, members, extra)
                    })?.compose(HttpErrorHandlerTransformer())
                } ?: run {
                    Logger.info("VideoCallTokenServiceImpl", "getTokenObservable return null skip channelName:$channelName")
                    null
                }
    }
}
