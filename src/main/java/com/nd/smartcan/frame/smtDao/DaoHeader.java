package com.nd.smartcan.frame.smtDao;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Named string values of a DAO request (its headers, its URL parameters or its extra settings), in order. */
public final class DaoHeader {
    private final List<String[]> pairs;

    public DaoHeader(Builder builder) {
        pairs = new ArrayList<>(builder.pairs);
    }

    /** The last value under the name (names ignore case), or null. */
    public String get(String name) {
        for (int i = pairs.size() - 1; i >= 0; i--) {
            if (pairs.get(i)[0].equalsIgnoreCase(name)) {
                return pairs.get(i)[1];
            }
        }
        return null;
    }

    public Set<String> names() {
        Set<String> names = new LinkedHashSet<>();
        for (String[] pair : pairs) {
            names.add(pair[0]);
        }
        return names;
    }

    public int size() {
        return pairs.size();
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.pairs.addAll(pairs);
        return builder;
    }

    public static final class Builder {
        private final List<String[]> pairs = new ArrayList<>();

        public Builder add(String name, String value) {
            if (name != null && value != null) {
                pairs.add(new String[]{name, value});
            }
            return this;
        }

        /** Replaces every value under the name; a null value only removes them. */
        public Builder set(String name, String value) {
            removeAll(name);
            return add(name, value);
        }

        public Builder removeAll(String name) {
            for (int i = pairs.size() - 1; i >= 0; i--) {
                if (pairs.get(i)[0].equalsIgnoreCase(name)) {
                    pairs.remove(i);
                }
            }
            return this;
        }

        public String get(String name) {
            for (int i = pairs.size() - 1; i >= 0; i--) {
                if (pairs.get(i)[0].equalsIgnoreCase(name)) {
                    return pairs.get(i)[1];
                }
            }
            return null;
        }

        public DaoHeader build() {
            return new DaoHeader(this);
        }
    }
}
