// Stand-in for the wallet server, which can't be had: a small HTTP server on 127.0.0.1 that keeps one user's
// wallet in memory (currencies and balances, bills, the payment password, withdrawal accounts, password-free
// limits, recharge goods and orders) and answers the calls of the wallet screens. Sensitive bodies travel
// AES-encrypted with the key that it hands out at its key url (see WalletPaymentCommonService).
// Paying an order is billing: the server answers unpaid unless a test's own call (setPaymentEnabled) lets
// payments through.
package com.nd.sdp.star.wallet.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WalletServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final int MAX_WRONG_TIMES = 5;

    /** A currency of the wallet and the user's balance in it. */
    private static final class Currency {
        String code;
        String name;
        String unit;
        BigDecimal balance;
    }

    private static final class Bill {
        String id;
        String channel;
        BigDecimal amount;
        boolean income;
        String operateType;
        String body;
        long time;
        String status;
        /** For a withdrawal: the amount that reaches the account (the bill's amount less the fee). */
        BigDecimal cashTo;
    }

    private static final class Order {
        String id;
        String channel;
        BigDecimal amount;
        String body;
        boolean paid;
    }

    private final HttpServer mServer;
    private final long mUid;
    private final byte[] mKey = new byte[16];
    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, Currency> mCurrencies = new LinkedHashMap<>();
    private final List<Bill> mBills = new ArrayList<>();
    private final List<Bill> mDonations = new ArrayList<>();
    private final Map<String, Order> mOrders = new LinkedHashMap<>();
    private final List<Map<String, Object>> mGoods = new ArrayList<>();
    private final List<Map<String, Object>> mAccounts = new ArrayList<>();
    private String mPassword;
    private int mWrongTimes;
    private String mDynamicKey;
    private String mExemptStatus = "0";
    private String mExemptItemId = "";
    private boolean mPaymentEnabled;
    private int mPayAttempts;
    private int mExemptConfigReads;
    private int mNextId = 1;

    public WalletServer(long uid) throws IOException {
        mUid = uid;
        mRandom.nextBytes(mKey);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Forgets everything the server was told. */
    public synchronized void reset() {
        mCurrencies.clear();
        mBills.clear();
        mDonations.clear();
        mOrders.clear();
        mGoods.clear();
        mAccounts.clear();
        mPassword = null;
        mWrongTimes = 0;
        mExemptStatus = "0";
        mExemptItemId = "";
        mPaymentEnabled = false;
        mPayAttempts = 0;
        mExemptConfigReads = 0;
    }

    /** Opens a currency of the wallet with the given balance. */
    public synchronized void addCurrency(String code, String name, String unit, String balance) {
        Currency c = new Currency();
        c.code = code;
        c.name = name;
        c.unit = unit;
        c.balance = new BigDecimal(balance);
        mCurrencies.put(code, c);
    }

    public synchronized String balance(String code) {
        return mCurrencies.get(code).balance.stripTrailingZeros().toPlainString();
    }

    /** A recharge good of a product (such as "virtualMoney"): num units of a currency for price. */
    public synchronized void addGood(String productCode, String id, String code, int num, String price) {
        Map<String, Object> good = new LinkedHashMap<>();
        good.put("id", id);
        good.put("name", num + " " + mCurrencies.get(code).unit);
        good.put("num", num);
        good.put("price", Double.parseDouble(price));
        good.put("price_real", Double.parseDouble(price));
        good.put("unit", mCurrencies.get(code).unit);
        good.put("good_code", productCode);
        good.put("currency", code);
        mGoods.add(good);
    }

    /** An order that another part of the program wants paid from the wallet; gives its id. */
    public synchronized String addOrder(String code, String amount, String body) {
        Order o = new Order();
        o.id = "order" + mNextId++;
        o.channel = code;
        o.amount = new BigDecimal(amount);
        o.body = body;
        mOrders.put(o.id, o);
        return o.id;
    }

    public synchronized boolean isPaid(String orderId) {
        return mOrders.get(orderId).paid;
    }

    /** The orders that the server knows, by id, each with its channel and whether it is paid. */
    public synchronized Map<String, String> orders() {
        Map<String, String> orders = new LinkedHashMap<>();
        for (Order o : mOrders.values()) {
            orders.put(o.id, o.channel + (o.paid ? ":paid" : ":unpaid"));
        }
        return orders;
    }

    /** Adds a bill of the user, dated time (ms). */
    public synchronized String addBill(String code, String amount, boolean income, String body, long time) {
        return bill(code, new BigDecimal(amount), income, income ? "1" : "2", body, time, "8");
    }

    /** A donation of the user to the love fund, in CHANNEL_EMONEY or CHANNEL_CASH, through a donation channel. */
    public synchronized void addDonation(String currency, String amount, String channel, String body, long time) {
        Bill b = new Bill();
        b.id = "donation" + mNextId++;
        b.channel = currency;
        b.operateType = channel;
        b.amount = new BigDecimal(amount);
        b.body = body;
        b.time = time;
        mDonations.add(0, b);
    }

    /** A payment password as the app sends it (its hash). */
    public synchronized void setPasswordHash(String hash) {
        mPassword = hash;
    }

    public synchronized String passwordHash() {
        return mPassword;
    }

    public synchronized int accountCount() {
        return mAccounts.size();
    }

    /** A withdrawal account of the user (channel CHANNEL_BANK or CHANNEL_EWALLET). */
    public synchronized void addAccount(String channel, String account, String name) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("third_account_id", "account" + mNextId++);
        a.put("third_account", account);
        a.put("third_account_name", name);
        a.put("third_account_channel", channel);
        a.put("channel_name", "CHANNEL_BANK".equals(channel) ? "Bank card" : "E-wallet");
        mAccounts.add(a);
    }

    public synchronized String exemptStatus() {
        return mExemptStatus + ":" + mExemptItemId;
    }

    /** How many times the app read the password-free settings. */
    public synchronized int exemptConfigReads() {
        return mExemptConfigReads;
    }

    /** How many times the app asked to pay an order. */
    public synchronized int payAttempts() {
        return mPayAttempts;
    }

    /** Billing: only a test's own call lets payments through. */
    public synchronized void setPaymentEnabled(boolean enabled) {
        mPaymentEnabled = enabled;
    }

    private String bill(String code, BigDecimal amount, boolean income, String operateType, String body, long time,
                        String status) {
        Bill b = new Bill();
        b.id = "bill" + mNextId++;
        b.channel = code;
        b.amount = amount;
        b.income = income;
        b.operateType = operateType;
        b.body = body;
        b.time = time;
        b.status = status;
        mBills.add(0, b);
        return b.id;
    }

    // ---------------------------------------------------------------- HTTP

    private static final class HttpError extends Exception {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        int status = 200;
        try {
            Object result;
            synchronized (this) {
                result = route(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                        query(exchange.getRequestURI().getRawQuery()), read(exchange.getRequestBody()));
            }
            answer = result == null ? new byte[0] : MAPPER.writeValueAsBytes(result);
        } catch (HttpError e) {
            status = e.status;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", "WALLET/ERROR");
            error.put("message", e.getMessage());
            answer = MAPPER.writeValueAsBytes(error);
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private Object route(String method, String path, Map<String, String> q, String body) throws Exception {
        Matcher m;
        if (path.endsWith("/getresdata")) {
            return map("data", Base64.getEncoder().encodeToString(mKey));
        }
        if (path.equals("/v0.2/dynamickey")) {
            mDynamicKey = Long.toHexString(mRandom.nextLong());
            return map("key", Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, mDynamicKey.getBytes(StandardCharsets.UTF_8))));
        }
        if (path.equals("/v0.1/appname/wallet/currencies/balance")) {
            return balances(q.get("code"));
        }
        if ((m = match("/v0.1/appname/wallet/(-?\\d+)/emoney", path)) != null) {
            // the old call of the wallet's coin provider: the user's Coins (CHANNEL_EMONEY), whole
            Currency emoney = mCurrencies.get("CHANNEL_EMONEY");
            return map("emoney", emoney == null ? 0 : emoney.balance.intValue());
        }
        if ((m = match("/v0.1/appname/wallet/(-?\\d+)/passwordstatus", path)) != null) {
            return map("status", mPassword == null ? "0" : "1");
        }
        if (path.equals("/v0.1/appname/wallet/setPassword")) {
            return setPassword(decrypt(body));
        }
        if (path.equals("/v0.2/appname/wallet/verifyPassword")) {
            Map<String, Object> p = decrypt(body);
            Map<String, Object> check = checkPassword((String) p.get("password"));
            return map("data", Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, MAPPER.writeValueAsBytes(check))));
        }
        if (path.equals("/v0.1/journals/conditions")) {
            return conditions();
        }
        if (path.equals("/v0.4/journals")) {
            return journals(q);
        }
        if ((m = match("/v0.5/journals/([^/]+)", path)) != null || (m = match("/v0.3/appname/wallet/order/([^/]+)", path)) != null) {
            return journal(m.group(1));
        }
        if ((m = match("/v0.1/appname/wallet/good/list/([^/]*)", path)) != null) {
            return goods(m.group(1));
        }
        if (path.equals("/v0.1/appname/wallet/sdkpay")) {
            return createOrder(MAPPER.readValue(body, Map.class));
        }
        if ((m = match("/v0.1/appname/wallet/c/([^/]+)/queryOrder", path)) != null) {
            Order o = order(m.group(1));
            return map("order_id", o.id, "status", o.paid ? "PAID" : "UNPAID");
        }
        if ((m = match("/v0.2/appname/wallet/orders/([^/]+)", path)) != null) {
            return orderStatus(order(m.group(1)));
        }
        if (path.equals("/v0.2/orders/actions/pay")) {
            return pay(decrypt(body));
        }
        if (path.equals("/v0.3/withdraw")) {
            return "GET".equals(method) ? withdrawInfo(q.get("withdraw_type")) : withdraw(signed(body));
        }
        if (path.equals("/v0.1/withdraw/third_accounts")) {
            return "GET".equals(method) ? thirdAccounts() : editAccount(signed(body));
        }
        if (path.equals("/v0.1/withdraw/third_accounts/delete")) {
            return deleteAccount(signed(body));
        }
        if (match("/v0.1/appname/wallet/(-?\\d+)/lovefund/totalamount", path) != null) {
            return donationTotals();
        }
        if (match("/v0.1/appname/wallet/(-?\\d+)/lovefund/detail", path) != null) {
            return donations(q);
        }
        if ((m = match("/v0.1/appname/wallet/(-?\\d+)/exemptPwdConfig", path)) != null) {
            return exemptConfig();
        }
        if (path.equals("/v0.1/appname/wallet/updateExemptPwdConfig")) {
            return updateExempt(decrypt(body));
        }
        throw new HttpError(404, "no such call: " + method + " " + path);
    }

    private Map<String, Object> balances(String code) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Currency c : mCurrencies.values()) {
            if (code != null && !code.isEmpty() && !code.equals(c.code)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("code", c.code);
            item.put("name", c.name);
            item.put("unit", c.unit);
            item.put("balance", c.balance.stripTrailingZeros().toPlainString());
            item.put("withdraw_able", true);
            item.put("charge_able", true);
            item.put("display_able", true);
            item.put("double_able", c.balance.scale() > 0);
            item.put("cash", "CHANNEL_CASH");
            item.put("cash_prefix", "¥");
            // the rate of the currency's first recharge good: what one unit costs, and how many units ¥1 buys
            for (Map<String, Object> good : mGoods) {
                if (c.code.equals(good.get("currency"))) {
                    BigDecimal num = new BigDecimal((int) good.get("num"));
                    BigDecimal price = BigDecimal.valueOf((double) good.get("price_real"));
                    item.put("exchange_rate", price.divide(num, java.math.MathContext.DECIMAL64).doubleValue());
                    item.put("recharge_info", num.divide(price, java.math.MathContext.DECIMAL32).stripTrailingZeros()
                            .toPlainString() + " " + c.unit + " = ¥1");
                    break;
                }
            }
            items.add(item);
        }
        return map("count", items.size(), "items", items);
    }

    private Object setPassword(Map<String, Object> p) throws HttpError {
        String old = (String) p.get("old_password");
        if (mPassword != null && !mPassword.equals(old)) {
            throw new HttpError(400, "the old payment password is wrong");
        }
        mPassword = (String) p.get("password");
        mWrongTimes = 0;
        return null;
    }

    private Map<String, Object> checkPassword(String password) {
        boolean lock = mWrongTimes >= MAX_WRONG_TIMES;
        boolean pass = !lock && mPassword != null && mPassword.equals(password);
        if (!pass && !lock) {
            mWrongTimes++;
            lock = mWrongTimes >= MAX_WRONG_TIMES;
        } else if (pass) {
            mWrongTimes = 0;
        }
        return map("current_wrong_times", mWrongTimes, "left_times", MAX_WRONG_TIMES - mWrongTimes,
                "remain_time", lock ? 3600 : 0, "lock", lock, "pass", pass);
    }

    private void requirePassword(String password) throws HttpError {
        if (!(Boolean) checkPassword(password).get("pass")) {
            throw new HttpError(403, "the payment password is wrong, " + (MAX_WRONG_TIMES - mWrongTimes) + " tries left");
        }
    }

    private Map<String, Object> conditions() {
        List<Map<String, Object>> channels = new ArrayList<>();
        channels.add(map("code", "", "name", "All"));
        for (Currency c : mCurrencies.values()) {
            channels.add(map("code", c.code, "name", c.name));
        }
        return map("channel", channels,
                "operate_type", list(map("code", "", "name", "All"), map("code", "1", "name", "Charge"),
                        map("code", "2", "name", "Payment"), map("code", "3", "name", "Withdrawal")),
                "order_type", list(map("code", "", "name", "All"), map("code", "1", "name", "Income"),
                        map("code", "2", "name", "Expense")));
    }

    private Map<String, Object> journals(Map<String, String> q) {
        int page = Math.max(1, parseInt(q.get("page"), 1));
        int rows = Math.max(1, parseInt(q.get("rows"), 20));
        int year = parseInt(q.get("year"), 0);
        int month = parseInt(q.get("month"), 0);
        String orderType = q.get("orderType");
        String operateType = q.get("operateType");
        String channel = q.get("channel");
        List<Bill> found = new ArrayList<>();
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal expend = BigDecimal.ZERO;
        Calendar cal = Calendar.getInstance();
        for (Bill b : mBills) {
            cal.setTimeInMillis(b.time);
            if ((year > 0 && cal.get(Calendar.YEAR) != year) || (month > 0 && cal.get(Calendar.MONTH) + 1 != month)
                    || (channel != null && !channel.isEmpty() && !channel.equals(b.channel))
                    || (operateType != null && !operateType.isEmpty() && !operateType.equals(b.operateType))
                    || (orderType != null && !orderType.isEmpty() && !orderType.equals(b.income ? "1" : "2"))) {
                continue;
            }
            found.add(b);
            if (b.income) {
                income = income.add(b.amount);
            } else {
                expend = expend.add(b.amount);
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = (page - 1) * rows; i < Math.min(found.size(), page * rows); i++) {
            Bill b = found.get(i);
            cal.setTimeInMillis(b.time);
            // a row shows its currency's name (channel) and hands its code (currency) on to the bill's detail
            items.add(map("id", b.id, "channel", currencyName(b.channel), "amount", b.amount.toPlainString(), "body", b.body,
                    "is_income", b.income, "time_stamp", String.valueOf(b.time), "currency", b.channel,
                    "date_str", String.format("%02d-%02d", cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)),
                    "week_str", String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))));
        }
        // the totals' unit: the chosen currency, else the one currency of the bills found ("" when they mix currencies)
        String unit = channel == null || channel.isEmpty() ? "" : currencyName(channel);
        if (unit.isEmpty() && !found.isEmpty() && found.stream().allMatch(b -> b.channel.equals(found.get(0).channel))) {
            unit = currencyName(found.get(0).channel);
        }
        // msg: the page's title, the bills of the currency chosen
        return map("msg", channel == null || channel.isEmpty() ? "Bills" : currencyName(channel) + " bills",
                "rows", items, "total", found.size(),
                "sum", map("income", map("amount", income.toPlainString(), "channel", unit),
                        "expend", map("amount", expend.toPlainString(), "channel", unit)));
    }

    private Map<String, Object> journal(String id) throws Exception {
        for (Bill b : mBills) {
            if (b.id.equals(id)) {
                Map<String, Object> general = map("currency", b.channel, "amount", b.amount.toPlainString(),
                        "channel", currencyName(b.channel), "title", b.body, "body", b.body, "is_income", b.income,
                        "status", b.status, "status_str", "8".equals(b.status) ? "Done" : "In progress");
                List<Map<String, Object>> details = new ArrayList<>();
                if (b.cashTo != null) {
                    general.put("cash_amount_to", b.cashTo.toPlainString());
                    general.put("cash_amount_total", b.amount.toPlainString());
                    general.put("cash_unit", "yuan");
                    List<Map<String, Object>> steps = list(map("title", "Submitted", "desc", "", "status", 8),
                            map("title", "Processing", "desc", "", "status", 0), map("title", "Arrived", "desc", "", "status", 0));
                    details.add(map("title", "Progress", "type", "2", "detail_data", MAPPER.writeValueAsString(steps)));
                }
                return map("order_id", b.id, "uid", String.valueOf(mUid), "general", general,
                        "time", map("time_stamp", String.valueOf(b.time), "trade_time", String.valueOf(b.time)),
                        "detail_items", details);
            }
        }
        throw new HttpError(404, "There is no bill " + id);
    }

    private Map<String, Object> goods(String productCode) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String unitName = "";
        for (Map<String, Object> good : mGoods) {
            if (productCode.equals(good.get("good_code"))) {
                rows.add(good);
                unitName = currencyName((String) good.get("currency"));
            }
        }
        return map("obj", unitName, "rows", rows);
    }

    private Map<String, Object> createOrder(Map<String, Object> p) throws HttpError {
        Map<String, Object> good = null;
        for (Map<String, Object> g : mGoods) {
            if (g.get("id").equals(p.get("good_id"))) {
                good = g;
            }
        }
        if (good == null) {
            throw new HttpError(400, "There is no such amount to charge");
        }
        Order o = new Order();
        o.id = "order" + mNextId++;
        o.channel = (String) p.get("channel");
        o.amount = new BigDecimal(String.valueOf(good.get("price_real")));
        o.body = "charge " + good.get("name");
        mOrders.put(o.id, o);
        return map("order_id", o.id, "payment_channel", o.channel);
    }

    private Order order(String id) throws HttpError {
        Order o = mOrders.get(id);
        if (o == null) {
            throw new HttpError(404, "There is no order " + id);
        }
        return o;
    }

    private Map<String, Object> orderStatus(Order o) {
        String code;
        if (o.paid) {
            code = "20010002";
        } else if (mCurrencies.get(o.channel) == null || mCurrencies.get(o.channel).balance.compareTo(o.amount) < 0) {
            code = "20010001";
        } else if (mPassword == null) {
            code = "30070001";
        } else {
            code = "0";
        }
        boolean exempt = "1".equals(mExemptStatus) && !mExemptItemId.isEmpty()
                && o.amount.compareTo(new BigDecimal(mExemptItemId)) <= 0;
        return map("code", "", "msg", "", "data", map("status_code", code, "success", o.paid, "order_id", o.id,
                "order_no", o.id, "payment_channel", o.channel, "exempt", exempt, "to_open", false));
    }

    private Map<String, Object> pay(Map<String, Object> p) throws HttpError {
        Order o = order((String) p.get("order_id"));
        mPayAttempts++;
        if (p.get("password") != null) {
            Map<String, Object> check = checkPassword((String) p.get("password"));
            if (!(Boolean) check.get("pass")) {
                check.put("result", false);
                check.put("order_id", o.id);
                check.put("error_msg", "the payment password is wrong");
                return check;
            }
        } else if (!Boolean.TRUE.equals(((Map<?, ?>) orderStatus(o).get("data")).get("exempt"))) {
            throw new HttpError(403, "Enter your payment password");
        }
        Currency c = mCurrencies.get(o.channel);
        if (!mPaymentEnabled) {
            return map("result", false, "order_id", o.id, "pass", true, "error_msg", "payment is not available");
        }
        if (c == null || c.balance.compareTo(o.amount) < 0) {
            return map("result", false, "order_id", o.id, "pass", true, "error_msg", "Your balance is not enough");
        }
        c.balance = c.balance.subtract(o.amount);
        o.paid = true;
        bill(o.channel, o.amount, false, "2", o.body, System.currentTimeMillis(), "8");
        return map("result", true, "order_id", o.id, "order_no", o.id, "uid", String.valueOf(mUid), "pass", true);
    }

    private Map<String, Object> withdrawInfo(String code) throws HttpError {
        Currency c = mCurrencies.get(code);
        if (c == null) {
            throw new HttpError(404, "The wallet has no currency " + code);
        }
        Map<String, Object> account = mAccounts.isEmpty() ? null : mAccounts.get(0);
        Map<String, Object> user = map("amount", c.balance.doubleValue(), "cash_amount", c.balance.doubleValue());
        if (account != null) {
            user.put("withdraw_to", account.get("third_account"));
            user.put("validate_name", account.get("third_account_name"));
            user.put("account", account.get("third_account"));
            user.put("channel_name", account.get("channel_name"));
            user.put("third_account", account);
        }
        return map("user", user,
                "withdraw", map("withdraw_emoney", c.balance.doubleValue(), "per_limit_min", 1, "per_limit_max", 5000,
                        "today_limit", 10, "remain_exempt_amount", 0),
                "currency", map("source_currency", c.name, "target_cash_name", "CNY", "target_currency_prefix", "¥",
                        "rate", 1, "target_currency_unit", "yuan", "source_currency_double_able", true,
                        "target_currency_double_able", true),
                "tax_formula", map("tax_point_formula", "x*0.01", "max_tax", 25, "min_tax", 0.1, "tax_dot_count", 2,
                        "tax_power", 0.01, "tax_num", 0));
    }

    private Map<String, Object> withdraw(Map<String, Object> p) throws HttpError {
        requirePassword((String) p.get("password"));
        Currency c = mCurrencies.get((String) p.get("withdraw_type"));
        if (c == null) {
            throw new HttpError(404, "The wallet has no currency " + p.get("withdraw_type"));
        }
        BigDecimal amount = new BigDecimal(String.valueOf(p.get("cash_amount_to")));
        BigDecimal fee = new BigDecimal(String.valueOf(p.get("withdraw_fee") == null ? 0 : p.get("withdraw_fee")));
        if (amount.signum() <= 0 || c.balance.compareTo(amount.add(fee)) < 0) {
            return map("code", 1, "msg", "Your balance is not enough");
        }
        c.balance = c.balance.subtract(amount.add(fee));
        String id = bill(c.code, amount.add(fee), false, "3", "withdraw to " + p.get("third_account"),
                System.currentTimeMillis(), "1");
        mBills.get(0).cashTo = amount;
        return map("code", 0, "msg", "", "data", map("order_id", id));
    }

    private Map<String, Object> thirdAccounts() {
        List<Map<String, Object>> channels = list(
                map("channel", "CHANNEL_BANK", "channel_name", "Bank card", "icon_url", ""),
                map("channel", "CHANNEL_EWALLET", "channel_name", "E-wallet", "icon_url", ""));
        return map("third_account_channels", channels, "third_account_channels_count", channels.size(),
                "items", mAccounts, "count", mAccounts.size());
    }

    private Map<String, Object> editAccount(Map<String, Object> p) throws HttpError {
        requirePassword((String) p.get("password"));
        String id = (String) p.get("third_account_id");
        Map<String, Object> account = null;
        for (Map<String, Object> a : mAccounts) {
            if (a.get("third_account_id").equals(id)) {
                account = a;
            }
        }
        if (account == null) {
            account = new LinkedHashMap<>();
            account.put("third_account_id", "account" + mNextId++);
            mAccounts.add(account);
        }
        for (String key : new String[]{"third_account", "third_account_name", "third_account_channel"}) {
            if (p.get(key) != null) {
                account.put(key, p.get(key));
            }
        }
        account.put("channel_name", "CHANNEL_BANK".equals(account.get("third_account_channel")) ? "Bank card" : "E-wallet");
        return map("code", 0, "msg", "", "data", map("third_account_id", account.get("third_account_id")));
    }

    private Map<String, Object> deleteAccount(Map<String, Object> p) throws HttpError {
        requirePassword((String) p.get("password"));
        for (Map<String, Object> a : new ArrayList<>(mAccounts)) {
            if (a.get("third_account_id").equals(p.get("third_account_id"))) {
                mAccounts.remove(a);
                return map("code", 0, "msg", "");
            }
        }
        return map("code", 1, "msg", "There is no such withdrawal account");
    }

    private Map<String, Object> donationTotals() {
        Map<String, BigDecimal> totals = new TreeMap<>();
        for (Bill b : mDonations) {
            totals.put(b.channel, totals.getOrDefault(b.channel, BigDecimal.ZERO).add(b.amount));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> e : totals.entrySet()) {
            items.add(map("currency", e.getKey(), "amount", e.getValue().toPlainString(), "pic", ""));
        }
        return map("total_amount", items);
    }

    private Map<String, Object> donations(Map<String, String> q) {
        int offset = Math.max(0, parseInt(q.get("$offset"), 0));
        int limit = Math.max(1, parseInt(q.get("$limit"), 20));
        int year = parseInt(q.get("year"), 0);
        int month = parseInt(q.get("month"), 0);
        String currency = q.get("currency");
        String channel = q.get("channel");
        Calendar cal = Calendar.getInstance();
        List<Bill> found = new ArrayList<>();
        Map<String, BigDecimal> sums = new TreeMap<>();
        Map<String, Object> currencies = new TreeMap<>();
        Map<String, Object> channels = new TreeMap<>();
        for (Bill b : mDonations) {
            cal.setTimeInMillis(b.time);
            currencies.put(b.channel, map("code", b.channel, "name", currencyName(b.channel), "pic", ""));
            channels.put(b.operateType, map("code", b.operateType, "name", b.operateType, "pic", ""));
            if ((year > 0 && cal.get(Calendar.YEAR) != year) || (month > 0 && cal.get(Calendar.MONTH) + 1 != month)
                    || (currency != null && !currency.isEmpty() && !currency.equals(b.channel))
                    || (channel != null && !channel.isEmpty() && !channel.equals(b.operateType))) {
                continue;
            }
            found.add(b);
            sums.put(b.channel, sums.getOrDefault(b.channel, BigDecimal.ZERO).add(b.amount));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
            Bill b = found.get(i);
            cal.setTimeInMillis(b.time);
            items.add(map("amount", b.amount.toPlainString(), "unit", currencyName(b.channel), "body", b.body, "pic", "",
                    "date_str", String.format("%02d-%02d", cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)),
                    "week_str", String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))));
        }
        List<Map<String, Object>> sum = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> e : sums.entrySet()) {
            sum.add(map("code", e.getKey(), "amount", e.getValue().toPlainString()));
        }
        return map("items", items, "count", found.size(), "sum", sum,
                "currencies", new ArrayList<>(currencies.values()), "channels", new ArrayList<>(channels.values()));
    }

    private Map<String, Object> exemptConfig() {
        mExemptConfigReads++;
        List<Map<String, Object>> items = new ArrayList<>();
        for (String limit : new String[]{"50", "100", "200"}) {
            items.add(map("pay_item_id", limit, "pay_item_name", limit, "unit", ""));
        }
        return map("penny_pay_status", mExemptStatus, "penny_curr_id", mExemptItemId, "penny_pay_lists", items);
    }

    private Map<String, Object> updateExempt(Map<String, Object> p) {
        if (!(Boolean) checkPassword((String) p.get("password")).get("pass")) {
            return map("result", false, "desc", "the payment password is wrong");
        }
        mExemptStatus = String.valueOf(p.get("penny_pay_status"));
        if (p.get("penny_curr_id") != null && !"".equals(p.get("penny_curr_id"))) {
            mExemptItemId = String.valueOf(p.get("penny_curr_id"));
        }
        return map("result", true, "desc", "");
    }

    // ---------------------------------------------------------------- helpers

    private String currencyName(String code) {
        Currency c = mCurrencies.get(code);
        return c == null ? code : c.name;
    }

    private byte[] aes(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(mKey, "AES"));
        return cipher.doFinal(data);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> decrypt(String body) throws Exception {
        Map<String, Object> wrapper = MAPPER.readValue(body, Map.class);
        return decryptText((String) wrapper.get("data"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> decryptText(String text) throws Exception {
        return MAPPER.readValue(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text)), Map.class);
    }

    /** A signed body: biz_content (encrypted) signed with the last dynamic key. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> signed(String body) throws Exception {
        Map<String, Object> p = MAPPER.readValue(body, Map.class);
        Map<String, Object> sorted = new TreeMap<>(p);
        sorted.remove("sign");
        Object sign = sorted.remove("sign_v2");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : sorted.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append("&key=").append(mDynamicKey);
        if (mDynamicKey == null || !md5(sb.toString()).equals(sign)) {
            throw new HttpError(403, "bad signature");
        }
        return decryptText((String) p.get("biz_content"));
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return fallback;
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    @SafeVarargs
    private static List<Map<String, Object>> list(Map<String, Object>... items) {
        List<Map<String, Object>> list = new ArrayList<>();
        Collections.addAll(list, items);
        return list;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
