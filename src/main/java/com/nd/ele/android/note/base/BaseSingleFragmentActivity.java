package com.nd.ele.android.note.base;

import androidx.fragment.app.Fragment;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;

/**
 * Base of the note activities that show one fragment.
 */
public abstract class BaseSingleFragmentActivity<T extends Fragment> extends BaseEleSingleFragmentActivity<T> {
}
