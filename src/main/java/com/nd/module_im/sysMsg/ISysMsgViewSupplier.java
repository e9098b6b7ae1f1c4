package com.nd.module_im.sysMsg;

import androidx.core.util.Pair;

import rx.Observable;

/**
 * What the chat shows for a system message of one command: its text (with whether the names in it are known), and
 * the presenter of the actions that the message offers, if any.
 */
public interface ISysMsgViewSupplier {
    Observable<Pair<Boolean, CharSequence>> getContentObservable();

    ISysMsgActionPresenter getActionPresenter();
}
