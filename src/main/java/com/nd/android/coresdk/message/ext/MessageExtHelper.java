package com.nd.android.coresdk.message.ext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Packs a message's extensions into the text of its ext_values column, and back.
 */
public final class MessageExtHelper {

    private static final String KEY = "key";
    private static final String VALUE = "value";
    private static final String REMOTE = "remote";
    private static final String FORWARDABLE = "forwardable";

    private MessageExtHelper() {
    }

    public static String packExt(Collection<MessageExt> exts) {
        JSONArray array = new JSONArray();
        try {
            for (MessageExt ext : exts) {
                JSONObject object = new JSONObject();
                object.put(KEY, ext.getKey());
                object.put(VALUE, ext.getValue());
                object.put(REMOTE, ext.isRemote());
                object.put(FORWARDABLE, ext.isForwardable());
                array.put(object);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array.toString();
    }

    public static Map<String, MessageExt> unpackExt(String packed) {
        Map<String, MessageExt> exts = new HashMap<>();
        if (packed == null || packed.isEmpty()) {
            return exts;
        }
        try {
            JSONArray array = new JSONArray(packed);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                MessageExt ext = new MessageExt(object.getString(KEY), object.isNull(VALUE) ? null : object.getString(VALUE))
                        .toRemote(object.optBoolean(REMOTE));
                ext.forwardable(object.optBoolean(FORWARDABLE));
                exts.put(ext.getKey(), ext);
            }
        } catch (JSONException e) {
            // not packed by this helper: no extensions
        }
        return exts;
    }
}
