// Stand-in for the UC account server that the account SDK (com.nd.uc.account) talks to, which can't be had: a
// small HTTP server on 127.0.0.1 that keeps sessions, SMS codes, personal accounts and tokens from what it is sent.
// It serves the calls of the sign-in jobs: sessions, SMS codes (sending and checking), whether a login name has an
// account, e-mail codes, register (user name, user name with a guardian's mobile, mobile or e-mail), log in with the
// registered password (a wrong one is refused) or with a key that a signed-in app made (its MAC is checked), the
// account's own data and its change (nick name, user name), changing and resetting the password, real-name
// verification by SMS code, joining the app's default organisation (which makes an organisation user, under the uid
// given to the account beforehand if any), exchanging the personal token for one of its organisation users', that
// user's data, the organisation's users, an account's users (its relations), the server time and log out.
// Credentials arrive as the SDK sends them: DES-encrypted with the session key.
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
        String guardianMobile;
        String email;
        String nickName;
        String passwordHash;
        /** Whether the account passed the real-name verification, and the mobile it passed it with. */
        boolean realNameAuthen;
        String realNameMobile;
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
    private final Map<String, String> mEmailCodes = new ConcurrentHashMap<>();
    private final Map<Long, Account> mAccounts = new ConcurrentHashMap<>();
    private final Map<String, Long> mTokens = new ConcurrentHashMap<>();
    private final Map<String, Long> mRefreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> mMacKeys = new ConcurrentHashMap<>();
    /** The app's institution and its default organisation, which personal accounts join freely. */
    private static final long INSTITUTION_ID = 1001L;
    private static final long DEFAULT_ORG_ID = 3001L;
    private static final String DEFAULT_ORG_NAME = "Default organisation";
    private final AtomicLong mNextUserId = new AtomicLong(50000L);
    /** Organisation users: uid to [personal account id, org id]. */
    private final Map<Long, long[]> mOrgUsers = new ConcurrentHashMap<>();
    /** The uid that an account (by its login name) gets when it joins the organisation, instead of the next one. */
    private final Map<String, Long> mJoinUids = new ConcurrentHashMap<>();
    /** The tokens of organisation users: access token to uid. */
    private final Map<String, Long> mOrgTokens = new ConcurrentHashMap<>();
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

    /** The code last mailed to an e-mail address, or null. */
    public String getLastEmailCode(String email) {
        return mEmailCodes.get(email);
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
        if ("DELETE".equals(method) && p.length == 2 && p[0].equals("tokens") && mOrgTokens.remove(p[1]) != null) {
            mMacKeys.remove(p[1]);
            return null;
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
        if ("POST".equals(method) && path.equals("/person_accounts/actions/register_by_user_name_with_guardian")) {
            return registerByUserNameWithGuardian(body);
        }
        if ("POST".equals(method) && path.equals("/person_accounts/guardians/bind_relation/query")) {
            return guardedAccounts(body);
        }
        if ("PUT".equals(method) && path.equals("/person_accounts/password/actions/reset_by_sms_code")) {
            return resetPasswordBySmsCode(body);
        }
        if ("POST".equals(method) && p.length == 4 && p[0].equals("sessions") && p[2].equals("actions")
                && p[3].equals("send_email_code")) {
            sessionKey(p[1]);
            mEmailCodes.put(String.valueOf(body.get("email")), String.format("%06d", mRandom.nextInt(1000000)));
            return null;
        }
        if ("POST".equals(method) && path.equals("/email/actions/check_email_code")) {
            checkEmailCode(String.valueOf(body.get("email")), body.get("email_code"),
                    Boolean.parseBoolean(String.valueOf(body.get("is_delete"))));
            return null;
        }
        if ("POST".equals(method) && path.equals("/person_accounts/actions/register_by_email")) {
            return registerByEmail(body);
        }
        if ("POST".equals(method) && path.equals("/mobile/actions/check_sms_code")) {
            return checkSmsCodeOnly(body);
        }
        if ("POST".equals(method) && path.equals("/account_public_infos/actions/query")) {
            return accountPublicInfo(body);
        }
        if ("GET".equals(method) && path.equals("/institutions/actions/query")) {
            return map("inst_id", INSTITUTION_ID, "default_org_id", DEFAULT_ORG_ID);
        }
        if ("GET".equals(method) && path.equals("/biz/join_org/attributes")) {
            // the default organisation asks joining accounts for nothing
            return map("items", new java.util.ArrayList<Object>());
        }
        if ("POST".equals(method) && p.length == 4 && p[0].equals("tokens") && p[2].equals("actions")
                && p[3].equals("exchange")) {
            return exchangeToken(p[1], body);
        }
        if ("PATCH".equals(method) && p.length == 2 && p[0].equals("users")) {
            // the signed-in user changes their own nickname, which is their account's
            long signedIn = orgAuthorized(authorization);
            if (!p[1].equals(String.valueOf(signedIn))) {
                throw new UcError(403, "UC/AUTH_DENIED", "another user's data");
            }
            Account account = mAccounts.get(mOrgUsers.get(signedIn)[0]);
            account.nickName = body.containsKey("nick_name") ? String.valueOf(body.get("nick_name")) : account.nickName;
            return orgUser(signedIn);
        }
        if ("GET".equals(method) && p.length == 2 && p[0].equals("users")) {
            return orgUser(orgAuthorized(authorization), p[1]);
        }
        if ("GET".equals(method) && p.length == 5 && p[0].equals("organizations") && p[2].equals("orgnodes")
                && p[4].equals("users")) {
            return nodeUsers(orgAuthorized(authorization), p[1], p[3], query);
        }
        if ("GET".equals(method) && p.length == 3 && p[0].equals("person_accounts") && p[2].equals("relations")
                && mAccounts.containsKey(Long.parseLong(p[1]))) {
            return relations(Long.parseLong(p[1]));
        }
        if (p.length >= 2 && p[0].equals("person_accounts")) {
            Account account = authorized(authorization, p[1]);
            if ("GET".equals(method) && p.length == 2) {
                return accountInfo(account);
            }
            if ("PATCH".equals(method) && p.length == 2) {
                account.nickName = body.containsKey("nick_name") ? String.valueOf(body.get("nick_name")) : account.nickName;
                account.userName = body.containsKey("user_name") ? String.valueOf(body.get("user_name")) : account.userName;
                return accountInfo(account);
            }
            if ("PUT".equals(method) && p.length == 5 && p[2].equals("password") && p[4].equals("modify")) {
                return modifyPassword(account, body);
            }
            if ("GET".equals(method) && p.length == 4 && p[2].equals("binded") && p[3].equals("users")) {
                java.util.List<Object> users = new java.util.ArrayList<>();
                for (Map.Entry<Long, long[]> user : mOrgUsers.entrySet()) {
                    if (user.getValue()[0] == account.accountId) {
                        users.add(orgUser(user.getKey()));
                    }
                }
                return map("items", users);
            }
            if ("GET".equals(method) && p.length == 3 && p[2].equals("applications")) {
                // joining the default organisation needs no application
                return map("items", new java.util.ArrayList<Object>());
            }
            if ("POST".equals(method) && p.length == 6 && p[2].equals("orgs") && p[5].equals("join")) {
                return joinOrg(account, Long.parseLong(p[3]));
            }
            if ("GET".equals(method) && p.length == 3 && p[2].equals("real_name_authen_info")) {
                return map("is_real_name_authen", account.realNameAuthen ? 1 : 0);
            }
            if ("POST".equals(method) && p.length == 4 && p[3].equals("real_name_anthen_by_mobile")) {
                return realNameAuthenByMobile(account, body);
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

    /** Checks an SMS code without using it up, unless the caller asks to delete it. */
    private Object checkSmsCodeOnly(Map<String, Object> body) throws UcError {
        String key = body.get("session_id") == null ? null : sessionKey(body.get("session_id"));
        String mobile = decryptIfFlagged(key, body, "mobile");
        String expected = mSmsCodes.get(String.valueOf(mobile));
        if (expected == null || !expected.equals(String.valueOf(body.get("sms_code")))) {
            throw new UcError(400, "UC/SMS_CODE_INVALID", "SMS code is not correct");
        }
        if (Boolean.parseBoolean(String.valueOf(body.get("is_delete")))) {
            mSmsCodes.remove(mobile);
        }
        return null;
    }

    /** Whether a login credential has an account; ids and credential go back encrypted with the session key. */
    private Object accountPublicInfo(Map<String, Object> body) throws UcError {
        String key = sessionKey(body.get("session_id"));
        String loginName = decrypt(key, String.valueOf(body.get("login_credentials")));
        Account account = findByLoginName(loginName);
        for (Account other : mAccounts.values()) {
            // a mobile may come with its country code before it ("+86" + number)
            if (account == null && other.mobile != null && loginName.matches("\\+\\d{1,4}" + Pattern.quote(other.mobile))) {
                account = other;
            }
        }
        if (account == null) {
            return map("login_credential", encrypt(key, loginName), "has_account", false);
        }
        String id = encrypt(key, String.valueOf(account.accountId));
        return map("account_id", id, "user_id", id, "login_credential", encrypt(key, loginName),
                "account_type", "person", "has_account", true, "mobile_status", account.mobile == null ? 0 : 1,
                "email_status", 0);
    }

    private void checkEmailCode(String email, Object code, boolean use) throws UcError {
        String expected = mEmailCodes.get(email);
        if (expected == null || !expected.equals(String.valueOf(code))) {
            throw new UcError(400, "UC/EMAIL_CODE_INVALID", "e-mail code is not correct");
        }
        if (use) {
            mEmailCodes.remove(email);
        }
    }

    private Object registerByEmail(Map<String, Object> body) throws UcError {
        String key = sessionKey(body.get("session_id"));
        String email = String.valueOf(body.get("email"));
        if (findByLoginName(email) != null) {
            throw new UcError(400, "UC/ACCOUNT_EXIST", "account already exists");
        }
        checkEmailCode(email, body.get("email_code"), true);
        Account account = new Account();
        account.email = email;
        account.nickName = body.get("nick_name") == null ? email : String.valueOf(body.get("nick_name"));
        account.passwordHash = decrypt(key, String.valueOf(body.get("password")));
        return register(account);
    }

    private Account findByLoginName(String loginName) {
        for (Account account : mAccounts.values()) {
            // a mobile may come with its country code in front ("+86" and the number)
            if (loginName.equals(account.userName) || loginName.equals(account.mobile) || loginName.equals(account.email)
                    || account.mobile != null && loginName.equals("+86" + account.mobile)) {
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

    /** A user name registered with the consent of a guardian, who proves the mobile with an SMS code. */
    private Object registerByUserNameWithGuardian(Map<String, Object> body) throws UcError {
        String key = sessionKey(body.get("session_id"));
        String userName = String.valueOf(body.get("user_name"));
        if (findByLoginName(userName) != null) {
            throw new UcError(400, "UC/ACCOUNT_EXIST", "account already exists");
        }
        String guardianMobile = decrypt(key, String.valueOf(body.get("guardian_mobile")));
        checkSmsCode(guardianMobile, body.get("verify_code"));
        Account account = new Account();
        account.userName = userName;
        account.guardianMobile = guardianMobile;
        account.nickName = userName;
        account.passwordHash = decrypt(key, String.valueOf(body.get("password")));
        return register(account);
    }

    /** The accounts whose guardian has a mobile (sent with or without its country code). */
    private Object guardedAccounts(Map<String, Object> body) throws UcError {
        String contact = decrypt(sessionKey(body.get("session_id")), String.valueOf(body.get("guardian_contact")));
        java.util.List<Object> items = new java.util.ArrayList<>();
        for (Account account : mAccounts.values()) {
            if (account.guardianMobile != null && (contact.equals(account.guardianMobile)
                    || contact.matches("\\+\\d{1,4}" + Pattern.quote(account.guardianMobile)))) {
                items.add(map("account_id", String.valueOf(account.accountId), "user_name", account.userName,
                        "nick_name", account.nickName));
            }
        }
        return map("items", items);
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
        // the SMS code proved the mobile, which is what real-name authentication by mobile asks
        account.realNameAuthen = true;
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

    /** A personal account joins an organisation: it gets a user there and is signed in as that user. */
    private Object joinOrg(Account account, long orgId) throws UcError {
        if (orgId != DEFAULT_ORG_ID) {
            throw new UcError(404, "UC/ORG_NOT_EXIST", "no such organisation");
        }
        for (Map.Entry<Long, long[]> user : mOrgUsers.entrySet()) {
            if (user.getValue()[0] == account.accountId && user.getValue()[1] == orgId) {
                throw new UcError(400, "UC/USER_EXIST", "the account is in the organisation already");
            }
        }
        Long reserved = null;
        for (Map.Entry<String, Long> join : mJoinUids.entrySet()) {
            reserved = findByLoginName(join.getKey()) == account ? join.getValue() : reserved;
        }
        long uid = reserved != null && !mOrgUsers.containsKey(reserved) ? reserved : mNextUserId.incrementAndGet();
        mOrgUsers.put(uid, new long[]{account.accountId, orgId});
        return orgToken(uid);
    }

    /** A signed-in personal account (exchange type 1) is signed in as one of its organisation users (app_id). */
    private Object exchangeToken(String accessToken, Map<String, Object> body) throws UcError {
        Long accountId = mTokens.get(accessToken);
        long uid = Long.parseLong(String.valueOf(body.get("app_id")));
        long[] user = mOrgUsers.get(uid);
        if (accountId == null || !"1".equals(String.valueOf(body.get("exchange_type")))) {
            throw new UcError(401, "UC/AUTH_INVALID_TOKEN", "not signed in");
        }
        if (user == null || user[0] != accountId) {
            throw new UcError(403, "UC/AUTH_DENIED", "another account's user");
        }
        return orgToken(uid);
    }

    private Object orgToken(long uid) {
        String accessToken = randomHex(16);
        String macKey = randomHex(8);
        mOrgTokens.put(accessToken, uid);
        mMacKeys.put(accessToken, macKey);
        long now = System.currentTimeMillis();
        return map("user_id", String.valueOf(uid), "account_type", "org", "access_token", accessToken,
                "refresh_token", randomHex(16), "mac_key", macKey, "mac_algorithm", "hmac-sha-256",
                "expires_at", now + 7L * 24 * 3600 * 1000, "server_time", now);
    }

    private Map<String, Object> orgUser(long uid) {
        Account account = mAccounts.get(mOrgUsers.get(uid)[0]);
        return map("user_id", uid, "org_id", mOrgUsers.get(uid)[1], "org_name", DEFAULT_ORG_NAME,
                "nick_name", account.nickName, "mobile", account.mobile, "account_id", account.accountId,
                "org_user_code", String.valueOf(uid), "real_name", account.nickName);
    }

    /**
     * The users of a node of the signed-in user's organisation, a page of them ($offset, $limit), as the signed-in
     * user sees them: the organisation has no nodes below its root (node 0), which holds all of its users.
     */
    private Object nodeUsers(long signedIn, String orgId, String nodeId, Map<String, String> query) throws UcError {
        java.util.List<Object> users = new java.util.ArrayList<>();
        if (String.valueOf(mOrgUsers.get(signedIn)[1]).equals(orgId) && nodeId.equals("0")) {
            for (Long uid : new java.util.TreeSet<>(mOrgUsers.keySet())) {
                if (mOrgUsers.get(uid)[1] == mOrgUsers.get(signedIn)[1]) {
                    users.add(orgUser(signedIn, String.valueOf(uid)));
                }
            }
        }
        int count = users.size();
        int offset = Math.min(count, Integer.parseInt(query.getOrDefault("$offset", "0")));
        int limit = Integer.parseInt(query.getOrDefault("$limit", String.valueOf(count)));
        return map("items", users.subList(offset, Math.min(count, offset + limit)), "count", count);
    }

    /** The organisation user that a request is signed as, when it asks for a user's data. */
    private long orgAuthorized(String authorization) throws UcError {
        Matcher matcher = MAC_ID.matcher(authorization == null ? "" : authorization);
        Long signedIn = matcher.find() ? mOrgTokens.get(matcher.group(1)) : null;
        if (signedIn == null) {
            throw new UcError(401, "UC/AUTH_INVALID_TOKEN", "not signed in");
        }
        return signedIn;
    }

    /** A user as the signed-in user sees them: all of their own data, another member's public part (no mobile). */
    private Map<String, Object> orgUser(long signedIn, String uid) throws UcError {
        long[] user = uid.matches("\\d+") ? mOrgUsers.get(Long.parseLong(uid)) : null;
        if (user == null || user[1] != mOrgUsers.get(signedIn)[1]) {
            throw new UcError(404, "UC/USER_NOT_EXIST", "no such user");
        }
        Map<String, Object> info = orgUser(Long.parseLong(uid));
        if (Long.parseLong(uid) != signedIn) {
            info.remove("mobile");
            info.remove("account_id");
        }
        return info;
    }

    /** The account of that login name gets this uid when it joins the organisation (others get the next free uid). */
    public void joinAs(String loginName, long uid) {
        mJoinUids.put(loginName, uid);
    }

    /** A colleague in the app's organisation, with a personal account of their own. */
    public synchronized void addColleague(long uid, String nickName) {
        Account account = new Account();
        account.accountId = mNextAccountId.incrementAndGet();
        account.nickName = nickName;
        mAccounts.put(account.accountId, account);
        mOrgUsers.put(uid, new long[]{account.accountId, DEFAULT_ORG_ID});
    }

    /** Real-name verification with an SMS code sent to the mobile. */
    private Object realNameAuthenByMobile(Account account, Map<String, Object> body) throws UcError {
        String mobile = String.valueOf(body.get("mobile"));
        checkSmsCode(mobile, body.get("sms_code"));
        account.realNameAuthen = true;
        account.realNameMobile = mobile;
        return null;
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

    /** The users of a personal account: its organisation users, else the account itself as its user. */
    private Object relations(long accountId) {
        java.util.List<Object> users = new java.util.ArrayList<>();
        for (Map.Entry<Long, long[]> user : mOrgUsers.entrySet()) {
            if (user.getValue()[0] == accountId) {
                users.add(map("user_id", user.getKey(), "account_id", accountId));
            }
        }
        if (users.isEmpty()) {
            users.add(map("user_id", accountId, "account_id", accountId));
        }
        return map("items", users);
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

    private static String encrypt(String key, String value) throws UcError {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new UcError(500, "UC/INTERNAL_ERROR", e.getMessage());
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
