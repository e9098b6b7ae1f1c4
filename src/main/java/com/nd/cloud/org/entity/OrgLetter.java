/*
 * Wraps a fixed letter string in an OrgPeople entry whose getType returns 1.
 */
package com.nd.cloud.org.entity;

public class OrgLetter extends OrgPeople {
    private final String mLetter;

    public OrgLetter(String letter) {
        mLetter = letter;
    }

    public String getLetter() {
        return mLetter;
    }

    @Override
    public int getType() {
        return 1;
    }
}
