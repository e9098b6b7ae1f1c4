/*
 * Stores and reads string values in the private "ele_qa_sp" preferences file.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

    private static final String ELE_QA_SP_NAME = "ele_qa_sp";

    private SharedPreferenceUtil() {

    }

    public static void write(Context context, String field, String value) {
        // Using the application context keeps the file the same whichever Activity calls in.
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(ELE_QA_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(field, value);
        // commit writes to disk before it returns, so it blocks the calling thread; its boolean
        // result is dropped.
        editor.commit();
    }

    public static String read(Context context, String field, String defaultValue) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(ELE_QA_SP_NAME, Context.MODE_PRIVATE);
        // defaultValue comes back when the field was never written.
        return sharedPreferences.getString(field, defaultValue);
    }


}
