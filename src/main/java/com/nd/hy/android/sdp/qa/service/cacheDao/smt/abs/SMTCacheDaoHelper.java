/*
 * Static helpers that fill DaoHeader builders for the cached DAO requests, differing only in how
 * null or empty values are treated.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao.smt.abs;

import android.text.TextUtils;

import com.nd.smartcan.frame.smtDao.DaoHeader;
import com.nd.smartcan.frame.smtDao.DaoRequest;

public class SMTCacheDaoHelper {
    private SMTCacheDaoHelper(){}

    /**
     * Copies the request's existing extend info and adds _maf_no_authorization=true; returns null
     * for a null request.
     */
    public final static DaoHeader createCommonRequestExtendInfo(DaoRequest request) {
        if (request != null) {
            DaoHeader extendInfo = request.extendInfo();
            DaoHeader.Builder builder = extendInfo.newBuilder();
            DaoHeader ext_info = builder
                    .add("_maf_no_authorization", "true")
                    .build();
            return ext_info;
        }
        return null;
    }

    /**
     * String.valueOf turns a null value into the text "null", which is then added like any other
     * non-empty string.
     */
    public final static DaoHeader.Builder addNotNull(DaoHeader.Builder builder, String key, String value) {
        if (builder != null) {
            addStringAllowEmpty(builder, key, String.valueOf(value));
        }
        return builder;
    }

    public final static DaoHeader.Builder addIntAllowEmpty(DaoHeader.Builder builder, String key,
                                                           int value) {
        if (builder != null) {
            addStringAllowEmpty(builder, key, String.valueOf(value));
        }
        return builder;
    }

    /**
     * A null or empty value still adds the key, with "" as its value; a null builder adds nothing.
     */
    public final static DaoHeader.Builder addStringAllowEmpty(DaoHeader.Builder builder,
                                                              String key, String value) {
        if (builder != null && !TextUtils.isEmpty(value)) {
            builder.add(key, value);
        } else if (builder != null) {
            builder.add(key, "");
        }
        return builder;
    }

    /**
     * Unlike addStringAllowEmpty, an empty or null value leaves the key out entirely.
     */
    public final static DaoHeader.Builder addStringNoEmpty(DaoHeader.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.add(key, value);
        }
        return builder;
    }
}
