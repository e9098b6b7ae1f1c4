// Stand-in for the maker's sensitive-word SDK (com.nd.social3.sensitive), which no registry serves: the outcome of a
// check of the caller's texts.
package com.nd.social3.sensitive.support;

public interface ISensitiveFilter {
    void onError(String message);

    /** No text holds a sensitive word. */
    void onNoCensor();

    void onHasCensor();
}
