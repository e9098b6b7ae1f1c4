package com.nd.android.censorsdk;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.SensitiveCheckResult;
import com.nd.android.censorsdk.common.CensorSdkConfig;
import com.nd.android.censorsdk.manager.NewSensitiveSdkManager;
import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the sensitive words of a level in a text. Each level's word library comes once from the sensitive-word
 * server (GET NEW_BASE_URL/sensitive_words?level=…&cmp=…, {"need_tip":…,"words":[…]}) and is kept in the
 * app's cache (NewSensitiveSdkManager.getNewCensorLibPath(level)); texts are checked against it here.
 */
public enum SensitiveWordDetector {
    INSTANCE;

    /** The words of level that content holds, each with its {start, end}; a library that can't be had finds none. */
    public SensitiveCheckResult checkSensitiveWord(String cmpName, String level, String content) {
        List<CensorWordListAndIndex> found = new ArrayList<>();
        JSONObject library = library(cmpName, level);
        if (library == null || content == null) {
            return new SensitiveCheckResult(found, false);
        }
        JSONArray words = library.optJSONArray("words");
        for (int i = 0; words != null && i < words.length(); i++) {
            String word = words.optString(i);
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            for (int at = content.indexOf(word); at >= 0; at = content.indexOf(word, at + word.length())) {
                found.add(new CensorWordListAndIndex(word, new int[]{at, at + word.length()}));
            }
        }
        return new SensitiveCheckResult(found, library.optBoolean("need_tip", true));
    }

    private synchronized JSONObject library(String cmpName, String level) {
        File file = new File(NewSensitiveSdkManager.getNewCensorLibPath(level));
        try {
            if (!file.exists()) {
                NewSensitiveSdkManager.initNewSdk();
                if (TextUtils.isEmpty(CensorSdkConfig.NEW_BASE_URL)) {
                    return null;
                }
                String url = Uri.parse(CensorSdkConfig.NEW_BASE_URL.replaceAll("/+$", "") + "/sensitive_words").buildUpon()
                        .appendQueryParameter("level", level).appendQueryParameter("cmp", cmpName).build().toString();
                String body = new ClientResource(url).get();
                Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
            }
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }
}
