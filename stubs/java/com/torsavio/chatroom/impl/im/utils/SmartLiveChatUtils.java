// Stand-in for the maker's live chat-room engine (com.torsavio.chatroom): the room's helpers; a member count as the
// page shows it (10000 and more in tens of thousands, one decimal: 12345 -> "1.2w").
package com.torsavio.chatroom.impl.im.utils;

import android.content.Context;

import java.util.Locale;

public final class SmartLiveChatUtils {
    public static final SmartLiveChatUtils INSTANCE = new SmartLiveChatUtils();

    private SmartLiveChatUtils() {
    }

    public String translate(Context context, long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        return String.format(Locale.US, "%.1fw", (number / 1000) / 10f);
    }
}
