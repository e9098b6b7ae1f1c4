package com.nd.module_im.im.widget.chat_listitem;

/**
 * Told that a message's item changed (its translation came), by the message's sequence number.
 */
public interface ITranslationNotifier {
    void onItemUpdate(long msgSeq);
}
