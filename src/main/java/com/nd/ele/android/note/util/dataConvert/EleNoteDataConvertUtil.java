/*
 * Fills user display info (id, name, avatar) on notes before they are shown. It handles single
 * saved notes and pages of fetched notes, and both a note's author and the user it was excerpted
 * from. Display names come from UserInfoCache when it has one; otherwise a blocking UC lookup
 * supplies the name and it is cached for 30 minutes. Avatars always come from UcManagerUtil.
 * Because the name lookup can block, the fill methods are meant for worker threads, and
 * getCurrentUserInfo wraps the same lookup in an Observable.
 */
package com.nd.ele.android.note.util.dataConvert;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.nd.ele.android.note.cache.UserInfoCache;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UserInfoDisplay;
import com.nd.ele.android.note.util.RxUtil;
import com.nd.ele.android.note.util.uc.UcManagerUtil;

import rx.Observable;
import rx.Subscriber;

/**
 * 数据转换相关util
 */

public class EleNoteDataConvertUtil {

    private static final String LOG_TAG = EleNoteDataConvertUtil.class.getSimpleName();

    /**
     * 新增&更新笔记 用户信息复制
     */
    @WorkerThread
    public static NoteVo fillUserInfoWhenAddOrUpdate(@Nullable NoteVo vo, long userId) {
        // Builds info only when UserInfoVo is missing; an existing one is kept even if its name or
        // icon is empty, unlike the per-field repair done for pages. A null vo is returned as
        // null.
        Log.i(LOG_TAG, "fillUserInfoWhenAddOrUpdate :: isMainThread-->" + isMainThread());
        if (vo != null && vo.getUserInfoVo() == null) {
            //在子线程里面做本地缓存
            long nowTime = System.currentTimeMillis();

            UserInfoDisplay userInfoDisplay = new UserInfoDisplay();
            userInfoDisplay.setUserId(userId);
            // The name lookup returns null for ids of 0 or below, so such ids leave the display
            // name null.
            userInfoDisplay.setDisplayName(getUserNameWithRemarkFromCache(userId, nowTime));
            userInfoDisplay.setIcon(UcManagerUtil.getAvatarWithUid(userId));
            vo.setUserInfoVo(userInfoDisplay);
        }

        return vo;
    }



    /**
     * 数据转换,用户信息转换
     */
    @WorkerThread
    public static PageResult<NoteVo> fillNotePageResultUserInfo(PageResult<NoteVo> noteVoPageResult) {
        // Mutates every non-null note in place and returns the same PageResult; null, item-less or
        // empty pages come back untouched.
        Log.i(LOG_TAG, "fillUserInfoWhenAddOrUpdate :: isMainThread-->" + isMainThread());
        if (noteVoPageResult != null && noteVoPageResult.getItems() != null && !noteVoPageResult.getItems().isEmpty()) {
            // One timestamp per page, so every cache expiry check and every new expiry set in this
            // call uses the same now.
            long nowTime = System.currentTimeMillis();
            for (NoteVo noteVo : noteVoPageResult.getItems()) {
                if (noteVo != null) {
                    //在子线程里面做本地缓存
                    fillNoteVoUserInfo(noteVo, nowTime);
                    // Excerpt-source info is filled for every note, even when its excerpt-from id
                    // is 0 or below; such notes get info with a null name.
                    fillNoteVoExcerptFromUserInfo(noteVo, nowTime);
                }
            }
        }
        return noteVoPageResult;
    }

    /**
     * 获取当前用户信息
     */
    public static Observable<UserInfoDisplay> getCurrentUserInfo(){
        // The lookup runs on each subscription and emits one UserInfoDisplay, then completes; the
        // threads are chosen by RxUtil.applySchedulers.
        return Observable.create(new Observable.OnSubscribe<UserInfoDisplay>() {
            @Override
            public void call(Subscriber<? super UserInfoDisplay> subscriber) {
                long nowTime = System.currentTimeMillis();
                UserInfoDisplay userInfoDisplay = new UserInfoDisplay();
                // With nobody logged in the id is 0, so the emitted info has id 0 and a null name.
                long userId = UcManagerUtil.getUserId();
                userInfoDisplay.setUserId(userId);
                userInfoDisplay.setDisplayName(getUserNameWithRemarkFromCache(userId, nowTime));
                userInfoDisplay.setIcon(UcManagerUtil.getAvatarWithUid(userId));

                subscriber.onNext(userInfoDisplay);
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<UserInfoDisplay>applySchedulers());
    }

    /**
     * Builds author info when it is absent; otherwise fills only the missing parts, so values
     * already present win. Example: info with id 0, name "Ann" and an empty icon gets the note's
     * userId and an avatar but keeps "Ann".
     */
    private static void fillNoteVoUserInfo(@NonNull NoteVo noteVo, long nowTimeMills) {
        if (noteVo != null) {
            final long userId = noteVo.getUserId();
            if (noteVo.getUserInfoVo() == null) {//为null,直接构造
                UserInfoDisplay displayUser = new UserInfoDisplay();
                displayUser.setUserId(userId);
                displayUser.setDisplayName(getUserNameWithRemarkFromCache(userId, nowTimeMills));
                displayUser.setIcon(UcManagerUtil.getAvatarWithUid(userId));
                noteVo.setUserInfoVo(displayUser);
            } else {//非为null，考虑属性为null的情况
                if (noteVo.getUserInfoVo().getUserId() <= 0) {
                    noteVo.getUserInfoVo().setUserId(userId);
                }

                if (TextUtils.isEmpty(noteVo.getUserInfoVo().getDisplayName())) {
                    String userNameWithRemarkFromCache = getUserNameWithRemarkFromCache(userId, nowTimeMills);
                    noteVo.getUserInfoVo().setDisplayName(userNameWithRemarkFromCache);
                }

                if (TextUtils.isEmpty(noteVo.getUserInfoVo().getIcon())) {
                    noteVo.getUserInfoVo().setIcon(UcManagerUtil.getAvatarWithUid(userId));
                }
            }
        }
    }

    /**
     * Same repair as fillNoteVoUserInfo, applied to the excerpt-source user's id and its own info
     * object.
     */
    private static void fillNoteVoExcerptFromUserInfo(@NonNull NoteVo noteVo, long nowTimeMills) {
        if (noteVo != null) {
            final long excerptFromUserId = noteVo.getExcerptFromUserId();
            if (noteVo.getExcerptFromUserInfoVo() == null) {//为null,直接构造
                UserInfoDisplay displayUser = new UserInfoDisplay();
                displayUser.setUserId(excerptFromUserId);
                displayUser.setDisplayName(getUserNameWithRemarkFromCache(excerptFromUserId, nowTimeMills));
                displayUser.setIcon(UcManagerUtil.getAvatarWithUid(excerptFromUserId));
                noteVo.setExcerptFromUserInfoVo(displayUser);
            } else {//非为null，考虑属性为null的情况
                if (noteVo.getExcerptFromUserInfoVo().getUserId() <= 0) {
                    noteVo.getExcerptFromUserInfoVo().setUserId(excerptFromUserId);
                }

                if (TextUtils.isEmpty(noteVo.getExcerptFromUserInfoVo().getDisplayName())) {
                    String userNameWithRemarkFromCache = getUserNameWithRemarkFromCache(excerptFromUserId, nowTimeMills);
                    noteVo.getExcerptFromUserInfoVo().setDisplayName(userNameWithRemarkFromCache);
                }

                if (TextUtils.isEmpty(noteVo.getExcerptFromUserInfoVo().getIcon())) {
                    noteVo.getExcerptFromUserInfoVo().setIcon(UcManagerUtil.getAvatarWithUid(excerptFromUserId));
                }
            }
        }
    }


    /**
     * Returns null for ids of 0 or below without touching any cache. Otherwise it reads the cache
     * at nowTimeMills. When the cache returns null, it asks UC synchronously and saves that
     * answer, even a null one, with an expiry 30 minutes after nowTimeMills.
     */
    private static String getUserNameWithRemarkFromCache(long userId, long nowTimeMills) {
        if (userId > 0) {
            UserInfoCache userInfoCache = UserInfoCache.getInstance();
            String userNameFromCache = userInfoCache.getCachedUserName(userId, nowTimeMills);
            if (userNameFromCache == null) {//缓存中拿不到，再调UC缓存接口
                userNameFromCache = UcManagerUtil.getUserNameWithRemarkSync(userId);

                // 本地缓存30分钟
                userInfoCache.saveUserName(userId, userNameFromCache, calculateNewExpireFromNow(nowTimeMills));
            }
            return userNameFromCache;
        } else {
            return null;
        }
    }


    private static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static long calculateNewExpireFromNow(long nowTimeMills) {
        // 30 * 60 * 1000 = 1,800,000 ms; e.g. now 1,000 gives an expiry of 1,801,000.
        return nowTimeMills + 30 * 60 * 1000;
    }

    /**
     * Returns the input unchanged, null included; no parsing or formatting happens.
     */
    public static String parseUpdateTime(String time) {
        return time;
    }
}
