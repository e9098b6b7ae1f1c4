/*
 * Maps two-letter ISO country codes to international dialing codes and builds display strings of
 * the form "country name#+code". getRegionCodeMap fills one shared static table that every other
 * method reads. getCountryCodeMap pairs each table key with an available Locale, and
 * getCountryNameAndSmscode turns those pairs into a cached list in table order.
 * getDefaultCoutryName builds one cached entry for the context's configuration locale, while the
 * getRegionCode and getRegionCodeStr overloads compute numbers or "+86"-style prefixes on each
 * call from the table. The three cached values stay until clear() sets them to null; after that,
 * the next call rebuilds each one from the current locale.
 */
package com.nd.sdp.star.wallet.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.star.wallet.R;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WalletRegionCodeUtil {
    private static final String TAG = "WalletRegionCodeUtil";
    /**
     * Cached result of getCountryNameAndSmscode, with entries such as "China#+86" under an English
     * default locale; null means it is not built yet. Its order follows mRegionCodes' insertion
     * order, and countries with no matching locale are left out.
     */
    private static volatile List<String> mSurpportCoutryList;
    /**
     * Country code to dialing code table. It is a LinkedHashMap, so iteration follows the order of
     * the put calls below. The table is created once and the same instance is returned to every
     * caller, so any change to the returned map is seen by all.
     */
    private static volatile Map<String, Integer> mRegionCodes;
    /**
     * Cached "name#+code" string for the configuration locale. It is null until
     * getDefaultCoutryName first succeeds, and null again after clear().
     */
    private static volatile String mDefaultCoutryName;

    /**
     * Builds the list only on the first call after class load or after clear(). The method is
     * synchronized, so two threads cannot both see null and fill the list. Exceptions are printed,
     * and whatever list exists at that point is returned.
     */
    public static synchronized List<String> getCountryNameAndSmscode(Context context) {
        try {
            if (mSurpportCoutryList == null) {
                mSurpportCoutryList = new ArrayList<String>();
                Map<String, Integer> regionCodes = getRegionCodeMap();
                Map<String, Locale> countryCodes = getCountryCodeMap(context);
                Iterator<Map.Entry<String, Locale>> it = countryCodes.entrySet().iterator();
                while (it.hasNext()) {
                    StringBuffer buffer = new StringBuffer();
                    Map.Entry<String, Locale> entry = it.next();
                    String key = entry.getKey();
                    // getDisplayCountry() names the country in the default locale's language.
                    // Every key here came from regionCodes, so regionCodes.get(key) has a value.
                    // For "CN" this appends "China", "#+" and 86, giving "China#+86".
                    buffer.append(entry.getValue().getDisplayCountry()).append("#+")
                            .append(regionCodes.get(key));
                    mSurpportCoutryList.add(buffer.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSurpportCoutryList;
    }

    /**
     * Unlike the list getter, this method is not synchronized. Concurrent first calls may each
     * build the string, and the last write is kept.
     */
    public static String getDefaultCoutryName(Context context) {
        try {
            if (mDefaultCoutryName == null) {
                Logger.i(TAG, "mDefaultCoutryName is null");
                // Code and name come from the context's resource configuration locale, not from
                // Locale.getDefault() as used by getRegionCode().
                String coutryCode = context.getResources()
                        .getConfiguration().locale.getCountry();
                String coutryName = context.getResources()
                        .getConfiguration().locale.getDisplayCountry();
                Map<String, Integer> regionCodes = getRegionCodeMap();
                StringBuffer buffer = new StringBuffer();
                // A locale with no country part has an empty display country, so a string resource
                // is used for the name instead.
                if (TextUtils.isEmpty(coutryName)) {
                    Logger.i(TAG, "coutryName from locale is empty");
                    buffer.append(context.getResources()
                            .getString(R.string.module_wallet_china));
                } else {
                    buffer.append(coutryName);
                }

                // The code part is looked up on its own. A country code missing from the table,
                // including an empty one, falls back to another string resource, so a named but
                // unlisted country gets the fallback code. For example, en_US gives "United
                // States#+1".
                buffer.append("#+").append(regionCodes.get(coutryCode) == null ? context
                        .getString(R.string.module_wallet_chinasmscode) : regionCodes
                        .get(coutryCode));
                // Cached even when a fallback was used, so later calls return the same string
                // until clear().
                mDefaultCoutryName = buffer.toString();
                Logger.i(TAG, "set mDefaultCoutryName: " + mDefaultCoutryName);
            } else {
                Logger.i(TAG, "mDefaultCoutryName is not null: " + mDefaultCoutryName);
            }
        } catch (Exception e) {
            // If the build throws before the assignment, the field stays null, null is returned,
            // and the next call tries again.
            e.printStackTrace();
        }
        return mDefaultCoutryName;

    }

    /**
     * @return key值为 国家码，value为区号
     */
    public static synchronized Map<String, Integer> getRegionCodeMap() {
        // Filled once under the class lock. Values are stored without '+', and getRegionCodeStr
        // adds it. Some dialing codes are shared: 1 by CA, PR and US; 7 by KZ and RU; 39 by VA and
        // IT; 44 by IM and GB; 61 by AU, CX and CC. A code alone therefore does not identify one
        // country.
        if (mRegionCodes == null) {
            mRegionCodes = new LinkedHashMap<String, Integer>();
            // Put order is the order of the supported-country list. Putting a key that already
            // exists would keep its first position and replace its value.
            mRegionCodes.put("AF", 93);
            mRegionCodes.put("AL", 355);
            mRegionCodes.put("DZ", 213);
            mRegionCodes.put("AS", 1684);
            mRegionCodes.put("AD", 376);
            mRegionCodes.put("AO", 244);
            mRegionCodes.put("AI", 1264);
            mRegionCodes.put("AQ", 672);
            mRegionCodes.put("AG", 1268);
            mRegionCodes.put("AR", 54);
            mRegionCodes.put("AM", 374);
            mRegionCodes.put("AW", 297);
            mRegionCodes.put("AU", 61);
            mRegionCodes.put("AT", 43);
            mRegionCodes.put("AZ", 994);

            mRegionCodes.put("BS", 1242);
            mRegionCodes.put("BH", 973);
            mRegionCodes.put("BD", 880);
            mRegionCodes.put("BB", 1246);
            mRegionCodes.put("BY", 375);
            mRegionCodes.put("BE", 32);
            mRegionCodes.put("BZ", 501);
            mRegionCodes.put("BJ", 229);
            mRegionCodes.put("BM", 1441);
            mRegionCodes.put("BT", 975);
            mRegionCodes.put("BO", 591);
            mRegionCodes.put("BA", 387);
            mRegionCodes.put("BW", 267);
            mRegionCodes.put("BR", 55);
            mRegionCodes.put("VG", 1284);
            mRegionCodes.put("BN", 673);
            mRegionCodes.put("BG", 359);
            mRegionCodes.put("BF", 226);
            mRegionCodes.put("MM", 95);
            mRegionCodes.put("BI", 257);

            mRegionCodes.put("KH", 855);
            mRegionCodes.put("CM", 237);
            mRegionCodes.put("CA", 1);
            mRegionCodes.put("CV", 238);
            mRegionCodes.put("KY", 1345);
            mRegionCodes.put("CF", 236);
            mRegionCodes.put("TD", 235);
            mRegionCodes.put("CL", 56);
            mRegionCodes.put("CN", 86);
            mRegionCodes.put("CX", 61);
            mRegionCodes.put("CC", 61);
            mRegionCodes.put("CO", 57);
            mRegionCodes.put("KM", 269);
            mRegionCodes.put("CK", 682);
            mRegionCodes.put("CR", 506);
            mRegionCodes.put("HR", 385);
            mRegionCodes.put("CU", 53);
            mRegionCodes.put("CY", 357);
            mRegionCodes.put("CZ", 420);
            mRegionCodes.put("CD", 243);

            mRegionCodes.put("DK", 45);
            mRegionCodes.put("DJ", 253);
            mRegionCodes.put("DM", 1767);
            mRegionCodes.put("DO", 1809);
            mRegionCodes.put("EC", 593);
            mRegionCodes.put("EG", 20);
            mRegionCodes.put("SV", 503);
            mRegionCodes.put("GQ", 240);
            mRegionCodes.put("ER", 291);
            mRegionCodes.put("EE", 372);
            mRegionCodes.put("ET", 251);

            mRegionCodes.put("FK", 500);
            mRegionCodes.put("FO", 298);
            mRegionCodes.put("FJ", 679);
            mRegionCodes.put("FI", 358);
            mRegionCodes.put("FR", 33);
            mRegionCodes.put("PF", 689);

            mRegionCodes.put("GA", 241);
            mRegionCodes.put("GM", 220);
            mRegionCodes.put("GE", 995);
            mRegionCodes.put("DE", 49);
            mRegionCodes.put("GH", 233);
            mRegionCodes.put("GI", 350);
            mRegionCodes.put("GR", 30);
            mRegionCodes.put("GL", 299);
            mRegionCodes.put("GD", 1473);
            mRegionCodes.put("GU", 1671);
            mRegionCodes.put("GT", 502);
            mRegionCodes.put("GN", 224);
            mRegionCodes.put("GW", 245);
            mRegionCodes.put("GY", 592);

            mRegionCodes.put("HT", 509);
            mRegionCodes.put("VA", 39);
            mRegionCodes.put("HN", 504);
            mRegionCodes.put("HK", 852);
            mRegionCodes.put("HU", 36);

            mRegionCodes.put("IS", 354);
            mRegionCodes.put("IN", 91);
            mRegionCodes.put("ID", 62);
            mRegionCodes.put("IR", 98);
            mRegionCodes.put("IQ", 964);
            mRegionCodes.put("IE", 353);
            mRegionCodes.put("IM", 44);
            mRegionCodes.put("IL", 972);
            mRegionCodes.put("IT", 39);
            mRegionCodes.put("CI", 225);

            mRegionCodes.put("JM", 1876);
            mRegionCodes.put("JP", 81);
            mRegionCodes.put("JO", 962);

            mRegionCodes.put("KZ", 7);
            mRegionCodes.put("KE", 254);
            mRegionCodes.put("KI", 686);
            mRegionCodes.put("KW", 965);
            mRegionCodes.put("KG", 996);

            mRegionCodes.put("LA", 856);
            mRegionCodes.put("LV", 371);
            mRegionCodes.put("LB", 961);
            mRegionCodes.put("LS", 266);
            mRegionCodes.put("LR", 231);
            mRegionCodes.put("LY", 218);
            mRegionCodes.put("LI", 423);
            mRegionCodes.put("LT", 370);
            mRegionCodes.put("LU", 352);

            mRegionCodes.put("MO", 853);
            mRegionCodes.put("MK", 389);
            mRegionCodes.put("MG", 261);
            mRegionCodes.put("MW", 265);
            mRegionCodes.put("MY", 60);
            mRegionCodes.put("MV", 960);
            mRegionCodes.put("ML", 223);
            mRegionCodes.put("MT", 356);
            mRegionCodes.put("MH", 692);
            mRegionCodes.put("MR", 222);
            mRegionCodes.put("MU", 230);
            mRegionCodes.put("YT", 262);
            mRegionCodes.put("MX", 52);
            mRegionCodes.put("FM", 691);
            mRegionCodes.put("MD", 373);
            mRegionCodes.put("MC", 377);
            mRegionCodes.put("MN", 976);
            mRegionCodes.put("ME", 382);

            mRegionCodes.put("MS", 1664);
            mRegionCodes.put("MA", 212);
            mRegionCodes.put("MZ", 258);
            mRegionCodes.put("NA", 264);
            mRegionCodes.put("NR", 674);
            mRegionCodes.put("NP", 977);
            mRegionCodes.put("NL", 31);
            mRegionCodes.put("AN", 599);
            mRegionCodes.put("NC", 687);
            mRegionCodes.put("NZ", 64);
            mRegionCodes.put("NI", 505);
            mRegionCodes.put("NE", 227);
            mRegionCodes.put("NG", 234);
            mRegionCodes.put("NU", 683);
            mRegionCodes.put("KP", 850);
            mRegionCodes.put("MP", 1670);
            mRegionCodes.put("NO", 47);

            mRegionCodes.put("OM", 968);
            mRegionCodes.put("PK", 92);
            mRegionCodes.put("PW", 680);
            mRegionCodes.put("PA", 507);
            mRegionCodes.put("PG", 675);
            mRegionCodes.put("PY", 595);
            mRegionCodes.put("PE", 51);
            mRegionCodes.put("PH", 63);
            mRegionCodes.put("PN", 870);
            mRegionCodes.put("PL", 48);
            mRegionCodes.put("PT", 351);
            mRegionCodes.put("PR", 1);

            mRegionCodes.put("QA", 974);

            mRegionCodes.put("CG", 242);
            mRegionCodes.put("RO", 40);
            mRegionCodes.put("RU", 7);
            mRegionCodes.put("RW", 250);

            mRegionCodes.put("BL", 590);
            mRegionCodes.put("SH", 290);
            mRegionCodes.put("KN", 1869);
            mRegionCodes.put("LC", 1758);
            mRegionCodes.put("MF", 1599);
            mRegionCodes.put("PM", 508);
            mRegionCodes.put("VC", 1784);
            mRegionCodes.put("WS", 685);
            mRegionCodes.put("SM", 378);
            mRegionCodes.put("ST", 239);
            mRegionCodes.put("SA", 966);

            mRegionCodes.put("SN", 221);
            mRegionCodes.put("RS", 381);
            mRegionCodes.put("SC", 248);
            mRegionCodes.put("SL", 232);
            mRegionCodes.put("SG", 65);
            mRegionCodes.put("SK", 421);
            mRegionCodes.put("SI", 386);
            mRegionCodes.put("SB", 677);
            mRegionCodes.put("SO", 252);
            mRegionCodes.put("ZA", 27);
            mRegionCodes.put("KR", 82);
            mRegionCodes.put("ES", 34);
            mRegionCodes.put("LK", 94);
            mRegionCodes.put("SD", 249);
            mRegionCodes.put("SR", 597);
            mRegionCodes.put("SZ", 268);
            mRegionCodes.put("SE", 46);
            mRegionCodes.put("CH", 41);
            mRegionCodes.put("SY", 963);

            mRegionCodes.put("TW", 886);
            mRegionCodes.put("TJ", 992);
            mRegionCodes.put("TZ", 255);
            mRegionCodes.put("TH", 66);
            mRegionCodes.put("TL", 670);
            mRegionCodes.put("TG", 228);
            mRegionCodes.put("TK", 690);
            mRegionCodes.put("TO", 676);
            mRegionCodes.put("TT", 1868);
            mRegionCodes.put("TN", 216);
            mRegionCodes.put("TR", 90);
            mRegionCodes.put("TM", 993);
            mRegionCodes.put("TC", 1649);
            mRegionCodes.put("TV", 688);

            mRegionCodes.put("UG", 256);
            mRegionCodes.put("UA", 380);
            mRegionCodes.put("AE", 971);
            mRegionCodes.put("GB", 44);
            mRegionCodes.put("US", 1);
            mRegionCodes.put("UY", 598);
            mRegionCodes.put("VI", 1340);
            mRegionCodes.put("UZ", 998);

            mRegionCodes.put("VU", 678);
            mRegionCodes.put("VE", 58);
            mRegionCodes.put("VN", 84);
            mRegionCodes.put("WF", 681);
            mRegionCodes.put("YE", 967);
            mRegionCodes.put("ZM", 260);
            mRegionCodes.put("ZW", 263);
        }
        return mRegionCodes;
    }


    /**
     * Pairs each table key with the first Locale.getAvailableLocales() entry whose country,
     * upper-cased, equals that key. Keys with no such locale are left out, so the result is an
     * ordered subset of the table. The nested loop compares every key against the locale array.
     */
    @SuppressWarnings("deprecation")
    private static Map<String, Locale> getCountryCodeMap(Context context) {
        Map<String, Locale> countryCodeMap = null;
        try {
            Locale[] locales = Locale.getAvailableLocales();

            countryCodeMap = new LinkedHashMap<String, Locale>();
            Map<String, Integer> regionCodeMap = getRegionCodeMap();
            for (Map.Entry<String, Integer> entity : regionCodeMap.entrySet()) {
                String signCode = entity.getKey();
                for (int i = 0; i < locales.length; i++) {
                    // Locales without a country return an empty string, which matches no key.
                    if (signCode.equals(locales[i].getCountry()
                            .toUpperCase())) {
                        countryCodeMap.put(signCode, locales[i]);
                        // break keeps the first matching locale even when several available
                        // locales share that country.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // On an exception, the map built so far is returned. It is null only if the failure
            // happened before the map was created.
            e.printStackTrace();
        }
        return countryCodeMap;
    }

    /**
     * 根据国家码获取电话区码
     *
     * @param signCode 国家码
     * @return 国家码对应的区号
     */
    public static int getRegionCode(String signCode) {
        // Null or empty input returns 0 without touching the table.
        if (!TextUtils.isEmpty(signCode)) {
            // Table keys are upper case, so upper-casing makes the lookup case-insensitive: "cn"
            // becomes "CN" and returns 86.
            Integer regionCodeObj = getRegionCodeMap().get(signCode.toUpperCase());
            if (null != regionCodeObj) {
                return regionCodeObj.intValue();
            }
        }
        // 0 marks an unknown or empty code, and getRegionCodeStr turns it into an empty string.
        return 0;
    }

    /**
     * 获取系统当前设置的电话区码
     *
     * @return 系统当前设置的电话区码
     */
    public static int getRegionCode() {
        // Uses the JVM default locale, which can differ from the context configuration locale read
        // by getDefaultCoutryName.
        return getRegionCode(Locale.getDefault().getCountry());
    }

    /**
     * 把区码格式化成字符串
     *
     * @param regionCode 区码,如86
     * @return 格式化后的区码前缀，86格式化后为'+86'
     */
    public static String getRegionCodeStr(int regionCode) {
        String regionCodeStr = "";
        // Only positive codes get a prefix; 0 from a failed lookup, or any negative value, yields
        // "". A char concatenated with a String gives a String, so 86 becomes "+86".
        if (regionCode > 0) {
            regionCodeStr = '+' + String.valueOf(regionCode);
        }
        return regionCodeStr;
    }

    /**
     * 获取系统当前设置的电话区码的字符串形式
     *
     * @return 返回系统当前设置的电话区码的字符串，中国格式化后为'+86'
     */
    public static String getRegionCodeStr() {
        // Chains the two lookups: a default country of "US" gives 1 and then "+1", while an
        // unlisted country gives "".
        return getRegionCodeStr(getRegionCode(Locale.getDefault().getCountry()));
    }

    /**
     * Drops all three caches under the class lock, so the next call of each getter rebuilds its
     * value from the current locale.
     */
    public static synchronized void clear() {
        Logger.i(TAG, "clear is called");
        mRegionCodes = null;
        mDefaultCoutryName = null;
        mSurpportCoutryList = null;
    }
}
