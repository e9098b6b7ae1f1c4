/*
 * Pairs one notebook with one page of its notes; the page is read from the note_pager_result key,
 * which does not match the field's name.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NoteBookAndNotesVo {

    @JsonProperty("note_book_vo")
    private NoteBookVo noteBookVo;
    @JsonProperty("note_pager_result")
    private PageResult<NoteVo> notePageResult;

    public NoteBookVo getNoteBookVo() {
        return noteBookVo;
    }

    public void setNoteBookVo(NoteBookVo noteBookVo) {
        this.noteBookVo = noteBookVo;
    }

    public PageResult<NoteVo> getNotePageResult() {
        return notePageResult;
    }

    public void setNotePageResult(PageResult<NoteVo> notePageResult) {
        this.notePageResult = notePageResult;
    }
}
