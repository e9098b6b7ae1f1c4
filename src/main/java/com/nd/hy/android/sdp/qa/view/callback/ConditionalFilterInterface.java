package com.nd.hy.android.sdp.qa.view.callback;

import android.content.Context;

/** What the host app may set to keep users from answering (EleQaConfig asks it; none set lets all answer). */
public interface ConditionalFilterInterface {
    boolean isUserCanReply(Context context);
}
