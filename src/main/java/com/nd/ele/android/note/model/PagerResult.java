package com.nd.ele.android.note.model;

/**
 * One page of a list, under the name that the report search uses.
 */
public class PagerResult<T> extends PageResult<T> {
}
