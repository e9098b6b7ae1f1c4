/*
 * Gives single access to the lottery SDK. On construction the enum registers a before-send handler
 * with the security delegate that sets a "tenid" request header. The getters create one lottery
 * service and one jackpot service on first request and cache them in the enum's fields.
 */
package com.nd.android.lottery.sdk;

import com.nd.android.lottery.sdk.service.IJackpotService;
import com.nd.android.lottery.sdk.service.ILotteryService;
import com.nd.android.lottery.sdk.service.impl.JackpotServiceImpl;
import com.nd.android.lottery.sdk.service.impl.LotteryServiceImpl;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.BeforeSendHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;

public enum LotteryManager {
    INSTANCE;

    private IJackpotService mIJackpotService;
    private ILotteryService mILotteryService;

    /**
     * An enum constructor runs once, when INSTANCE is first initialized, so the handler is
     * registered only once per loaded class.
     */
    LotteryManager() {
        SecurityDelegate.getInstance().addBeforeSendHandler(new BeforeSendHandler() {

            @Override
            public void handle(IRequestDelegate requestDelegate) throws ResourceException {
                // Header name and value are fixed literals, so every request passed to this
                // handler receives the same value.
                requestDelegate.setRequestHead("tenid", "nd");
            }
        });
    }

    public ILotteryService getLotteryService() {
        // Built on the first call and kept. The field is never cleared, so every later call
        // returns that same object.
        if (mILotteryService == null) {
            mILotteryService = new LotteryServiceImpl();
        }
        return mILotteryService;
    }

    public IJackpotService getJackpotService() {
        if (mIJackpotService == null) {
            mIJackpotService = new JackpotServiceImpl();
        }
        return mIJackpotService;
    }
}
