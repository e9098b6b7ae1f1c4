/*
 * Translates text by posting it through TranslationDao and returning the translation field of the
 * result. A destination of "auto" is first replaced by a code built from the app language. That
 * code is the first entry of the languages_abb array, from index 1 on, that the language starts
 * with, or "zh-CHS", or "auto".
 */
package com.nd.sdp.translation;

import android.content.Context;

import com.nd.sdp.translation.dao.TranslationDao;
import com.nd.sdp.translation.request.TranslationRequest;
import com.nd.sdp.translation.request.TranslationsResult;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfApplication;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Locale;
import java.util.Map;

public class FactoryImpl implements ITranslateContext{
    IApfApplication apfApplication = AppFactory.instance().getIApfApplication();

    public FactoryImpl() {
    }

    @Override
    public String post(String orig, String dest, String text) throws DaoException {
        String tempDest = dest;
        // The replacement can itself be "auto" when no entry matches and the language is not
        // Chinese, so the request may still carry "auto".
        if (dest.equals("auto")) {
            tempDest = getDefaultLang();
        }

        // No extra header map is sent. Any DaoException from the DAO goes straight to the caller.
        TranslationsResult result = (new TranslationDao()).post(new TranslationRequest(orig, tempDest, text), (Map) null, TranslationsResult.class);
        return result.translation;
    }

    @Override
    public Context getContext() {
        return apfApplication.getApplicationContext();
    }

    @Override
    public String getAppLanguage() {
        return AppFactory.instance().getIApfApplication().getAppLanguage();
    }

    private String getDefaultLang() {
        // "default" means the app follows the device, so the JVM default locale's language is
        // used. Lowercasing lets an app language of "EN-US" match an entry "en".
        String lang = getAppLanguage().toLowerCase();
        if (lang.equals("default")) {
            lang = Locale.getDefault().getLanguage();
        }

        String[] abbLanguages = this.apfApplication.getApplicationContext().getResources().getStringArray(R.array.languages_abb);
        int index = 1;

        // Index 0 is skipped. The first entry that prefixes the language wins, so array order
        // decides between overlapping codes.
        for (int len = abbLanguages.length; index < len; ++index) {

            if (lang.startsWith(abbLanguages[index])) {
                return abbLanguages[index];
            }
        }

        // Chinese variants with no matching entry all map to "zh-CHS".
        if (lang.startsWith("zh")) {
            return "zh-CHS";
        }

        return "auto";
    }
}
