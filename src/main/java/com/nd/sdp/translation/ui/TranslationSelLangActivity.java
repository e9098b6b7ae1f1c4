package com.nd.sdp.translation.ui;

import android.os.Bundle;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * The page that chooses the destination language: it shows TranslationSelLangFragment, which hands the chosen
 * language back as the result ("lang").
 */
public class TranslationSelLangActivity extends CommonBaseCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new TranslationSelLangFragment())
                    .commit();
        }
    }
}
