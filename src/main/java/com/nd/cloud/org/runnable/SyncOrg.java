/*
 * Process-wide singleton that syncs departments and then people for the current company. A run
 * waits for a company id, polling every 200 ms for up to 100 attempts (about 20 seconds), and
 * gives up if none appears. If syncing throws, a message is scheduled on a main-looper handler
 * five minutes later, which starts a new background run. cancelNextSync removes that pending
 * message. An atomic flag makes overlapping runs return at once.
 */
package com.nd.cloud.org.runnable;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.util.Logger;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.org.CurrentPeopleInfo;
import com.nd.cloud.org.business.OrgLogic;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.concurrent.atomic.AtomicBoolean;

public class SyncOrg implements Runnable {

    private static SyncOrg sInstance = new SyncOrg();
    private AtomicBoolean mRunning = new AtomicBoolean();

    private SyncHandler sSyncHandler = new SyncHandler();

    private SyncOrg() {
    }

    public static SyncOrg getInstance() {
        return sInstance;
    }

    public void cancelNextSync() {
        sSyncHandler.removeMessages(0);
    }

    public void execute() {
        // Runs the sync on the caller's thread rather than in the background.
        this.run();
    }

    @Override
    public void run() {
        if (mRunning.getAndSet(true)) {
            return;
        }
        int tryTimes = 0;
        try {
            while (true) {
                tryTimes++;
                try {
                    long companyId = CurrentPeopleInfo
                            .getInstance(AppFactory.instance().getApplicationContext()).getCompanyId();
                    BaseUtil.sleepSilently(200);
                    // Attempts 1 to 99 with no company id loop again. At attempt 100 the condition
                    // fails, and the check below ends the run.
                    if (companyId == -1 && tryTimes < 100) {
                        continue;
                    }

                    if (-1 == companyId) {
                        //多次重试后仍未获取到公司ID，放弃同步
                        break;
                    }
                    OrgLogic.syncDepartment(companyId);
                    OrgLogic.syncPeople(companyId);
                } catch (Exception e) {
                    Logger.d("SyncOrg", "sync fail", e);
                    postDelay();
                }
                // Reached after a sync whether it succeeded or failed, so a run makes one sync
                // attempt at most. Retries come only from the delayed message.
                break;
            }
        } finally {
            mRunning.set(false);
        }
    }

    void postDelay() {
        // Removing first keeps at most one retry pending.
        sSyncHandler.removeMessages(0);
        // 5 * 60 * 1000 = 300000 ms, i.e. five minutes.
        sSyncHandler.sendEmptyMessageDelayed(0, 5 * 60 * 1000l);
    }

    private static class SyncHandler extends Handler {

        private SyncHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            ThreadUtil.runBackground(SyncOrg.getInstance());
        }
    }
}
