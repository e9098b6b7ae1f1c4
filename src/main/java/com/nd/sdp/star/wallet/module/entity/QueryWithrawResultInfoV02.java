/*
 * Groups the user, withdraw, currency and tax-formula blocks of a withdraw query, each written by
 * Jackson into a private field that has no setter.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 提现记录查询-数据类
 */
public class QueryWithrawResultInfoV02 {
    @JsonProperty("user")
    private QueryWithrawResultUser mWithdrawUser;
    @JsonProperty("withdraw")
    private QueryWithrawResultWithdraw mWithdraw;
    @JsonProperty("currency")
    private QueryWithrawResultCurrency mCurrency;
    @JsonProperty("tax_formula")
    private QueryWithrawResultTaxFormula mTaxFormula;

    /**
     * Returns a new empty QueryWithrawResultUser when user is absent, unlike the other getters,
     * which return null for a missing block; the substitute is not stored, so each call makes a
     * fresh one and edits to it are lost.
     */
    public QueryWithrawResultUser getUser() {
        return null == mWithdrawUser ? (new QueryWithrawResultUser()) : mWithdrawUser;
    }

    public QueryWithrawResultCurrency getCurrency() {
        return mCurrency;
    }

    public QueryWithrawResultWithdraw getWithdraw() {
        return mWithdraw;
    }

    public QueryWithrawResultTaxFormula getTaxFormula() {
        return mTaxFormula;
    }

}
