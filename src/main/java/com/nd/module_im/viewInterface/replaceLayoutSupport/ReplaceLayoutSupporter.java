package com.nd.module_im.viewInterface.replaceLayoutSupport;

import android.content.Context;
import android.view.View;

/**
 * The layouts of the conversation list's rows and the chat list's rows, which an app may replace with its own; the
 * app replaces none.
 */
public enum ReplaceLayoutSupporter {
    Instance;

    private final IChatItemViewReplace mChatItemViewReplace = new IChatItemViewReplace() {
        @Override
        public View getChatListItemPic(Context context, boolean isOwn) {
            return null;
        }

        @Override
        public View getChaListItemLink(Context context, boolean isOwn) {
            return null;
        }

        @Override
        public View getChatListItemVideo(Context context, boolean isOwn) {
            return null;
        }
    };

    public int getNormalLayoutRes(int defaultLayoutRes) {
        return defaultLayoutRes;
    }

    public int getPsnItemLayoutRes(int defaultLayoutRes) {
        return defaultLayoutRes;
    }

    public IChatItemViewReplace getChatItemViewReplace() {
        return mChatItemViewReplace;
    }
}
