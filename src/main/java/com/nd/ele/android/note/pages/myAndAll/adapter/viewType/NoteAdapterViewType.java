/*
 * Holds the integer view-type codes a note list adapter switches on. They cover a normal note row,
 * a no-more footer and three course states, and the private constructor keeps the class from being
 * instantiated.
 */
package com.nd.ele.android.note.pages.myAndAll.adapter.viewType;

/**
 * <p>
 * Description：笔记列表显示类型
 * </p>
 */
public class NoteAdapterViewType {

    /**
     * Each code is distinct, so one row maps to exactly one case.
     */
    public static final int VIEW_TYPE_NORMAL_DATA = 0x01;
    public static final int VIEW_TYPE_NO_MORE = 0x02;

    /**
     * <p>
     * Description：课程-课程未开始章节
     * </p>
     */
    public static final int VIEW_TYPE_COURSE_NOT_START = 0x03;

    /**
     * <p>
     * Description：课程-课程开始无章节
     * </p>
     */
    public static final int VIEW_TYPE_COURSE_START_YET = 0x04;
    /**
     * <p>
     * Description：课程-有章节信息，但笔记列表数据为空
     * </p>
     */
    public static final int VIEW_TYPE_COURSE_START_YET_NO_NOTE = 0x05;

    /**
     * Constructor method::NoteAdapterViewType
     */
    private NoteAdapterViewType(){}


}
