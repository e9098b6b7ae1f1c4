package com.nd.sdp.translation;

import android.content.Context;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * What the translator needs from the app: its context, its language, and the request that translates a text.
 */
public interface ITranslateContext {
    String post(String orig, String dest, String text) throws DaoException;

    Context getContext();

    String getAppLanguage();
}
