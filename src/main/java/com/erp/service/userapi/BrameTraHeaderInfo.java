/*
 * Declares the contract for building request header maps, each in a no-argument form and a form
 * taking an explicit user id and token; the nested Factory hands out a new BrameTraHeaderInfoImpl
 * on every call.
 */
package com.erp.service.userapi;

import com.erp.service.userapi.impl.BrameTraHeaderInfoImpl;

import java.util.Map;

public interface BrameTraHeaderInfo {
    public static final class Factory{
        private Factory(){}

        public static BrameTraHeaderInfo instance(){
            return new BrameTraHeaderInfoImpl();
        }
    }

    public Map<String, String> getBrameTraHeader();

    public Map<String, String> getBrameTraHeader(String userId, String token);

    public Map<String, String> getNewBrameTraHeaser();

    public Map<String, String> getNewBrameTraHeaser(String userId, String token);

    public Map<String, String> getNdOfficeHeader();

    public Map<String, String> getNdOfficeHeader(String userId, String token);
}
