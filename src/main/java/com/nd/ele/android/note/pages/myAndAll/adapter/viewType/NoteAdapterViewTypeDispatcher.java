package com.nd.ele.android.note.pages.myAndAll.adapter.viewType;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>
 * Description：NoteAdapter ViewType Dispatcher
 * </p>
 */
public interface NoteAdapterViewTypeDispatcher {

    /**
     * <p>
     * Description：onCreate ViewHolder for NoteAdapter
     * </p>
     */
    RecyclerView.ViewHolder onCreateForViewTypeNormalData(ViewGroup parent, int viewType);

    /**
     * <p>
     * Description：onCreate ViewHolder for NoteAdapter -- no more data
     * </p>
     */
    RecyclerView.ViewHolder onCreateForViewTypeNoMore(ViewGroup parent, int viewType);

    /**
     * <p>
     * Description：Create课程显示界面，课程未开始
     * </p>
     */
    RecyclerView.ViewHolder onCreateForViewTypeCourseStartOrNot(ViewGroup parent, int viewType);

    /**
     * <p>
     * Description：Create课程显示界面，课程无笔记
     * </p>
     */
    RecyclerView.ViewHolder onCreateForViewTypeCourseStartButNoNote(ViewGroup parent, int viewType);

    /**
     * <p>
     * Description：Bind viewHolder for NoteAdapter
     * </p>
     */
    void onBindViewHolderForViewTypeNormalData(RecyclerView.ViewHolder holder, int position);

    /**
     * <p>
     * Description：Bind viewHolder for NoteAdapter -- no more data!!!
     * </p>
     */
    void onBindViewHolderForViewTypeNoMore(RecyclerView.ViewHolder holder, int position);

    /**
     * <p>
     * Description：Bind viewHolder for 课程未开始
     * </p>
     */
    void onBindViewHolderForViewTypeCourseStartOrNot(RecyclerView.ViewHolder holder, int position);

    /**
     * <p>
     * Description：Bind viewHolder for Course start but no note
     * </p>
     */
    void onBindViewHolderForViewTypeCourseStartButNoNote(RecyclerView.ViewHolder holder, int position);
}
