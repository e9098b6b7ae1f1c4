// Stand-in for the translation service (the forwarding gateway to the vendor's machine translation), which can't be had:
// a small HTTP server on 127.0.0.1 that answers the translation component's one call (POST .../c/forwards/translate/basics)
// by translating what it is sent word by word (longest phrase first) through a small glossary of English, Chinese,
// French, Spanish and German; a word that the glossary doesn't hold stays as it is. "auto" as the source language is
// told from the text (Chinese when it holds a Han character, else the language whose words it holds most). An unknown
// destination is refused with 400.
package com.nd.sdp.translation.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TranslationServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String[] LANGUAGES = {"en", "zh-CHS", "fr", "es", "de"};
    /** Each row: the same phrase in the languages above, in that order. */
    private static final String[][] GLOSSARY = {
            {"good morning", "早上好", "bonjour", "buenos días", "guten morgen"},
            {"thank you", "谢谢", "merci", "gracias", "danke"},
            {"hello", "你好", "salut", "hola", "hallo"},
            {"world", "世界", "monde", "mundo", "welt"},
            {"teacher", "老师", "professeur", "profesor", "lehrer"},
            {"student", "学生", "étudiant", "estudiante", "schüler"},
            {"question", "问题", "question", "pregunta", "frage"},
            {"answer", "答案", "réponse", "respuesta", "antwort"},
            {"class", "班级", "classe", "clase", "klasse"},
            {"friend", "朋友", "ami", "amigo", "freund"},
            {"good", "好", "bon", "bueno", "gut"},
            {"yes", "是", "oui", "sí", "ja"},
            {"no", "不", "non", "no", "nein"},
    };

    private final HttpServer server;
    private int requests;

    public TranslationServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The address that the component's TRANSLATION_URL takes (it ends with "/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** How many texts it has been asked to translate. */
    public synchronized int requests() {
        return requests;
    }

    @SuppressWarnings("unchecked")
    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().endsWith("/c/forwards/translate/basics")) {
                status = 404;
                answer.put("code", "NOT_FOUND");
                answer.put("message", exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            } else {
                Map<String, Object> sent;
                try (InputStream in = exchange.getRequestBody()) {
                    sent = MAPPER.readValue(in, Map.class);
                }
                Map<String, Object> data = (Map<String, Object>) sent.get("translate_data");
                String text = data == null ? null : (String) data.get("q");
                String to = data == null ? null : (String) data.get("to");
                String from = data == null ? null : (String) data.get("from");
                int target = index(to);
                if (text == null || target < 0) {
                    status = 400;
                    answer.put("code", "INVALID_ARGUMENT");
                    answer.put("message", text == null ? "There is no text to translate" : "Translation into " + to + " is not offered");
                } else {
                    synchronized (this) {
                        requests++;
                    }
                    int source = from == null || "auto".equals(from) ? detect(text) : index(from);
                    answer.put("error_code", 0);
                    answer.put("q", text);
                    answer.put("from", LANGUAGES[Math.max(source, 0)]);
                    answer.put("to", LANGUAGES[target]);
                    answer.put("translation", source < 0 ? text : translate(text, source, target));
                }
            }
        } catch (RuntimeException | IOException e) {
            status = 400;
            answer.put("code", "INVALID_ARGUMENT");
            answer.put("message", String.valueOf(e.getMessage()));
        }
        byte[] body = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static int index(String language) {
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equalsIgnoreCase(language)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean han(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /** Chinese when the text holds a Han character; else the language whose glossary words it holds most. */
    private static int detect(String text) {
        for (char c : text.toCharArray()) {
            if (han(c)) {
                return 1;
            }
        }
        String lower = " " + text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}]+", " ") + " ";
        int best = 0;
        int bestHits = 0;
        for (int language = 0; language < LANGUAGES.length; language++) {
            int hits = 0;
            for (String[] row : GLOSSARY) {
                if (lower.contains(" " + row[language] + " ")) {
                    hits++;
                }
            }
            if (hits > bestHits) {
                best = language;
                bestHits = hits;
            }
        }
        return best;
    }

    /** Splits the text into words (each Han character a word), then replaces the longest known phrases. */
    private static String translate(String text, int source, int target) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.isLetterOrDigit(c) && !han(c) || c == '\'') {
                word.append(c);
                continue;
            }
            if (word.length() > 0) {
                words.add(word.toString());
                word.setLength(0);
            }
            if (han(c)) {
                words.add(String.valueOf(c));
            }
        }
        if (word.length() > 0) {
            words.add(word.toString());
        }
        boolean joined = target == 1;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < words.size(); ) {
            String found = null;
            int length = 0;
            for (String[] row : GLOSSARY) {
                String[] phrase = source == 1 ? split(row[1]) : row[source].split(" ");
                if (phrase.length > length && matches(words, i, phrase)) {
                    found = row[target];
                    length = phrase.length;
                }
            }
            String next = found != null ? found : words.get(i);
            if (out.length() > 0 && !(joined && found != null)) {
                out.append(' ');
            }
            out.append(next);
            i += Math.max(length, 1);
        }
        return out.toString();
    }

    private static String[] split(String chinese) {
        String[] chars = new String[chinese.length()];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = String.valueOf(chinese.charAt(i));
        }
        return chars;
    }

    private static boolean matches(List<String> words, int start, String[] phrase) {
        if (start + phrase.length > words.size()) {
            return false;
        }
        for (int j = 0; j < phrase.length; j++) {
            if (!words.get(start + j).equalsIgnoreCase(phrase[j])) {
                return false;
            }
        }
        return true;
    }
}
