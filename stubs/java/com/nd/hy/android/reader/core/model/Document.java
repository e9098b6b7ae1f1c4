// Stand-in for the maker's document reader SDK (com.nd.hy.android.reader), a renderer that is not rebuilt: a document, a
// list of pages of one type.
package com.nd.hy.android.reader.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Document implements Serializable {
    public enum Type {
        IMAGE, PDF
    }

    private final String url;
    private Type docType;
    private final List<Page> pageList = new ArrayList<>();

    public Document(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Type getDocType() {
        return docType;
    }

    public void setDocType(Type docType) {
        this.docType = docType;
    }

    public void addPage(Page page) {
        pageList.add(page);
    }

    public List<Page> getPageList() {
        return pageList;
    }
}
