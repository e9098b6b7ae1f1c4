// Stand-in for the maker's document reader SDK (com.nd.hy.android.reader), a renderer that is not rebuilt: a page of a
// document, by its address.
package com.nd.hy.android.reader.core.model;

import java.io.Serializable;

public class Page implements Serializable {
    private String pageUrl;

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
