package com.nd.sdp.android.common.search_widget.util;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

/**
 * The header and footer texts of a search provider's section: the string resources that the provider names
 * (0 for none).
 */
public final class ProviderUtil {
    private ProviderUtil() {
    }

    public static boolean hasHeaderString(ISearchProvider<?> provider, Context context) {
        return provider.getSectionHeaderStringResId() != 0;
    }

    public static String getHeaderString(Context context, ISearchProvider<?> provider) {
        return context.getString(provider.getSectionHeaderStringResId());
    }

    public static boolean hasFooterString(ISearchProvider<?> provider, Context context) {
        return provider.getSectionFooterStringResId() != 0;
    }

    public static String getFooterString(Context context, ISearchProvider<?> provider) {
        return context.getString(provider.getSectionFooterStringResId());
    }
}
