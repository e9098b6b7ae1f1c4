/*
 * Invalidates locally cached note query results after note actions such as praise, excerpt,
 * report, update, add and delete. Each public method picks which cache families to drop for its
 * action and calls private helpers, which build a cache DAO for each key combination and call
 * clearCache on it. The void methods clear at once on the calling thread. The Observable methods
 * do nothing until subscribed, then clear, emit true and complete. None of these methods consults
 * isCacheDaoEnable.
 */
package com.nd.ele.android.note.service.cachedao.mgr;

import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.note.http.RequestParamUtil;
import com.nd.ele.android.note.service.cachedao.MyNotesCacheDao;
import com.nd.ele.android.note.service.cachedao.NoteDetailCacheDao;
import com.nd.ele.android.note.service.cachedao.NoteUserListCacheDao;
import com.nd.ele.android.note.service.cachedao.TargetAllNotesCacheDao;
import com.nd.ele.android.note.util.RxUtil;

import rx.Observable;
import rx.Subscriber;

/**
 * 本地缓存失效机制的管理者
 */
public class CacheDaoClearManager {
    private static final String LOG_TAG = "CacheDaoClearManager";

    private CacheDaoClearManager() {
    }

    /**
     * Delegates to the CacheDaoConfig singleton, which reads the flag once and then reuses it.
     */
    public static boolean isCacheDaoEnable() {
        return CacheDaoConfig.INSTANCE().isCacheDaoEnable();
    }

    /**
     * 通过“赞”相关操作，来清除相应的缓存
     *
     * @param isMine   “赞”和“取消赞”的这条笔记，是否是“属于我的笔记”里的
     */
    public static void clearCacheDaoByPraise(String noteId, String courseId, String resId, boolean isMine) {
        // The my-notes caches are cleared only when isMine is true. The target's all-notes cache
        // and the note's detail cache are cleared in both cases.
        if (isMine) {
            doClearCacheDaoForMyStudyMyNote();
            doClearCacheDaoForMyNoteInTarget(courseId, resId);
        }
        doClearCacheDaoForAllNoteInTarget(courseId, resId);
        doClearCacheDaoForNoteDetail(noteId);
    }

    public static void clearCacheDaoByExcerpt(String noteId, String courseId, String resId) {
        doClearCacheDaoForMyStudyMyNote();
        doClearCacheDaoForMyNoteInTarget(courseId, resId);
        doClearCacheDaoForAllNoteInTarget(courseId, resId);
        doClearCacheDaoForNoteDetail(noteId);
    }

    /**
     * A report touches only the single note's detail cache, and an empty noteId makes this call do
     * nothing.
     */
    public static void clearCacheDaoByReport(String noteId) {
        doClearCacheDaoForNoteDetail(noteId);
    }


    public static void clearCacheDaoByUpdateNote(String noteId, String courseId, String resId) {
        doClearCacheDaoForMyStudyMyNote();
        doClearCacheDaoForMyNoteInTarget(courseId, resId);
        doClearCacheDaoForAllNoteInTarget(courseId, resId);
        doClearCacheDaoForNoteDetail(noteId);
    }

    /**
     * No noteId is passed here, so no detail entry is cleared. Unlike update, this also clears the
     * target's note user list.
     */
    public static void clearCacheDaoByAddNote(String courseId, String resId) {
        doClearCacheDaoForMyStudyMyNote();
        doClearCacheDaoForMyNoteInTarget(courseId, resId);
        doClearCacheDaoForAllNoteInTarget(courseId, resId);
        doClearCacheDaoForNoteUserList(courseId, resId);
    }

    /**
     * 删除笔记之后，需要清除与这篇笔记有关的所有缓存
     */
    public static void clearCacheDaoByDeleteNote(String noteId, String courseId, String resId) {
        // Clears the union of what add and update clear: the overall my-notes cache, the my-notes
        // and all-notes caches in the target, the user list, and the note detail.
        doClearCacheDaoForMyStudyMyNote();
        doClearCacheDaoForMyNoteInTarget(courseId, resId);
        doClearCacheDaoForAllNoteInTarget(courseId, resId);
        doClearCacheDaoForNoteUserList(courseId, resId);
        doClearCacheDaoForNoteDetail(noteId);
    }

    public static Observable<Boolean> clearCacheDaoByCourseNoteListRefresh(final String targetId, final boolean hasStudy) {
        // Unlike the other Observable methods, this chain is composed with
        // RxUtil.applySchedulers(), so where the clearing runs is decided there.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // hasStudy selects the target's my-notes caches; otherwise the target's all-notes
                // and user-list caches are cleared. Both paths pass a null custom id, so only the
                // target-keyed entries are dropped.
                if (hasStudy) {
                    CacheDaoClearManager.doClearCacheDaoForMyNoteInTarget(targetId, null);
                } else {
                    CacheDaoClearManager.doClearCacheDaoByNoteListRefresh(targetId);
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).compose(RxUtil.applySchedulers());
    }

    /**
     * 清除该目标下“所有笔记”和“笔记用户列表”的缓存
     */
    public static Observable<Boolean> clearCacheDaoByNoteListRefresh(final String targetId) {
        // No scheduler is applied, so the clearing runs on the subscribing thread, once per
        // subscription.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                CacheDaoClearManager.doClearCacheDaoByNoteListRefresh(targetId);
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    public static Observable<Boolean> clearCacheDaoForNoteDetail(final String noteId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                CacheDaoClearManager.doClearCacheDaoForNoteDetail(noteId);
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    public static Observable<Boolean> clearCacheDaoForMyStudyMyNote() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                CacheDaoClearManager.doClearCacheDaoForMyStudyMyNote();
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    private static void doClearCacheDaoByNoteListRefresh(String targetId) {
        doClearCacheDaoForAllNoteInTarget(targetId, null);
        doClearCacheDaoForNoteUserList(targetId, null);
    }

    private static void doClearCacheDaoForNoteDetail(String noteId) {
        // A null or empty noteId addresses no detail entry, so nothing is cleared.
        if (!TextUtils.isEmpty(noteId)) {
            new NoteDetailCacheDao(noteId).clearCache();
        }
    }

    private static void doClearCacheDaoForMyStudyMyNote() {
        // The no-argument DAO is a different key from the three-argument per-target DAOs used in
        // the helpers below.
        new MyNotesCacheDao().clearCache();
    }

    /**
     * Clears up to four DAO keys, written here as (second, third) constructor arguments. For
     * targetId "c1" and resId "r1" whose real ids differ, it clears (r1, r1), (null, r1), (r1, c1)
     * and (null, c1). If the real ids are equal or resId is empty, only (resId, c1) and (null, c1)
     * are cleared. An empty targetId clears nothing, even when resId is set.
     */
    private static void doClearCacheDaoForAllNoteInTarget(String targetId, String resId) {
        Log.i(LOG_TAG, "doClearCacheDaoForAllNoteInTarget :: target_id-->" + targetId + " :: custom_id-->" + resId);
        if (!TextUtils.isEmpty(targetId)) {
            // targetId is already non-empty inside this block. The extra keys are cleared only
            // when resId is set and RequestParamUtil maps it to a different real id than targetId.
            if (!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(resId) && !RequestParamUtil.getRealCustomId(resId).equals(RequestParamUtil.getRealTargetId(targetId))) {
                new TargetAllNotesCacheDao(null, resId, resId).clearCache();
                new TargetAllNotesCacheDao(null, null, resId).clearCache();
            }
            // targetId is non-empty here, so this condition holds. When resId is empty, the key
            // becomes (null, targetId), which is the same key as the next call.
            if (!TextUtils.isEmpty(resId) || !TextUtils.isEmpty(targetId)) {
                new TargetAllNotesCacheDao(null, resId, targetId).clearCache();
            }
            if (!TextUtils.isEmpty(targetId)) {
                new TargetAllNotesCacheDao(null, null, targetId).clearCache();
            }
        }
    }

    /**
     * Uses the same key pattern and conditions as the all-notes helper, applied to
     * MyNotesCacheDao.
     */
    private static void doClearCacheDaoForMyNoteInTarget(String targetId, String customId) {
        Log.i(LOG_TAG, "doClearCacheDaoForMyNoteInTarget :: target_id-->" + targetId + " :: custom_id-->" + customId);
        if (!TextUtils.isEmpty(targetId)) {
            if (!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(customId) && !RequestParamUtil.getRealCustomId(customId).equals(RequestParamUtil.getRealTargetId(targetId))) {
                new MyNotesCacheDao(null, customId, customId).clearCache();
                new MyNotesCacheDao(null, null, customId).clearCache();
            }
            if (!TextUtils.isEmpty(customId) || !TextUtils.isEmpty(targetId)) {
                new MyNotesCacheDao(null, customId, targetId).clearCache();
            }
            if (!TextUtils.isEmpty(targetId)) {
                new MyNotesCacheDao(null, null, targetId).clearCache();
            }
        }
    }

    /**
     * Uses the same key pattern again, applied to NoteUserListCacheDao, and an empty targetId
     * clears nothing.
     */
    private static void doClearCacheDaoForNoteUserList(String targetId, String customId) {
        Log.i(LOG_TAG, "doClearCacheDaoForNoteUserList :: target_id-->" + targetId + " :: custom_id-->" + customId);
        if (!TextUtils.isEmpty(targetId)) {
            if (!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(customId) && !RequestParamUtil.getRealCustomId(customId).equals(RequestParamUtil.getRealTargetId(targetId))) {
                new NoteUserListCacheDao(null, customId, customId).clearCache();
                new NoteUserListCacheDao(null, null, customId).clearCache();
            }
            if (!TextUtils.isEmpty(customId) || !TextUtils.isEmpty(targetId)) {
                new NoteUserListCacheDao(null, customId, targetId).clearCache();
            }
            if (!TextUtils.isEmpty(targetId)) {
                new NoteUserListCacheDao(null, null, targetId).clearCache();
            }
        }
    }
}
