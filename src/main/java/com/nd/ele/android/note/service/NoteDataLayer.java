/*
 * Bundles the two service interfaces that note pages call, stores them as given to the constructor
 * and returns them through getters. NoteService holds calls that change notes or act on them (add,
 * delete, update, excerpt, report, praise). GateWayService holds the read calls, most of them
 * paged by page and size and returning PageResult lists. Every method returns an rx Observable, so
 * results reach callers through subscription. The class itself does no other work.
 */
package com.nd.ele.android.note.service;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteReport;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;

import rx.Observable;

/**
 * 笔记中心数据服务层
 */
public class NoteDataLayer {

    /**
     * This is read-only after construction; no setter exists.
     */
    private GateWayService mGateWayService;
    private NoteService mNoteService;

    /**
     * Neither argument is null-checked, so a getter can return null if null was passed.
     */
    public NoteDataLayer(NoteService noteService, GateWayService gateWayService) {
        mNoteService = noteService;
        mGateWayService = gateWayService;
    }

    public NoteService getNoteService() {
        return mNoteService;
    }

    public GateWayService getGateWayService() {
        return mGateWayService;
    }

    /**
     * Most of the write calls take a note id together with a customId and target_id pair, which
     * places the note within its owning target.
     */
    public interface NoteService {

        /**
         * 添加笔记
         *
         * @param noteForCreate 新建的笔记
         * @return 新生成的笔记
         */
        Observable<NoteVo> addNote(NoteForCreate noteForCreate);

        /**
         * 删除笔记
         *
         * @param note_id 笔记Id
         * @return 删除结果
         */
        Observable<String> deleteNote(String note_id, String customId, String target_id);

        /**
         * 修改笔记
         *
         * @param note_id       笔记Id
         * @param noteForUpdate 要修改了笔记
         * @return 修改后的笔记
         */
        Observable<NoteVo> updateNote(String note_id, NoteForUpdate noteForUpdate, String customId, String target_id);

        /**
         * 获得笔记摘
         *
         * @param note_id 笔记Id
         */
        Observable<Note> doNoteExcerpt(String note_id);

        /**
         * 举报笔记
         *
         * @param note_id 笔记Id
         */
        Observable<NoteReport> reportNote(String note_id);


        /**
         * doPraise and cancelPraise take the same parameters, including a cancelPraise flag. The
         * interface leaves the flag's effect to the implementation.
         */
        Observable<NotePraise> doPraise(String note_id, String customId, String target_id, boolean cancelPraise);

        Observable<NotePraise> cancelPraise(String note_id, String customId, String target_id, boolean cancelPraise);
    }

    /**
     * Read side: each list call is paged by page and size, and the versioned calls take an
     * apiVersion string such as "v1".
     */
    public interface GateWayService {
        // 获取笔记列表
        Observable<PageResult<NoteVo>> fetchAllNotes(String customId,
                                                     String targetId, String keyword,
                                                     int orderBy, int page,
                                                     int size);

        // 获取NoteBooks列表
        Observable<PageResult<NoteBookVo>> getMyNoteBooks(int page, int size);

        // 获取NoteBookAndChildren列表
        Observable<NoteBookAndChildrenVo> getNoteBookAndChildren(String notebook_id,
                                                                 String unit_id);

        // 获取某个笔记本中我的笔记
        Observable<PageResult<NoteVo>> getNotesByNoteBookId(String notebook_id,
                                                            int page, int size);

        /**
         * This method takes no custom or target id, only paging.
         */
        Observable<PageResult<NoteVo>> getMyAllNotes(int page,
                                                     int size);


        /**
         * It has the same paged NoteVo result type and paging arguments as getMyAllNotes.
         */
        Observable<PageResult<NoteVo>> getMyNotesNum(int page,
                                                     int size);

        // 获取当前用户像某个目标下的所有笔记
        Observable<PageResult<NoteVo>> getMyNotes(String apiVersion, String customId,
                                                  String target_id, int page,
                                                  int size);

        // 获取笔记列表
        Observable<PageResult<NoteVo>> searchNotes(String apiVersion, String customId,
                                                   String target_id, String keyword,
                                                   int orderBy, int page,
                                                   int size);

        // 获取笔记详情
        Observable<NoteVo> getNoteByNoteId(String note_id, String updateTime);

        /**
         * 笔记用户列表
         */
        Observable<NoteUserListVo> getNoteUserListVo(String customId,
                                                     String targetId,
                                                     int courseType,
                                                     int size);
    }

}
