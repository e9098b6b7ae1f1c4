package com.nd.sdp.uc.nduc.util;

import android.content.Context;

/**
 * The page to open once a sign-in has passed its checks (UcComponentUtils keeps one).
 */
public interface UcLoginSuccessPageCommand {
    void execute(Context context) throws Exception;
}
