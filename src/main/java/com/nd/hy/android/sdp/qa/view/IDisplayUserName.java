package com.nd.hy.android.sdp.qa.view;

/**
 * Takes a user's name (with the remark that the current user gave them) once it is known.
 */
public interface IDisplayUserName {
    void displayUserName(CharSequence userName);
}
