/*
 * Write-side note operations. Each method sends one NoteApi request and, through doOnNext, clears
 * the cache DAO entries touched by that change, but only after the server emits a result and only
 * while CacheDaoClearManager's switch is on. Excerpt, praise and cancel-praise also record an
 * event through CloudAltasUtils.onEvent when the method is called. searchReportNote is a plain
 * query with no cache handling.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteReport;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PagerResult;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.service.cachedao.mgr.CacheDaoClearManager;
import com.nd.ele.android.note.util.CloudAltasUtils;

import rx.Observable;
import rx.functions.Action1;

public class NoteManager extends BaseManager implements NoteDataLayer.NoteService {

    public NoteManager() {

    }

    /**
     * 做摘抄
     *
     * @param excerptNoteId 被摘抄的笔记ID
     * @return 摘抄后的笔记
     */
    @Override
    public Observable<Note> doNoteExcerpt(final String excerptNoteId) {

        // Recorded as soon as the Observable is built, even if it is never subscribed to or the
        // request fails.
        CloudAltasUtils.onEvent("e101_note_extract");

        // Runs only on a successful emission, so a failed excerpt leaves the caches as they were;
        // the switch is read at emission time, not at call time.
        Action1<Note> clearCacheAction = new Action1<Note>() {
            @Override
            public void call(Note noteInfoResult) {
                if (isCacheDaoEnable()) {
                    // Target and custom ids come from the new note the server returns, because the
                    // caller supplies only the id of the source note.
                    CacheDaoClearManager.clearCacheDaoByExcerpt(excerptNoteId, noteInfoResult.getTargetId(), noteInfoResult.getCustomId());
                }
            }
        };

        return getNoteApi().doNoteExcerpt(excerptNoteId).doOnNext(clearCacheAction);
    }

    /**
     * 获取举报分页列表
     *
     * @param curPage  当前页
     * @param pageSize 每页显示
     * @param orderBy  排序
     */
    public Observable<PagerResult<NoteReport>> searchReportNote(final String targetId, final String customId, final int curPage, final int pageSize, final String orderBy, final String searchName) {

        // Read-only pass-through; the result is neither cached nor used to clear any cache.
        return getNoteApi().searchReportNote(targetId, customId, curPage, pageSize, orderBy, searchName);
    }

    /**
     * 笔记举报
     */
    @Override
    public Observable<NoteReport> reportNote(final String noteId) {

        Action1<NoteReport> clearCacheAction = new Action1<NoteReport>() {
            @Override
            public void call(NoteReport noteInfoResult) {
                if (isCacheDaoEnable()) {
                    // Only the reported note's id is available here, so clearing is keyed on it
                    // alone.
                    CacheDaoClearManager.clearCacheDaoByReport(noteId);
                }
            }
        };
        return getNoteApi().reportNote(noteId).doOnNext(clearCacheAction);
    }

    /**
     * 添加笔记
     *
     * @param noteForCreate 请求参数
     * @return 笔记详细
     */
    @Override
    public Observable<NoteVo> addNote(final NoteForCreate noteForCreate) {

        Action1<NoteVo> clearCacheAction = new Action1<NoteVo>() {
            @Override
            public void call(NoteVo noteInfoResult) {
                if (isCacheDaoEnable()) {
                    // Mixes two sources: targetId comes from the request object and customId from
                    // the server's response.
                    CacheDaoClearManager.clearCacheDaoByAddNote(noteForCreate.getTargetId(), noteInfoResult.getCustomId());
                }
            }
        };
        return getNoteApi().addNote(noteForCreate).doOnNext(clearCacheAction);
    }

    /**
     * 更新笔记
     *
     * @param noteId        笔记ID
     * @param noteForUpdate 请求参数
     * @param targetId      目标对象ID
     * @param customId      自定义ID
     * @return 笔记详细
     */
    @Override
    public Observable<NoteVo> updateNote(final String noteId, final NoteForUpdate noteForUpdate, final String targetId, final String customId) {

        Action1<NoteVo> clearCacheAction = new Action1<NoteVo>() {
            @Override
            public void call(NoteVo noteInfoResult) {

                if (isCacheDaoEnable()) {
                    // These ids come from the caller, not the response, so wrong ids passed in
                    // would clear other entries than the updated note's.
                    CacheDaoClearManager.clearCacheDaoByUpdateNote(noteId, targetId, customId);
                }
            }
        };

        return getNoteApi().updateNote(noteId, noteForUpdate).doOnNext(clearCacheAction);
    }

    /**
     * 删除笔记
     *
     * @param noteId 笔记ID
     * @param targetId      目标对象ID
     * @param customId      自定义ID
     * @return 删除结果
     */
    @Override
    public Observable<String> deleteNote(final String noteId, final String targetId, final String customId) {

        Action1<String> clearCacheAction = new Action1<String>() {
            @Override
            public void call(String noteInfoResult) {
                if (isCacheDaoEnable()) {
                    // The response is only a String, so the target and custom ids for clearing
                    // must come from the caller.
                    CacheDaoClearManager.clearCacheDaoByDeleteNote(noteId, targetId, customId);
                }
            }
        };

        return getNoteApi().deleteNote(noteId).doOnNext(clearCacheAction);
    }

    /**
     * 赞笔记
     */
    @Override
    public Observable<NotePraise> doPraise(final String noteId, final String targetId, final String customId, final boolean isMyNote) {

        CloudAltasUtils.onEvent("e101_note_praise");

        Action1<NotePraise> clearCacheAction = new Action1<NotePraise>() {
            @Override
            public void call(NotePraise noteInfoResult) {
                if (isCacheDaoEnable()) {
                    // Same clearing call as in cancelPraise; isMyNote is forwarded to the clear
                    // manager unchanged.
                    CacheDaoClearManager.clearCacheDaoByPraise(noteId, targetId, customId, isMyNote);
                }
            }
        };
        return getNoteApi().doPraise(noteId).doOnNext(clearCacheAction);
    }

    /**
     * 取消赞
     */
    @Override
    public Observable<NotePraise> cancelPraise(final String noteId, final String targetId, final String customId, final boolean isMyNote) {

        // Like the praise event, this is recorded when the method is called, whether or not the
        // request succeeds.
        CloudAltasUtils.onEvent("e101_note_praise_cancel");

        Action1<NotePraise> clearCacheAction = new Action1<NotePraise>() {
            @Override
            public void call(NotePraise noteInfoResult) {
                if (isCacheDaoEnable()) {
                    CacheDaoClearManager.clearCacheDaoByPraise(noteId, targetId, customId, isMyNote);
                }
            }
        };
        return getNoteApi().cancelPraise(noteId).doOnNext(clearCacheAction);
    }

    /**
     * Called from inside each doOnNext, so the switch value at the time the response arrives
     * decides whether to clear.
     */
    private static boolean isCacheDaoEnable() {
        return CacheDaoClearManager.isCacheDaoEnable();
    }
}
