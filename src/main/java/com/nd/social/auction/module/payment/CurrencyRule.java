/*
 * Helpers for amounts held as strings. getMoney wraps a display amount and its currency in a
 * CurrencyMoney whose real amount is the same string. The comparison methods parse both sides as
 * double and handle empty or unparseable input by fixed rules. doSum and doDiff use BigDecimal for
 * exact results and fall back to returning the left operand.
 */
package com.nd.social.auction.module.payment;

import android.text.TextUtils;

import com.nd.social.auction.module.payment.entity.Currency;
import com.nd.social.auction.module.payment.entity.CurrencyMoney;
import com.nd.social.auction.utils.StringUtil;

import java.math.BigDecimal;

public class CurrencyRule {
    /**
     * currency must be non-null, since its code is read directly; getRealMoney hands back
     * displayMoney unchanged, so both money fields hold the same string.
     */
    public static CurrencyMoney getMoney(String displayMoney,
                                         Currency currency, boolean isBid) {
        CurrencyMoney money = new CurrencyMoney();
        money.setMoney(displayMoney);
        money.setRealMoney(getRealMoney(displayMoney, currency.getCode(), isBid));
        money.setCurrency(currency);
        return money;
    }


    private static String getRealMoney(String money, String dataType, boolean isBid) {
        return getMoneyByDataType(money, dataType);
    }

    private static String getMoneyByDataType(String money, String dataType) {
        return money;
    }


    public static String getDisplayMoney(String money) {
        return StringUtil.subZeroAndDot(money);
    }

    /**
     * Compares numerically, not as text, so "10.50" equals "10.5". Both empty gives true; one
     * empty or any unparseable side makes parsing throw and returns false.
     */
    public static boolean isEqualTo(String source, String target) {
        if (TextUtils.isEmpty(source) && TextUtils.isEmpty(target)) {
            return true;
        }
        try {
            double left = Double.parseDouble(source);
            double right = Double.parseDouble(target);

            if (left != right) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    //小于
    public static boolean isLessThan(String source, String target) {
        // An empty source against a non-empty target counts as smaller. Both empty, or an empty
        // target, fall through to parsing, which throws and gives false. Example: "9.9" against
        // "10" gives true.
        if (TextUtils.isEmpty(source) && !TextUtils.isEmpty(target)) {
            return true;
        }

        try {
            double left = Double.parseDouble(source);
            double right = Double.parseDouble(target);

            if (!(left < right)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    //大于
    public static boolean isGraterThan(String source, String target) {
        // Mirror of isLessThan: a non-empty source beats an empty target, and other empty or
        // unparseable input gives false.
        if (!TextUtils.isEmpty(source) && TextUtils.isEmpty(target)) {
            return true;
        }

        try {
            double left = Double.parseDouble(source);
            double right = Double.parseDouble(target);

            if (!(left > right)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }


    /**
     * Example: 12.00 has scale 2 but strips to 12 with scale 0, so it counts as an integer; 12.50
     * strips to 12.5 with scale 1, so it does not. Zero is accepted by signum before any
     * stripping.
     */
    public static boolean isIntegerValue(BigDecimal bd) {
        return bd.signum() == 0 || bd.scale() <= 0 || bd.stripTrailingZeros().scale() <= 0;
    }

    /**
     * An empty or null left is returned as is, and an empty right or an unparseable operand also
     * returns left unchanged. The scale follows BigDecimal, so "1.50" plus "2" gives "3.50".
     */
    public static String doSum(String left, String right) {
        if (TextUtils.isEmpty(left)) {
            return left;
        }
        if (TextUtils.isEmpty(right)) {
            return left;
        }

        try {
            BigDecimal one = new BigDecimal(left);
            BigDecimal two = new BigDecimal(right);
            left = one.add(two).toString();
        } catch (Exception e) {
        }
        return left;
    }

    /**
     * 相减
     * <p>左 - 右</p>
     * <p>为了保证精度，所以这里使用字符串进行运算</p>
     * @param left  左操作数
     * @param right 右操作数
     * @return 相减值
     */
    public static String doDiff(String left, String right) {
        if (TextUtils.isEmpty(left)) {
            return left;
        }
        if (TextUtils.isEmpty(right)) {
            return left;
        }

        // Example: "5" minus "0.25" gives "4.75". An unparseable operand is swallowed, and left
        // comes back unchanged with no error.
        try {
            BigDecimal one = new BigDecimal(left);
            BigDecimal two = new BigDecimal(right);
            left = one.subtract(two).toString();
        } catch (Exception e) {
        }
        return left;
    }
}
