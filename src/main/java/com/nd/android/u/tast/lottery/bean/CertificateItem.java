package com.nd.android.u.tast.lottery.bean;

/**
 * One line of a prize certificate: a title (card number or password) and its value.
 */
public class CertificateItem {
    private String title;
    private String value;

    public CertificateItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
