// Stand-in for the QTI player, the HTML and JavaScript renderer of questions that the exam player loads from its
// assets (ele/exp/core/qti-player/index.html?i=POSITION), which is not in the first commit. Like that page it talks to
// the exam player only through the JavaScript interfaces that the player adds to the web view (JsDataBridgeApi,
// JsNotifyApi), calling their methods by name as the web view's bridge does. It shows a text field for each response
// of the question at the position (several values apart with commas); each change of an answer goes to the exam
// player as the QTI answer, each response's values with its state, PASSED when the values are the right ones that the
// question's content (the QTI item: its "responses", the right values by response id) holds, case and outer spaces
// aside, else FAILED. It draws no question text, pictures or other kinds of interaction.
package com.nd.ele.android.exp.core.qtiplayer;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class QtiPlayerPage {

    private static final String ROOT = "file:///android_asset/ele/exp/core/qti-player/";

    private QtiPlayerPage() {
    }

    public static boolean serves(String url) {
        return url != null && url.startsWith(ROOT);
    }

    /** Shows the question at the page's position in the web view, then tells the exam player that it loaded. */
    public static void open(WebView webView, String url, Map<String, Object> interfaces, WebViewClient client) {
        int index = Integer.parseInt(Uri.parse(url).getQueryParameter("i"));
        Object bridge = interfaces.get("JsDataBridgeApi");
        Object notify = interfaces.get("JsNotifyApi");
        try {
            JSONObject data = new JSONObject((String) call(bridge, "getQuestion", index));
            JSONObject question = data.optJSONObject("question");
            JSONObject content = question == null ? null : question.optJSONObject("content");
            JSONObject responses = content == null ? new JSONObject() : content.optJSONObject("responses");
            JSONObject given = data.isNull("user_answer") ? new JSONObject() : new JSONObject(data.getString("user_answer"));
            Map<String, EditText> fields = new LinkedHashMap<>();
            LinearLayout page = new LinearLayout(webView.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            JSONArray ids = responses == null ? new JSONArray() : responses.names();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                String id = ids.getString(i);
                EditText field = new EditText(webView.getContext());
                field.setHint("Answer");
                JSONObject response = given.optJSONObject(id);
                if (response != null && response.optJSONArray("value") != null) {
                    field.setText(join(response.getJSONArray("value")));
                }
                fields.put(id, field);
                page.addView(field);
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    call(notify, "onUserAnswerChange", index, answer(fields, responses), false, false);
                }
            };
            for (EditText field : fields.values()) {
                field.addTextChangedListener(watcher);
            }
            webView.addView(page);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (client != null) {
            client.onPageFinished(webView, url);
        }
        call(notify, "onLoadQuizFinish", index, true, false, "", false);
    }

    /** The QTI answer: each response's values and its state against the right values. */
    private static String answer(Map<String, EditText> fields, JSONObject responses) {
        try {
            JSONObject answer = new JSONObject();
            for (Map.Entry<String, EditText> field : fields.entrySet()) {
                List<String> values = new ArrayList<>();
                for (String value : field.getValue().getText().toString().split(",")) {
                    if (!value.trim().isEmpty()) {
                        values.add(value.trim());
                    }
                }
                JSONArray right = responses.optJSONArray(field.getKey());
                boolean passed = right != null && normal(values).equals(normal(right));
                answer.put(field.getKey(), new JSONObject().put("value", new JSONArray(values))
                        .put("state", passed ? "PASSED" : "FAILED"));
            }
            return answer.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Set<String> normal(List<String> values) {
        Set<String> set = new HashSet<>();
        for (String value : values) {
            set.add(value.trim().toLowerCase(Locale.ROOT));
        }
        return set;
    }

    private static Set<String> normal(JSONArray values) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < values.length(); i++) {
            list.add(values.optString(i));
        }
        return normal(list);
    }

    private static String join(JSONArray values) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length(); i++) {
            text.append(i == 0 ? "" : ",").append(values.optString(i));
        }
        return text.toString();
    }

    /** Calls the interface's method of that name, as a page's script does. */
    private static Object call(Object target, String name, Object... args) {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                try {
                    return method.invoke(target, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("No method " + name);
    }
}
