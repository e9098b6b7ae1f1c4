// Stand-in for the maker's IM emotion library (com.nd.android.sdp.im.common.emotion.library), which no registry
// serves: it turns the emotion codes of a text ([package:value]) into the emotions' images, from the packages that
// the emotion SDK (SmileyManager) has installed for the signed-in user; a code of no installed package stays text.
package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmotionManager {
    private static final Pattern CODE = Pattern.compile("\\[(\\w*):(\\w*)\\]");
    private static EmotionManager instance;
    private Context context;

    public static synchronized EmotionManager getInstance() {
        if (instance == null) {
            instance = new EmotionManager();
        }
        return instance;
    }

    public void initData(Context context) {
        this.context = context.getApplicationContext();
    }

    public CharSequence decode(CharSequence text, int width, int height) {
        SpannableString result = new SpannableString(text);
        if (context == null) {
            return result;
        }
        String env = AppFactory.instance().getConfigManager().getEnvironment().name();
        long uid = UCManager.getInstance().getCurrentUserId();
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            String info = SmileyManager.getInstance().findSmileyResourcePath(context, matcher.group(1), matcher.group(2), uid, env);
            Bitmap bitmap = decode(smiley(info));
            if (bitmap == null) {
                continue;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawable.setBounds(0, 0, width, height);
            result.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    private static Bitmap decode(String file) {
        if (file == null || file.isEmpty()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String smiley(String info) {
        try {
            return info.isEmpty() ? null : new JSONObject(info).optString("smiley");
        } catch (Exception e) {
            return null;
        }
    }
}
