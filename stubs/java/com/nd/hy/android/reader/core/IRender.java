// Stand-in for the maker's document reader SDK (com.nd.hy.android.reader), a renderer that is not rebuilt: a renderer of
// an opened document.
package com.nd.hy.android.reader.core;

public interface IRender {
}
