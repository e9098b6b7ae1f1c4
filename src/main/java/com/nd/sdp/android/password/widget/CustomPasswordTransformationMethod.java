package com.nd.sdp.android.password.widget;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 用给定的替换符显示密码的每一位
 */
class CustomPasswordTransformationMethod extends PasswordTransformationMethod {

    private final String mTransformation;

    CustomPasswordTransformationMethod(String transformation) {
        mTransformation = transformation;
    }

    @Override
    public CharSequence getTransformation(final CharSequence source, View view) {
        return new CharSequence() {
            @Override
            public int length() {
                return source.length();
            }

            @Override
            public char charAt(int index) {
                return mTransformation.charAt(0);
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                CharSequence sub = source.subSequence(start, end);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < sub.length(); i++) {
                    sb.append(mTransformation.charAt(0));
                }
                return sb.toString();
            }

            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < length(); i++) {
                    sb.append(charAt(i));
                }
                return sb.toString();
            }
        };
    }
}
