package com.nd.android.censorsdk.bean;

/**
 * A sensitive word found in a text, with its place: {start, end}.
 */
public class CensorWordListAndIndex {
    private final String censorWord;
    private final int[] censorWordIndex;

    public CensorWordListAndIndex(String censorWord, int[] censorWordIndex) {
        this.censorWord = censorWord;
        this.censorWordIndex = censorWordIndex;
    }

    public String getCensorWord() {
        return censorWord;
    }

    public int[] getCensorWordIndex() {
        return censorWordIndex;
    }
}
