/*
 * Pairs one notebook with the list of its child notebooks, read from the note_book_vo and
 * children_note_book_vos JSON keys.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 笔记本及其子笔记本列表
 */
public class NoteBookAndChildrenVo {

    @JsonProperty("note_book_vo")
    private NoteBookVo noteBookVo;
    @JsonProperty("children_note_book_vos")
    private List<NoteBookVo> childrenNoteBookVos;

    public NoteBookVo getNoteBookVo() {
        return noteBookVo;
    }

    public void setNoteBookVo(NoteBookVo noteBookVo) {
        this.noteBookVo = noteBookVo;
    }

    /**
     * Returns the stored list itself, or null when the JSON had no children key and no setter was
     * called.
     */
    public List<NoteBookVo> getChildrenNoteBookVos() {
        return childrenNoteBookVos;
    }

    public void setChildrenNoteBookVos(List<NoteBookVo> childrenNoteBookVos) {
        this.childrenNoteBookVos = childrenNoteBookVos;
    }
}
