/*
 * Periodically saves the editor's microblog draft through MicroblogAutoSaveManager under a fixed
 * id. start runs the timer, and each tick and stop call saveMicroblogInfo. That method reads the
 * state from the listener, builds the save info on an IO thread and writes it only when the
 * content changed. A generation counter guarded by saveLock lets only the newest request write,
 * and a null state deletes the stored draft. destroy detaches the listener so any remaining calls
 * do nothing.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogAutoSaveInfo;
import com.nd.android.weiboui.bean.MicroblogState;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MicroblogAutoSaveController {
    /**
     * Period given to AutoSaveTimer; each tick triggers a save.
     */
    private final long POLL_TIME = 10 * 1000;
    
    private final String id;
    private boolean isAutoSave;
    private MicroblogAutoSaveInfo lastInfo;
    private final Object saveLock = new Object();
    /**
     * Bumped under saveLock by every save request and every delete, so a background save whose
     * generation is no longer current drops its result instead of overwriting newer state.
     */
    private int saveGeneration;
    private AutoSaveListener autoSaveListener;
    private AutoSaveTimer mAutoSaveTimer;

    public interface AutoSaveListener {
        MicroblogState getMicroblogState();
    }

    public MicroblogAutoSaveController(boolean isAutoSave, String id, AutoSaveListener listener) {
        this.id = id;
        this.isAutoSave = isAutoSave;
        autoSaveListener = listener;

        mAutoSaveTimer = new AutoSaveTimer(POLL_TIME) {
            @Override
            public void onTick() {
                saveMicroblogInfo();
            }
        };
    }
    
    public void setAutoSave(boolean isAutoSave) {
        this.isAutoSave = isAutoSave;
    }
    
    /**
     * Cancels the timer first, then does one last save when autosave is on, so the latest edits
     * are still stored after the timer stops.
     */
    public void stop() {
        mAutoSaveTimer.cancel();
        if(! isAutoSave) return;
        saveMicroblogInfo();
    }
    
    public void start() {
        if(! isAutoSave) return;
        mAutoSaveTimer.start();
    }
    
    /**
     * Only drops the listener; the timer keeps its schedule, but each later tick or stop returns
     * at the null check.
     */
    public void destroy() {
        autoSaveListener = null;
    }
    
    private void saveMicroblogInfo() {
        if(autoSaveListener == null) return;
        
        final MicroblogState state = autoSaveListener.getMicroblogState();
        // A null state deletes the stored draft once: lastInfo shows something was saved and is
        // reset, so repeated null ticks don't delete again. The generation bump voids any save
        // still in flight.
        if(state == null) {
            synchronized (saveLock) {
                saveGeneration++;
                if(lastInfo != null) {
                    MicroblogAutoSaveManager.getInstance().delMicroblogInfo(id);
                    lastInfo = null;
                }
            }
            
            return;
        }
        
        final int generation;
        synchronized (saveLock) {
            generation = ++saveGeneration;
        }
        
        Single.create(new Single.OnSubscribe<MicroblogAutoSaveInfo>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogAutoSaveInfo> subscriber) {
                // Runs on an IO thread; the state is recycled right after conversion and must not
                // be read afterwards.
                MicroblogAutoSaveInfo info = MicroblogAutoSaveManager.getInstance()
                        .createMicroblogAutoSaveInfo(id, state);
                state.recycleUnchecked();
                synchronized (saveLock) {
                    // For example, if two ticks take generations 4 and 5 and task 4 finishes after
                    // 5 was issued, 4 != 5 and task 4 writes nothing.
                    if(generation == saveGeneration && checkMicroblogChange(info, lastInfo)) {
                        MicroblogAutoSaveManager.getInstance().saveMicroblogInfo(info);
                        String content = info.getContent();
                        Logger.d(MicroblogAutoSaveManager.class,
                                "doSaveMicroblogInfo: " + content);
                        lastInfo = info;
                        subscriber.onSuccess(info);
                    } else {
                        subscriber.onSuccess(null);
                    }
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<MicroblogAutoSaveInfo>() {
            @Override
            public void onSuccess(MicroblogAutoSaveInfo info) {
                // A null result means nothing was saved; lastInfo is updated together with the
                // write and keeps the last saved content for comparison.
            }

            @Override
            public void onError(Throwable error) {
                Logger.e(MicroblogAutoSaveController.class, error.getMessage());
            }
        });
    }

    /**
     * Returns true for a null info, or for non-empty content that differs from the last save.
     * Empty content is never saved and does not clear an existing draft.
     */
    private boolean checkMicroblogChange(MicroblogAutoSaveInfo info, MicroblogAutoSaveInfo lastInfo) {
        if (info == null) {
            return true;
        }

        if (!TextUtils.isEmpty(info.getContent())) {
            if (lastInfo == null || !info.getContent().equals(lastInfo.getContent())) {
                return true;
            }
        }

        return false;
    }
}
