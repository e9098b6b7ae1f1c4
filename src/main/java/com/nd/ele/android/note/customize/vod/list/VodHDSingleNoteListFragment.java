/*
 * Adds nothing to SingleNoteListFragment; it only gives the VodHD list a class of its own.
 */
package com.nd.ele.android.note.customize.vod.list;

import com.nd.ele.android.note.pages.list.SingleNoteListFragment;

public class VodHDSingleNoteListFragment extends SingleNoteListFragment {

}
