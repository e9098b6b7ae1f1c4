package com.velsavan.android.monet.core.key;

/**
 * Makes the cache key of a url.
 */
public interface IKeyGenerator {

    String generate(String url);

    IKeyGenerator DEFAULT = new IKeyGenerator() {
        @Override
        public String generate(String url) {
            return url;
        }
    };
}
