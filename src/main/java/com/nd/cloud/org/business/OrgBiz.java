/*
 * Wraps the organization module's endpoints. Each method builds a URL from the OrganizationApi
 * prefix, the method name and ".ashx", then fills a string map or passes an entity or list through
 * the shared HttpClientGetter client. WGetMember and the three-argument WGetOrganizationTree
 * consult the local database through DbServiceFactory first and go to the network only when
 * nothing usable is found. WGetDepMembers and getDepartmentPersons read the database alone.
 * List-taking overloads join ids into one comma-separated string before delegating to their String
 * versions, excludeCache and backgroundRun classify URLs by prefix for callers, and WSaveRegMember
 * retries its request.
 */
package com.nd.cloud.org.business;

import android.text.TextUtils;

import com.nd.cloud.base.GlobalVariables;
import com.nd.cloud.base.util.PDescHelper;
import com.nd.cloud.org.entity.AbstractReq;
import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloud.org.entity.OrgRegPeople;
import com.nd.cloud.org.entity.ReqDepartment;
import com.nd.cloud.org.entity.ReqIndustry;
import com.nd.cloud.org.entity.ReqIndustryAndScale;
import com.nd.cloud.org.entity.ReqJobList;
import com.nd.cloud.org.entity.ReqOrganization;
import com.nd.cloud.org.entity.ReqOrganizationTree;
import com.nd.cloud.org.entity.ReqPeople;
import com.nd.cloud.org.entity.ReqPeopleList;
import com.nd.cloud.org.entity.SyncDepartmentReq;
import com.nd.cloud.org.entity.SyncPeopleReq;
import com.nd.cloud.org.service.DbServiceFactory;
import com.nd.cloud.org.util.HttpClientGetter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组织人事相关服务
 *
 */
public class OrgBiz {

    public static String getUrlPrefix() {
        return GlobalVariables.getModulePrefix("OrganizationApi");
    }

    /**
     * Prefix matching, so appended query strings do not matter. The four endpoints are the two
     * incremental sync lists plus the industry-scale and position-list lookups.
     */
    public static boolean excludeCache(String url) {
        return url.startsWith(getUrl("MGetIncDepList"))
                || url.startsWith(getUrl("MGetIncPeoList"))
                || url.startsWith(getUrl("WGetIndustryScale"))
                || url.startsWith(getUrl("WGetOrgZwList"));
    }

    /**
     * Covers only the two incremental sync endpoints, a subset of excludeCache, so any URL for
     * which this returns true also returns true there.
     */
    public static boolean backgroundRun(String url) {
        return url.startsWith(getUrl("MGetIncDepList"))
                || url.startsWith(getUrl("MGetIncPeoList"));
    }

    /**
     * With prefix P, "WGetMember" becomes "PWGetMember.ashx"; the prefix is reread from
     * GlobalVariables on each call.
     */
    private static String getUrl(String methodName) {
        return getUrlPrefix() + methodName + ".ashx";
    }

    /**
     * 用逗号拼接参数，列表为null时返回null
     */
    private static String joinParams(List<String> params) {
        // An empty list yields "" while a null list yields null, and callers put whichever they
        // get straight into the parameter map.
        if (params == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String p : params) {
            // A comma goes in front of an element whenever something has already been written,
            // e.g. ["12","34","56"] gives "12,34,56"; a null element is appended as the text
            // "null".
            if (stringBuilder.length() != 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(p);
        }
        return stringBuilder.toString();
    }

    public static AbstractReq WSaveOrganization(OrgDepartment orgDepartment)
            throws IOException {
        final String url = OrgBiz.getUrl("WSaveOrganization");
        return HttpClientGetter.INSTANCE.getInstance().post(url, orgDepartment, AbstractReq.class);
    }

    public static ReqOrganizationTree WGetOrganizationTree(String mDepId, long mPersonId)
            throws IOException {
        final String url = OrgBiz.getUrl("WGetOrganizationTree");

        Map<String, String> params = new HashMap<>();
        // mDepId is left out when null or empty and mPersonId when it is 0, so both filters are
        // optional and 0 can never be sent as an id.
        if (!TextUtils.isEmpty(mDepId)) {
            params.put("mDepId", mDepId);
        }
        if (0L != mPersonId) {
            params.put("mPersonId", String.valueOf(mPersonId));
        }
        return HttpClientGetter.INSTANCE.getInstance().get(url, params, ReqOrganizationTree.class);
    }

    public static ReqOrganizationTree WGetOrganizationTree(long ucPeocode, String mDepId, long mPersonId) throws IOException {
        try {
            // Builds the tree from the departments stored locally for ucPeocode. Any exception
            // from the query or from OrgLogic.convertListToTree is printed, and the method falls
            // through to the network.
            OrgDepartment sqlRoot = OrgLogic.convertListToTree(DbServiceFactory.getInstance().getDepartmentDbService().queryDepartments(ucPeocode));
            if (sqlRoot != null) {
                // A local tree is wrapped with code 1, the same code WSaveRegMember treats as
                // success, so callers handle it like a server reply.
                ReqOrganizationTree tree = new ReqOrganizationTree();
                tree.setCode(1);
                tree.setData(sqlRoot);
                return tree;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The network fallback sends only mDepId and mPersonId, with the same omission rules as
        // the two-argument overload; ucPeocode is not sent.
        final String url = getUrl("WGetOrganizationTree");

        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mDepId)) {
            params.put("mDepId", mDepId);
        }
        if (0L != mPersonId) {
            params.put("mPersonId", String.valueOf(mPersonId));
        }
        return HttpClientGetter.INSTANCE.getInstance().get(url, params, ReqOrganizationTree.class);
    }

    public static ReqOrganization WGetOrganization(String mDepId, long mPersonId)
            throws IOException {
        final String url = OrgBiz.getUrl("WGetOrganization");

        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mDepId)) {
            params.put("mDepId", mDepId);
        }
        if (0L != mPersonId) {
            params.put("mPersonId", String.valueOf(mPersonId));
        }
        return HttpClientGetter.INSTANCE.getInstance().get(url, params, ReqOrganization.class);
    }

    public static ReqDepartment WGetOrgDepartment(long mDepId)
            throws IOException {
        final String url = OrgBiz.getUrl("WGetOrgDepartment");
        Map<String, String> params = new HashMap<>();
        params.put("mDepId", String.valueOf(mDepId));
        return HttpClientGetter.INSTANCE.getInstance().get(url, params, ReqDepartment.class);
    }

    public static AbstractReq WSaveOrgDepartment(OrgDepartment orgDepartment)
            throws IOException {
        final String url = OrgBiz.getUrl("WSaveOrgDepartment");
        return HttpClientGetter.INSTANCE.getInstance().post(url, orgDepartment, AbstractReq.class);
    }

    public static AbstractReq WDeleteOrgDepartment(long mDepId)
            throws IOException {
        final String url = OrgBiz.getUrl("WDeleteOrgDepartment");
        Map<String, String> params = new HashMap<>();
        params.put("mDepId", String.valueOf(mDepId));
        // The map goes in the slot after the URL with null after it, the layout shared by most
        // parameter-only posts in this class.
        return HttpClientGetter.INSTANCE.getInstance().post(url, params, null, AbstractReq.class);
    }

    public static AbstractReq WMoveOrgDepartment(List<Map<String, String>> list)
            throws IOException {
        final String url = OrgBiz.getUrl("WMoveOrgDepartment");
        // The list of maps itself is the request object, with no separate parameter map.
        return HttpClientGetter.INSTANCE.getInstance().post(url, list, AbstractReq.class);
    }

    public static ReqPeople WGetMember(String mPersonId)
            throws IOException {
        try {
            // mPersonId must parse as a long. A null or non-numeric value throws
            // NumberFormatException, which is caught so the request still goes out with the raw
            // string.
            OrgPeople orgPeople = DbServiceFactory.getInstance().getPerpeoDbService().getPeopleById(Long.parseLong(mPersonId));
            // A null row from the database also falls through to the network request.
            if (orgPeople != null) {
                ReqPeople people = new ReqPeople();
                people.setCode(1);
                people.setData(orgPeople);
                return people;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String url = OrgBiz.getUrl("WGetMember");
        Map<String, String> params = new HashMap<>();
        params.put("mPersonId", mPersonId);
        return HttpClientGetter.INSTANCE.getInstance().get(url, params, ReqPeople.class);
    }


    public static AbstractReq WDeleteMembers(List<String> uc_peocodes)
            throws IOException {
        // A null list becomes a null mPersonIds value in the map; for example ["7","9"] is sent as
        // "7,9".
        String mPersonIds = joinParams(uc_peocodes);
        return WDeleteMembers(mPersonIds);
    }

    public static AbstractReq WDeleteMembers(String mPersonIds)
            throws IOException {
        final String url = OrgBiz.getUrl("WDeleteMembers");
        Map<String, String> params = new HashMap<>();
        params.put("mPersonIds", mPersonIds);
        return HttpClientGetter.INSTANCE.getInstance().post(url, params, null, AbstractReq.class);
    }

    public static AbstractReq WModifyMemberState(List<String> uc_peocodes, int state)
            throws IOException {
        String mPersonIds = joinParams(uc_peocodes);
        return WModifyMemberState(mPersonIds, state);
    }

    public static AbstractReq WModifyMemberState(String mPersonIds, int state)
            throws IOException {
        final String url = OrgBiz.getUrl("WModifyMemberState");
        Map<String, String> params = new HashMap<>();
        params.put("mPersonIds", mPersonIds);
        params.put("mState", String.valueOf(state));
        return HttpClientGetter.INSTANCE.getInstance().post(url, params, null, AbstractReq.class);
    }

    public static ReqPeopleList WGetDepMembers(long ucPeocode, String mDepId,
                                               String mPersonName, String mEmail, String mMobile,
                                               String mState, boolean b_IsNavigation, String mOrderBy,
                                               String mAscOrDesc, String[] ss)
            throws IOException {
        try {
            // Only the local database is queried. mEmail is passed ahead of mPersonName here, the
            // reverse of this method's own parameter order.
            List<OrgPeople> people = DbServiceFactory.getInstance().getPerpeoDbService()
                    .queryByDepId(ucPeocode, mDepId, mEmail, mPersonName, mMobile, mOrderBy, mAscOrDesc, ss);
            // Only a non-empty list is wrapped with code 1. An empty or null result, like any
            // exception, returns ReqPeopleList.create(), and no network request is made.
            if (people != null && people.size() > 0) {
                ReqPeopleList listP = new ReqPeopleList();
                listP.setCode(1);
                listP.setData(people);
                return listP;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ReqPeopleList.create();
        }
        return ReqPeopleList.create();
    }

    public static AbstractReq WDispatchPerson(String mDepId, List<String> uc_peocodes)
            throws IOException {
        String mPersonIds = joinParams(uc_peocodes);
        return WDispatchPerson(mDepId, mPersonIds);
    }

    public static AbstractReq WDispatchPerson(String mDepId, String mPersonIds)
            throws IOException {
        final String url = OrgBiz.getUrl("WDispatchPerson");
        Map<String, String> params = new HashMap<>();
        params.put("mDepId", mDepId);
        params.put("mPersonIds", mPersonIds);
        return HttpClientGetter.INSTANCE.getInstance().post(url, params, null, AbstractReq.class);
    }

    public static AbstractReq WSaveMember(OrgPeople orgPeople)
            throws IOException {
        final String url = OrgBiz.getUrl("WSaveMember");
        return HttpClientGetter.INSTANCE.getInstance().post(url, orgPeople, AbstractReq.class);
    }

    public static AbstractReq WReOrderMember(long mPersonId, long mTargetId)
            throws IOException {
        final String url = OrgBiz.getUrl("WReOrderMember");
        Map<String, String> params = new HashMap<>();
        params.put("mPersonId", String.valueOf(mPersonId));
        params.put("mTargetId", String.valueOf(mTargetId));
        return HttpClientGetter.INSTANCE.getInstance().post(url, params, null, AbstractReq.class);
    }

    public static AbstractReq MReorderPeos(List<Map<String, Long>> list)
            throws IOException {
        final String url = OrgBiz.getUrl("MReorderPeos");
        // Unlike the parameter-only posts, the list goes in the second slot with null in the
        // first.
        return HttpClientGetter.INSTANCE.getInstance().post(url, null, list, AbstractReq.class);
    }

    public static AbstractReq WModifyBindPhone(long mPersonId, String mMobile)
            throws IOException {
        final String url = OrgBiz.getUrl("WModifyBindPhone");
        Map<String, String> params = new HashMap<>();
        params.put("mMobile", mMobile);
        params.put("mPersonId", String.valueOf(mPersonId));
        return HttpClientGetter.INSTANCE.getInstance().post(url, params, null, AbstractReq.class);
    }

    public static AbstractReq WUploadHeadImage(long mPersonId, String sPicPath)
            throws IOException {
        final String url = OrgBiz.getUrl("WUploadHeadImage");
        Map<String, String> params = new HashMap<>();
        params.put("mPersonId", String.valueOf(mPersonId));
        params.put("sPicPath", sPicPath);
        return HttpClientGetter.INSTANCE.getInstance().post(url, params, null, AbstractReq.class);
    }

    public static ReqIndustryAndScale WGetIndustryScale()
            throws IOException {
        final String url = OrgBiz.getUrl("WGetIndustryScale");
        // No parameter map is sent; this get overload takes just the URL, the result type and the
        // false flag.
        return HttpClientGetter.INSTANCE.getInstance().get(url, ReqIndustryAndScale.class, false);
    }

    public static ReqOrganizationTree WGetModelByScaleTree(int mIndustryId, int mScaleId)
            throws IOException {
        final String url = OrgBiz.getUrl("WGetModelByScaleTree");
        Map<String, String> params = new HashMap<>();
        params.put("mIndustryId", String.valueOf(mIndustryId));
        params.put("mScaleId", String.valueOf(mScaleId));
        return HttpClientGetter.INSTANCE.getInstance().get(url, params, ReqOrganizationTree.class);
    }

    public static ReqJobList WGetOrgZwList()
            throws IOException {
        final String url = OrgBiz.getUrl("WGetOrgZwList");
        return HttpClientGetter.INSTANCE.getInstance().get(url, ReqJobList.class, false);
    }

    public static AbstractReq WInviteMember(String mPersonIds)
            throws IOException {
        final String url = OrgBiz.getUrl("WInviteMember");
        Map<String, String> params = new HashMap<>();
        params.put("mPersonIds", mPersonIds);
        return HttpClientGetter.INSTANCE.getInstance().post(url, params, null, AbstractReq.class);
    }

    /**
     * Returns null instead of throwing: this method declares no IOException and catches every
     * failure itself.
     */
    public static AbstractReq WSaveRegMember(long lUcPeocode, String sPersonName, String mobile, String md5Password) {
        OrgRegPeople orgRegPeople = new OrgRegPeople();
        orgRegPeople.setLUcPeocode(lUcPeocode);
        orgRegPeople.setSPersonName(sPersonName);
        try {
            // If either encryption throws, the error is logged and null is returned without sending
            // the request.
            orgRegPeople.setSYgMobile(PDescHelper.encrypt(mobile));
            orgRegPeople.setPassword(PDescHelper.ERP_MD5encrypt(md5Password));
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }

        // 最多尝试3次，成功即返回
        AbstractReq abstractReq = null;
        int attempts = 3;
        // The post-decrement test runs the body with attempts at 3, 2 and 1 and stops at 0. A
        // reply whose code is not 1, a null reply (its getCode call throws) or an exception each
        // lead to the next attempt.
        while (attempts-- > 0) {
            try {
                // Posts to the same WSaveMember endpoint as WSaveMember(OrgPeople), but with the
                // registration entity as the request object.
                final String url = OrgBiz.getUrl("WSaveMember");
                // Each call that returns overwrites abstractReq, so an exception on a later
                // attempt leaves the previous reply in place.
                abstractReq = HttpClientGetter.INSTANCE.getInstance().post(url, orgRegPeople, AbstractReq.class);
                if (abstractReq.getCode() == 1) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The result is the last value the client returned, which has code 1 if the loop broke
        // early; it is null if no attempt returned a reply or the last one returned was null.
        return abstractReq;
    }

    public static SyncPeopleReq MGetIncPeoList(String lastDate, int pageSize, int pageIndex)
            throws IOException {
        final String url = OrgBiz.getUrl("MGetIncPeoList");

        Map<String, String> params = new HashMap<>();
        // An empty lastDate and a zero page size or index are left out, so page index 0 cannot be
        // requested explicitly. For example, ("", 50, 2) sends only iPageSize=50 and iPageIndex=2.
        if (!TextUtils.isEmpty(lastDate)) {
            params.put("mLastDate", lastDate);
        }
        if (pageSize != 0) {
            params.put("iPageSize", String.valueOf(pageSize));
        }
        if (pageIndex != 0) {
            params.put("iPageIndex", String.valueOf(pageIndex));
        }

        // Passes the same false flag as MGetIncDepList; both URLs are listed by excludeCache and
        // backgroundRun.
        return HttpClientGetter.INSTANCE.getInstance().get(url, params, SyncPeopleReq.class, false);
    }

    public static SyncDepartmentReq MGetIncDepList(String lastDate, int pageSize, int pageIndex)
            throws IOException {
        final String url = OrgBiz.getUrl("MGetIncDepList");

        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(lastDate)) {
            params.put("mLastDate", lastDate);
        }
        if (pageSize != 0) {
            params.put("iPageSize", String.valueOf(pageSize));
        }
        if (pageIndex != 0) {
            params.put("iPageIndex", String.valueOf(pageIndex));
        }

        return HttpClientGetter.INSTANCE.getInstance().get(url, params, SyncDepartmentReq.class, false);
    }

    public static ReqIndustry WGetIndustryList(int mFid) throws IOException {
        final String url = OrgBiz.getUrl("WGetIndustryList");
        HashMap<String, String> params = new HashMap<>();
        // The argument goes out under the key fid, not mFid.
        params.put("fid", String.valueOf(mFid));
        return HttpClientGetter.INSTANCE.getInstance().get(url, params, ReqIndustry.class, false);
    }

    /**
     * 从本地数据库获取部门成员
     */
    public static Map<String, Long> getDepartmentPersons(long iDepartmentId, long iUcPeocode) {
        // Reads only the local database; no request is sent.
        return DbServiceFactory.getInstance().getPerpeoDbService().getDepartmentPersons(iDepartmentId, iUcPeocode);
    }
}
