// Stand-in for the maker's commons user-agent helper (com.nd.hy.android.commons.util.device.UserAgentUtils): the
// app's User-Agent, its package and version followed by the products that the app puts in.
package com.nd.hy.android.commons.util.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserAgentUtils {
    private static final Map<String, Product> sProducts = new LinkedHashMap<>();

    /** A product of the same name replaces the one put before. */
    public static synchronized void putProduct(Product product) {
        sProducts.put(product.name, product);
    }

    public static synchronized String get(Context context) {
        String version = "0";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
        StringBuilder agent = new StringBuilder(context.getPackageName()).append('/').append(version)
                .append(" (Android ").append(Build.VERSION.RELEASE).append(')');
        for (Product product : sProducts.values()) {
            agent.append(' ').append(product);
        }
        return agent.toString();
    }

    public static class Product {
        private final String name;
        private final String version;
        private final String comment;

        public Product(String name, String version, String comment) {
            this.name = name;
            this.version = version;
            this.comment = comment;
        }

        /** A product given whole ("name/version (comment)"). */
        public Product(String product) {
            this(product, null, null);
        }

        @Override
        public String toString() {
            return name + (version == null ? "" : "/" + version) + (comment == null ? "" : " " + comment);
        }
    }
}
