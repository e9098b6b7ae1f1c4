/*
 * Keeps UI observers in a concurrent map keyed by a tag and passes progress and state changes to
 * them on the UI thread. IPresenterImp registers under activity.toString() and removes with the
 * same key; adding an existing tag replaces the old observer. Each notify pass works on a snapshot
 * list and skips observers whose screen has ended. It calls each observer directly when already on
 * the UI thread and posts the call otherwise.
 */
package com.nd.apf.update.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.nd.apf.update.CommonTools;
import com.nd.apf.update.Constant;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * UI观察者集合
 */
public class UIObsManager {
    private static String TAG = UIObsManager.class.getSimpleName();
    /**
     * A concurrent map lets add, remove and snapshot copies happen from different threads.
     */
    private Map<String, IUIObserver> observerMap = new ConcurrentHashMap<String, IUIObserver>();

    public void addObserver(String tag, IUIObserver obs) {
        // Null observers and empty tags are ignored, which also keeps nulls out of the map, since
        // ConcurrentHashMap throws on them.
        if (null == obs || TextUtils.isEmpty(tag)) {
            return;
        }
        if (!observerMap.containsKey(tag)) {
            Logger.i(TAG, "添加 IUIObserver tag = " + tag);
        } else {
            Logger.i(TAG, "tag = " + tag + " 已经存在，将其替换掉");
        }
        observerMap.put(tag, obs);
    }

    public void removeObserver(String tag) {
        // A missing or empty tag only logs a warning, so removing the same tag twice does not
        // throw.
        if (!TextUtils.isEmpty(tag) && observerMap.containsKey(tag)) {
            Logger.i(TAG, "移除 IUIObserver tag = " + tag);
            observerMap.remove(tag);
        } else {
            Logger.w(TAG, "不存在 tag " + tag);
        }
    }

    public List<IUIObserver> getAllObservers() {
        // Returns a copy, so a notify pass iterates a fixed snapshot; observers added during a
        // pass are reached on the next one.
        return new ArrayList<IUIObserver>(observerMap.values());
    }

    public void removeAll() {
        if (null != observerMap) {
            observerMap.clear();
        }
    }

    /**
     * 通知更新进度
     * @param progress
     */
    public void notifyObsProgress(final int progress) {
        List<IUIObserver> allObs = getAllObservers();
        if (null == allObs || allObs.isEmpty()) {
            return;
        }
        for (final IUIObserver obs : allObs) {
            if (null == obs) {
                //观察者为空
                continue;
            }
            // Progress skips activities that are finishing and dialogs that are no longer showing.
            // notifyObsStatus checks only activities, so a hidden dialog still gets state changes.
            if (obs instanceof Activity) {
                Activity activity = (Activity) obs;
                if (activity.isFinishing()) {
                    Logger.w(TAG, obs.toString() + "生命周期已结束");
                    //界面周期已结束时
                    continue;
                }
            } else if (obs instanceof Dialog) {
                Dialog dialog = (Dialog) obs;
                if (!dialog.isShowing()) {
                    Logger.w(TAG, obs.toString() + "生命周期已结束");
                    //界面周期已结束时
                    continue;
                }
            }

            // Off the UI thread each call is posted, so observers may be updated after this method
            // returns, in the order the calls were posted.
            if (CommonTools.isOnUiThread()) {
                obs.updateProgress(progress);
            } else {
                CommonTools.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        obs.updateProgress(progress);
                    }
                });
            }
        }
    }

    /**
     * 通知状态改变
     * @param status
     * @param extraDatas
     */
    public void notifyObsStatus(final Constant.UpdateState status, final Map<String, Object> extraDatas) {
        List<IUIObserver> allObs = getAllObservers();
        if (null == allObs || allObs.isEmpty()) {
            return;
        }
        for (final IUIObserver obs : allObs) {
            if (null == obs) {
                //观察者为空
                continue;
            }
            if (obs instanceof Activity) {
                Activity activity = (Activity) obs;
                if (activity.isFinishing()) {
                    Logger.w(TAG, obs.toString() + "生命周期已结束");
                    //界面周期已结束时
                    continue;
                }
            }

            if (CommonTools.isOnUiThread()) {
                obs.updateUIState(status, extraDatas);
            } else {
                CommonTools.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        obs.updateUIState(status, extraDatas);
                    }
                });
            }
        }
    }


}
