package com.nd.ele.android.note.util.uc;

/**
 * Receives a user's display name once it has been looked up.
 */
public interface IDisplayUserName {
    void displayUserName(CharSequence userName);
}
