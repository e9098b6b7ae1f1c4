/*
 * Describes one electronic-money balance: code, name, balance and frozen balance, display prefix
 * and unit, exchange rate, capability flags, images and expiry details. Jackson fills it from
 * JSON, and it travels between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must write and read the same fields in the same order and with the same types.
 * CREATOR is how Android rebuilds an instance from a parcel. Two other constructors fill only some
 * fields, for items built locally.
 */
package com.nd.sdp.star.wallet.module.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EmoneyBalanceItem implements Parcelable {
    @JsonProperty("pic")
    private String mstrUrl = "";//图片地址
    @JsonProperty("bg_pic")
    private String mstrBgnUrl = "";//背景图片地址

    @JsonProperty("name")
    private String name;
    @JsonProperty("code")
    private String code;
    @JsonProperty("type")
    private String type;
    @JsonProperty("balance")
    private String balance;
    @JsonProperty("balance_freeze")
    private String balance_freeze;
    @JsonProperty("prefix")
    private String prefix;
    @JsonProperty("is_activity")
    private boolean is_activity;
    @JsonProperty("cash")
    private String cash;
    @JsonProperty("cash_prefix")
    private String cash_prefix;
    @JsonProperty("recharge_info")
    private String recharge_info;
    /**
     * Primitive double, so a missing "exchange_rate" key leaves 0.0.
     */
    @JsonProperty("exchange_rate")
    private double exchange_rate;
    @JsonProperty("unit")
    private String unit;

    /**
     * The four flags use JSON keys that differ from the field names: withdraw_able, charge_able,
     * double_able and display_able. They have no setters and are read only through the getIs…
     * getters.
     */
    @JsonProperty("withdraw_able")
    private boolean mbWithdrawAble;
    @JsonProperty("charge_able")
    private boolean mbChargeAble;
    @JsonProperty("double_able")
    private boolean mbIsDouble;
    @JsonProperty("display_able")
    private boolean mbIsDisplay;

    @JsonProperty("balance_expire")
    private String balance_expire;
    /**
     * Primitive long, so it defaults to 0 when the key is absent.
     */
    @JsonProperty("expire_date")
    private long expire_date;
    @JsonProperty("expire_help_url")
    private String expire_help_url;
    public EmoneyBalanceItem() {
    }

    /**
     * Leaves the frozen balance and expiry fields null, every flag false and both URLs empty.
     */
    public EmoneyBalanceItem(String name, String code, String type, String balance, String prefix, String unit) {
        this.name = name;
        this.code = code;
        this.type = type;
        this.balance = balance;
        this.prefix = prefix;
        this.unit = unit;
    }

    /**
     * Sets no name or type, so both stay null. Note that the image URL comes from the sixth
     * argument.
     */
    public EmoneyBalanceItem(String code, String balance, String freeze, String prefix, String unit, String strUrl
            , boolean mbIsDouble) {
        this.code = code;
        this.balance = balance;
        this.balance_freeze = freeze;
        this.prefix = prefix;
        this.unit = unit;
        this.mstrUrl = strUrl;
        this.mbIsDouble = mbIsDouble;
    }

    /**
     * Reads in the exact order that writeToParcel writes. First come twelve values (six strings,
     * the activity byte, three strings, the double and unit), then the four flag bytes, the two
     * URLs, and finally the expiry string, long and string. Any byte other than 0 reads back as
     * true. A field added to one side must be added at the same position on the other side, or
     * every later read is shifted.
     */
    public EmoneyBalanceItem(Parcel in) {
        name = in.readString();
        code = in.readString();
        type = in.readString();
        balance = in.readString();
        balance_freeze = in.readString();
        prefix = in.readString();
        is_activity = in.readByte() != 0;
        cash = in.readString();
        cash_prefix = in.readString();
        recharge_info = in.readString();
        exchange_rate = in.readDouble();
        unit = in.readString();

        mbWithdrawAble = in.readByte() != 0;
        mbChargeAble = in.readByte() != 0;
        mbIsDouble = in.readByte() != 0;
        mbIsDisplay = in.readByte() != 0;
        mstrUrl = in.readString();
        mstrBgnUrl = in.readString();

        balance_expire = in.readString();
        expire_date = in.readLong();
        expire_help_url = in.readString();
    }

    /**
     * Android finds this through the static name CREATOR. createFromParcel hands off to the Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<EmoneyBalanceItem> CREATOR = new Creator<EmoneyBalanceItem>() {
        @Override
        public EmoneyBalanceItem createFromParcel(Parcel in) {
            return new EmoneyBalanceItem(in);
        }

        @Override
        public EmoneyBalanceItem[] newArray(int size) {
            return new EmoneyBalanceItem[size];
        }
    };

    /**
     * The flag getters use a getIs… prefix instead of the bean "is" prefix.
     */
    public boolean getIsDouble() {
        return mbIsDouble;
    }

    public boolean getIsDisplay() {
        return mbIsDisplay;
    }

    public boolean getIsWithdrawAble() {
        return mbWithdrawAble;
    }

    public boolean getIsChargeAble() {
        return mbChargeAble;
    }

    public String getBgnUrl() {
        return mstrBgnUrl;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCashPrefix() {
        return cash_prefix;
    }

    public void setCashPrefix(String cash_prefix) {
        this.cash_prefix = cash_prefix;
    }

    public String getRechargeInfo() {
        return recharge_info;
    }

    public void setRechargeInfo(String recharge_info) {
        this.recharge_info = recharge_info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getExchangeRate() {
        return exchange_rate;
    }

    public void setExchangeRate(double exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public String getMstrUrl() {
        return mstrUrl;
    }

    public void setMstrUrl(String mstrUrl) {
        this.mstrUrl = mstrUrl;
    }

    public String getBalance_freeze() {
        return balance_freeze;
    }

    public void setBalance_freeze(String balance_freeze) {
        this.balance_freeze = balance_freeze;
    }

    public boolean isActivity() {
        return is_activity;
    }

    public void setIs_activity(boolean is_activity) {
        this.is_activity = is_activity;
    }

    public String getBalance_expire() {
        return balance_expire;
    }

    public void setBalance_expire(String balance_expire) {
        this.balance_expire = balance_expire;
    }

    public long getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(long expire_date) {
        this.expire_date = expire_date;
    }

    public String getExpire_help_url() {
        return expire_help_url;
    }

    public void setExpire_help_url(String expire_help_url) {
        this.expire_help_url = expire_help_url;
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(type);
        dest.writeString(balance);
        dest.writeString(balance_freeze);
        dest.writeString(prefix);
        // Booleans are written as a 1 or 0 byte, to match the readByte() != 0 on the reading side.
        dest.writeByte((byte) (is_activity ? 1 : 0));
        dest.writeString(cash);
        dest.writeString(cash_prefix);
        dest.writeString(recharge_info);
        // Must stay writeDouble, to pair with readDouble. A different width would misalign every
        // field after it.
        dest.writeDouble(exchange_rate);
        dest.writeString(unit);

        dest.writeByte((byte) (mbWithdrawAble ? 1 : 0));
        dest.writeByte((byte) (mbChargeAble ? 1 : 0));
        dest.writeByte((byte) (mbIsDouble ? 1 : 0));
        dest.writeByte((byte) (mbIsDisplay ? 1 : 0));
        dest.writeString(mstrUrl);
        dest.writeString(mstrBgnUrl);

        dest.writeString(balance_expire);
        dest.writeLong(expire_date);
        dest.writeString(expire_help_url);
    }
}
