/*
 * ClickableSpan that opens the note detail through its NoteItemViewModel when tapped, drawn
 * without an underline; a null view model makes taps do nothing.
 */
package com.nd.ele.android.note.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.ele.android.note.viewModel.NoteItemViewModel;

/**
 *  点击跳转笔记详情ClickableSpan
 */

public class ClickNoteDetailSpan extends ClickableSpan {
    private final NoteItemViewModel mViewModel;

    public ClickNoteDetailSpan(NoteItemViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the link color ClickableSpan would set is not applied either.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        if (mViewModel != null) {
            mViewModel.jumpToNoteDetail();
        }
    }
}
