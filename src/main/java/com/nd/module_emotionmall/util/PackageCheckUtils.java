/*
 * Decides, from a package's availability code, privileges, pay type and price, whether it needs a
 * bill, needs VIP or rank access, or can be paid for. Each check returns false for a null package.
 */
package com.nd.module_emotionmall.util;

import android.text.TextUtils;

import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.bean.Privilege;

public class PackageCheckUtils {
    public static boolean isBillRequired(Package mPkg){
        return mPkg!=null && "IME/BILL_REQUIRED".equals(mPkg.getAvailableCode());
    }

    public static boolean isVipRequired(Package mPkg){
        // True only when the privilege list is non-empty, its first entry has a non-null ext, and
        // the code is one of the three VIP or rank values.
        return mPkg!=null && mPkg.getPrivileges()!=null && mPkg.getPrivileges().size()>0 && ((Privilege) mPkg.getPrivileges().get(0)).getExt()!=null && !TextUtils.isEmpty(mPkg.getAvailableCode()) && ("IME/VIP_REQUIRED".equals(mPkg.getAvailableCode()) || "IME/RANK_REQUIRED".equals(mPkg.getAvailableCode()) || "IME/VIP_RANK_REQUIRED".equals(mPkg.getAvailableCode()));
    }

    public static boolean isBillPayable(Package pkg){
        if(pkg==null){
            return false;
        }
        // The negated comparison also rejects a NaN price, so a price of 0 and a NaN price both
        // return false.
        if(TextUtils.isEmpty(pkg.getPayType()) || !(pkg.getPrice() > 0f)){
            return false;
        }
        if(TextUtils.isEmpty(pkg.getAvailableCode())){
            return false;
        }
        // Returns true only with a non-empty pay type, a positive price and the bill-required
        // code.
        if("IME/BILL_REQUIRED".equals(pkg.getAvailableCode())){
            return true;
        }
        return false;
    }
}
