package com.nd.ele.android.note.base;

import android.widget.TextView;

import com.nd.ele.android.note.viewModel.NoteItemViewModel;

/**
 * Actions on one note item. doPraise and cancelPraise address the note by id plus resource type
 * and id, not by view model.
 */
public interface NotePresenter extends BasePresenter {

    /**
     * 点赞、取消赞
     * @param noteItem
     * @param tvPraise
     */
    void doOrCancelPraise(NoteItemViewModel noteItem, TextView tvPraise);

    /**
     * 赞
     * @param noteId
     * @param resourceType
     * @param resourceId
     * @param like
     */
    void doPraise(String noteId, String resourceType, String resourceId, boolean like);

    /**
     * 取消赞
     * @param noteId
     * @param resourceType
     * @param resourceId
     * @param like
     */
    void cancelPraise(String noteId, String resourceType, String resourceId, boolean like);

    /**
     * 确认举报
     * @param noteItem
     */
    void confirmToReport(NoteItemViewModel noteItem);

    /**
     * 确认删除某条笔记
     * @param noteItem
     */
    void confirmToDelete(NoteItemViewModel noteItem);

    /**
     * 摘录
     * @param noteItem
     */
    void doNoteExcerpt(NoteItemViewModel noteItem);
}
