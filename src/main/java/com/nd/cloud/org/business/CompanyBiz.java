/*
 * Wraps the company module's server endpoints as static calls. Each method builds its URL from the
 * CompanyApi module prefix, the method name and ".ashx", then packs its arguments into a string
 * map or an entity. It hands them to the shared HttpClientGetter client and returns whatever type
 * that client parses. Numeric ids are sent as their decimal strings. cacheAble lets other code
 * test whether a URL belongs to GetCompanyInfo or GetComAdminList. SendVerifyCode is the only
 * method that makes two requests, querying the mobile number before asking for a code.
 */
package com.nd.cloud.org.business;

import android.text.TextUtils;

import com.nd.cloud.base.GlobalVariables;
import com.nd.cloud.org.entity.AbstractReq;
import com.nd.cloud.org.entity.CompanyAdmin;
import com.nd.cloud.org.entity.CompanyInvite;
import com.nd.cloud.org.entity.OrgCompany;
import com.nd.cloud.org.util.HttpClientGetter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人力云企业相关服务
 */
public class CompanyBiz {
    /**
     * The prefix is read from GlobalVariables on every call, so a changed CompanyApi prefix
     * applies to the next URL built.
     */
    private static String getUrlPrefix() {
        return GlobalVariables.getModulePrefix("CompanyApi");
    }

    /**
     * Matches by prefix, so a URL with a query string appended still counts: with prefix P,
     * "PGetCompanyInfo.ashx?comId=5" starts with "PGetCompanyInfo.ashx" and returns true. A null
     * url throws NullPointerException.
     */
    public static boolean cacheAble(String url) {
        return url.startsWith(getUrl("GetCompanyInfo"))
                || url.startsWith(getUrl("GetComAdminList"));
    }

    /**
     * Concatenates with no separator, so the prefix must already end where the method name begins;
     * with prefix P, "SaveCompany" becomes "PSaveCompany.ashx".
     */
    private static String getUrl(String methodName) {
        return getUrlPrefix() + methodName + ".ashx";
    }

    /**
     * The whole company entity is passed as the request object rather than as a parameter map.
     */
    public static AbstractReq SaveCompany(OrgCompany company)
            throws IOException{
        final String url = CompanyBiz.getUrl("SaveCompany");
        return HttpClientGetter.INSTANCE.getInstance().post(url, company, AbstractReq.class);
    }

    public static OrgCompany GetCompanyInfo(long m_ComId)
            throws IOException{
        final String url = CompanyBiz.getUrl("GetCompanyInfo");
        Map<String, String> params = new HashMap<>();
        params.put("comId", String.valueOf(m_ComId));
        return HttpClientGetter.INSTANCE.getInstance().get(url, params, OrgCompany.class);
    }

    public static AbstractReq SaveComAdmin(long m_ComId, long m_PersonId)
            throws IOException{
        final String url = CompanyBiz.getUrl("SaveComAdmin");
        Map<String, String> params = new HashMap<>();
        params.put("comId", String.valueOf(m_ComId));
        params.put("personId", String.valueOf(m_PersonId));
        return HttpClientGetter.INSTANCE.getInstance().get(url, params, AbstractReq.class);
    }

    public static AbstractReq ReplaceComAdmin(long m_ComId, long m_PersonId, long m_BePersonId)
            throws IOException{
        final String url = CompanyBiz.getUrl("ReplaceComAdmin");
        Map<String, String> params = new HashMap<>();
        params.put("comId", String.valueOf(m_ComId));
        params.put("personId", String.valueOf(m_PersonId));
        params.put("bePersonId", String.valueOf(m_BePersonId));
        return HttpClientGetter.INSTANCE.getInstance().get(url, params, AbstractReq.class);
    }

    public static AbstractReq DeleteComAdmin(long m_ComId, long m_PersonId)
            throws IOException{
        final String url = CompanyBiz.getUrl("DeleteComAdmin");
        Map<String, String> params = new HashMap<>();
        params.put("comId", String.valueOf(m_ComId));
        params.put("personId", String.valueOf(m_PersonId));
        return HttpClientGetter.INSTANCE.getInstance().get(url, params, AbstractReq.class);
    }

    public static List<CompanyAdmin> GetComAdminList(long m_ComId)
            throws IOException{
        final String url = CompanyBiz.getUrl("GetComAdminList");
        Map<String, String> params = new HashMap<>();
        params.put("comId", String.valueOf(m_ComId));
        return HttpClientGetter.INSTANCE.getInstance().getList(url, params, CompanyAdmin.class);
    }

    public static boolean CheckIsComAdmin(long m_ComId)
            throws IOException{
        final String url = CompanyBiz.getUrl("CheckIsComAdmin");
        Map<String, String> params = new HashMap<>();
        params.put("comId", String.valueOf(m_ComId));
        return HttpClientGetter.INSTANCE.getInstance().get(url, params, Boolean.class);
    }


    public static AbstractReq beInviterSaveInvitation(String s_ComidPW, String s_PersonidPW)
            throws IOException{
        final String url = CompanyBiz.getUrl("beInviterSaveInvitation");
        Map<String, String> params = new HashMap<>();
        params.put("comIdPw", s_ComidPW);
        params.put("personIdPw", s_PersonidPW);
        // The map goes in the slot right after the URL with null in the next one, plus a trailing
        // false flag that UserModifyPwd does not pass; the two id strings are forwarded unchanged.
        return HttpClientGetter.INSTANCE.getInstance().post(url, params, null, AbstractReq.class, false);
    }

    public static List<CompanyInvite> GetItationList(String s_Mobile)
            throws IOException{
        final String url = CompanyBiz.getUrl("GetItationList");
        Map<String, String> params = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so in either case the request goes out
        // with no sMobile key at all rather than an empty value.
        if (!TextUtils.isEmpty(s_Mobile)) {
            params.put("sMobile", s_Mobile);
        }
        return HttpClientGetter.INSTANCE.getInstance().getList(url, params, CompanyInvite.class, false);
    }

    public static AbstractReq UserModifyPwd(String userId, String s_OldPwd, String s_NewPwd)
            throws IOException{
        final String url = CompanyBiz.getUrl("UserModifyPwd");
        Map<String, String> params = new HashMap<>();
        params.put("personId", userId);
        params.put("oldPassword", s_OldPwd);
        params.put("newPassword", s_NewPwd);
        // Same map slot as beInviterSaveInvitation, but uses the post overload without the
        // trailing flag.
        return HttpClientGetter.INSTANCE.getInstance().post(url, params, null, AbstractReq.class);
    }


    public static AbstractReq SendVerifyCode(String s_Mobile, String s_type)
            throws IOException{
        // The existence query runs first, and only an IOException from it affects this method: the
        // exception propagates and the verification-code request is never sent.
        UserIsExists(s_Mobile);
        final String url = CompanyBiz.getUrl("SendVerifyCode");
        Map<String, String> params = new HashMap<>();
        params.put("sMobile", s_Mobile);
        params.put("opType", s_type);
        return HttpClientGetter.INSTANCE.getInstance().get(url, params, AbstractReq.class);
    }

    public static AbstractReq UserForgotPwd(String s_Mobile, String s_CheckCode, String s_NewPwd)
            throws IOException{
        final String url = CompanyBiz.getUrl("UserForgotPwd");
        Map<String, String> params = new HashMap<>();
        // Keys here start with a capital S (SMobile, SCheckCode, SPassword), unlike the sMobile
        // key of SendVerifyCode. The map also goes in the slot after the null rather than right
        // after the URL as in UserModifyPwd.
        params.put("SMobile", s_Mobile);
        params.put("SCheckCode", s_CheckCode);
        params.put("SPassword", s_NewPwd);
        return HttpClientGetter.INSTANCE.getInstance().post(url, null, params, AbstractReq.class);
    }

    public static AbstractReq UserRegister(String s_PsersonName, String s_Mobile, String s_Password, String s_CheckCode)
            throws IOException{
        final String url = CompanyBiz.getUrl("UserRegister");
        Map<String, String> params = new HashMap<>();
        params.put("SPersonName", s_PsersonName);
        params.put("SMobile", s_Mobile);
        params.put("SPassword", s_Password);
        params.put("SCheckCode", s_CheckCode);
        // Uses the same argument layout as UserForgotPwd: null first, then the map.
        return HttpClientGetter.INSTANCE.getInstance().post(url, null, params, AbstractReq.class);
    }

    public static boolean UserIsExists(String s_Mobile)
            throws IOException{
        final String url = CompanyBiz.getUrl("UserIsExists");
        Map<String, String> params = new HashMap<>();
        // Shares the capital-S SMobile key spelling with the registration and reset calls, not
        // with SendVerifyCode's sMobile.
        params.put("SMobile", s_Mobile);
        return HttpClientGetter.INSTANCE.getInstance().get(url, params, Boolean.class);
    }
}
