// Stand-in for the UC account server that the account SDK (com.nd.uc.account) talks to, which can't be had: a
// small HTTP server on 127.0.0.1 that keeps sessions, SMS codes, personal accounts and tokens from what it is sent.
// It serves the calls of the sign-in jobs: sessions, SMS codes, register (user name or mobile), log in with the
// registered password (a wrong one is refused) or with a key that a signed-in app made (its MAC is checked), the
// account's own data, changing and resetting the password, the server time and log out. Credentials arrive as the SDK sends them: DES-encrypted with the session key.
package com.nd.uc.account.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class UcServer {

    /** A personal account as the server keeps it. */
    private static final class Account {
        long accountId;
        String userName;
        String mobile;
        String nickName;
        String passwordHash;
    }

    /** What the server sends back for a failed call. */
    private static final class UcError extends Exception {
        final int status;
        final String code;

        UcError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static final Pattern MAC_ID = Pattern.compile("MAC id=\"([^\"]*)\"");

    private final ObjectMapper mMapper = new ObjectMapper();
    private final SecureRandom mRandom = new SecureRandom();
    private final AtomicLong mNextAccountId = new AtomicLong(20000L);
    private final Map<String, String> mSessionKeys = new ConcurrentHashMap<>();
    private final Map<String, String> mSmsCodes = new ConcurrentHashMap<>();
    private final Map<Long, Account> mAccounts = new ConcurrentHashMap<>();
    private final Map<String, Long> mTokens = new ConcurrentHashMap<>();
    private final Map<String, Long> mRefreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> mMacKeys = new ConcurrentHashMap<>();
    private HttpServer mServer;

    /** Starts serving on a free port of 127.0.0.1. */
    public synchronized void start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }

    /** The base URL that the SDK is to be given, for example "http://127.0.0.1:40123/v1.1". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/v1.1";
    }

    /** The SMS code last sent to a mobile (what the user would read on the phone), or null. */
    public String getLastSmsCode(String mobile) {
        return mSmsCodes.get(mobile);
    }

    /** Whether an access token is signed in. */
    public boolean isTokenValid(String accessToken) {
        return mTokens.containsKey(accessToken);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object answer;
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/v1\\.1", "");
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            Map<String, Object> body = readBody(exchange);
            answer = route(exchange.getRequestMethod(), path, query, body, exchange.getRequestHeaders().getFirst("Authorization"));
        } catch (UcError e) {
            status = e.status;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", e.code);
            error.put("message", e.getMessage());
            answer = error;
        }
        byte[] bytes = mMapper.writeValueAsBytes(answer == null ? new HashMap<String, Object>() : answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String method, String path, Map<String, String> query, Map<String, Object> body,
                         String authorization) throws UcError {
        String[] p = path.replaceAll("^/|/$", "").split("/");
        if ("POST".equals(method) && path.equals("/sessions")) {
            return newSession();
        }
        if ("POST".equals(method) && p.length == 4 && p[0].equals("sessions") && p[2].equals("actions")
                && p[3].equals("send_sms_code")) {
            return sendSmsCode(p[1], body);
        }
        if ("POST".equals(method) && p.length == 3 && p[0].equals("sessions") && p[2].equals("refresh")) {
            mSessionKeys.remove(p[1]);
            return newSession();
        }
        if ("GET".equals(method) && path.equals("/time")) {
            return map("sys_time", System.currentTimeMillis());
        }
        if ("POST".equals(method) && path.equals("/tokens")) {
            return login(body);
        }
        if ("POST".equals(method) && p.length == 4 && p[0].equals("tokens") && p[2].equals("actions")
                && p[3].equals("valid")) {
            return validToken(p[1], body);
        }
        if ("DELETE".equals(method) && p.length == 2 && p[0].equals("tokens")) {
            Long accountId = mTokens.remove(p[1]);
            mMacKeys.remove(p[1]);
            if (accountId == null) {
                throw new UcError(401, "UC/AUTH_TOKEN_NOT_EXIST", "token does not exist");
            }
            mRefreshTokens.values().removeIf(id -> id.equals(accountId));
            return null;
        }
        if ("POST".equals(method) && path.equals("/person_accounts/actions/register_by_user_name")) {
            return registerByUserName(body);
        }
        if ("POST".equals(method) && path.equals("/person_accounts/actions/register_by_mobile")) {
            return registerByMobile(body);
        }
        if ("PUT".equals(method) && path.equals("/person_accounts/password/actions/reset_by_sms_code")) {
            return resetPasswordBySmsCode(body);
        }
        if (p.length >= 2 && p[0].equals("person_accounts")) {
            Account account = authorized(authorization, p[1]);
            if ("GET".equals(method) && p.length == 2) {
                return accountInfo(account);
            }
            if ("PUT".equals(method) && p.length == 5 && p[2].equals("password") && p[4].equals("modify")) {
                return modifyPassword(account, body);
            }
        }
        throw new UcError(404, "UC/API_NOT_FOUND", method + " " + path + " is not served");
    }

    private Map<String, Object> newSession() {
        String sessionId = randomHex(16);
        String key = randomHex(8);
        mSessionKeys.put(sessionId, key);
        return map("session_id", sessionId, "session_key", key, "identify_code_required", false);
    }

    private String sessionKey(Object sessionId) throws UcError {
        String key = sessionId == null ? null : mSessionKeys.get(String.valueOf(sessionId));
        if (key == null) {
            throw new UcError(400, "UC/SESSION_EXPIRED", "session does not exist");
        }
        return key;
    }

    private Object sendSmsCode(String sessionId, Map<String, Object> body) throws UcError {
        String key = sessionKey(sessionId);
        String mobile = decryptIfFlagged(key, body, "mobile");
        if (mobile == null || mobile.isEmpty()) {
            throw new UcError(400, "UC/MOBILE_INVALID", "mobile is required");
        }
        mSmsCodes.put(mobile, String.format("%06d", mRandom.nextInt(1000000)));
        return null;
    }

    private void checkSmsCode(String mobile, Object smsCode) throws UcError {
        String expected = mSmsCodes.get(mobile);
        if (expected == null || !expected.equals(String.valueOf(smsCode))) {
            throw new UcError(400, "UC/SMS_CODE_INVALID", "SMS code is not correct");
        }
        mSmsCodes.remove(mobile);
    }

    private Account findByLoginName(String loginName) {
        for (Account account : mAccounts.values()) {
            if (loginName.equals(account.userName) || loginName.equals(account.mobile)) {
                return account;
            }
        }
        return null;
    }

    private Object login(Map<String, Object> body) throws UcError {
        String key = sessionKey(body.get("session_id"));
        String loginName = String.valueOf(body.get("login_name"));
        Account account = findByLoginName(loginName);
        if (account == null) {
            throw new UcError(400, "UC/ACCOUNT_NOT_EXIST", "account does not exist");
        }
        if (!account.passwordHash.equals(decrypt(key, String.valueOf(body.get("password"))))) {
            throw new UcError(400, "UC/PASSWORD_NOT_CORRECT", "password is not correct");
        }
        return token(account);
    }

    /**
     * Signs in with a key that a signed-in app made: the MAC over nonce, method, request URI and host,
     * keyed with the token's MAC key, must match; the account then gets a token of its own.
     */
    private Object validToken(String accessToken, Map<String, Object> body) throws UcError {
        Long accountId = mTokens.get(accessToken);
        String macKey = mMacKeys.get(accessToken);
        if (accountId == null || macKey == null) {
            throw new UcError(401, "UC/AUTH_TOKEN_NOT_EXIST", "token does not exist");
        }
        String content = body.get("nonce") + "\n" + String.valueOf(body.get("http_method")).toUpperCase() + "\n"
                + body.get("request_uri") + "\n" + body.get("host") + "\n";
        if (!hmacSha256(macKey, content).equals(body.get("mac"))) {
            throw new UcError(401, "UC/AUTH_INVALID_TOKEN", "the key's MAC does not match");
        }
        return token(mAccounts.get(accountId));
    }

    private static String hmacSha256(String key, String content) throws UcError {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new UcError(500, "UC/INTERNAL_ERROR", e.getMessage());
        }
    }

    private Object registerByUserName(Map<String, Object> body) throws UcError {
        String key = sessionKey(body.get("session_id"));
        String userName = String.valueOf(body.get("user_name"));
        if (findByLoginName(userName) != null) {
            throw new UcError(400, "UC/ACCOUNT_EXIST", "account already exists");
        }
        Account account = new Account();
        account.userName = userName;
        account.nickName = body.get("nick_name") == null ? userName : String.valueOf(body.get("nick_name"));
        account.passwordHash = decrypt(key, String.valueOf(body.get("password")));
        return register(account);
    }

    private Object registerByMobile(Map<String, Object> body) throws UcError {
        String key = sessionKey(body.get("session_id"));
        String mobile = String.valueOf(body.get("mobile"));
        if (findByLoginName(mobile) != null) {
            throw new UcError(400, "UC/ACCOUNT_EXIST", "account already exists");
        }
        checkSmsCode(mobile, body.get("sms_code"));
        Account account = new Account();
        account.mobile = mobile;
        account.nickName = body.get("nick_name") == null ? mobile : String.valueOf(body.get("nick_name"));
        account.passwordHash = decrypt(key, String.valueOf(body.get("password")));
        return register(account);
    }

    private Object register(Account account) {
        account.accountId = mNextAccountId.incrementAndGet();
        mAccounts.put(account.accountId, account);
        return token(account);
    }

    private Object resetPasswordBySmsCode(Map<String, Object> body) throws UcError {
        String key = sessionKey(body.get("session_id"));
        String mobile = decryptIfFlagged(key, body, "mobile");
        Account account = findByLoginName(mobile);
        if (account == null) {
            throw new UcError(400, "UC/ACCOUNT_NOT_EXIST", "account does not exist");
        }
        checkSmsCode(mobile, body.get("sms_code"));
        account.passwordHash = decrypt(key, String.valueOf(body.get("new_password")));
        mTokens.values().removeIf(id -> id == account.accountId);
        return token(account);
    }

    private Object modifyPassword(Account account, Map<String, Object> body) throws UcError {
        String key = sessionKey(body.get("session_id"));
        if (!account.passwordHash.equals(decrypt(key, String.valueOf(body.get("old_password"))))) {
            throw new UcError(400, "UC/PASSWORD_NOT_CORRECT", "password is not correct");
        }
        account.passwordHash = decrypt(key, String.valueOf(body.get("new_password")));
        return token(account);
    }

    private Account authorized(String authorization, String accountId) throws UcError {
        Matcher matcher = MAC_ID.matcher(authorization == null ? "" : authorization);
        Long signedIn = matcher.find() ? mTokens.get(matcher.group(1)) : null;
        if (signedIn == null) {
            throw new UcError(401, "UC/AUTH_INVALID_TOKEN", "not signed in");
        }
        if (!String.valueOf(signedIn).equals(accountId)) {
            throw new UcError(403, "UC/AUTH_DENIED", "another account's data");
        }
        return mAccounts.get(signedIn);
    }

    private Object accountInfo(Account account) {
        return map("account_id", account.accountId, "user_name", account.userName, "mobile", account.mobile,
                "nick_name", account.nickName, "country_code", "+86");
    }

    private Object token(Account account) {
        String accessToken = randomHex(16);
        String refreshToken = randomHex(16);
        String macKey = randomHex(8);
        mTokens.put(accessToken, account.accountId);
        mRefreshTokens.put(refreshToken, account.accountId);
        mMacKeys.put(accessToken, macKey);
        long now = System.currentTimeMillis();
        return map("account_id", String.valueOf(account.accountId), "account_type", "person",
                "access_token", accessToken, "refresh_token", refreshToken, "mac_key", macKey,
                "mac_algorithm", "hmac-sha-256", "expires_at", now + 7L * 24 * 3600 * 1000, "server_time", now);
    }

    private static String decryptIfFlagged(String key, Map<String, Object> body, String field) throws UcError {
        Object value = body.get(field);
        if (value == null) {
            return null;
        }
        boolean encrypted = Boolean.parseBoolean(String.valueOf(body.get("data_encrypted")));
        return encrypted ? decrypt(key, String.valueOf(value)) : String.valueOf(value);
    }

    /** Reverses the SDK's DES encryption: DES (ECB, PKCS5 padding) keyed with the session key, in Base64. */
    private static String decrypt(String key, String value) throws UcError {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new UcError(400, "UC/DECRYPT_ERROR", "credential cannot be read with the session key");
        }
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        mRandom.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
        }
        String text = buffer.toString("UTF-8").trim();
        if (text.isEmpty()) {
            return new HashMap<>();
        }
        if (text.startsWith("{")) {
            return mMapper.readValue(text, Map.class);
        }
        return new HashMap<String, Object>(parseQuery(text));
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
