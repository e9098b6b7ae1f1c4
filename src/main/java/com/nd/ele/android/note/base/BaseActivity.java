package com.nd.ele.android.note.base;

/**
 * Base of the note activities that show their own layout.
 */
public abstract class BaseActivity extends BaseCompatActivity {
}
