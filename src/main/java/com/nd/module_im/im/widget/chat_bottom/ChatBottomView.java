package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The chat's bottom bar: the text box and its send button (layout im_chat_fragment_chat; the chat fragment sends
 * what is typed). The bar's function panels (pictures, emotions, voice) are not in this version.
 */
public class ChatBottomView extends LinearLayout {
    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
