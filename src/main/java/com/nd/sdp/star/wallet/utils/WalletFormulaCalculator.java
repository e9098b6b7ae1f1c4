package com.nd.sdp.star.wallet.utils;

/**
 * Evaluates an arithmetic formula such as "50.0*0.02+1": numbers, + - * /, parentheses and a leading sign.
 */
public final class WalletFormulaCalculator {

    private final String mText;
    private int mPos;

    private WalletFormulaCalculator(String text) {
        mText = text;
    }

    public static double conversion(String expression) {
        WalletFormulaCalculator calculator = new WalletFormulaCalculator(expression.replace(" ", ""));
        double value = calculator.sum();
        if (calculator.mPos != calculator.mText.length()) {
            throw new IllegalArgumentException("unexpected '" + calculator.mText.charAt(calculator.mPos) + "'");
        }
        return value;
    }

    private double sum() {
        double value = product();
        while (mPos < mText.length() && (peek() == '+' || peek() == '-')) {
            char op = mText.charAt(mPos++);
            value = op == '+' ? value + product() : value - product();
        }
        return value;
    }

    private double product() {
        double value = factor();
        while (mPos < mText.length() && (peek() == '*' || peek() == '/')) {
            char op = mText.charAt(mPos++);
            value = op == '*' ? value * factor() : value / factor();
        }
        return value;
    }

    private double factor() {
        if (peek() == '-') {
            mPos++;
            return -factor();
        }
        if (peek() == '(') {
            mPos++;
            double value = sum();
            if (peek() != ')') {
                throw new IllegalArgumentException("missing ')'");
            }
            mPos++;
            return value;
        }
        int start = mPos;
        while (mPos < mText.length() && (Character.isDigit(peek()) || peek() == '.')) {
            mPos++;
        }
        if (start == mPos) {
            throw new IllegalArgumentException("number expected at " + start);
        }
        return Double.parseDouble(mText.substring(start, mPos));
    }

    private char peek() {
        return mPos < mText.length() ? mText.charAt(mPos) : '\0';
    }
}
