// Stand-in for the maker's document reader SDK (com.nd.hy.android.reader), a renderer that is not rebuilt: thrown when a
// renderer cannot show a document.
package com.nd.hy.android.reader.core.exception;

public class RenderFoundException extends Exception {
    public RenderFoundException(String message) {
        super(message);
    }
}
